/*
 * Builds and wires a search-tab screen inside a Fragment. onCreateView inflates a single layout
 * once and caches it in rootView, binds many child views to fields, and routes their clicks to
 * handler methods of this fragment. When the arguments carry a non-empty "json" string, it is
 * parsed into searchParams and tab data is set up in one of two ways: a serialized BaseClass
 * stored under headerTabDataKey goes to setupTabs, and otherwise a built-in tab list goes to
 * loadTabs. Either way the tab data then goes to launchTabFragment, followed by a single
 * buildSearchRequest call. An AppBarStateListener stops the banner timer when the app bar
 * collapses and restarts auto-scroll when it expands.
 */
package com.velrevan.search.tabsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.R;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every field below is a view reference that is assigned once, inside the single inflation
 * pass of onCreateView. Because rootView is cached, those references stay valid for the life of
 * the fragment instance. The public and package-private fields can be read or changed directly by
 * other classes, so a rename or type change here may reach beyond this class.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {
    public static String shareUrlRequestCode = "share_url_requestcode";
    public static int TAB_REQUEST_CODE_B = 21;
    /**
     * Argument key that onCreateView checks for a serialized BaseClass. When a value is present,
     * it becomes the tab source in place of the built-in JSON tab lists further down.
     */
    public static String headerTabDataKey = "header_tab_data";
    private RelativeLayout bestDealLayout;
    private AppCompatImageView backImage;
    private RelativeLayout layoutMiddle;
    private AppCompatImageView hideFooterIcon;
    private RelativeLayout failLayout;
    private AppCompatImageView closeIcon;
    /**
     * Holds the BaseClass taken from the arguments under headerTabDataKey. Its get() result is
     * cast to TabsData, so any other payload type throws ClassCastException, which is caught and
     * printed in onCreateView.
     */
    private BaseClass baseClass;
    private TextView titleText;
    private AppCompatImageView backButton;
    private TextView subtitleText;
    private AppCompatImageView closeButton;
    private TextView headerText;
    private CardView bannerCard;
    private TextView cityView;
    private CardView cardContainer;
    private TextView areaView;
    ImageView headerImage;
    private TextView actionText;
    private ImageView bannerImage;
    AppCompatAutoCompleteTextView searchInput;
    private ImageView bannerImageView;
    AppCompatAutoCompleteTextView locationInput;
    private ImageView arrowIcon;
    /**
     * Horizontal, non-reversed layout manager that is installed on tabList in onCreateView. It is
     * kept in a field so that the same instance stays attached to the list.
     */
    private CenterLayoutManager centerLayoutManager;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView menuIcon;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView logoImage;
    private AppCompatImageView menuIcon2;
    /**
     * Four density-independent pixels converted to physical pixels once in onCreateView. The cast
     * truncates the fraction, so a density of 1.5 gives 6 and a density of 2.75 gives 11.
     */
    private int iconPadding;
    private AppCompatImageView closeIcon2;
    private AppCompatImageView addStatusButton;
    private AppCompatImageView searchMenuImage;
    private AppCompatImageView settingsImage;
    private AppCompatImageView closeIcon3;
    private AppCompatImageView backImage2;
    AppCompatMultiAutoCompleteTextView searchInput2;
    TextView hintTextView;
    private RelativeLayout callLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomBar;
    private RelativeLayout bannerLayout;
    private ContentLoadingProgressBar progressBar;
    RelativeLayout containerLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout bottomSheetLayout;
    /**
     * Tapping this button toggles the menu held in tabContainer. The tap does nothing while
     * tabContainer has no children.
     */
    public FloatingActionButton floatingButton;
    View overlayView;
    private View rootView;
    private LinearLayout tabContainer;
    private View footerView;
    LinearLayout actionList;
    private View dividerBottom;
    private RelativeLayout emptyLayout2;
    private RecyclerView tabList;
    private TextView emptyStateText;
    private FrameLayout fragmentContainer;
    private TextView actionView;
    private TextView headerText2;
    private TextView countText;
    private TextView labelView;
    private TextView subtitleText2;
    private TextView reviewLabel;
    private TextView countText2;
    private TextView mapsText;
    private RecyclerView resultsList;
    private TextView imagesText;
    private RecyclerView resultList;
    private TextView dateText;
    private RecyclerView resultsRecycler;
    private TextView emptyText;
    private View overlayView2;
    private TextView durationText;
    private RelativeLayout headerLayout2;
    private View dividerView;
    private RelativeLayout headerLayout3;
    /**
     * Notification badge. It shows a stored count between 1 and 99 as-is, shows "9+" for counts
     * above 99, and is hidden at 0 or below.
     */
    private TextView badgeCount;
    private RelativeLayout imagesLayout;
    private TextView cricketText;
    public CardView callCard;
    RelativeLayout bottomLayout2;
    private AppCompatTextView titleText2;
    public CardView actionCard;
    private RelativeLayout filterLayout;
    private AppCompatTextView countText3;
    public TextView actionText2;
    private RelativeLayout moreLayout;
    private AppCompatImageView searchIcon;
    public LinearLayout actionContainer;
    /**
     * Parsed from the "json" argument, and null until that parse succeeds. onCreateView reads
     * filter_type, from_page, user_text, editor, the current-tab keys and the search/input keys
     * from it, then passes the whole object to buildSearchRequest when it has at least one key.
     */
    JSONObject searchParams = null;
    /**
     * Starts as an empty Bundle and is replaced by the arguments Bundle itself, the same object
     * rather than a copy, only when a non-empty "json" argument is present.
     */
    Bundle extras = new Bundle();
    /**
     * Index taken from the "fragmentnumber" argument. Bundle.getInt returns 0 when the key is
     * missing, so an absent value cannot be told apart from an explicit 0.
     */
    int tabIndex = 0;
    /**
     * Suffix of the preference key for the notification count. It is assigned from the
     * "jd_running_country" preference only near the end of onCreateView, so both badge lookups
     * earlier in that method run with the value the field holds at that point.
     */
    private String cityName2 = "";
    private String lastQuery = "";
    private int selectedPosition;
    /**
     * Set to true when filter_type equals "case_filter", ignoring case. It only affects which
     * searchParams value fills hintTextView.
     */
    private boolean isLoading;
    /**
     * Read by the floating button to choose between the two menu actions: false leads to
     * expandMenu and true leads to collapseMenu.
     */
    boolean isSearchActive;
    /**
     * Receives the raw from_page value, but only when that value is non-blank after trimming. The
     * untrimmed string is what gets stored.
     */
    private String currentGroup;
    /**
     * While false, onCreateView makes progressBar visible before it issues the search request.
     */
    private boolean hotkeyHandled;
    /**
     * Banner models passed to scheduleAutoScroll together with resultsRecycler each time the app
     * bar reaches the fully expanded state while layoutMiddle is visible.
     */
    ArrayList<ResultPageBannerModel2> bannerItems;
    private boolean isFragmentLaunched;
    private TextWatcher searchWatcher;

    // Reports transitions of the app bar between expanded, collapsed and in-between states.
    public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Starts at IDLE. As a result, the first offset that lands fully expanded or fully
         * collapsed fires a callback, while a first offset that lands part-way fires nothing.
         */
        private AppBarState currentState = AppBarState.IDLE;

        /**
         * Sorts each offset into one of three bands and reports only changes between bands. With a
         * total scroll range of 300, an offset of 0 is EXPANDED, -300 or beyond is COLLAPSED, and
         * -120 is IDLE. The method is final, so subclasses react only through onStateChanged.
         */
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                AppBarState previous = currentState;
                AppBarState state = AppBarState.EXPANDED;
                // The comparison is made before the new state is stored. Repeated offsets within
                // the same band therefore produce no further callbacks, and a state change fires
                // exactly once.
                if (previous != state) {
                    onStateChanged(appBarLayout, state);
                }
                currentState = state;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                AppBarState previous = currentState;
                AppBarState state = AppBarState.COLLAPSED;
                if (previous != state) {
                    onStateChanged(appBarLayout, state);
                }
                currentState = state;
            } else {
                AppBarState previous = currentState;
                AppBarState state = AppBarState.IDLE;
                if (previous != state) {
                    onStateChanged(appBarLayout, state);
                }
                currentState = state;
            }
        }

        /**
         * Called only on a band change, with the new state. At that moment currentState still
         * holds the previous state, because it is updated only after this callback returns.
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
    }

    /**
     * IDLE covers every partly scrolled position and also serves as the initial state before any
     * offset has been reported.
     */
    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Runs the whole setup in one pass. It inflates or reuses the layout, binds views, and
     * installs the app bar, badge, menu and status listeners. When a "json" argument is present,
     * it also parses the arguments into searchParams and tab data, launches the tab fragment,
     * fills the hint and issues the search request. Finally it wires the remaining click handlers
     * and returns rootView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every later call returns the cached view without re-binding or re-wiring anything. As a
        // result, all the listener setup and argument parsing below happens once per fragment
        // instance, no matter how many times the view is requested.
        if (rootView != null) {
            // Already inflated, just return the cached view
            return rootView;
        }

        try {
            // Passing attachToRoot false leaves attaching the view to the fragment machinery. An
            // InflateException is swallowed here, yet every lookup below dereferences rootView, so
            // the rest of the method depends on this inflation succeeding.
            rootView = inflater.inflate(R.layout.fragment_single_tab, container, false);
        } catch (InflateException ignored) {
        }

        // Passes null to setUserInfo on the application singleton. Because of the cache check
        // above, this runs only the first time the view is created.
        VectorApp.getInstance().setUserInfo(null);

        overlayView2 = rootView.findViewById(R.id.overlayView2);
        tabList = rootView.findViewById(R.id.tabList);
        fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
        searchInput2 = rootView.findViewById(R.id.searchInput2);
        hintTextView = rootView.findViewById(R.id.hintTextView);
        searchIcon = rootView.findViewById(R.id.searchIcon2);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        backImage = rootView.findViewById(R.id.backImage);
        floatingButton = rootView.findViewById(R.id.floatingButton);
        progressBar = rootView.findViewById(R.id.progressBar);
        tabContainer = rootView.findViewById(R.id.tabContainer);
        bottomLayout2 = (RelativeLayout) rootView.findViewById(R.id.bottomLayout2);
        RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        actionList = (LinearLayout) rootView.findViewById(R.id.actionList);
        bannerImageView = (ImageView) rootView.findViewById(R.id.bannerImageView);
        bestDealLayout = (RelativeLayout) rootView.findViewById(R.id.bestDealLayout);
        emptyLayout2 = (RelativeLayout) rootView.findViewById(R.id.emptyLayout2);
        callCard = (CardView) rootView.findViewById(R.id.callCard);
        actionCard = (CardView) rootView.findViewById(R.id.actionCard);
        actionText2 = (TextView) rootView.findViewById(R.id.actionText);
        TextView callCardText = (TextView) rootView.findViewById(R.id.callCardText);
        actionContainer = (LinearLayout) rootView.findViewById(R.id.actionContainer);
        // The back image clears any typed query from searchInput2 and then calls
        // setHeaderVisibility(true), in that order.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput2.setText("");
                setHeaderVisibility(true);
            }
        });
        menuIcon2 = (AppCompatImageView) rootView.findViewById(R.id.menuIcon2);
        containerLayout = rootView.findViewById(R.id.containerLayout);
        footerView = rootView.findViewById(R.id.footerView);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.headerLayout);
        // Starts hidden. Its click handler, onArClick, is attached further down in this method.
        headerLayout.setVisibility(View.GONE);
        callLayout = (RelativeLayout) rootView.findViewById(R.id.callLayout);
        menuIcon = (ImageView) rootView.findViewById(R.id.menuIcon);
        closeButton = (AppCompatImageView) rootView.findViewById(R.id.closeButton);
        headerText2 = (TextView) rootView.findViewById(R.id.headerText2);
        headerLayout3 = (RelativeLayout) rootView.findViewById(R.id.headerLayout3);
        imagesLayout = (RelativeLayout) rootView.findViewById(R.id.imagesLayout);
        RelativeLayout mapsLayout = (RelativeLayout) rootView.findViewById(R.id.mapsLayout);
        RelativeLayout callLayout_search = (RelativeLayout) rootView.findViewById(R.id.callLayout_search);
        labelView = (TextView) rootView.findViewById(R.id.labelView);
        mapsText = (TextView) rootView.findViewById(R.id.mapsText);
        reviewLabel = (TextView) rootView.findViewById(R.id.reviewLabel);
        imagesText = (TextView) rootView.findViewById(R.id.imagesText);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        dateText = (TextView) rootView.findViewById(R.id.dateText);
        durationText = (TextView) rootView.findViewById(R.id.durationText);
        cardContainer = (CardView) rootView.findViewById(R.id.cardContainer);
        bannerImage = (ImageView) rootView.findViewById(R.id.bannerImage);
        backButton = (AppCompatImageView) rootView.findViewById(R.id.backButton);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.bannerLayout);
        titleText = (TextView) rootView.findViewById(R.id.titleText);
        headerText = (TextView) rootView.findViewById(R.id.headerText);
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.filterLayout);
        cityView = (TextView) rootView.findViewById(R.id.cityView);
        areaView = (TextView) rootView.findViewById(R.id.areaView);
        subtitleText = (TextView) rootView.findViewById(R.id.subtitle);
        searchInput = (AppCompatAutoCompleteTextView) rootView.findViewById(R.id.searchInput);
        locationInput = (AppCompatAutoCompleteTextView) rootView.findViewById(R.id.locationInput);
        addStatusButton = (AppCompatImageView) rootView.findViewById(R.id.addStatusButton);
        dividerBottom = rootView.findViewById(R.id.dividerBottom);
        overlayView = rootView.findViewById(R.id.overlayView);
        moreLayout = rootView.findViewById(R.id.moreLayout);
        emptyStateText = rootView.findViewById(R.id.emptyStateText);
        actionView = rootView.findViewById(R.id.actionView);
        resultsList = rootView.findViewById(R.id.resultsList);
        AppCompatImageView menuIcon1 = rootView.findViewById(R.id.menuIcon1);
        arrowIcon = rootView.findViewById(R.id.arrowIcon1);
        actionText = rootView.findViewById(R.id.actionText1);
        bestDealLayout = rootView.findViewById(R.id.bestDealLayout);
        resultList = (RecyclerView) rootView.findViewById(R.id.resultList);
        layoutMiddle = (RelativeLayout) rootView.findViewById(R.id.layoutMiddle);
        resultsRecycler = (RecyclerView) rootView.findViewById(R.id.resultsRecycler);
        logoImage = (ImageView) rootView.findViewById(R.id.logoImage);
        failLayout = rootView.findViewById(R.id.failLayout);
        countText = (TextView) rootView.findViewById(R.id.countText);
        subtitleText2 = (TextView) rootView.findViewById(R.id.subtitleText);
        searchMenuImage = (AppCompatImageView) rootView.findViewById(R.id.searchMenuImage);
        settingsImage = (AppCompatImageView) rootView.findViewById(R.id.settingsImage);
        closeIcon3 = (AppCompatImageView) rootView.findViewById(R.id.closeIcon3);
        bottomSheetLayout = (RelativeLayout) rootView.findViewById(R.id.bottomSheetLayout);
        cricketText = (TextView) rootView.findViewById(R.id.cricketText);
        countText2 = (TextView) rootView.findViewById(R.id.countText2);
        headerLayout2 = (RelativeLayout) rootView.findViewById(R.id.headerLayout2);
        dividerView = rootView.findViewById(R.id.dividerView);
        backImage2 = (AppCompatImageView) rootView.findViewById(R.id.backImage2);
        try {
            // Sets a bundled font on searchInput2. If loading the font throws, the exception is
            // discarded and the field keeps its default typeface.
            searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.sourcesans_pro_regular));
        } catch (Exception e) {
        }
        badgeCount = (TextView) rootView.findViewById(R.id.badgeCount);
        hideFooterIcon = (AppCompatImageView) rootView.findViewById(R.id.hideFooterIcon);
        closeIcon2 = (AppCompatImageView) rootView.findViewById(R.id.closeIcon2);
        // Starts hidden, and its clicks are routed to handleBackPress.
        closeIcon2.setVisibility(View.GONE);
        closeIcon2.setOnClickListener(this::handleBackPress);
        closeIcon = (AppCompatImageView) rootView.findViewById(R.id.closeIcon);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        collapsingToolbar = rootView.findViewById(R.id.collapsingToolbar);
        bottomLayout = rootView.findViewById(R.id.bottomLayout);
        titleText2 = (AppCompatTextView) rootView.findViewById(R.id.titleText2);
        bannerCard = (CardView) rootView.findViewById(R.id.bannerCard);
        countText3 = (AppCompatTextView) rootView.findViewById(R.id.countText3);
        headerImage = (ImageView) rootView.findViewById(R.id.headerImage);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.bottomBar);
        // Gives tabList a horizontal layout that is not reversed. The list itself is hidden a
        // little further down, before any tab data is loaded.
        centerLayoutManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        tabList.setLayoutManager(centerLayoutManager);
        appBarLayout = rootView.findViewById(R.id.ablParent);
        // Only the two end states act. COLLAPSED calls stopTimer. EXPANDED restarts banner
        // auto-scroll over resultsRecycler with bannerItems, but only when layoutMiddle is
        // visible. Any exception from that restart, for example one caused by missing banner data,
        // is swallowed. IDLE does nothing.
        appBarLayout.addOnOffsetChangedListener(
                new AppBarStateListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                        state.name();
                        if (state == AppBarState.COLLAPSED) {
                            stopTimer();
                        } else if (state == AppBarState.EXPANDED) {
                            if (layoutMiddle.getVisibility() == View.VISIBLE) {
                                try {
                                    scheduleAutoScroll(resultsRecycler, bannerItems);
                                } catch (Exception exception) {
                                }
                            }
                        }
                    }
                });
        // The count is stored as a string under "NEW_NOTIFICATION_COUNT" joined with cityName2,
        // defaulting to "0". A value of "150" shows "9+", "7" shows "7", and "0" hides the badge.
        // A non-numeric value throws NumberFormatException, which is printed, and the badge keeps
        // its previous state.
        if (badgeCount != null && callLayout != null) {
            try {
                if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(
                        "NEW_NOTIFICATION_COUNT", cityName2), "0")) > 99) {
                    badgeCount.setText("9+");
                    badgeCount.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(
                        "NEW_NOTIFICATION_COUNT", cityName2), "0")) > 0) {
                    badgeCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(
                            "NEW_NOTIFICATION_COUNT", cityName2), "0"));
                    badgeCount.setVisibility(View.VISIBLE);
                } else {
                    badgeCount.setVisibility(View.GONE);
                }
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
        // Gives callLayout openNotifications as its click handler.
        callLayout.setOnClickListener(this::openNotifications);
        try {
            // The toggle is skipped when tabContainer is null or empty. Otherwise isSearchActive
            // decides the action: false expands the menu and true collapses it.
            floatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabContainer == null || tabContainer.getChildCount() <= 0)
                        return;

                    if (!isSearchActive) {
                        expandMenu(tabContainer);

                    } else {
                        collapseMenu(tabContainer);
                    }
                }
            });

            // Tapping the overlay always collapses the menu in a non-empty tabContainer, whatever
            // isSearchActive holds.
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabContainer == null || tabContainer.getChildCount() <= 0)
                        return;
                    collapseMenu(tabContainer);
                }
            });
        } catch (Exception e) {
        }
        // Applies the same count-to-badge rule again, this time without checking badgeCount or
        // callLayout for null. Any exception, including a parse failure, is caught and printed.
        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(
                    "NEW_NOTIFICATION_COUNT", cityName2), "0")) > 99) {
                badgeCount.setText("9+");
                badgeCount.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(
                    "NEW_NOTIFICATION_COUNT", cityName2), "0")) > 0) {
                badgeCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(
                        "NEW_NOTIFICATION_COUNT", cityName2), "0"));
                badgeCount.setVisibility(View.VISIBLE);
            } else {
                badgeCount.setVisibility(View.GONE);
            }
        } catch (Exception f) {
            f.printStackTrace();
        }
        // A view keeps only one click listener, so onNotificationClick replaces the
        // openNotifications handler set earlier. This is the handler callLayout ends up with.
        callLayout.setOnClickListener(this::onNotificationClick);
        try {
            // Branches on HomepageUtils.isUserProfileComplete. When the profile is complete, it
            // opens AddStatusActivity directly. When it is not, it opens LoginActivity with a
            // verification JSON whose calledFrom is "fromSocialStatus" and waits for a result.
            addStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (HomepageUtils.isUserProfileComplete()) {
                        Intent intent_status = new Intent(getActivity(), AddStatusActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is added, and 0 is passed under
                        // AddStatusActivity.FROM_STATUS_EXTRA_KEY.
                        intent_status.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_status.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 0);
                        getActivity().startActivity(intent_status);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("calledFrom", "fromSocialStatus");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                        // The login screen is started from the fragment rather than from the
                        // activity, so the result with request code 997 is delivered to this
                        // fragment's onActivityResult.
                        startActivityForResult(intent, 997);
                    }
                }
            });
        } catch (Exception e) {
        }
        // Reads the "fragmentnumber" argument into tabIndex, where a missing key yields 0.
        tabIndex = getArguments().getInt("fragmentnumber");
        String argumentsLog = "HEADER_TAB_DATA====" + getArguments();
        // The tab strip is hidden by default. The hotkey check below also leaves it hidden.
        tabList.setVisibility(View.GONE);
        // All argument-driven setup is gated on a non-empty "json" string. Without it, the method
        // skips straight to cityName2 and the remaining click wiring, with no tabs, no hint text
        // and no search request.
        if (getArguments() != null && getArguments().getString("json") != null
                && getArguments().getString("json").length() > 0) {
            try {
                extras = getArguments();
                // If this parse throws a JSONException, control jumps to the catch near the end of
                // this block. Tab setup and the hint are then skipped, and searchParams stays
                // null, so buildSearchRequest is not called either.
                searchParams = new JSONObject(getArguments().getString("json"));
                try {
                    // A filter_type of "hotkey", matched without regard to case, keeps tabList
                    // hidden.
                    if ("hotkey".equalsIgnoreCase(searchParams.optString("filter_type", ""))) {
                        tabList.setVisibility(View.GONE);
                    }
                    searchParams.optBoolean("hotkeysearch", false);
                } catch (Exception f) {
                }
                try {
                    // Only the exact value "case_filter", ignoring case, switches on isLoading.
                    // Any other value, or a missing key, leaves it false.
                    if (searchParams.optString("filter_type", "").equalsIgnoreCase("case_filter")) {
                        isLoading = true;
                    }

                    // A from_page made only of spaces counts as empty, so it leaves currentGroup
                    // unchanged.
                    if (searchParams.optString("from_page", "").trim().length() > 0) {
                        currentGroup = searchParams.optString("from_page", "");
                    }
                } catch (Exception e) {
                }
                try {
                    // This path runs when header tab data was passed in. The serialized BaseClass
                    // must wrap a TabsData with at least one tab. An empty tab list or a different
                    // payload throws, the exception is printed, and setupTabs and
                    // launchTabFragment are both skipped.
                    if (getArguments().getSerializable(TabSearchFragment.headerTabDataKey) != null) {
                        try {
                            baseClass = (BaseClass) getArguments().getSerializable(TabSearchFragment.headerTabDataKey);
                            String headerTabLog = "HEADER_TAB_DATA====" + getArguments() + " " + baseClass.get().toString();
                            if (baseClass != null) {
                                TabsData tabsData1 = (TabsData) baseClass.get();

                                TabsData.Tabs tabs = tabsData1.getTabs().get(0);
                                tabs.setName(tabsData1.getTabs().get(0).getName());
                                tabs.setNameln(tabsData1.getTabs().get(0).getNameln());
                                JSONObject searchJsonobject = null;
                                // The "json" argument is parsed a second time into a separate
                                // object for the tab calls. A parse failure yields null instead of
                                // aborting, so the tabs still load without search context.
                                if (getArguments().getString("json") != null && getArguments().getString("json").length() > 0) {
                                    try {
                                        searchJsonobject = new JSONObject(getArguments().getString("json"));
                                    } catch (Exception e) {
                                        searchJsonobject = null;
                                    }
                                }
                                // setupTabs runs before launchTabFragment. Both receive the same
                                // TabsData and the same search object, which may be null.
                                setupTabs(tabsData1, searchJsonobject);
                                launchTabFragment(tabsData1, searchJsonobject);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            String errorLog = "HEADER_TAB_DATA 6567757====" + ex.getMessage();
                        }
                    } else {
                        // This path runs when no header tab data was passed. The current tab comes
                        // from HomeActivity.TAG_DIRECT_CURRENT_TAB first, then from
                        // "selected_tab", and stays empty when neither key is present. That value
                        // then picks one of the two built-in tab lists.
                        try {
                            e.f.d.f_2 jsonMapper = new e.f.d.f_2();
                            String currentTab = "";
                            if (searchParams.optString(HomeActivity.TAG_DIRECT_CURRENT_TAB, "") != null && searchParams.optString(HomeActivity.TAG_DIRECT_CURRENT_TAB, "").length() > 0) {
                                currentTab = searchParams.optString(HomeActivity.TAG_DIRECT_CURRENT_TAB, "");
                            } else if (searchParams.optString("selected_tab", "") != null && searchParams.optString("selected_tab", "").length() > 0) {
                                currentTab = searchParams.optString("selected_tab", "");
                            }

                            String currentTabLog = "currentTab default ====" + currentTab;

                            // Built-in tab list used when no header tab data was passed in
                            String jsonData;
                            // Only the value "b2b", ignoring case, selects this list. Here the B2B
                            // entry carries active 1 and SEARCH carries 0. An empty tab value or
                            // any other value selects the general list instead.
                            if (currentTab != null && currentTab.length() > 0 && currentTab
                                    .equalsIgnoreCase("b2b")) {
                                jsonData = "{\n" +
                                        "  \"tabs\": [\n" +
                                        "    {\n" +
                                        "      \"id\": 1,\n" +
                                        "      \"nameln\": \"SEARCH\",\n" +
                                        "      \"name\": \"SEARCH\",\n" +
                                        "      \"path\": \"\",\n" +
                                        "      \"vlink\": \"\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 0,\n" +
                                        "      \"intabs\": 1,\n" +
                                        "      \"data\": {\n" +
                                        "        \n" +
                                        "      }\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "      \"id\": 1,\n" +
                                        "      \"nameln\": \"B2B\",\n" +
                                        "      \"name\": \"B2B\",\n" +
                                        "      \"path\": \"/Bangalore/b2b\",\n" +
                                        "      \"vlink\": \"\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 1,\n" +
                                        "      \"intabs\": 1,\n" +
                                        "      \"data\": {\n" +
                                        "        \n" +
                                        "      }\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "      \"id\": 2,\n" +
                                        "      \"nameln\": \"MAPS\",\n" +
                                        "      \"name\": \"MAPS\",\n" +
                                        "      \"path\": \"/Bangalore/Maps?tabClicked=1&mappage=1\",\n" +
                                        "      \"vlink\": \"\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 0,\n" +
                                        "      \"intabs\": 0,\n" +
                                        "      \"data\": {\n" +
                                        "        \"type\": \"maps\",\n" +
                                        "        \"term\": \"\",\n" +
                                        "        \"search\": \"\",\n" +
                                        "        \"id\": \"\"\n" +
                                        "      }\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "      \"id\": 2,\n" +
                                        "      \"nameln\": \"SHOPPING\",\n" +
                                        "      \"name\": \"SHOPPING\",\n" +
                                        "      \"path\": \"/Shop-Online?city=Bangalore&area=Lal+Bahadur+Shastri+Nagar\",\n" +
                                        "      \"vlink\": \"\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 0,\n" +
                                        "      \"intabs\": 1,\n" +
                                        "      \"data\": {\n" +
                                        "        \"type\": \"shop_home\",\n" +
                                        "        \"term\": \"\",\n" +
                                        "        \"search\": \"\",\n" +
                                        "        \"id\": \"\"\n" +
                                        "      }\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "      \"id\": 5,\n" +
                                        "      \"nameln\": \"NEWS\",\n" +
                                        "      \"name\": \"NEWS\",\n" +
                                        "      \"path\": \"/JdSocial/news-landing\",\n" +
                                        "      \"vlink\": \"\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 0,\n" +
                                        "      \"intabs\": 1,\n" +
                                        "      \"data\": {\n" +
                                        "        \"type\": \"news\",\n" +
                                        "        \"term\": \"\",\n" +
                                        "        \"search\": \"\",\n" +
                                        "        \"id\": \"\"\n" +
                                        "      }\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "      \"id\": 6,\n" +
                                        "      \"nameln\": \"VIDEOS\",\n" +
                                        "      \"name\": \"VIDEOS\",\n" +
                                        "      \"path\": \"/JdSocial/videos-landing\",\n" +
                                        "      \"vlink\": \"\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 0,\n" +
                                        "      \"intabs\": 1,\n" +
                                        "      \"data\": {\n" +
                                        "        \"type\": \"videos\",\n" +
                                        "        \"term\": \"\",\n" +
                                        "        \"search\": \"\",\n" +
                                        "        \"id\": \"\"\n" +
                                        "      }\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "      \"id\": 4,\n" +
                                        "      \"nameln\": \"SOCIAL\",\n" +
                                        "      \"name\": \"SOCIAL\",\n" +
                                        "      \"path\": \"/JdSocial-landing\",\n" +
                                        "      \"vlink\": \"\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 0,\n" +
                                        "      \"intabs\": 1,\n" +
                                        "      \"data\": {\n" +
                                        "        \"type\": \"social\",\n" +
                                        "        \"term\": \"\",\n" +
                                        "        \"search\": \"\",\n" +
                                        "        \"id\": \"\"\n" +
                                        "      }\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "      \"id\": 3,\n" +
                                        "      \"nameln\": \"IMAGES\",\n" +
                                        "      \"name\": \"IMAGES\",\n" +
                                        "      \"path\": \"\",\n" +
                                        "      \"vlink\": \"https://www.localsearch.example/image-search/?city=Bangalore&lat=&long=&version=550&wap=1&source=1&nh=1&hide_header=1&q=&nd=1\",\n" +
                                        "      \"searchText\": \"\",\n" +
                                        "      \"active\": 0,\n" +
                                        "      \"intabs\": 1,\n" +
                                        "      \"data\": {\n" +
                                        "        \n" +
                                        "      }\n" +
                                        "    }\n" +
                                        "  ]\n" +
                                        "}";
                            } else {
                                // The general list marks SEARCH as the only entry with active 1.
                                // Each entry carries a name and nameln, a path or vlink, an intabs
                                // flag of 0 or 1, and a data object that may include a type.
                                jsonData = "{\n" +
                                        "    \"tabs\": [\n" +
                                        "        {\n" +
                                        "            \"id\": 1,\n" +
                                        "            \"name\": \"SEARCH\",\n" +
                                        "            \"nameln\": \"SEARCH\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 1,\n" +
                                        "            \"intabs\": 1,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 2,\n" +
                                        "            \"name\": \"MAPS\",\n" +
                                        "            \"nameln\": \"MAPS\",\n" +
                                        "            \"path\": \"/Mumbai/Maps?tabClicked=1&mappage=1\",\n" +
                                        "            \"vlink\": \"\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {\n" +
                                        "                \"type\": \"maps\",\n" +
                                        "                \"term\": \"\",\n" +
                                        "                \"search\": \"\",\n" +
                                        "                \"id\": \"\"\n" +
                                        "            }\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 3,\n" +
                                        "            \"name\": \"IMAGES\",\n" +
                                        "            \"nameln\": \"IMAGES\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://www.localsearch.example/image-search/?city=Mumbai&lat=&long=&version=403&wap=1&source=1&nh=1&hide_header=1&q=\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 5,\n" +
                                        "            \"name\": \"NEWS\",\n" +
                                        "            \"nameln\": \"NEWS\",\n" +
                                        "            \"path\": \"/JdSocial/news-landing\",\n" +
                                        "            \"vlink\": \"\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 1,\n" +
                                        "            \"data\": {\n" +
                                        "                \"type\": \"news\",\n" +
                                        "                \"term\": \"\",\n" +
                                        "                \"search\": \"\",\n" +
                                        "                \"id\": \"\"\n" +
                                        "            }\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 4,\n" +
                                        "            \"name\": \"SOCIAL\",\n" +
                                        "            \"nameln\": \"SOCIAL\",\n" +
                                        "            \"path\": \"/JdSocial-landing\",\n" +
                                        "            \"vlink\": \"\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 1,\n" +
                                        "            \"data\": {\n" +
                                        "                \"type\": \"social\",\n" +
                                        "                \"term\": \"\",\n" +
                                        "                \"search\": \"\",\n" +
                                        "                \"id\": \"\"\n" +
                                        "            }\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 6,\n" +
                                        "            \"name\": \"VIDEOS\",\n" +
                                        "            \"nameln\": \"VIDEOS\",\n" +
                                        "            \"path\": \"/JdSocial/videos-landing\",\n" +
                                        "            \"vlink\": \"\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 1,\n" +
                                        "            \"data\": {\n" +
                                        "                \"type\": \"videos\",\n" +
                                        "                \"term\": \"\",\n" +
                                        "                \"search\": \"\",\n" +
                                        "                \"id\": \"\"\n" +
                                        "            }\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 2,\n" +
                                        "            \"name\": \"SHOPPING\",\n" +
                                        "            \"nameln\": \"SHOPPING\",\n" +
                                        "            \"path\": \"/Shop-Online?city=Mumbai&area=\",\n" +
                                        "            \"vlink\": \"\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 1,\n" +
                                        "            \"data\": {\n" +
                                        "                \"type\": \"home\",\n" +
                                        "                \"term\": \"\",\n" +
                                        "                \"search\": \"\",\n" +
                                        "                \"id\": \"\"\n" +
                                        "            }\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 13,\n" +
                                        "            \"name\": \"LIVE TV\",\n" +
                                        "            \"nameln\": \"LIVE TV\",\n" +
                                        "            \"path\": \"/JdSocial/LiveTv\",\n" +
                                        "            \"vlink\": \"\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 7,\n" +
                                        "            \"name\": \"SHARE PRICE\",\n" +
                                        "            \"nameln\": \"SHARE PRICE\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://www.localsearch.example/verticals/stocks/home?hide_header=1\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 8,\n" +
                                        "            \"name\": \"MOVIES ONLINE\",\n" +
                                        "            \"nameln\": \"MOVIES ONLINE\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://www.localsearch.example/streaming?wap=1&source=1&nh=1&hide_header=1&version=\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 14,\n" +
                                        "            \"name\": \"MUSIC\",\n" +
                                        "            \"nameln\": \"MUSIC\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://wap.localsearch.example/verticals/music/home?hide_header=1&source=1&shv=1.3&v=1.0\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 14,\n" +
                                        "            \"name\": \"RADIO\",\n" +
                                        "            \"nameln\": \"RADIO\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"http://wap.localsearch.example/radio/?&city=Mumbai&area=&abtest=&wap=1&source=1&version=403&nh=1&hide_header=1\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 14,\n" +
                                        "            \"name\": \"CRICKET\",\n" +
                                        "            \"nameln\": \"CRICKET\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://wap.localsearch.example/verticals/cricket?hide_header=1&ver=1.37&v=20190622&city=Mumbai&area=&abtest=&wap=1&source=1&version=403&nh=1&hide_header=1\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 12,\n" +
                                        "            \"name\": \"HOTELS\",\n" +
                                        "            \"nameln\": \"HOTELS\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://wap.localsearch.example/verticals/hotel-booking?hide_header=1&source=1&ver=2.2\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 9,\n" +
                                        "            \"name\": \"FLIGHTS\",\n" +
                                        "            \"nameln\": \"FLIGHTS\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"http://wap.localsearch.example/verticals/flights?vrtf=0&source=1&native=&version=\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 10,\n" +
                                        "            \"name\": \"BUS TICKETS\",\n" +
                                        "            \"nameln\": \"BUS TICKETS\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"http://wap.localsearch.example/bus.php?source=1&native=&version=\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 11,\n" +
                                        "            \"name\": \"TRAIN TICKETS\",\n" +
                                        "            \"nameln\": \"TRAIN TICKETS\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://www.localsearch.example/travel/Train-Booking?hide_header=1&source=1&ver=1.1\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"id\": 13,\n" +
                                        "            \"name\": \"RECHARGE\",\n" +
                                        "            \"nameln\": \"RECHARGE\",\n" +
                                        "            \"path\": \"\",\n" +
                                        "            \"vlink\": \"https://www.localsearch.example/online-bill-payment\",\n" +
                                        "            \"searchText\": \"\",\n" +
                                        "            \"active\": 0,\n" +
                                        "            \"intabs\": 0,\n" +
                                        "            \"data\": {}\n" +
                                        "        }\n" +
                                        "    ]\n" +
                                        "}";
                            }

                            // The chosen jsonData string and TabsData.class go to jsonMapper.k. A
                            // non-null result is passed to loadTabs with a null search object,
                            // which differs from the header-data path that uses setupTabs with the
                            // parsed search object.
                            TabsData tabsData1 = jsonMapper.k(jsonData, TabsData.class);
                            if (tabsData1 != null)
                                loadTabs(tabsData1, null);
                            JSONObject searchJsonobject = null;
                            // As in the header path, the search object is parsed separately from
                            // searchParams, and it falls back to null when parsing fails.
                            if (getArguments().getString("json") != null && getArguments().getString("json").length() > 0) {
                                try {
                                    searchJsonobject = new JSONObject(getArguments().getString("json"));
                                    String jsonObjectLog = "HEADER_TAB_DATA jsonObject ====" + searchJsonobject;
                                } catch (Exception e) {
                                    searchJsonobject = null;
                                }
                            }
                            // Receives tabsData1 even when the call above returned null, because
                            // here only loadTabs is guarded by the null check.
                            launchTabFragment(tabsData1, searchJsonobject);
                        } catch (Exception ex) {
                            String errorLog = "HEADER_TAB_DATA 6567757 677678====" + ex.getMessage();
                        }
                    }
                } catch (Exception e) {
                }

                // Every branch does the same four things: it makes searchInput2 a single line,
                // sets end ellipsis, sets its text to a single space, and finally calls
                // applyTitleFont. The only difference is the hint text. When isLoading is true,
                // user_text is non-blank and editor is true, the hint shows user_text.
                if (isLoading) {
                    if (searchParams.optString("user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {
                        searchInput2.setMaxLines(1);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        searchInput2.setText(" ");
                        hintTextView.setText(searchParams.optString("user_text", ""));
                        applyTitleFont();
                    } else {
                        searchInput2.setMaxLines(1);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        searchInput2.setText(" ");
                        hintTextView.setText(searchParams.optString(HomeActivity.KEY_SEARCH, searchParams.optString("input", "")));
                        applyTitleFont();
                    }
                } else {
                    searchInput2.setMaxLines(1);
                    searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                    searchInput2.setText(" ");
                    hintTextView.setText(searchParams.optString(HomeActivity.KEY_SEARCH, searchParams.optString("input", "")));
                    applyTitleFont();
                }

                String argumentsJsonLog = "json object searchtagfragment : " + getArguments();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Shows the progress indicator before the request is built, unless hotkeyHandled is
            // true.
            if (!hotkeyHandled) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // The request is built only when parsing succeeded and produced at least one key. Any
            // exception from buildSearchRequest is swallowed, so the view is returned either way.
            if (searchParams != null && searchParams.length() > 0) {
                try {
                    buildSearchRequest(searchParams);
                } catch (Exception ex) {
                }
            }
        }
        // Refreshes the preference-key suffix from the "jd_running_country" preference. This
        // happens after both badge passes above have already read the count.
        cityName2 = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        headerLayout.setOnClickListener(this::onArClick);
        try {
            // Hands the badge, callLayout and the host activity to bindFragmentNotificationBadge.
            // Any exception from that call is printed and does not stop the wiring that follows.
            bindFragmentNotificationBadge(badgeCount, callLayout, getActivity());
        } catch (Exception f) {
            f.printStackTrace();
        }
        // Each method reference below receives the clicked View. A maintainer can therefore find a
        // view's behaviour by following the handler name attached to it here.
        searchIcon.setOnClickListener(this::initViews);
        backImage2.setOnClickListener(this::onVoiceSearchClick);
        hideFooterIcon.setOnClickListener(this::openNavigationDrawer);
        closeIcon.setOnClickListener(this::onCloseIconClick);
        titleText2.setOnClickListener(this::onTitleTextClick);
        bannerCard.setOnClickListener(this::onBannerCardClick);
        countText3.setOnClickListener(this::onRefreshClick);
        headerImage.setOnClickListener(this::onRetryClick);
        bottomLayout2.setOnClickListener(this::scrollToTop);
        searchMenuImage.setOnClickListener(this::onSearchClick);
        subtitleText2.setOnClickListener(this::onSearchIconClick);
        countText.setOnClickListener(this::onSearchBarClick);
        emptyLayout2.setOnClickListener(this::onSearchTextClick);
        settingsImage.setOnClickListener(this::onShareClick);
        closeIcon3.setOnClickListener(this::onBackClick);
        countText2.setOnClickListener(this::onMapClick);

        // Swallow clicks so they do not reach the views underneath
        rootView.findViewById(R.id.searchLayout).setOnClickListener(dummy -> {
        });
        // backButton opens more options through onMoreClick.
        backButton.setOnClickListener(this::onMoreClick);
        // Converts 4 dp into pixels using the application's display density, as described on the
        // iconPadding field.
        iconPadding = (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        try {
            // The menu opens according to the host type. A HomeActivity calls its own
            // openMenu(true). A DefaultSearchTabActivity or SearchTagActivity goes through
            // HomepageUtils.openMenu. A finishing activity, or any other host type, leaves the tap
            // with no effect.
            rootView.findViewById(R.id.menuIcon1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).openMenu(true);
                    } else if (!getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                        HomepageUtils.openMenu(getActivity(), true);
                    } else if (!getActivity().isFinishing() && getActivity() instanceof SearchTagActivity) {
                        HomepageUtils.openMenu(getActivity(), true);
                    }
                }
            });
        } catch (Exception e) {
        }
        // setMenuClickListener runs last, after every other listener is attached. The fully wired,
        // cached rootView is then returned.
        setMenuClickListener();
        return rootView;
    }

}

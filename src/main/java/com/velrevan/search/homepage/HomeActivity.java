package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.install.InstallState;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.fragments.PreferencePopupFragment;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.HomeListener;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.FilterGroup;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.social.CommentInteractionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import k.e.d.f;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity  implements ContactSyncCallback, ResponseCallback,
         SelectionCallback, com.velrevan.search.social.SocialPlayerListener, com.velrevan.search.social.SocialCallback, PlaybackOptionsListener,
         CommentInteractionListener, com.velrevan.search.social.AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener  , FlightsCallback , BaseDataObjectListener , HomeListener, HomeItemCallback {

    public static k.j.b.b sharedInstance;
    public static String favouriteKey = "favourite";
    public static long defaultId = 1L;
    public static int defaultTab = 1;
    public static int itemTypeOther = 2;
    public static String valueKey = "value";
    public static String dValueKey = "dvalue";
    public static String currentTabKey = "currenttab";
    public static String searchTabName = "SEARCH";
    public static String socialTabName = "SOCIAL";
    public static String actionUrlKey = "actionUrl";
    public static String fragmentKey = "frmfragment";
    private AppBarLayout appBarLayout;
    private View emptyView;
    private FrameLayout contentFrame;
    private TextView titleText2;
    private LinearLayout headerContainer;
    private TextView counterText;
    private TextView captionLabel;
    private ShimmerFrameLayout shimmerLayout;
    private ImageViewRounded avatarImage;
    private TextView areaText;
    private CardView layoutCard;
    PopupWindow popupWindow;
    public AppCompatImageView loginBadge;
    public AppCompatImageView backButton;
    protected Runnable pendingRunnable;
    private ForegroundBackgroundListener foregroundBackgroundListener;
    private CardView searchCard;
    private Typeface typeface;
    private RecyclerView recyclerView3;
    private SocialAdapter feedAdapter2;
    private ConstraintLayout bottomSheetLayout;
    private RelativeLayout overlayLayout;
    private RelativeLayout overlayLayout2;
    private AppCompatImageView backIcon3;
    private RelativeLayout categoryLayout;
    private RecyclerView resultsRecycler;
    private RecyclerView bottomList;
    private TextView emptyMessageView;
    Timer hintTimer;
    private HeaderListAdapter cardAdapter;
    private Activity hostActivity;
    private CategoryListAdapter2 userCategoryAdapter;
    float scrollOffset;
    private RecyclerView.OnScrollListener scrollListener;
    private JdBottomSheetBehavior<ConstraintLayout> commentBottomSheet;
    private float slideOffset;
    private CricketTickerOverlay tickerOverlay;
    private int layoutWidth;
    private int layoutHeight;
    k.e.a.e.a.a.b updateManager;
    private View rootView;
    private RelativeLayout homeLayout;
    private boolean isFiltered;
    private int visibleItemCount;
    public AppCompatImageView menuIcon;
    private int totalItemCount;
    public RelativeLayout homeRootLayout;
    private ImageView bannerImage;
    private int lastVisibleItem;
    public RelativeLayout cameraRootLayout;
    private ConstraintLayout headerLayout;
    public RelativeLayout btnChat;
    private RelativeLayout backdropLayout;
    public RelativeLayout innerRoot2;
    private int categoryCount;
    private Container feedContainer;
    private FeedHelper feedHelper;
    private View errorView;
    private CenterLayoutManager layoutManager;
    private View divider;
    private LinearLayout chipContainer;
    private RelativeLayout startPage;
    private ImageView logoImage;
    ImageView profileImage;
    private TextView hintText;
    private View.OnTouchListener touchListener;
    private TextView cityChangeText;
    private Dialog activeDialog;
    private TextView languageText;
    private RelativeLayout contentLayout2;
    private RelativeLayout cityLayout;
    private RelativeLayout exitPage;
    private boolean  locationResolved = false;
    private boolean  landingShown = false;
    private boolean cityChanged = false;
    private String cityName = "";
    private String areaName = "";
    private String countryCode = "";
    private ArrayList allBanners = new ArrayList<>();
    private boolean headerCollapsed = false;
    private ArrayList<HomepageSection> feedItems = new ArrayList<>();
    PlayerSelector socialHelper = PlayerSelector.DEFAULT;
    public ArrayList<String> recentSearches = new ArrayList<>();
    private long lastClickTime = 0L;
    private ArrayList<HomeSection3> allSuggestions = new ArrayList<>();
    private ArrayList<HomeSection3> allTabs = new ArrayList<>();
    ArrayList<HomeSection3> allCategories = new ArrayList<>();
    private String cityName2 = "group_category";
    private String areaName2 = "group_category_cache";
    private String groupId = "group_category_update";
    Timer idleTimer = new Timer();
    private CategoryLoadTask searchTask = null;
    private int scrollState = 0;
    boolean isAutoScrolling = false;
    private int lastFirstPosition = 0;
    private int selectedTab = 0;
    boolean footerLoaded = false;
    private boolean referralChecked = false;
    private boolean pendingHomeLoad = false;
    /**
     * new Handler() binds to the looper of the thread constructing the activity, which for an
     * activity is the main thread.
     */
    protected final Handler mainHandler = new Handler();
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that carry a non-blank "urltoopen" are ignored here. Only when it is
            // missing or blank does the profile-picture flag, and then the footer payload, get
            // looked at.
            if (intent.getStringExtra("urltoopen") == null
                    || intent.getStringExtra("urltoopen").trim().length() <= 0) {
                // The profile-picture flag wins over "reload_footer_element" when both are
                // present. A failing refresh is swallowed so the receiver never throws.
                if (intent != null && intent.getBooleanExtra(SocialUtils.USER_PIC_UPLOADED_ACTION, false)) {
                    try {
                        refreshProfileImage();
                    } catch (Exception e) {
                    }
                } else if (intent != null && intent.getStringExtra("reload_footer_element") != null
                        && intent.getStringExtra("reload_footer_element").trim().length() > 0) {
                    try {
                        // The extra must be a JSON object string. A parse failure or any error
                        // from the update is dropped, and the footer keeps its old amount.
                        updateFooterAmount(new JSONObject(intent.getStringExtra("reload_footer_element")));
                    } catch (Exception e) {
                    }
                }
            }
        }
    };
    public boolean isLoggedIn = false;
    private boolean initialized = false;
    private boolean dataLoaded = false;
    List<List<HomeItem2>> sectionItems = new ArrayList<>();
    String beforeAge = "";
    String lastRevId = "";
    boolean useDefaultHint = false;
    boolean animating = false;
    private boolean isDrawerOpen = false;
    private long refreshDelay = 5L;
    private Random random = new Random();
    boolean autoScrollEnabled = false;
    int pageSize = 6;
    private int footerIndex = 0;
    private int animationDuration = 1000;
    com.google.android.play.core.install.b installStateListener = new com.google.android.play.core.install.b() {
        @Override
        public void a(InstallState state) {
            // 11: the update has been downloaded and can be installed
            if (state.d() == 11) {
                updateManager.a();
            }
        }
    };
    private boolean updateChecked = false;
    private boolean updateInProgress = false;
    private BroadcastReceiver connectivityReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Routing to a home item takes precedence over the location and connectivity cases
            // below. Missing extras go into the map as null values, and the LinkedHashMap keeps
            // type, search term and id in that order.
            if(intent.getBooleanExtra(PrefKeys.is_for_mtab, false)) {
                Map<String, String> data = new LinkedHashMap<>();
                intent.hasExtra(PrefKeys.key_type);
                data.put(PrefKeys.key_type,intent.getStringExtra(PrefKeys.key_type));
                intent.hasExtra(PrefKeys.key_search_term);
                data.put(PrefKeys.key_search_term,intent.getStringExtra(PrefKeys.key_search_term));
                intent.hasExtra(PrefKeys.key_id);
                data.put(PrefKeys.key_id,intent.getStringExtra(PrefKeys.key_id));
                PrefKeys.routeHomeItem(HomeActivity.this, data,true);
            }
            else if(intent.hasExtra("on_location_detected")) {
                // A location broadcast never falls through to the connectivity branch. True
                // updates the location, false asks the user for one.
                if(intent.getBooleanExtra("on_location_detected", false)) {
                    updateLocation();
                } else {
                    showLocationPrompt();
                }
            }
            else if(!intent.hasExtra("IS_FLOW_VERIFIED")){
                boolean isConnected = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
                onConnectivityChanged(isConnected);
                messageCountText.setVisibility(View.GONE);
                if(!isConnected) {
                    ConnectivityChecker.getInstance().isConnected(HomeActivity.this);
                }
            }
        }
    };
    private int currentTab = 1;
    private boolean footerRefreshing = true;
    private boolean footerRefreshing2 = true;
    private boolean feedRequested = false;
    ArrayList<CarouselSection> carouselItems = new ArrayList<>();
    private LinkedHashMap<String , FeedItem> cardsById = new LinkedHashMap<>();
    boolean footerLoaded2 = false;
    int activeTabIndex = -1;
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    private int promoShownTo = 1;
    private HashMap<Integer, Integer> emoCounts = new HashMap<>();
    private HashMap<Integer, Float> itemHeights = new HashMap<>();
    int scrollDirection = 0;
    int currentPlayingIndex = -1;
    boolean hasTrackedScroll = false;
    boolean hasTrackedSocialScroll = false;
    final Rect visibleRect = new Rect();
    private ArrayList<HomeSection> footerSections = new ArrayList<>();
    private boolean reactionViewShown = false;
    /**
     * Each entry is a reaction name and its number joined by '$', numbered 1 to 6.
     */
    String[] reactionTypes = new String[]{"like$1","love$2","haha$3","wow$4","sad$5","angry$6"};
    private HashMap<String , Integer> postCountMap = new HashMap<>();
    private HashMap<String , Integer> inboxCountMap = new HashMap<>();
    public int listModeNone = 0;
    public int listModeSingle = 1;
    public int listModeMulti = 2;
    public int feedStateIdle = 0;
    public int feedStateLoading = 1;
    public int feedStateLoaded = 2;
    private String postPrefix = "addinterestlist";
    private String inboxPrefix = "addvideolist";
    public FeedItem pendingShareItem = null;
    public String hidePostAction = "hidepost";
    public String unhidePostAction = "unhidepost";
    public String unfollowAction = "unfollowpersonfeedrow";
    public String followAction = "followpersonfeedrowfollow";
    public String reportPostAction = "reportpost";
    public String deletePostAction = "deletepost";
    private String hiddenStatus = "A";
    private ArrayList<Integer> backStackIds = new ArrayList<>();
    private int firstVisiblePosition = 0;

    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(VectorApp.getInstance()) {
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The view's start is moved to the box's start and then 15 more dp past it, so the
            // target lands slightly beyond the top or left edge; snapPreference is ignored.
            // Example: viewStart 100, boxStart 0, dpToPx returning 30 gives dt = (0 - 100) - 30 =
            // -130, so the view start ends at -30.
            return (int) (((boxStart - viewStart) - PrefKeys.dpToPx(15.0F, VectorApp.getInstance())));
        }
    };

    public HomeActivity() {
        new ArrayList<>();
        new Handler();
    }

    private void hideSearchBanner(View view){
        // The feed is requested before the hint is hidden. The view argument lets this serve as a
        // click handler and is not used.
        fetchHomeFeed();
        hintText.setVisibility(View.GONE);
    }

    /**
     * Shows the preference popup only when the response yields a group with at least one data
     * entry. A null response does nothing, and any parse or display error is dropped silently.
     */
    private void showResponseDialog(JSONObject response){
        if (response != null)
            try {
                f jsonMapper = new f();
                FilterGroup group = jsonMapper.k(response.toString(), FilterGroup.class);
                if (group != null  && group.getData() != null && group.getData().size() > 0){
                    PreferencePopupFragment dialog = new PreferencePopupFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA", group);
                    dialog.setArguments(bundle);
                    // Slide transitions are set only on API 21 and above; older devices show the
                    // popup without them. It enters from the left and exits to the right.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        dialog.setEnterTransition(new Slide(Gravity.LEFT));
                        dialog.setExitTransition(new Slide(Gravity.RIGHT));
                    }
                    dialog.show(getSupportFragmentManager(),"dialog");
                }
            } catch (Exception e) {}
    }

    private void loadHomePage()
    {
        try
        {
            // footerLoaded2 makes this block run once per activity instance. It is set before the
            // tabs request, so a failed request is not retried by later calls, while the layout
            // line at the end runs on every call.
            if(!footerLoaded2) {
                checkForAppUpdate();
                footerLoaded2 = true;
                try {
                    LinkedHashMap<String, String> tabsParams = new LinkedHashMap<>();
                    // ar=2 is sent only when the device reports a gyroscope.
                    if (PrefKeys.hasGyroscope(HomeActivity.this))
                        tabsParams.put("ar","2");
                    // owner=1 is sent only when ownerInfoDocID parses to a non-empty JSON array.
                    // If it does not parse, the exception skips fetchTabsNotify entirely, but
                    // refreshSuggestions below still runs.
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")!= null
                            && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length()>0
                            && new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length()>0)
                        tabsParams.put("owner","1");
                    ResultPageApi.getInstance().fetchTabsNotify(tabsParams, this);
                } catch (Exception e) {}
                refreshSuggestions();
            }
            moreTabLayout.setVisibility(View.GONE);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps a post action to its confirmation dialog; an unrecognised action shows nothing.
     * itemPosition must be a valid index into feedItems, and inlinePosition into that item's
     * inline posts when fromInline is set. An out-of-range index throws here, since nothing in
     * this method catches it.
     */
    private void showActionConfirmDialog(int action,int itemPosition,boolean fromInline ,int inlinePosition ){
        if (action == PostActionHolder.ACTION_SECONDARY)
            DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.otheridea),
                    VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.reportpost), itemPosition, PostActionHolder.ACTION_SECONDARY,this, fromInline, inlinePosition);
        else if (action == PostActionHolder.ACTION_QUATERNARY){

            // A post's hide status equal to hiddenStatus ("A") means it is currently hidden, so
            // the unhide text is offered; anything else offers hide. The name replaces the "####"
            // placeholder in the message.
            if (fromInline && inlinePosition >=0){
                if (((SocialPost3) feedItems.get(itemPosition).getLocation().getShareInfo().getInlinePosts().get(inlinePosition)).getBlocked().equals(hiddenStatus))
                    DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.showcontentpost),
                            VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.unhidepost).replace("####", ((SocialPost3) feedItems.get(itemPosition).getLocation().getShareInfo().getInlinePosts().get(inlinePosition)).getName()), itemPosition, PostActionHolder.ACTION_QUATERNARY,this, fromInline, inlinePosition);
                else
                    DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.hidecontentpost),
                            VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.hidepost).replace("####", ((SocialPost3) feedItems.get(itemPosition).getLocation().getShareInfo().getInlinePosts().get(inlinePosition)).getName()), itemPosition, PostActionHolder.ACTION_QUATERNARY,this, fromInline, inlinePosition);

            }
            else if (feedItems.get(itemPosition).getLocation().getOwner().getPostType() != null && feedItems.get(itemPosition).getLocation().getOwner().getPostType().trim().length() >0  && feedItems.get(itemPosition).getLocation().getOwner().getPostType().trim().equals("SHARE")){
                if (feedItems.get(itemPosition).getLocation().getShareInfo().getSharedPost().getHideStatus().equals(hiddenStatus))
                    DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.showcontentpost),
                            VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.unhidepost).replace("####", feedItems.get(itemPosition).getLocation().getShareInfo().getSharedPost().getName()), itemPosition, PostActionHolder.ACTION_QUATERNARY,this, fromInline, inlinePosition);
                else
                    DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.hidecontentpost),
                            VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.hidepost).replace("####", feedItems.get(itemPosition).getLocation().getShareInfo().getSharedPost().getName()), itemPosition, PostActionHolder.ACTION_QUATERNARY,this, fromInline, inlinePosition);
            }
            else {
                if (feedItems.get(itemPosition).getLocation().getOwner().getHideStatus().equals(hiddenStatus))
                    DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.showcontentpost),
                            VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.unhidepost).replace("####", feedItems.get(itemPosition).getLocation().getOwner().getName()), itemPosition, PostActionHolder.ACTION_QUATERNARY,this, fromInline, inlinePosition);
                else
                    DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.hidecontentpost),
                            VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.hidepost).replace("####", feedItems.get(itemPosition).getLocation().getOwner().getName()), itemPosition, PostActionHolder.ACTION_QUATERNARY,this, fromInline, inlinePosition);

            }
        }
        else if (action == PostActionHolder.ACTION_UPOST)
            DialogHelper.showAlertDialog(HomeActivity.this, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.unfollow),
                    VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.unfollowpost), itemPosition, PostActionHolder.ACTION_UPOST,this, fromInline, inlinePosition);
        else if (action == PostActionHolder.ACTION_SHARE_EXTRA)
            DialogHelper.showAlertDialog(HomeActivity.this, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.unfollow),
                    VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.unfollowpost), itemPosition, PostActionHolder.ACTION_SHARE_EXTRA,this, fromInline, inlinePosition);
        else if (action == PostActionHolder.ACTION_PRIMARY)
            DialogHelper.showAlertDialog(hostActivity, VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.selectreason),
                    VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.reason), itemPosition, PostActionHolder.ACTION_PRIMARY,this, fromInline, inlinePosition);
    }

    /**
     * With a stored user number, JDPay opens directly when online, otherwise only a toast is
     * shown. Without one, the login screen gets "calledFrom" and the same link, so it can carry on
     * to JDPay after login.
     */
    private void openJdPay(View view){
        if (PrefKeys.hasUserNumber()){
            if (ConnectivityChecker.getInstance().isConnected(HomeActivity.this)) {
                PrefKeys.openUrl(HomeActivity.this, "https://wap.velrevan.com/jdpay2/?" + PrefKeys.hideHeaderParam + PrefKeys.areaParam, "JDPay");
                // The slide animation applies only to the path that opened the page.
                hostActivity.overridePendingTransition(R.anim.in_left,R.anim.out_left);
            }
            else
                PrefKeys.showToastLow(HomeActivity.this, VectorApp.getInstance().getResources().getString(R.string.no_net));
        }
        else{
            Intent intent = new Intent(hostActivity, LoginActivity.class);
            JSONObject dataObj = new JSONObject();
            try {
                String jdpUrl = "https://wap.velrevan.com/jdpay2/?" + PrefKeys.hideHeaderParam + PrefKeys.areaParam;
                dataObj.put("calledFrom", "homejdpay");
                dataObj.put("link", jdpUrl);
            } catch (JSONException je) {
                je.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, dataObj.toString());
            hostActivity.startActivity(intent);
        }
    }

    /**
     * Resets the home overlay to the backdrop and rebuilds the category lists from allTabs and
     * allCategories. Any failure is printed and leaves the views as far as they got.
     */
    private void updateRecyclerViews(boolean isInitialSync) {
        try {
            backdropLayout.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
            if (allTabs != null && allTabs.size()>0) {
                emptyMessageView.setVisibility(View.GONE);
                bottomList.setVisibility(View.VISIBLE);
                bottomList.removeAllViews();
                // The adapter is cleared just before the check, so a fresh adapter is built on
                // every call with the current city and area.
                bottomList.setAdapter(null);
                if (bottomList.getAdapter()==null) {
                    // The user-chosen city and area come first; the running city and area are the
                    // fallback when none was chosen.
                    userCategoryAdapter = new CategoryListAdapter2(this, allTabs, this,
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_area",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_area")));
                   userCategoryAdapter.setCountryCode(countryCode);
                    bottomList.setAdapter(userCategoryAdapter);
                }
                else{
                    userCategoryAdapter.setCountryCode(countryCode);
                    userCategoryAdapter.setLocation(
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_area",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_area")));
                    userCategoryAdapter.notifyDataSetChanged();
                }
            } else {
                // With no tabs, an existing adapter still gets the current country and location so
                // that it is not stale when the list shows again.
                if (bottomList.getAdapter()!=null && bottomList.getAdapter() instanceof CategoryListAdapter2){
                    ((CategoryListAdapter2)bottomList.getAdapter()).setCountryCode(countryCode);
                    ((CategoryListAdapter2)bottomList.getAdapter()).setLocation(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_area",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_area")));
                    bottomList.getAdapter().notifyDataSetChanged();
                }
                emptyMessageView.setVisibility(View.VISIBLE);
                bottomList.setVisibility(View.GONE);
            }
             resultsRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            // The results list is rebuilt only on the initial sync and only when categories exist.
            // Otherwise it keeps its previous adapter and contents.
            if (isInitialSync && allCategories != null && allCategories.size()>0) {
                resultsRecycler.removeAllViews();
                resultsRecycler.setAdapter(null);
                if (resultsRecycler.getAdapter()==null) {
                    cardAdapter = new HeaderListAdapter(this, allCategories, this,
                           SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_city")),
                           SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_area",SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_area")));
                    cardAdapter.setLimit(categoryCount);
                    // The first category starts selected, and the list is capped at categoryCount
                    // items.
                    cardAdapter.setSelectedItem(allCategories.get(0).getName());
                    resultsRecycler.setAdapter(cardAdapter);
                }else {
                    cardAdapter.notifyDataSetChanged();
                }
            }


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}

package com.velrevan.search.homepage;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velrevan.activity.BaseActivity;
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
import com.velrevan.search.activity.ActionListener;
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
import com.velrevan.search.ActivityFragmentHost;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.FilterGroup;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.social.PostActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.widget.RadioGroup;
import androidx.annotation.RequiresApi;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.util.NetworkUtil;
import com.velrevan.search.widget.JustdialAppWidgetProvider;
import android.os.AsyncTask;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.shopfront.homeAndResultController.ProductHomeActivity;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultActivity;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.NamePair;
import java.util.TimerTask;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.upi.UpiDeepLinking;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.StrictMode;
import android.view.WindowManager;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.notification.ImageLoadTask;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.home.BusinessFragment;
import com.velrevan.search.EarnDialogFragment;
import com.velrevan.search.social.SocialCountCall.UpdatedPostCountInterface;
import android.util.DisplayMetrics;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.util.CountryUtils;
import java.util.Locale;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import me.leolin.shortcutbadger.ShortcutBadger;
import android.annotation.SuppressLint;
import android.content.IntentSender;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import com.velrevan.search.fragments.LanguageSheetFragment;
import com.velrevan.search.referearn.ReferAndEarnDialog;
import com.google.android.exoplayer2.ui.PlayerView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.justdialcarousel.CarouselItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import androidx.fragment.app.FragmentManager;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideoFeedFragment;
import android.animation.Animator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import com.velrevan.search.detailpage.RatingFragment;
import android.text.InputType;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.newvoice.SwipeTouchListener;
import com.velrevan.search.social.events.CountRecord;
import com.velrevan.search.social.tagtopics.TopicFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.IntentFilter;
import androidx.appcompat.app.AppCompatDelegate;
import com.velrevan.search.Lead;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.util.ToastHelper;
import java.util.Iterator;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.firebase.FirebaseApp;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.b2b.ProductDetailFragment;
import com.velrevan.search.b2b.ProductDetailFragment2;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.carousel.TravelFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.social.events.SelectedFlag;
import com.velrevan.search.util.LoadingDialog;
import androidx.appcompat.app.AlertDialog;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.events.EnabledFlag;
import com.velrevan.search.social.events.ErrorRecord;
import com.velrevan.search.social.events.GroupAction;
import com.velrevan.search.social.events.ResultRecord;
import com.velrevan.search.social.events.SessionRecord;
import com.velrevan.search.social.events.SummaryRecord;
import android.media.MediaPlayer;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.GroupRecord;
import com.velrevan.search.social.events.ItemRecord;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.events.ReactionUpdateEvent;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.events.StatusRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;

/**
 * Home screen activity. It acts as the listener for many feature callbacks, and it passes itself
 * six times into HomeFeedAdapter, so each of those adapter parameters gets this same instance.
 *
 * Home screen activity that serves as the callback target for search, social feed, contacts,
 * flights and navigation events. Feed rows sit one position below their index in feedItems because
 * adapter position 0 is the header.
 *
 * Home screen activity. Its bottom sheet rests half-expanded when the running country is "in", and
 * peeks from collapsed otherwise. Views above the sheet are faded, shifted and re-margined to
 * track the sheet's offset.
 *
 * Home screen activity. It hosts the feed list, footer, location label and search, and receives
 * the callbacks of the feed cards, player, dialogs and network requests it implements.
 *
 * Home screen. This part loads and caches the footer section feed, reacts to widget launches,
 * opens the social profile and rotates the search-box hint.
 *
 * Home screen activity. It wires the search bar, the horizontal category header, the vertical
 * results list, the social feed and the bottom sheet, and receives many callbacks, so most of its
 * state lives in fields shared by these listeners.
 *
 * Home screen activity. It hosts the feed (adapter row 0 is a header, so feed entry i sits at
 * adapter row i + 1), the category and tab lists, and the landing fragments stacked over them. It
 * receives callbacks from the network, social and player layers.
 *
 * Home screen that hosts the feed, search header and bottom section list, and receives callbacks
 * from the many screens and helpers it implements. Feed callbacks pass an adapter position, which
 * is used directly as an index into feedItems.
 *
 * Home screen host that receives the results and callbacks for search, social feed, movies,
 * flights and location flows.
 *
 * Home screen. Back presses unwind in layers: the drawer first, then the bottom sheet, then
 * landing fragments, then the feed scroll position, and only then the activity itself.
 *
 * This is the home screen. It hosts the feed list, a bottom sheet and a popup container for
 * fragments opened on top, and it keeps backStackIds in step with that container for back
 * handling.
 *
 * Main activity for the home screen.
 * Handles search, navigation, and various user interactions.
 */
public class HomeActivity extends BaseActivity  implements ContactSyncCallback, ResponseCallback,
         SelectionCallback, com.velrevan.search.social.SocialPlayerListener, com.velrevan.search.social.SocialCallback, PlaybackOptionsListener,
         PostActionListener, com.velrevan.search.social.AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener  , FlightsCallback , BaseDataObjectListener , HomeListener, HomeItemCallback, ActionListener, ActivityFragmentHost {

    public static Bus sharedInstance;
    public static String favouriteKey = "favourite";
    public static long defaultId = 1L;
    /**
     * Rank values read by reloadItem: 1 takes the revid from the share owner on SHARE items, and 2
     * from the item's own owner.
     */
    public static int defaultTab = 1;
    public static int itemTypeOther = 2;
    public static String valueKey = "value";
    public static String dValueKey = "dvalue";
    public static String currentTabKey = "currenttab";
    public static String searchTabName = "SEARCH";
    public static String socialTabName = "SOCIAL";
    public static String actionUrlKey = "actionUrl";
    // ==================== Constants ====================
    public static String fragmentKey = "frmfragment";
    // Names the other screens use for the keys above: the page an AutoSuggest was opened from, the
    // searched text, the current tab.
    public static String frmFragmentKey = fragmentKey;
    public static String FROM_PAGE_KEY = fragmentKey;
    public static String FROM_FRAGMENT_KEY = fragmentKey;
    public static String PAGE_FROM = fragmentKey;
    public static String VALUE_KEY = valueKey;
    public static String ValueKey = valueKey;
    public static String SEARCH_TEXT = valueKey;
    public static String SEARCH_TEXT_KEY = valueKey;
    public static String KEY_SEARCH_TEXT = valueKey;
    public static String SEARCH_TERM_KEY = valueKey;
    public static String KEY_NAME = valueKey;
    public static String KEY_SEARCH_NAME = valueKey;
    public static String KEY_HOTKEY_NAME = valueKey;
    public static String CATEGORY_KEY = valueKey;
    public static String KEY_CATEGORY_NAME = valueKey;
    public static String KEY_DETAIL = valueKey;
    public static String dvalueKey = dValueKey;
    public static String KEY_NAME_LN = dValueKey;
    public static String KEY_DISPLAY_NAME = dValueKey;
    public static String TAB_NAME = currentTabKey;
    public static String TAG_DIRECT_CURRENT_TAB = currentTabKey;
    public static String SEARCH_MODE_KEY = currentTabKey;
    public static String KEY_SEARCH = "search";
    public static String TITLE = "title";
    /** The tab a case-filter search opens on ("selected_tab"): "b2b" or the search tab. */
    public static String CASE_KEY = "selected_tab";
    public static String DEFAULT_CASE_VALUE = searchTabName;
    public static String SEARCH_TYPE_KEY = CASE_KEY;
    public static String SEARCH_TYPE_DEFAULT = searchTabName;
    public static String KEY_SOURCE_TYPE = CASE_KEY;
    public static String SOURCE_TYPE_DEFAULT = searchTabName;
    public static String KEY_LIST_TYPE = CASE_KEY;
    public static String LIST_TYPE_CATEGORY = "category";
    public static String KEY_CAROUSEL = "carousel";
    public static String SOURCE_KEY = "source";
    public static String SEARCH_SOURCE_KEY = SOURCE_KEY;
    public static String KEY_SEARCH_SOURCE = SOURCE_KEY;
    public static String SOURCE_VALUE = "gen";
    public static String SEARCH_SOURCE_VALUE = SOURCE_VALUE;
    private AppBarLayout appBarLayout;
    private View emptyView;
    private FrameLayout contentFrame;
    private TextView titleText2;
    private LinearLayout headerContainer;
    private TextView counterText;
    private TextView captionLabel;
    private ShimmerFrameLayout shimmerLayout;
    private ImageView avatarImage;
    private TextView areaText;
    private CardView layoutCard;
    PopupWindow popupWindow;
    public AppCompatImageView loginBadge;
    public AppCompatImageView backButton;
    /**
     * Self-reposting progress check set up by onVideoReady. Removing it from mainHandler is the
     * only way to stop it.
     */
    protected Runnable pendingRunnable;
    private ForegroundBackgroundListener foregroundBackgroundListener;
    private CardView searchCard;
    private Typeface typeface;
    private RecyclerView recyclerView3;
    private HomeFeedAdapter feedAdapter2;
    private ConstraintLayout bottomSheetLayout;
    private RelativeLayout overlayLayout;
    private RelativeLayout overlayLayout2;
    private AppCompatImageView backIcon3;
    private RelativeLayout categoryLayout;
    private RecyclerView resultsRecycler;
    private RecyclerView bottomList;
    private TextView emptyMessageView;
    // ==================== Timers and Tasks ====================
    Timer hintTimer;
    private HeaderListAdapter cardAdapter;
    private Activity hostActivity;
    private CategoryListAdapter2 userCategoryAdapter;
    private float scrollOffset = 0.0f;
    private RecyclerView.OnScrollListener scrollListener;
    private JdBottomSheetBehavior<ConstraintLayout> commentBottomSheet;
    private float slideOffset;
    private CricketTickerOverlay tickerOverlay;
    private int layoutWidth;
    private int layoutHeight;
    AppUpdateManager updateManager;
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
    private View errorView;
    private CenterLayoutManager layoutManager;
    private View divider;
    private LinearLayout chipContainer;
    private RelativeLayout startPage;
    private ImageView logoImage;
    ImageView profileImage;
    // ==================== UI Components ====================
    private TextView hintText;
    private View.OnTouchListener touchListener;
    private TextView cityChangeText;
    private Dialog activeDialog;
    private TextView languageText;
    private RelativeLayout contentLayout2;
    private RelativeLayout cityLayout;
    private RelativeLayout exitPage;
    /**
     * Becomes true once a city has been applied. It keeps the location-denied fallback from
     * running twice.
     */
    /** Set true when location is ready (from prefs or from GPS callback). */
    private boolean  locationResolved = false;
    private boolean  landingShown = false;
    boolean cityChanged = false;
    private String cityName = "";
    private String areaName = "";
    private String countryCode = "";
    private ArrayList allBanners = new ArrayList<>();
    private boolean headerCollapsed = false;
	/**
	 * Each card's getLocation() supplies the FeedItem that the social actions read and change,
	 * indexed by the pos they receive.
	 */
    private ArrayList<HomepageSection> feedItems = new ArrayList<>();
    PlayerSelector socialHelper = PlayerSelector.DEFAULT;
    public ArrayList<String> recentSearches = new ArrayList<>();
    /**
     * Time of the last accepted location tap, from SystemClock.elapsedRealtime, used for the 2000
     * ms debounce in checkLocationPermission.
     */
    private long lastClickTime = 0L;
    private ArrayList<HomeSection3> allSuggestions = new ArrayList<>();
    private ArrayList<HomeSection3> allTabs = new ArrayList<>();
    ArrayList<HomeSection3> allCategories = new ArrayList<>();
    private String cityName2 = "group_category";
    private String areaName2 = "group_category_cache";
    private String groupId = "group_category_update";
    Timer idleTimer = new Timer();
    private CategoryLoadTask searchTask = null;
    // 0 = scrolling, 1 = idle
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
    /**
     * Grows by one for every landing fragment, so each back stack entry gets its own name, e.g.
     * "LandingFragment0", then "LandingFragment1".
     */
    /**
     * This is the next landing tag suffix. It only ever increases, so tags are never reused.
     */
    private int footerIndex = 0;
    private int animationDuration = 1000;
    InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // 11: the update has been downloaded and can be installed
            if (state.installStatus() == 11) {
                updateManager.completeUpdate();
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
    /**
     * Card id to card, iterated in insertion order by the timeline and rating branches.
     */
    private LinkedHashMap<String , FeedItem> cardsById = new LinkedHashMap<>();
    boolean footerLoaded2 = false;
    int activeTabIndex = -1;
    public ArrayList<Integer> selectedIds = new ArrayList<>();
    private int promoShownTo = 1;
    private HashMap<Integer, Integer> emoCounts = new HashMap<>();
    /**
     * Keyed by integer position.
     */
    private HashMap<Integer, Float> itemHeights = new HashMap<>();
    int scrollDirection = 0;
    int currentPlayingIndex = -1;
    boolean hasTrackedScroll = false;
    boolean hasTrackedSocialScroll = false;
    /**
     * Read by the rect helpers below.
     */
    /**
     * This rect is shared by every call, and each call overwrites it before reading.
     */
    final Rect visibleRect = new Rect();
    private ArrayList<HomeSection2> footerSections = new ArrayList<>();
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
    // ==================== State Variables ====================
    private String inboxPrefix = "addvideolist";
    /**
     * Item whose share is replayed after a "fromSocialShare" login result.
     */
    public FeedItem pendingShareItem = null;
    public String hidePostAction = "hidepost";
    public String unhidePostAction = "unhidepost";
    public String unfollowAction = "unfollowpersonfeedrow";
    public String followAction = "followpersonfeedrowfollow";
    public String reportPostAction = "reportpost";
    public String deletePostAction = "deletepost";
    private String hiddenStatus = "A";
    /** The tag of the leads tooltip, which shows once. */
    private String vendorType = "leads45";
    /**
     * Each landing fragment's footerIndex, in the order they were opened.
     */
    /**
     * Holds one tag suffix per landing fragment shown, oldest first.
     */
    /**
     * The last element is the newest entry; its value is appended to "LandingFragment" to form the
     * tag of the fragment on top.
     */
    /**
     * Ids of the stacked landing fragments, each added under the tag "LandingFragment" + id. The
     * last element is the topmost layer. This list has to shrink in step with the support back
     * stack.
     */
    /**
     * These are the ids of the landing fragments opened over home, oldest first.
     */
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
                Gson jsonMapper = new Gson();
                FilterGroup group = jsonMapper.fromJson(response.toString(), FilterGroup.class);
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
                if (feedItems.get(itemPosition).getLocation().getOwner().getBlocked().equals(hiddenStatus))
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


    private int retryCount2;

    public RelativeLayout rootLayout;

    InstallStateUpdatedListener appUpdateManager2;

    private CardView bottomCard;

    private RelativeLayout offersTabLayout;

    private RelativeLayout cartTabLayout;

    private TextView badgeText;

    private TextView messageCountText;

    /** Set once the leads tooltip is queued, so it is queued only once. */
    private boolean receiverRegistered;

    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;

    private TextView titleText3;

    private LinearLayout bottomBar4;

    // ==================== Data Collections ====================
    private ArrayList bannerItems = new ArrayList();

    private RelativeLayout footerLayout2;

    private boolean isPaused = false;

    private boolean hintPaused;

    private void shareListingAt(int tabId, int fragmentPosition, boolean isPortal, int position) {
        try {
            // The alternate menu list applies only when the post at fragmentPosition has alternate
            // share options. Any exception in this try, including a null location or post, falls
            // through to the catch, which retries with the plain list.
            if(feedItems.get(fragmentPosition).getLocation().hasAltShareOptions()) {
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons2();
                // The dialog is shown only when the list is non-empty. A null or empty list
                // silently shows nothing.
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    // The id sent to the dialog has three cases. A portal row with position >= 0
                    // uses that review's internal id. A post whose trimmed type is exactly "SHARE"
                    // uses the original shared post's id. Any other post uses its own post id.
                    DialogHelper.showTitledListDialog(HomeActivity.this , isPortal && position >= 0 ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getReviews().get(position).getInternalRevId()) :
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType() != null &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().length() > 0 &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().equals("SHARE")  ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getOriginalPost().getPostId()) :
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()),
                            moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }else{
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this , isPortal && position >= 0 ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getReviews().get(position).getInternalRevId()) :
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType() != null &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().length() > 0 &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().equals("SHARE")  ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getOriginalPost().getPostId()) :
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()),
                            moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }
        } catch (Exception e) {
            // This fallback evaluates the same id expression outside any try. If that expression
            // throws again here, the exception leaves the method.
            ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this, isPortal && position >= 0 ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getReviews().get(position).getInternalRevId()) :
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType() != null &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().length() > 0 &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().equals("SHARE") ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getOriginalPost().getPostId()) :
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()),
                            moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
        }
    }

    /**
     * Rebuilds the home feed. Banner items are cleared first, so the adapter is notified with an
     * empty banner list before the new data is applied.
     */
    private void refreshHomeContent(int position) {
        bannerItems.clear();
        if (feedAdapter2 != null)
            feedAdapter2.notifyDataSetChanged();
        // runOnUiThread runs the block at once when already on the UI thread. Otherwise it only
        // posts it, so the third-party routing and hint timer below may run before the adapter is
        // attached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // the adapter is created once; later calls only update its data
                if (feedContainer.getAdapter() == null) {
                    // City and area prefer the user's chosen values and fall back to the running
                    // city and area.
                    feedAdapter2 = new HomeFeedAdapter(HomeActivity.this,
                            feedItems, bannerItems,
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                                    SharedPrefs.getString2(VectorApp.getInstance(),
                                            "jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",
                                    (SharedPrefs.getString2(VectorApp.getInstance(),
                                            "jd_running_area"))),
                            HomeActivity.this, HomeActivity.this, HomeActivity.this,
                            HomeActivity.this, HomeActivity.this, HomeActivity.this, sectionItems);

                    // The same adapter instance is given to the container both as its cache
                    // manager and as its adapter.
                    feedContainer.setCacheManager(feedAdapter2);
                    feedContainer.setAdapter(feedAdapter2);
                } else {
                    feedAdapter2.updateData(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                            SharedPrefs.getString2(VectorApp.getInstance(),
                                    "jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",
                                    (SharedPrefs.getString2(VectorApp.getInstance(),
                                            "jd_running_area"))), feedItems, bannerItems);
                    feedAdapter2.notifyDataSetChanged();

                }
                feedContainer.setVisibility(View.VISIBLE);
            }
        });
        // Handles a launch from an outside caller. Type, search term and id are copied into an
        // ordered map in that order, and a missing extra is stored as null.
        if (getIntent().getBooleanExtra(PrefKeys.thirdPartyKey, false)) {
            Map<String, String> extras = new LinkedHashMap<>();
            getIntent().hasExtra(PrefKeys.typeKey);
            extras.put(PrefKeys.typeKey, getIntent().getStringExtra(PrefKeys.typeKey));
            getIntent().hasExtra(PrefKeys.searchTermKey);
            extras.put(PrefKeys.searchTermKey, getIntent().getStringExtra(PrefKeys.searchTermKey));
            getIntent().hasExtra(PrefKeys.idKey);
            extras.put(PrefKeys.idKey, getIntent().getStringExtra(PrefKeys.idKey));
            PrefKeys.routeHomeItem(HomeActivity.this, extras, true);
            // Removing the flag makes the routing happen once per intent. Later calls to this
            // method on the same intent skip it.
            getIntent().removeExtra(PrefKeys.thirdPartyKey);
        }

        startHintTimer("");
        setupBottomSheet(position);
    }

    /**
     * Unlike shareListingAt, this always sends the post's own id, with no portal-review or "SHARE"
     * handling.
     */
    private void shareListingBasic(int fragmentPosition, int position) {
        try {
            if(feedItems.get(fragmentPosition).getLocation().hasAltShareOptions()) {
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons2();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this, String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()), moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }else{
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this, String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()), moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }
        } catch (Exception e) {
            ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
            if (moreMenuList != null && moreMenuList.size() > 0) {
                DialogHelper.showTitledListDialog(HomeActivity.this, String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()), moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
            }
        }
    }

    private void onBackToTopClicked(View v) {
        try {
            // This branch applies only in India, with the dim view present and the sheet in state
            // 4. It scrolls both category lists to the top and returns without touching the feed.
            if (findViewById(R.id.dimBgView) != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                if (allTabs != null && allTabs.size() > 0) {
                    overlayLayout.setVisibility(View.GONE);
                    // Set before the smooth scrolls start, so it is already true while they run.
                    isAutoScrolling = true;
                    if (cardAdapter != null) {
                        // The first tab is re-selected by name, so the highlighted tab matches the
                        // scroll to position 0.
                        cardAdapter.selectItem(allTabs.get(0).getName());
                        cardAdapter.notifyDataSetChanged();
                    }
                    resultsRecycler.smoothScrollToPosition(0);
                    bottomList.smoothScrollToPosition(0);
                }
                return;
            }
            if (feedItems.size() >= 0) {
                overlayLayout.setVisibility(View.GONE);
                feedContainer.scrollToPosition(0);
                loadingLayout.setTranslationY(0);
                collapseAppBar();
                // The promo is dismissed only after data has loaded, with more than one feed
                // section, and while the city has not changed.
                if (dataLoaded && feedItems != null && feedItems.size() > 1 && !cityChanged)
                    dismissPromo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the generic alert layout as a plain message. The reason choices and cancel button are
     * hidden. The settings button is relabelled "OK" and only dismisses the dialog.
     */
    private void showMessageDialog() {
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        RadioGroup reason_rg = (RadioGroup) dialogView.findViewById(R.id.reason_rg);
        reason_rg.setVisibility(View.GONE);
        TextView alertMsg = (TextView) dialogView.findViewById(R.id.alertMsg);
        alertMsg.setText(getResources().getString(R.string.no_internet_connection_not_able_to_perform_this_operation));
        TextView okTv = dialogView.findViewById(R.id.okTv);
        okTv.setVisibility(View.VISIBLE);
        TextView cancelTv = dialogView.findViewById(R.id.cancelTv);
        cancelTv.setVisibility(View.GONE);

        TextView settingsTv = dialogView.findViewById(R.id.settingsTv);
        settingsTv.setText(getResources().getString(R.string.ok));

        alertDialogBuilder
                .setView(dialogView);
        final androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        settingsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void loadHomeData() {
        // Home categories are India-only. Other countries only hide the backdrop.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
            // The cache is read per language, for example "GROUP_CATEGORY_DATA_hi" for "hi". The
            // default language is "en".
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), "").trim().length() > 0) {
                try {
                    // If the cached JSON fails to parse, the exception is printed and loadCityFeed
                    // is skipped too, because it comes after the parse.
                    parseCategoryResponse(new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), "")), 1);
                    loadCityFeed(SharedPrefs.getStringOrDefault(
                            VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_en", "").trim().length() > 0) {
                try {
                    parseCategoryResponse(new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_en", "")), 1);

                    // The request is sent only when connected. Offline, the English cache is all
                    // that is shown.
                    if(NetworkUtil.getInstance().isConnected(HomeActivity.this)) {
                    LinkedHashMap<String, String> params2 = new LinkedHashMap<>();
                    params2.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                    params2.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                    ResultPageApi.getInstance().fetchCallbackV1b(PrefKeys.createResultApi(), params2, this, groupId);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in"))
                        if (NetworkUtil.getInstance().isConnected(HomeActivity.this))
                            showOfflineState();
                        else
                            showDefaultState();
                    // With no cache at all, a state view is shown and the city feed is still
                    // loaded. The default city is "Mumbai".
                    loadCityFeed(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                }
        } else
            backdropLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the notification badge, then opens notifications or login.
     */
    private void onNotificationClicked(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("hmpge", "notification");
            // The badge count is stored per running country and reset to "0". Failures here are
            // ignored so that navigation below still happens.
            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    "jd_running_country", "in")), "0");
            titleText3.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        if(PrefKeys.hasUserNumber())
            showLandingFragment(new NotificationFragment(), new Bundle());
        else{
            // Without a user number, login opens with calledFrom "notifications". The result comes
            // back under request code 999.
            Intent verificationIntent = new Intent(this, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "notifications");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            verificationIntent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(verificationIntent, 999);
        }

    }

    private void openItemFromString(int type, FeedItem item, String rank) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric rank. Nothing
        // here catches it.
        onItemBound(type, item, Integer.parseInt(rank));
    }

    private void openDealsPage(Activity activity, String title, boolean finish) {
        String mUrl = "";
        if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            mUrl = PrefKeys.countryPrefixPrimary + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("us")) {
            mUrl = PrefKeys.countryPrefixSecond + SharedPrefs.getString2(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.right_out, R.anim.down_exit);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            mUrl = PrefKeys.countryPrefixThird + SharedPrefs.getString2(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.right_out, R.anim.down_exit);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("uae")) {
            mUrl = PrefKeys.countryPrefixFourth + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("ca")) {
            mUrl = PrefKeys.appName + SharedPrefs.getString2(activity, "jd_running_country");
        }
        // If no branch above matched, mUrl stays empty and is still passed to openUrl.
        String customUrl = "Best deal url internal webview : " + mUrl;

        PrefKeys.openUrl(activity, mUrl, "Deals & Offers");
        // The caller's activity is finished only after the URL is opened.
        if (finish) {
            activity.finish();
        }
    }

    private void setupScrollListener() {
        feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs when the scroll is idle or settling. Reaching item 2 logs
                // "socialscroll" once per activity instance, and only while connected.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if(firstVisibleItem>=2)
                        try {
                            if(NetworkUtil.getInstance().isConnected(VectorApp.getInstance()) && !hasTrackedSocialScroll){
                                hasTrackedSocialScroll=true;
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "socialscroll");
                            }
                        } catch (Exception e) {
                        }
                    // Near the top, the overlay is hidden after 100 ms.
                    if(firstVisibleItem<2)
                    try {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                overlayLayout.setVisibility(View.GONE);
                            }
                        }, 100);

                    } catch (Exception e) {
                    }
                } else if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // While dragging past item 10, the overlay is shown after 500 ms only if the
                    // list is still dragging and tab 1 is current. The tag records the shown
                    // state: 1 for shown, 0 for hidden.
                    scrollDirection = RecyclerView.SCROLL_STATE_DRAGGING;
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem >= 10) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollDirection == RecyclerView.SCROLL_STATE_DRAGGING && currentTab == 1) {
                                    overlayLayout.setTag(1);
                                    overlayLayout.setVisibility(View.VISIBLE);
                                } else {
                                    overlayLayout.setTag(0);
                                    overlayLayout.setVisibility(View.GONE);
                                }
                            }
                        }, (long) 500);
                    }
                } else {
                    scrollDirection = RecyclerView.SCROLL_STATE_IDLE;
                    overlayLayout.setVisibility(View.GONE);
                }

                try {
                    // bottomCard's tag is 0 after a settling state and 1 otherwise. Both updates
                    // are delayed 100 ms and ignore any exception.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    bottomCard.setTag(0);
                                    bottomCard.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }, 100);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    bottomCard.setTag(1);
                                    if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                                        bottomCard.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                retryCount2 = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Adapter position i maps to feedItems[i - 1], because position 0 is not in
                // feedItems. For example, visible rows 0..3 mark feedItems 0..2.
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItemPosition; i++) {
                    if (i > 0) {
                        int index = i - 1;
                        try {
                            // Only posts with a non-blank review id are recorded as seen.
                            if (feedItems.get(index).getLocation() != null &&
                                    feedItems.get(index).getLocation().getPost() != null &&
                                    feedItems.get(index).getLocation().getPost().getReviewId() != null &&
                                    feedItems.get(index).getLocation().getPost().getReviewId().trim().length() > 0) {
                                VectorApp.getInstance().addSeenReview(feedItems.get(index).getLocation().getPost().getReviewId());
                            }
                        } catch (Exception e) {
                            // Any failure, such as an index past the end, stops marking the
                            // remaining visible rows.
                            break;
                        }

                    }
                }

                    if(!hasTrackedScroll)
                        hasTrackedScroll=true;

                try {
                    if (feedAdapter2 != null) {
                        feedAdapter2.loadCarousels();
                    }
                } catch (Exception e){

                }
                // The child count, not a position, is passed as the visible item count.
                onListScrolledNearEnd(recyclerView, firstVisiblePosition, retryCount2, totalItemCount);

            }

        });
    }

    private void onFeedbackClicked(View v) {
        // Offline, only a toast is shown. Online, the work runs after 200 ms.
        if(NetworkUtil.getInstance().isConnected(HomeActivity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("header", "feedback");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Without a user number, the only effect is the tracking event.
                    if (PrefKeys.hasUserNumber()) {
                        try {
                            SideMenuAdapter.openInbox(HomeActivity.this, 0, SideMenuAdapter.clickCountMode);
                            AnalyticsTracker.getInstance().trackEvent( "home_header" ,"feedback");
                            areaText.setVisibility(View.GONE);
                            refreshTabIcons("leads45",false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The header badge is hidden even when opening the inbox fails.
                            areaText.setVisibility(View.GONE);
                        }
                    }

                }
            }, 200);
        }else{
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupWidgetPrompt() {
        // The pin prompt is offered only while "showwidgetpop" is set and the widget is not
        // enabled.
        if (SharedPrefs.getBooleanOrDefault(HomeActivity.this, "showwidgetpop", false) && !SharedPrefs.getBooleanOrDefault(HomeActivity.this, "widgetenable", false)) {
                // The flag is removed before the request, so the prompt is attempted at most once
                // per time the flag is set, even when pinning is unsupported.
                SharedPrefs.remove2(HomeActivity.this, "showwidgetpop");

            AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(this, JustdialAppWidgetProvider.class);
            // requestPinAppWidget is called only when the launcher supports pinning. The broadcast
            // intent targets the widget provider.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, JustdialAppWidgetProvider.class), PendingIntent.FLAG_UPDATE_CURRENT);
                appWidgetManager.requestPinAppWidget(myProvider, null, pi);
            }

        }

        // While hints are paused, the referral check is deferred and pendingHomeLoad records that
        // it is still owed.
        if (!hintPaused)
            checkReferral();
        else
            pendingHomeLoad = true;
    }

    public static String socialKey = "SOCIAL";

    public static String fromFragmentKey = "frmfragment";

    private RelativeLayout headerLayout4;

    private ConstraintLayout contentLayout3;

    private FrameLayout bottomContainer;

    AppUpdateManager appUpdateManager;

    private ConstraintLayout bottomSheet;

    private RelativeLayout errorLayout;

    private View overlayView;

    private AppCompatImageView collapseButton;

    ImageView clearButton;

    float collapseThreshold;

    private long lastTimerTick = 0;

	/**
	 * Multiplies the 94dp step in the backdrop's top margin.
	 */
    private int retryCount = 0;

    /**
     * Restores the home layout after search mode. If any view step throws, the method returns
     * early and the hint rotation below is not started.
     */
    private void resetSearchUi() {
        try {
            useDefaultHint = false;
            bottomSheet.setVisibility(View.VISIBLE);
            contentLayout3.setVisibility(View.GONE);
            contentLayout3.setOnTouchListener(null);
            headerLayout4.animate().translationY(0).setDuration(500);
            // The trailing "* 0" makes the target translation 0, so the bar slides back to its
            // resting place.
            bottomBar.animate().translationY((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * 0).setDuration(500);
            feedContainer.animate().alpha(1.0f).setDuration(500);
            errorLayout.animate().alpha(1.0f).setDuration(500);
            setControlsEnabled(1.0f);
            setSearchMode(false);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setCursorVisible(false);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).getText().clear();
            clearButton.setVisibility(View.GONE);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setInputType(InputType.TYPE_CLASS_TEXT);
            isFiltered = false;
            // A cancelled Timer cannot schedule again, and idleTimer is not cleared here, so any
            // later use must create a new Timer.
            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer.purge();
            }

            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.textDark));
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHintTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_color_dark));
            collapseButton.setVisibility(View.VISIBLE);
            PrefKeys.setViewBackground(VectorApp.getInstance(), categoryLayout, R.drawable.search_layout_bg);
            divider.setAlpha(0.0f);
            overlayView.setAlpha(1.0f);
            overlayLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //show random hint
        try {
            // HintTimerTask sets hintTimer to null when it stops, because a cancelled Timer throws
            // on schedule. This check then creates a fresh one.
            if (hintTimer == null) {
                hintTimer = new Timer();
            }
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHint(getRandomSearchHint());
            // The first rotation runs after 5 ms, then every 1000 * 5 = 5000 ms. lastTimerTick
            // keeps the period in seconds, and HintTimerTask resets it to 0 when it stops.
            lastTimerTick = 5L;
            hintTimer.schedule(new HintTimerTask(), 5L, 1000L * lastTimerTick);
        } catch (Exception e) {

        }
    }

    /** The collapsed sheet's layout: the backdrop 58dp from the top, as a drop to collapsed leaves it. */
    private void prepareCollapse() {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
            params.topMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f);
            backdropLayout.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Expands the app bar with animation. Failures are ignored.
     */
    private void collapseAppBar() {
        try {
            appBarLayout.setExpanded(true, true);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the AR screen only on devices with a gyroscope. REORDER_TO_FRONT brings an existing
     * ARActivity forward instead of stacking a second one.
     */
    private void openArView(View view) {
        try {
            if (PrefKeys.hasGyroscope(this)) {
                Intent intent = new Intent(hostActivity, ARActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the user's chosen location into the running keys. The city is copied only when it is
     * non-blank after trimming. Area and state are copied whenever the read returns non-null.
     */
    private void refreshLocationPrefs() {
        if (SharedPrefs.getStringOrDefault(this, "jd_user_city", "").trim().length() > 0) {
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_user_city"));
        }
        if (SharedPrefs.getStringOrDefault(this, "jd_user_area", "") != null) {
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_user_area"));
        }
        if (SharedPrefs.getStringOrDefault(this, "jd_user_state", "") != null) {
            SharedPrefs.putString2(this, "running_state", SharedPrefs.getString2(this, "jd_user_state"));
        }
        updateCity(SharedPrefs.getStringOrDefault(this, "jd_user_city", ""), SharedPrefs.getStringOrDefault(this, "jd_user_area", ""));
    }

    /**
     * Forwards the five filter extras from the incoming intent unchanged and marks the request as
     * coming from the map.
     */
    private void openFilterFragment(Intent intent) {
        getSupportFragmentManager().beginTransaction();
        FilterPageFragment fragment = new FilterPageFragment();
        Bundle data = new Bundle();
        data.putString("CITY", intent.getStringExtra("CITY"));
        data.putString("AREA", intent.getStringExtra("AREA"));
        data.putString("VID", intent.getStringExtra("VID"));
        data.putString("FILTER_RESPONSE", intent.getStringExtra("FILTER_RESPONSE"));
        data.putString("SEARCH", intent.getStringExtra("SEARCH"));
        data.putBoolean("frmMap", true);
        VectorApp.getInstance().openFragmentActivity(this, fragment, data, "filter", new JSONObject());
    }

    /**
     * Moves the bottom bar in step with scrolling. w false, or a visible cl_root, pins the bar
     * fully shown with a 50dp bottom margin.
     */
    private void updateFloatingBar(boolean w) {
        try {
            if (w) {
                if (findViewById(R.id.cl_root).getVisibility() == View.GONE) {
                    if (scrollOffset < collapseThreshold) {
                        if ((scrollOffset - collapseThreshold) < 0) {
                            // Fraction of the threshold still left to scroll. Example: threshold
                            // 200, offset 50 gives 0.75. At density 2 the bar is 100 px, so it
                            // moves 75 px and the list margin becomes 75 px.
                            float scrollPercent = (collapseThreshold - scrollOffset) / collapseThreshold;
                            //set the toolbar translationY
                            bottomBar.setTranslationY((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * scrollPercent);
                            //now set the margin bottom to recyclerview
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                            layoutParams.bottomMargin = (int) ((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * scrollPercent);
                            bottomContainer.setLayoutParams(layoutParams);
                            if (scrollPercent <= 0.0f) {
                                bottomBar.setVisibility(View.GONE);
                            } else {
                                bottomBar.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                    layoutParams.bottomMargin = (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    bottomContainer.setLayoutParams(layoutParams);
                    bottomBar.setTranslationY(0);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                layoutParams.bottomMargin = (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                bottomContainer.setLayoutParams(layoutParams);
                bottomBar.setTranslationY(0);
                bottomBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Updates the follow state for the first card by authCode and stops there. For SHARE posts the
     * original author's id is compared, otherwise the owner's user id. Later matches keep their
     * old state.
     */
    private void updateSharedItem(String followStatus, String authCode, String name) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                    FeedItem feedCard = feedItems.get(i).getLocation();
                    if (feedCard.getOwner() != null && feedCard.getOwner().getPostType() != null && feedCard.getOwner().getPostType().trim().length() > 0 && feedCard.getOwner().getPostType().trim().equals("SHARE")) {
                        if (String.valueOf(feedCard.getShareInfo().getOriginalPost().getAuthorId()).equals(authCode)) {
                            feedCard.getShareInfo().getOriginalPost().setFollowStatus(followStatus);
                            feedCard.getShareInfo().getOriginalPost().setFollowName(name);
                            // +1 skips the header row at adapter position 0.
                            feedAdapter2.notifyItemChanged(i + 1);
                            return;
                        }
                    } else if (feedCard.getOwner().getUserId().equals(authCode)) {
                        feedCard.getOwner().setFollowStatus(followStatus);
                        feedCard.getOwner().setFollowName(name);
                        feedAdapter2.notifyItemChanged(i + 1);
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a request with no parameters. The reply comes back through this activity's
     * ResponseCallback under the tag "redeem".
     */
    private void redeemOffers() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            ResultPageApi.getInstance().fetchGooglePlacesNotify(PrefKeys.createResultApi(), params, this, "redeem");
        } catch (Exception e) {

        }
    }

    private void openVoiceSearch(View view) {
        PrefKeys.pickContactIfPermitted(hostActivity, 7007);
    }

    /**
     * Search mode hides the home content and the AR entry. Leaving it shows the AR entry only with
     * a gyroscope, and hides it if that check throws. Leaving also clears any typed text.
     */
    private void setSearchMode(boolean searchMode) {
        if (searchMode) {
            homeLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
            collapseButton.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
            PrefKeys.setViewBackground(VectorApp.getInstance(), categoryLayout, R.drawable.search_layout_bg_simple);
        } else {
            homeLayout.setVisibility(View.VISIBLE);
            try {
                if (PrefKeys.hasGyroscope(this)) {
                    rootLayout.setVisibility(View.VISIBLE);
                } else {
                    rootLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                rootLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

            collapseButton.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).getText().clear();
            PrefKeys.setViewBackground(VectorApp.getInstance(), categoryLayout, R.drawable.search_layout_bg);
        }

    }

    /**
     * The update check is best effort. Any exception is dropped so the home screen works without
     * it. The task result is handed to startUpdateFlow.
     */
    private void checkForAppUpdate() {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateManager.registerListener(appUpdateManager2);
            appUpdateInfoTask.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) appUpdateInfo -> startUpdateFlow(appUpdateInfo));
        } catch (Exception e) {
        }
    }

    /**
     * Reacts only to ACTION_DOWN. Returning false lets the event continue to the view. Returning
     * true consumes it after AutoSuggest is launched.
     */
    private boolean onSearchTouch2(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With the sheet in state 4 and running country "in" (also the default), the touch is
            // left to the view and no search screen opens.
            if (findViewById(R.id.bottom_sheet) != null && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                    return false;
                }
            }
            // Skips launching when AutoSuggest is already the resumed activity, so repeated taps
            // do not stack copies.
            if (!(VectorApp.getInstance().getResumedActivity() instanceof AutoSuggest)) {
                Intent activityIntent = new Intent(this, AutoSuggest.class);
                if (VectorApp.getInstance().getResumedActivity() instanceof ProductHomeActivity || VectorApp.getInstance().getResumedActivity() instanceof ProductResultActivity) {
                    activityIntent.putExtra("sf", true);
                }
                if (VectorApp.getInstance().getResumedActivity() instanceof ProductHomeActivity || VectorApp.getInstance().getResumedActivity() instanceof ProductResultActivity) {
                    activityIntent.putExtra("sf", true);
                }
                startSearchActivity(findViewById(R.id.temp_search_layout), activityIntent);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the block status through both a broadcast and an EventBus event so listeners of either
     * kind are updated.
     */
    private void broadcastBlockStatus(String mobile, String blockStatus) {
        try {
            Intent followIntent = new Intent("SOCIAL_RECEIVER_INTENT");
            followIntent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
            followIntent.putExtra("mobile", mobile);
            followIntent.putExtra("blockStatus", blockStatus);
            VectorApp.getInstance().sendBroadcast(followIntent);

            /* trigger bus event */
            EventBus.getDefault().post(new NamePair(mobile, blockStatus));
        } catch (Exception e) {

        }

    }

    /**
     * flag 2 refreshes only allSuggestions. Any other flag also rebuilds allTabs and allCategories
     * and redraws the lists. All three lists hold the same HomeSection3 objects. They must be
     * non-null before a non-empty "res" arrives, or add throws.
     */
    private void parseCategoryResponse(JSONObject jBody, int flag) {
        if (allSuggestions != null) {
            allSuggestions.clear();
        }
        if (flag != 2) {
            if (allTabs != null) {
                allTabs.clear();
            }
            if (allCategories != null) {
                allCategories.clear();
            }
        }

        if (jBody != null && jBody.length() > 0) {
            if (jBody.has("results")) {
                JSONObject results = jBody.optJSONObject("results");
                if (results != null) {
                    if (results.has("toptab")) {
                        // categoryCount keeps its previous value when "toptab" is absent.
                        categoryCount = results.optInt("toptab");
                    }
                    if (results.has("res")) {
                        JSONArray res = results.optJSONArray("res");
                        if (res != null && res.length() > 0) {
                            for (int i = 0; i < res.length(); i++) {
                                HomeSection3 section = new HomeSection3();
                                JSONObject tabJson = res.optJSONObject(i);
                                if (tabJson != null) {
                                    section.setName(tabJson.optString("tab", null));
                                    section.setTitle(tabJson.optString("tab_ln", null));
                                    if (tabJson.has("data")) {
                                        JSONArray data = tabJson.optJSONArray("data");
                                        if (data != null && data.length() > 0) {
                                            ArrayList<HomeItem> items = new ArrayList<>();
                                            for (int j = 0; j < data.length(); j++) {
                                                JSONObject item = data.optJSONObject(j);
                                                if (item != null) {
                                                    HomeItem homeItem = new HomeItem();
                                                    homeItem.setId(item.optString("id", ""));
                                                    homeItem.setVid(item.optString("vid", ""));
                                                    homeItem.setCaseType(item.optString("case", ""));
                                                    homeItem.setName(item.optString("name", ""));
                                                    homeItem.setActionName(item.optString("action_name", ""));
                                                    homeItem.setImage(item.optString("img", ""));
                                                    homeItem.setSmallImg(item.optString("simg", ""));
                                                    homeItem.setType(item.optString("type", ""));
                                                    homeItem.setActionType(item.optString("atype", ""));
                                                    homeItem.setUrl(item.optString("url", ""));
                                                    homeItem.setCount(item.optLong("count", 0));
                                                    homeItem.setLocalizedName(item.optString("name_ln", ""));
                                                    items.add(homeItem);
                                                }
                                            }
                                            section.setItems(items);
                                        }
                                    }
                                    allSuggestions.add(section);
                                    if (flag != 2) {
                                        allTabs.add(section);
                                        allCategories.add(section);
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
        if (flag != 2) {
            updateRecyclerViews(true);
        }

        // Caches the raw body per language only when at least one section parsed, e.g. key
        // "GROUP_CATEGORY_DATA_en" under the default language. A non-empty list means jBody was
        // non-null here.
        if (allSuggestions != null && allSuggestions.size() > 0) {
            SharedPrefs.putString2(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), jBody.toString());
        }
    }

    /**
     * Shows the stored count only when it parses to a value above 0. For example, "3" shows and
     * "0" hides. A non-numeric value throws inside the try and leaves the view as it was.
     */
    private void refreshLeadCount() {
        try {
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            String leads45 = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("leads45", country), "0");
            if (leads45 != null && leads45.length() > 0 && Long.parseLong(leads45) > 0) {
                areaText.setText(leads45);
                areaText.setVisibility(View.VISIBLE);
            } else {
                areaText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void openTopNews(View view) {
        AnalyticsTracker.getInstance().trackEvent("top", "news");
        LinkedHashMap<String, String> attr = new LinkedHashMap<>();
        attr.put("top", "news");
        VectorApp.getInstance().logAnalyticsEvent(hostActivity, attr, "news");
        PrefKeys.openNewsTab(this);
    }

    /**
     * Parses into local lists only, so the fields are untouched. flag 0 caches the body and
     * redraws. flag 1 neither caches nor redraws. flag 2 caches without redrawing. Nothing is
     * cached or redrawn when "results" is missing.
     */
    private void parseGroupCategories(JSONObject jBody, int flag) {

        ArrayList<HomeSection3> suggestions = new ArrayList<>();
        ArrayList<HomeSection3> suggestions2 = new ArrayList<>();

        if (flag != 2) {
            suggestions2.clear();
        }

        if (jBody != null && jBody.length() > 0) {
            if (jBody.has("results")) {
                JSONObject results = jBody.optJSONObject("results");
                if (results != null && results.has("res")) {
                    JSONArray res = results.optJSONArray("res");
                    if (res != null && res.length() > 0) {
                        for (int i = 0; i < res.length(); i++) {
                            HomeSection3 section = new HomeSection3();
                            JSONObject tabJson = res.optJSONObject(i);
                            if (tabJson != null) {
                                section.setName(tabJson.optString("tab", null));

                                if (tabJson.has("data")) {
                                    JSONArray data = tabJson.optJSONArray("data");
                                    if (data != null && data.length() > 0) {
                                        ArrayList<HomeItem> items = new ArrayList<>();
                                        for (int j = 0; j < data.length(); j++) {
                                            JSONObject item = data.optJSONObject(j);
                                            if (item != null) {
                                                HomeItem homeItem = new HomeItem();
                                                homeItem.setId(item.optString("id", ""));
                                                homeItem.setVid(item.optString("vid", ""));
                                                homeItem.setCaseType(item.optString("case", ""));
                                                homeItem.setName(item.optString("name", ""));
                                                homeItem.setActionName(item.optString("action_name", ""));
                                                homeItem.setImage(item.optString("img", ""));
                                                homeItem.setSmallImg(item.optString("simg", ""));
                                                homeItem.setType(item.optString("type", ""));
                                                homeItem.setActionType(item.optString("atype", ""));
                                                homeItem.setUrl(item.optString("url", ""));
                                                homeItem.setCount(item.optLong("count", 0));
                                                homeItem.setLocalizedName(item.optString("name_ln", ""));
                                                items.add(homeItem);
                                            }
                                        }
                                        section.setItems(items);
                                    }
                                }

                                suggestions.add(section);
                                if (flag != 2) {
                                    suggestions2.add(section);
                                }

                            }

                        }
                    }
                }
                //save data local
                if (flag != 1) {
                    if (suggestions != null && suggestions.size() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), jBody.toString());
                    }
                }
                if (flag == 0) {
                    updateRecyclerViews(true);
                }
            }
        }
    }

    /**
     * Sets the block status on every card where the owner, the original shared post, or a post in
     * the share list has a mobile matching authCode, ignoring case. Unlike updateSharedItem, it
     * does not stop at the first match.
     */
    private void applyItemUpdate(String authCode, String followStatus) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                    FeedItem feedCard = feedItems.get(i).getLocation();

                    if (feedCard.getOwner().getPostType().equals("SHARE") && feedCard.getShareInfo() != null && feedCard.getShareInfo().getOriginalPost() != null && feedCard.getShareInfo().getOriginalPost().getMobile() != null && feedCard.getShareInfo().getOriginalPost().getMobile().equalsIgnoreCase(authCode)) {
                        feedCard.getShareInfo().getOriginalPost().setBlockStatus(followStatus);
                    }

                    if (feedCard.getOwner().getMobile() != null && feedCard.getOwner().getMobile().equalsIgnoreCase(authCode)) {
                        feedCard.getOwner().setBlocked(followStatus);
                    }
                    if (feedCard.getShareInfo() != null && feedCard.getShareInfo().getPostList() != null && feedCard.getShareInfo().getPostList().size() > 0) {
                        for (int j = 0; j < feedCard.getShareInfo().getPostList().size(); j++) {
                            SocialPost3 post = (SocialPost3) feedCard.getShareInfo().getPostList().get(j);
                            if (post.getMobile() != null && post.getMobile().equalsIgnoreCase(authCode)) {
                                post.setBlockStatus(followStatus);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs even if the scan above threw part way. Only rows on screen are rebound, and
        // off-screen rows pick up the new state when next bound.
        try {
            if (layoutManager != null) {
                // get first and last visible positions
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                // iterate all items and bind button and text
                while (currentPosition <= lastPosition) {
                    View itemView = layoutManager.findViewByPosition(currentPosition);
                    // exclude header (position 0)
                    if (currentPosition > 0 && itemView != null) {
                        // Position minus one maps the adapter row back to its feedItems index.
                        if (feedItems.get(currentPosition - 1).getLocation() != null) {
                            FeedItem feedCard = feedItems.get(currentPosition - 1).getLocation();
                            if (feedCard.getOwner().getPostType() != null && feedCard.getOwner().getPostType().trim().length() > 0 && feedCard.getOwner().getPostType().trim().equals("SHARE")) {
                                if (feedCard.getShareInfo().getOriginalPost().getPostType() != null && feedCard.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(feedCard, itemView, this);
                                }
                            } else if (feedCard.getOwner().getPostType() != null && feedCard.getOwner().getPostType().equals("PROMO")) {
                                SocialCardBinder.getInstance().bindFollowButton2(feedCard, itemView, this);

                            }
                        }
                    }
                    // iterate position
                    currentPosition += 1;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Restores the tab list from allSuggestions and selects its first entry. allTabs must be
     * non-null, or the copy throws and is only logged.
     */
    final void resetCategoryList() {
        try {
            if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                searchTask.onCancelled();
            }

            clearButton.setVisibility(View.GONE);
            isFiltered = false;
            if (allTabs != null) {
                allTabs.clear();
            }
            for (int i = 0; i < allSuggestions.size(); i++) {
                allTabs.add(allSuggestions.get(i));
            }
            if (allTabs.size() > 0) {
                ((HeaderListAdapter) resultsRecycler.getAdapter()).selectItem(allTabs.get(0).getName());

            }
            updateRecyclerViews(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rotates the search hint until hints are paused, then stops its timer.
    class HintTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (!hintPaused) {
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHint(VectorApp.getInstance().getResources().getString(R.string.search_hint_default));
                    } else {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHint(getRandomSearchHint());
                    }

                } else {
                    try {
                        if (hintTimer != null) {
                            lastTimerTick = 0;
                            hintTimer.cancel();
                            hintTimer.purge();
                            hintTimer = null;
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public static String SocialTabName = "SOCIAL";

    public static String fragmentkey = "frmfragment";

    private int cachedCount;

    private int currentPage = 0;

    private String currentQuery;

    int lastState;

    private boolean setHintTimer;

    // Sheet states: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 6 half-expanded
    private void setupBottomSheet(int errorHeight) {
        try {
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The collapse button only acts when fully expanded, and then drops the
                        // sheet to half-expanded.
                        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            collapseButton.setTag(1);
            retryCount = errorHeight;

            // Top margin of backdropLayout grows with errorHeight
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                // Half-expanded backdrop margin is errorHeight * 94 dp plus 140 dp. Each part is
                // truncated to whole px separately. With errorHeight 1 and density 2 that is 188 +
                // 280 = 468 px.
                params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                        + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                backdropLayout.setLayoutParams(params);
            } catch (Exception e) {
            }

            // Peek padding in px is (errorHeight * 94 + 85) dp. With errorHeight 0, density 2 and
            // a 1920 px screen, that is 170 px, so cachedCount is 1750 px.
            int peekPaddingPx = (int) ((errorHeight * 94 + 85) * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            // In the "in" branch this is the half-expanded height; in the other branch it is the
            // peek height.
            cachedCount = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels - peekPaddingPx;
            // 30 dp serves as both the expanded offset and, for "in", the peek height.
            currentPage = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 30f);
            bottomSheetBehavior = JdBottomSheetBehavior.from(bottomSheet);
            // The country defaults to "in" when none is stored, so the half-expanded layout is the
            // default.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                bottomSheetBehavior.setFitToContents(false);
                // Fraction of the screen height at the half-expanded position, e.g. 1750 / 1920 ≈
                // 0.911. Every onSlide branch compares slideOffset against this value.
                collapseThreshold = (float) cachedCount / VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
                bottomSheetBehavior.setHalfExpandedRatio(collapseThreshold);
                bottomSheetBehavior.setExpandedOffset(currentPage);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                bottomSheetBehavior.setPeekHeight(currentPage);
                bottomSheetBehavior.setSaveFlags(-1);
                lastState = 6;
                // Starts at the threshold, so the state checks treat the sheet as half-expanded
                // until the first onSlide arrives.
                scrollOffset = collapseThreshold;

                bottomSheetBehavior.addBottomSheetCallback(new JdBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        try {
                            if (newState == 6) {
                                feedContainer.setAlpha(1f);
                                errorLayout.setAlpha(1f);
                                setControlsEnabled(1f);
                                divider.setAlpha(0f);
                                overlayView.setAlpha(1f);
                                HomepageHelper.hideKeyboardDelayed(hostActivity);
                                try {
                                    // While an animation runs, only the alphas are reset and the
                                    // layout offsets are left alone.
                                    if (!animating) {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                        params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                                + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                        backdropLayout.setLayoutParams(params);

                                        bottomBar.setTranslationY(0f);

                                        feedContainer.setTranslationY(0f);
                                        headerLayout4.setTranslationY(0f);

                                        // Restore category layout margins when half-expanded
                                        try {
                                            RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                            catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                            catParams.rightMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                            categoryLayout.setLayoutParams(catParams);
                                        } catch (Exception e) {
                                        }

                                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.multiAutoCompleteTextView))
                                                .setHint(getRandomSearchHint());
                                    }
                                } catch (Exception e1) {
                                }

                                // Lets the hint timer rotate random hints again and marks that the
                                // sheet was last half-expanded.
                                useDefaultHint = false;
                                lastState = newState;
                                // Logged every time the sheet settles half-expanded, not only on
                                // the first open.
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_open");
                                overlayLayout.setVisibility(View.GONE);
                                setSearchMode(false);
                            } else if (newState == 1) {
                                // Dragging changes nothing here
                            } else if (newState == 2) {
                                // A negative Y velocity means moving up. An upward settle that
                                // starts from collapsed is redirected to half-expanded instead of
                                // being allowed to reach expanded.
                                if (lastState == 4 && !animating && bottomSheetBehavior.getYVelocity() < 0) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                                    bottomSheetBehavior.setSaveFlags(-1);
                                } else if (scrollOffset < collapseThreshold && scrollOffset >= collapseThreshold / 2 && !useDefaultHint && bottomSheetBehavior.getYVelocity() > 2000) {
                                    // A fast fling from this range changes nothing here
                                }
                                // Logged on every settling state, whatever direction the sheet
                                // moves.
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_down");
                            } else if (newState == 4) {
                                // useDefaultHint is false after a half-expanded state and true
                                // after a collapse. So this path runs only when the sheet drops to
                                // collapsed from above.
                                if (!useDefaultHint) {
                                    try {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                        // 58 dp is the collapsed margin, the same value the
                                        // below-threshold interpolation in onSlide reaches at
                                        // normalized = 1.
                                        params.topMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f);
                                        backdropLayout.setLayoutParams(params);
                                    } catch (Exception e) {
                                    }
                                    // A release between half the threshold and the threshold
                                    // bounces back to half-expanded. With a threshold of 0.91 that
                                    // is offsets 0.455 to 0.91; lower offsets stay collapsed.
                                    if (scrollOffset < collapseThreshold) {
                                        if (scrollOffset >= collapseThreshold / 2 && !useDefaultHint) {
                                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                                            resetSearchUi();
                                            scrollListsToTop();
                                        } else {
                                            showSearchMode();
                                        }
                                    } else {
                                        showSearchMode();
                                    }
                                } else {
                                    prepareCollapse();
                                    showSearchMode();
                                }
                                // After a collapse the hint timer shows the fixed placeholder
                                // instead of random hints.
                                useDefaultHint = true;
                                lastState = newState;
                            } else if (newState == 3) {
                                // Expanded-state cleanup applies only when the last slide ended
                                // above the half-expanded fraction.
                                if (scrollOffset > collapseThreshold) {
                                    overlayView.setAlpha(1f);
                                    divider.setAlpha(0f);
                                    bottomBar.setTranslationY(0f);
                                    HomepageHelper.hideKeyboardDelayed(hostActivity);
                                }
                                lastState = newState;
                                setSearchMode(false);

                                if (scrollOffset < collapseThreshold && scrollOffset >= collapseThreshold / 2 && !useDefaultHint) {
                                    if (lastState != 3 && lastState != 6) {
                                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                                        resetSearchUi();
                                        scrollListsToTop();
                                    }
                                }
                            }
                            // Mirrors the last state handled here into the behavior, even when the
                            // state was ignored, since lastState is unchanged in that case.
                            bottomSheetBehavior.savedState = lastState;
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // Stored before the animating check so that state callbacks still see the
                        // latest offset while an animation runs.
                        scrollOffset = slideOffset;
                        if (animating) return;
                        // Exact float match with the threshold, which is reached when the sheet
                        // sits at its half-expanded position.
                        if (slideOffset == collapseThreshold) {
                            feedContainer.setAlpha(1f);
                            errorLayout.setAlpha(1f);
                            setControlsEnabled(1f);
                            backdropLayout.setAlpha(0f);
                            headerLayout4.setTranslationY(0f);
                            feedContainer.setTranslationY(0f);
                            divider.setAlpha(0f);
                            overlayView.setAlpha(1f);
                            HomepageHelper.hideKeyboardDelayed(hostActivity);

                            try {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                        + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                backdropLayout.setLayoutParams(params);
                            } catch (Exception e) {
                            }

                            // Ensure category layout margins are restored when half-expanded
                            try {
                                RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                catParams.rightMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 17f);
                                categoryLayout.setLayoutParams(catParams);
                            } catch (Exception e) {
                            }

                            bottomBar.setVisibility(View.VISIBLE);
                        } else if (slideOffset > collapseThreshold) {
                            if (slideOffset - collapseThreshold > 0) {
                                // Sliding above the half-expanded position
                                bottomBar.setVisibility(View.VISIBLE);
                                // Goes from 0 at half-expanded to 1 at fully expanded. With a
                                // threshold of 0.9 and an offset of 0.95, normalized is 0.5.
                                float normalized = (slideOffset - collapseThreshold) / (1 - collapseThreshold);

                                // Shift margins as sheet expands upward
                                try {
                                    RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                    // At normalized 0.5 this gives 13.5 dp.
                                    float dpMargin = (1 - normalized) * 7f + 10f; // from 17dp → 10dp
                                    catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * dpMargin);
                                    catParams.rightMargin = (int) (dpMargin * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                    categoryLayout.setLayoutParams(catParams);
                                } catch (Exception e) {
                                }

                                // Header and feed move up by as much as 58 dp as the sheet reaches
                                // full expansion.
                                headerLayout4.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));
                                feedContainer.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));
                                errorLayout.setAlpha(1 - normalized);

                                setControlsEnabled(1 - normalized);
                                backdropLayout.setAlpha(normalized);
                                divider.setAlpha(0f);
                                overlayView.setAlpha(1f);
                                // If the behavior already reports half-expanded, the interpolated
                                // values above are overridden with the resting ones.
                                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                                    headerLayout4.setTranslationY(0f);
                                    feedContainer.setTranslationY(0f);
                                    errorLayout.setAlpha(1f);
                                    setControlsEnabled(1f);
                                    backdropLayout.setAlpha(0f);
                                    divider.setAlpha(0f);
                                    overlayView.setAlpha(1f);
                                    HomepageHelper.hideKeyboardDelayed(hostActivity);
                                }

                                try {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                    // The subtracted term is multiplied by 0, so this equals the
                                    // half-expanded margin of errorHeight * 94 + 140 dp.
                                    params.topMargin = (int) ((errorHeight * 94 - errorHeight * 94 * 0) * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                            + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                    backdropLayout.setLayoutParams(params);
                                } catch (Exception e) {
                                }

                            }
                        } else if (slideOffset < collapseThreshold && slideOffset - collapseThreshold < 0) {
                            // Sliding below the half-expanded position
                            float normalized = (collapseThreshold - slideOffset) / collapseThreshold;
                            // Here normalized runs from 0 at half-expanded to 1 at offset 0
                            // (collapsed). With a threshold of 0.9 and an offset of 0.45 it is
                            // 0.5.
                            headerLayout4.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));
                            feedContainer.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * normalized));

                            // The bottom bar slides down by as much as 50 dp while collapsing.
                            bottomBar.setTranslationY((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 50f) * normalized);

                            try {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                // The margin shrinks from errorHeight * 94 + 140 dp at
                                // half-expanded to 58 dp at collapsed. With errorHeight 1,
                                // extraPaddingDp is 176, and at normalized 0.5 the margin is 88 +
                                // 58 = 146 dp.
                                int extraPaddingDp = errorHeight * 94 + 140 - 58;
                                params.topMargin = (int) ((extraPaddingDp - (int) (extraPaddingDp * normalized)) * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                        + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f);
                                backdropLayout.setLayoutParams(params);
                            } catch (Exception e) {
                            }
                            try {
                                RelativeLayout.LayoutParams catParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                                float dpMargin = (1 - normalized) * 7f + 10f; // from 17dp → 10dp
                                catParams.leftMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * dpMargin);
                                catParams.rightMargin = (int) (dpMargin * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                categoryLayout.setLayoutParams(catParams);
                            } catch (Exception e) {
                            }
                            if (normalized <= 0) {
                                bottomBar.setVisibility(View.GONE);
                            } else
                                bottomBar.setVisibility(View.VISIBLE);


                            try {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                                // This matches the bottom bar's 50 dp translation, so the
                                // container keeps clear of the bar.
                                params.bottomMargin = (int) ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 50f) * normalized);
                                bottomContainer.setLayoutParams(params);
                            } catch (Exception e) {
                            }
                            feedContainer.setAlpha(1 - normalized);
                            errorLayout.setAlpha(1 - normalized);
                            setControlsEnabled(1f - normalized);
                            backdropLayout.setAlpha(normalized);
                            divider.setAlpha(normalized);
                            overlayView.setAlpha(1 - normalized);
                            // Same reset as the upper branch, but skipped when the sheet was last
                            // collapsed.
                            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED && !useDefaultHint) {
                                feedContainer.setAlpha(1f);
                                errorLayout.setAlpha(1f);
                                setControlsEnabled(1f);
                                divider.setAlpha(0f);
                                overlayView.setAlpha(1f);

                                backdropLayout.setAlpha(0f);
                                headerLayout4.setTranslationY(0f);
                                feedContainer.setTranslationY(0f);
                                try {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
                                    params.topMargin = (int) (errorHeight * 94 * VectorApp.getInstance().getResources().getDisplayMetrics().density)
                                            + (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140f);
                                    backdropLayout.setLayoutParams(params);
                                } catch (Exception e) {
                                }


                            }
                        }
                    }
                });
            } else {
                // Without the "in" country there is no half-expanded ratio. The sheet starts
                // collapsed at a peek height of cachedCount px.
                bottomSheetBehavior.setFitToContents(false);
                bottomSheetBehavior.setExpandedOffset(currentPage);
                bottomSheetBehavior.setPeekHeight(cachedCount);
                bottomSheetBehavior.setSaveFlags(-1);
                lastState = 4;

                // This replaces any earlier callbacks rather than adding to them. State changes
                // are ignored in this mode.
                bottomSheetBehavior.setBottomSheetCallback(new JdBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                        // Offsets above 0 run from collapsed (0) to expanded (1). Header and feed
                        // shift up to 58 dp while the controls fade out.
                        if (slideOffset > 0) {

                            headerLayout4.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * slideOffset));
                            feedContainer.setTranslationY(-((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58f) * slideOffset));
                            errorLayout.setAlpha(1 - slideOffset);

                            setControlsEnabled(1 - slideOffset);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public static String KEY_VALUE = "value";

    public static String TAB_SOCIAL = "SOCIAL";

    private RecyclerView feedRecyclerView;

    private LinearLayout languageLayout;

    private RelativeLayout errorLayout2;

    /**
     * Rewrites the display name on every part of a feed item that belongs to the current user: the
     * owner, a shared post's original owner, share participants, the menu and the details. It runs
     * two passes, the first matching on social id and the second on unique id, so a part matched
     * by either id is renamed.
     */
    private void refreshUserNameInPosts() {
        try {
            String social_id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", "");
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem feedDetail = feedItems.get(i).getLocation();
                if (feedDetail.getOwner().getPostType().equals("SHARE") && feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getOriginalOwner() != null &&  feedDetail.getShareInfo().getOriginalOwner().getSocialId()!= null && feedDetail.getShareInfo().getOriginalOwner().getSocialId().equalsIgnoreCase(social_id)) {
                    try {
                        if (feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getSocialId()!= null && feedDetail.getShareInfo().getOriginalOwner().getSocialId().equalsIgnoreCase(social_id)) {
                            // The current name is passed as the default, so a missing stored user
                            // name leaves the post unchanged.
                            feedDetail.getShareInfo().getOriginalOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getShareInfo().getOriginalOwner().getUserName()));
                        }
                    } catch (Exception ignored) {

                    }
                }
                if (feedDetail.getOwner().getSocialId()!= null && feedDetail.getOwner().getSocialId().equalsIgnoreCase(social_id)) {
                    try {
                        if (feedDetail.getOwner() != null && feedDetail.getOwner().getSocialId()!= null && feedDetail.getOwner().getSocialId().equalsIgnoreCase(social_id)) {
                            feedDetail.getOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getOwner().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getParticipants() != null && feedDetail.getShareInfo().getParticipants().size() > 0) {
                    for (int k = 0; k < feedDetail.getShareInfo().getParticipants().size(); k++) {
                        SocialPost3 postData = (SocialPost3) feedDetail.getShareInfo().getParticipants().get(k);
                        if (postData.getSocialId() != null && postData.getSocialId().equalsIgnoreCase(social_id)) {
                            try {
                                if (postData.getSocialId() != null && postData.getSocialId() != null && postData.getSocialId().equalsIgnoreCase(social_id)) {
                                    postData.setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", postData.getUserName()));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                // A failure here skips only this item's menu and details. A failure outside the
                // inner try blocks ends the rest of this pass, but the unique-id pass below still
                // runs.
                try {
                    if (feedDetail.getMenu() != null && feedDetail.getMenu().getSocialId().equalsIgnoreCase(social_id)) {
                        feedDetail.getMenu().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getMenu().getUserName()));
                    }
                    if (feedDetail.getDetails() != null && feedDetail.getDetails().getSocialId().equalsIgnoreCase(social_id)) {
                        feedDetail.getDetails().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getDetails().getUserName()));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // Second pass over the same feed. Its matching rules mirror the social-id pass, using
        // unique ids instead.
        try {
            String social_unique = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "");
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem feedDetail = feedItems.get(i).getLocation();
                if (feedDetail.getOwner().getPostType().equals("SHARE") && feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId()!= null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                    try {
                        if (feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId()!= null && feedDetail.getShareInfo().getOriginalOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                            feedDetail.getShareInfo().getOriginalOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getShareInfo().getOriginalOwner().getUserName()));
                        }
                    } catch (Exception ignored) {

                    }
                }
                if (feedDetail.getOwner().getUniqueId() != null && feedDetail.getOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                    try {
                        if (feedDetail.getOwner() != null && feedDetail.getOwner().getUniqueId()!= null && feedDetail.getOwner().getUniqueId().equalsIgnoreCase(social_unique)) {
                            feedDetail.getOwner().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getOwner().getUserName()));
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getParticipants() != null && feedDetail.getShareInfo().getParticipants().size() > 0) {
                    for (int k = 0; k < feedDetail.getShareInfo().getParticipants().size(); k++) {
                        SocialPost3 postData = (SocialPost3) feedDetail.getShareInfo().getParticipants().get(k);
                        if (postData.getUniqueId() != null && postData.getUniqueId().equalsIgnoreCase(social_unique)) {
                            try {
                                if (postData.getUniqueId() != null && postData.getUniqueId() != null && postData.getUniqueId().equalsIgnoreCase(social_unique)) {
                                    postData.setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", postData.getUserName()));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                try {
                    if (feedDetail.getMenu() != null && feedDetail.getMenu().getUniqueId() != null && feedDetail.getMenu().getUniqueId().equalsIgnoreCase(social_unique)) {
                        feedDetail.getMenu().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getMenu().getUserName()));
                    }
                    if (feedDetail.getDetails() != null && feedDetail.getDetails().getUniqueId() != null && feedDetail.getDetails().getUniqueId().equalsIgnoreCase(social_unique)) {
                        feedDetail.getDetails().setUserName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", feedDetail.getDetails().getUserName()));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    private void updateLocationLabel() {
        // Joins area and city with a comma. When the joined text is longer than 22 characters, it
        // is cut to its first 22 and "..." is added. For example, 30 characters become 22 plus
        // "...", 25 in all. The length check runs before the empty-area check, so the comma form
        // is shown whenever the text is too long.
        String area = SharedPrefs.getStringOrDefault(this, "jd_user_area", SharedPrefs.getStringOrDefault(this, "jd_running_area", "")) + "," + SharedPrefs.getStringOrDefault(this, "jd_user_city", SharedPrefs.getStringOrDefault(this, "jd_running_city", ""));
        if (area.length() > 22) {
            String areaText = area.substring(0, 22);
            actionText.setText(areaText + "...");
        } else if (SharedPrefs.getStringOrDefault(this, "jd_user_area", SharedPrefs.getStringOrDefault(this, "jd_running_area", "")).trim().length() > 0) {
            actionText.setText(area);
        } else {
            actionText.setText(SharedPrefs.getStringOrDefault(this, "jd_user_city", SharedPrefs.getStringOrDefault(this, "jd_running_city", "")));
        }
    }

    private void showLocationTextOnUi() {
        // The text view is set on the UI thread, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same 22-character rule as updateLocationLabel, but falling back to the detected
                // area and city instead of the running ones.
                String area1 = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "")) + "," + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
                if (area1.length() > 22) {
                    String areaText = area1.substring(0, 22);
                    actionText.setText(areaText + "...");
                } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""))).trim().length() > 0) {
                    actionText.setText(area1);
                } else {
                    actionText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")));
                }
            }
        });
    }

    private void setupAutoCompleteTouch() {
        AppCompatMultiAutoCompleteTextView autoCompleteTextView3 = findViewById(R.id.search_edittext_social);
        autoCompleteTextView3.setOnTouchListener((view, motionEvent) -> onSearchTouch2(view, motionEvent));

        autoCompleteTextView3.setCursorVisible(false);


    }

    final void runSearchTask(String query) {
        try {
            // The filtered flag is set before the early return, so it is true even when there is
            // nothing to search.
            isFiltered = true;

            // The overlay fades out over 300 ms when a search starts.
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                Animation fadeOutAnim = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.fade_out);
                fadeOutAnim.setDuration(300);
                overlayLayout.setAnimation(fadeOutAnim);
                overlayLayout.setVisibility(View.GONE);
            }

            // With no suggestions loaded there is nothing to filter, so no task is started.
            if (allSuggestions.size() == 0) {
                return;
            }

            // A running search is cancelled instead of starting a second one
            if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                searchTask.onCancelled();
            } else {
                searchTask = new CategoryLoadTask();
                searchTask.execute(query.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both edges are negative, that is, the rect lies entirely above the top edge.
     */
    private boolean isRectHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    private boolean isRectTopPositive() {
        return visibleRect.top > 0;
    }

    /**
     * Bottom edge strictly between 0 and limit, both exclusive.
     */
    private boolean isRectBottomAbove(int limit) {
        return visibleRect.bottom > 0 && visibleRect.bottom < limit;
    }

    /**
     * Both permission dialogs open app settings with the same request code, so the result cannot
     * tell which dialog started it.
     */
    private void onLocationPermissionDialogClick(DialogInterface dialogInterface, int i) {
        AndroidMPermissionSupport.openAppSettings(HomeActivity.this, 3003);
    }

    private void onStoragePermissionDialogClick(DialogInterface dialogInterface, int i) {
        AndroidMPermissionSupport.openAppSettings(HomeActivity.this, 3003);
    }

    private Boolean updateSocialPostCounts(String postKey, FeedItem livePostData, int serviceAction) {
        int matchIndex = -1;
        try {
            // Action 1 copies the save id and save status from the live post onto the first
            // matching item. Action 0 finds the item by save id and clears it to an empty id and
            // status "0". Any other action changes nothing, and the method returns false in every
            // case.
            if (serviceAction == 1 && livePostData != null) {
                for (int itemIndex = 0; itemIndex < feedItems.size(); itemIndex++) {
                    if (feedItems.get(itemIndex).getLocation() != null && feedItems.get(itemIndex).getLocation().getOwner() != null) {
                        // A shared post matches on its original owner's feed id, and any post
                        // matches on its own post id. The loop stops at the first match, so a
                        // duplicate later in the feed is not updated.
                        if ((feedItems.get(itemIndex).getLocation().getOwner() != null && feedItems.get(itemIndex).getLocation().getOwner().getPostType() != null && feedItems.get(itemIndex).getLocation().getOwner().getPostType().trim().length() > 0
                                && feedItems.get(itemIndex).getLocation().getOwner().getPostType().trim().equals("SHARE") && String.valueOf(feedItems.get(itemIndex).getLocation().getShareInfo().getOriginalOwner().getFeedId()).equals(postKey)) || (feedItems.get(itemIndex).getLocation().getOwner() != null && feedItems.get(itemIndex).getLocation().getOwner().getPostId().equals(postKey))) {
                            matchIndex = itemIndex;
                            break;
                        }
                    }
                }
                if (matchIndex >= 0) {
                    if (feedItems.get(matchIndex).getLocation() != null && feedItems.get(matchIndex).getLocation().getOwner() != null) {
                        feedItems.get(matchIndex).getLocation().getOwner().setSavedId(livePostData.getOwner().getSavedId());
                        feedItems.get(matchIndex).getLocation().getOwner().setSaved(livePostData.getOwner().getSaved());
                    }
                    // The adapter position is the feed index plus one, so feed item 0 is looked up
                    // at adapter position 1. Only a card that is currently bound is rebound;
                    // off-screen cards pick up the new save state when they are next bound.
                    RecyclerView.ViewHolder holder1 = feedContainer.findViewHolderForAdapterPosition(matchIndex + 1);
                    if (holder1 instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(HomeActivity.this, (SocialItemViewHolder) holder1, feedItems.get(matchIndex).getLocation());
                    }
                }
            } else if (serviceAction == 0) {
                for (int itemIndex = 0; itemIndex < feedItems.size(); itemIndex++) {
                    if (feedItems.get(itemIndex).getLocation() != null && feedItems.get(itemIndex).getLocation().getOwner() != null) {
                        if (feedItems.get(itemIndex).getLocation().getOwner() != null && feedItems.get(itemIndex).getLocation().getOwner().getSavedId().equals(postKey)) {
                            matchIndex = itemIndex;
                            break;
                        }
                    }
                }
                if (matchIndex >= 0) {
                    if (feedItems.get(matchIndex).getLocation() != null && feedItems.get(matchIndex).getLocation().getOwner() != null) {
                        feedItems.get(matchIndex).getLocation().getOwner().setSavedId("");
                        feedItems.get(matchIndex).getLocation().getOwner().setSaved("0");
                    }
                    // Same index-to-position offset as above: feed item matchIndex sits at adapter position
                    // matchIndex + 1.
                    RecyclerView.ViewHolder holder2 = feedContainer.findViewHolderForAdapterPosition(matchIndex + 1);
                    if (holder2 instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(HomeActivity.this, (SocialItemViewHolder) holder2, feedItems.get(matchIndex).getLocation());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Each reaction code moves exactly one counter by one, up when adding and down when removing.
     * An unknown code changes nothing.
     */
    private void applyReactionCount(ResultCounts allCounts, long reactionStatus, boolean isAdding) {
        if (reactionStatus == SocialReaction.emoCodeOne) {
            if (isAdding) {
                allCounts.setReviewCount(allCounts.getReviewCount() + 1);
            } else {
                allCounts.setReviewCount(allCounts.getReviewCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeTwo) {
            if (isAdding) {
                allCounts.setRatingCount(allCounts.getRatingCount() + 1);
            } else {
                allCounts.setRatingCount(allCounts.getRatingCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeThree) {
            if (isAdding) {
                allCounts.setPhotoCount(allCounts.getPhotoCount() + 1);
            } else {
                allCounts.setPhotoCount(allCounts.getPhotoCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeFour) {
            if (isAdding) {
                allCounts.setViewCount(allCounts.getViewCount() + 1);
            } else {
                allCounts.setViewCount(allCounts.getViewCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeFive) {
            if (isAdding) {
                allCounts.setCallCount(allCounts.getCallCount() + 1);
            } else {
                allCounts.setCallCount(allCounts.getCallCount() - 1);
            }
        } else if (reactionStatus == SocialReaction.emoCodeSix) {
            if (isAdding) {
                allCounts.setShareCount(allCounts.getShareCount() + 1);
            } else {
                allCounts.setShareCount(allCounts.getShareCount() - 1);
            }
        }
    }

    private void loadFooterElements() {
        // The referral check runs only on the first launch after login, and only for a logged-in
        // user.
        if (this.getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) && isLoggedIn) {
            checkReferral();
        }
        boolean isLoaded = false;
        String storedCityFooter = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_user_city", "");
        String detectedCityFooter = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_detected_city", "");

        // Cached footer data is usable only when it was stored for the current city
        if ((storedCityFooter != null && storedCityFooter.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""))) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement", "").trim().length() > 0) {
            isLoaded = true;
        } else if ((detectedCityFooter != null && detectedCityFooter.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""))) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelementdetected", "").trim().length() > 0) {
            isLoaded = true;
        }

        // With no usable cache, the feed is hidden behind the shimmer until the response arrives.
        // footerLoaded is reset so that an offline failure afterwards shows the error view.
        if (!isLoaded) {
            footerLoaded = false;
            feedRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }

        ConnectivityChecker internetChecker = ConnectivityChecker.getInstance();
        if (internetChecker.isConnected(this)) {
            errorLayout2.setVisibility(View.GONE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // Coordinates are sent only when both are numbers. In that branch, city and area are
            // URL-encoded and fall back to the running values. Otherwise they are sent unencoded,
            // with empty lat and long.
            if (!VectorApp.getInstance().getLatitude().isNaN() && !VectorApp.getInstance().getLongitude().isNaN()) {
                params.put("city", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"))));
                params.put("area", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"))));
                params.put("lat", VectorApp.getInstance().getLatitude().toString());
                params.put("long", VectorApp.getInstance().getLongitude().toString());


            } else {
                params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
                params.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")));
                params.put("lat", "");
                params.put("long", "");
            }


            ResultPageApi.getInstance().fetchDefaultCallback(HomepageHelper.createResultApi(), params, this, "GETFOOTER_ELEMENT");

        } else {
            try {
                // The offline error view replaces the feed only when nothing has loaded yet. A
                // feed that is already shown stays visible.
                if (!footerLoaded) {
                    feedRecyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout2.setVisibility(View.VISIBLE);

                    // The retry tap checks connectivity again before reloading. A reload that is
                    // still offline installs this listener again.
                    captionLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ConnectivityChecker checker = ConnectivityChecker.getInstance();
                            if (checker.isConnected(VectorApp.getInstance())) {
                                errorLayout2.setVisibility(View.GONE);
                                loadFooterElements();
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_no_internet));
                            }
                        }
                    });

                }
            } catch (Exception ignored) {
            }
        }
    }

    private void setLanguageLabel() {
        try {
            String finalLangName = "";
            HomeData footerData = new Gson().fromJson(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);
            // A missing running country counts as "in".
            boolean isIndia = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in");

            // Outside "in", the label is set to "English" whenever the user language appears in
            // the international list, whichever code matched.
            if (!isIndia) {
                String userLang = SharedPrefs.getStringOrDefault(HomeActivity.this, "user_lang", "en");
                for (int i = 0; i < footerData.getLanguagesIntl().size(); i++) {
                    if (userLang.equalsIgnoreCase(footerData.getLanguagesIntl().get(i).getLanguageCode())) {
                        languageText.setText("English");
                    }
                }
            } else {
                if (footerData != null && footerData.getLanguages() != null && footerData.getLanguages().size() > 0) {
                    ArrayList<LanguageItem> filteredLanguages = new ArrayList<>();
                    for (LanguageItem lang : footerData.getLanguages()) {
                        // Only languages with status 1 are offered for matching.
                        if (1L == lang.getStatus().longValue()) {
                            filteredLanguages.add(lang);
                        }
                    }

                    String userLang = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");

                    for (int i = 0; i < filteredLanguages.size(); i++) {
                        if (filteredLanguages.get(i).getLanguageCode().equals(userLang)) {
                            finalLangName = filteredLanguages.get(i).getLanguageName();
                            break;
                        }
                    }

                    // When the user's language is not among the active ones, the stored language
                    // name is shown, defaulting to "English".
                    if (finalLangName != null && finalLangName.trim().length() > 0) {
                        languageText.setText(finalLangName);
                    } else {
                        languageText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_name", "English"));
                    }
                } else {
                    languageText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_name", "English"));
                }
            }

            languageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tap opens the language sheet for the running country and records the tap.
                        AnalyticsTracker.showCountryDialog(SharedPrefs.getString2(hostActivity, "jd_running_country"), hostActivity, "hmpge", "homepage_changelang");
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs only when no city has been detected yet. The detected, running and user city are
     * written together so that later reads of any of them agree. A dial code not listed here
     * leaves the cities unchanged.
     */
    private void setDefaultCityForCountry() {
        String city = SharedPrefs.getStringOrDefault(this, "jd_detected_city", "");
        if (city.equalsIgnoreCase("")) {
            if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("0091")) {
                SharedPrefs.putString2(this, "jd_detected_city", "Mumbai");
                SharedPrefs.putString2(this, "jd_running_city", "Mumbai");
                SharedPrefs.putString2(this, "jd_user_city", "Mumbai");
                SharedPrefs.putString2(this, "running_state", "");
            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("001")) {
                SharedPrefs.putString2(this, "jd_detected_city", "New York");
                SharedPrefs.putString2(this, "jd_running_city", "New York");
                SharedPrefs.putString2(this, "jd_user_city", "New York");
                SharedPrefs.putString2(this, "running_state", "NY");

            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("044")) {
                SharedPrefs.putString2(this, "jd_detected_city", "London");
                SharedPrefs.putString2(this, "jd_running_city", "London");
                SharedPrefs.putString2(this, "jd_user_city", "London");
                SharedPrefs.putString2(this, "running_state", "LND");

            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("0001")) {
                SharedPrefs.putString2(this, "jd_detected_city", "Toronto");
                SharedPrefs.putString2(this, "jd_running_city", "Toronto");
                SharedPrefs.putString2(this, "jd_user_city", "Toronto");
                SharedPrefs.putString2(this, "running_state", "ON");

            } else if (HomepageHelper.getCountryDialCode(hostActivity, countryCode).equals("0971")) {
                SharedPrefs.putString2(this, "jd_detected_city", "Dubai");
                SharedPrefs.putString2(this, "jd_running_city", "Dubai");
                SharedPrefs.putString2(this, "jd_user_city", "Dubai");
                SharedPrefs.putString2(this, "running_state", "DU");

            }

            // The detected area is cleared first, and the running and user area are then copied
            // from it, so all three end up empty.
            SharedPrefs.putString2(hostActivity, "jd_detected_area", "");
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
        }
    }

    /**
     * Notifies other parts of the app and the session tracker first, then updates the block status
     * on the owner, on a shared post's original owner and on participants whose social id matches.
     * Items without a location or owner are skipped.
     */
    private void updateSharedValue(String value, String value1) {
        try {
            broadcastBlockStatus(value, value1);
            VectorApp.getSessionHelper().updateFollowStatus(this, value, value1);
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                    FeedItem feedDetail = feedItems.get(i).getLocation();
                    if (feedDetail.getOwner().getPostType().equals("SHARE") && feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getOriginalOwner() != null && feedDetail.getShareInfo().getOriginalOwner().getSocialId() != null && feedDetail.getShareInfo().getOriginalOwner().getSocialId().equalsIgnoreCase(value)) {
                        feedDetail.getShareInfo().getOriginalOwner().setBlockStatus(value1);
                    }
                    if (feedDetail.getOwner().getSocialId() != null && feedDetail.getOwner().getSocialId().equalsIgnoreCase(value)) {
                        feedDetail.getOwner().setBlocked(value1);
                    }
                    if (feedDetail.getShareInfo() != null && feedDetail.getShareInfo().getParticipants() != null && feedDetail.getShareInfo().getParticipants().size() > 0) {
                        for (int k = 0; k < feedDetail.getShareInfo().getParticipants().size(); k++) {
                            SocialPost3 postData = (SocialPost3) feedDetail.getShareInfo().getParticipants().get(k);
                            if (postData.getSocialId() != null && postData.getSocialId().equalsIgnoreCase(value)) {
                                postData.setBlockStatus(value1);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private FooterElementAdapter5 feedAdapter;

    private View containerView;

    public static Bus dataHelper;

    /**
     * Shows the footer feed from a footer-element response: it hides the loading and error views,
     * rebuilds footerSections from "results", caches the raw JSON and rebinds the list. Any
     * exception is swallowed, leaving the views as they were set up to that point.
     */
    private void showFooterResults(JSONObject jsonObject) {
        try {
            errorLayout2.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            // This is set before the results are parsed, so even an empty response counts as
            // loaded and later stops the offline error screen from replacing the list.
            footerLoaded = true;
            if (footerSections != null && footerSections.size() > 0) {
                // Earlier sections are dropped first so each response replaces the footer instead
                // of appending to it.
                footerSections.clear();
            }
            if (jsonObject != null) {
                JSONArray resultArray = jsonObject.optJSONArray("results");
                if (resultArray != null && resultArray.length() > 0) {
                    String detectedCity = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "");
                    // The detected-city copy is written only when the detected city equals the
                    // user's city, ignoring case. fetchFooterElements accepts it only when that
                    // stored city still matches jd_user_city.
                    if (detectedCity != null && detectedCity.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""))) {
                        SharedPrefs.putString(VectorApp.getInstance(), "footerelementdetected", jsonObject.toString());
                        SharedPrefs.putString(VectorApp.getInstance(), "footerelement_detected_city", detectedCity);
                    }

                    // The cache is written only for a non-empty "results" array. An empty or
                    // missing array keeps the earlier cache, but footerSections has already been
                    // cleared, so the list comes up empty.
                    SharedPrefs.putString(VectorApp.getInstance(), "footerelement", jsonObject.toString());
                    SharedPrefs.putString(VectorApp.getInstance(), "footerelement_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
                    for (int jl = 0; jl < resultArray.length(); jl++) {
                        JSONObject resultObject = resultArray.optJSONObject(jl);
                        String response = resultObject.toString();
                        HomeSection2 postObject2 = VectorApp.getInstance().formParams.fromJson(response, HomeSection2.class);
                        footerSections.add(postObject2);
                    }
                    String res = "data:" + footerSections.size();
                    for (int d = 0; d < footerSections.size(); d++) {
                        String res2 = "data:" + footerSections.get(d).getItems().size();
                    }
                }
            }
            String res = "data:" + jsonObject.toString();
            if (feedRecyclerView.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                feedRecyclerView.setLayoutManager(layoutManager);
            }
            feedRecyclerView.removeAllViews();
            // Detaching the adapter first makes the check below always pass, so every response
            // builds a fresh FooterElementAdapter5 over the current footerSections instead of reusing the
            // old one.
            feedRecyclerView.setAdapter(null);
            if (feedRecyclerView.getAdapter() == null) {
                feedAdapter = new FooterElementAdapter5(this, footerSections, "", "");
                feedRecyclerView.setAdapter(feedAdapter);
            }
            feedRecyclerView.setVisibility(View.VISIBLE);
            checkInAppRating();
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches the home-screen widget tap named by the "click" extra. An unknown value opens
     * nothing, but "widget" is still removed, so a later call on this same intent does nothing.
     */
    private void handleWidgetClick() {
        try {

            // setupWidgetPrompt is only called on Android 8.0 (API 26) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupWidgetPrompt();
            }
            if (getIntent().getBooleanExtra("widget", false)) {
                if (getIntent().getStringExtra("click").equals("video")) {
                    VectorApp.getInstance().openLandingPage(this, "VIDEOS", "videos", "");
                } else if (getIntent().getStringExtra("click").equals("autosuggest")) {
                    Intent intent = new Intent(this, AutoSuggest.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    VectorApp.getInstance().startActivity(intent);
                } else if (getIntent().getStringExtra("click").equals("social")) {
                    VectorApp.getInstance().openSocialLanding(this, "Social", "social");
                } else if (getIntent().getStringExtra("click").equals("news")) {
                    VectorApp.getInstance().openSocialLanding(hostActivity, "News", "news");
                } else if (getIntent().getStringExtra("click").equals("jdpay")) {
                    Intent intent = new Intent(this, UpiDeepLinking.class);
                    intent.putExtra("url", "https://wap.shop.example/pay2/?" + PrefKeys.hideHeaderParam + PrefKeys.areaParam);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    VectorApp.getInstance().startActivity(intent);
                } else if (getIntent().getStringExtra("click").equals("voice")) {
                    Intent intent = new Intent(this, AutoSuggest.class);
                    intent.putExtra("VOICE_WIDGET", false);
                    intent.putExtra("widget", "1");
                    VectorApp.getInstance().startActivity(intent);
                }

                getIntent().removeExtra("widget");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shimmer shows only when neither cache matches the current user city. A cache hit can come
     * from the user-city copy or the detected-city copy, and either must be non-blank after
     * trimming. The network request is sent even on a cache hit, and its reply is tagged
     * "GETFOOTER_ELEMENT".
     */
    private void fetchFooterElements() {
        boolean cacheExist = false;
        String footeruserCityCache = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_user_city", "");
        String footerdetectedCityCache = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_detected_city", "");
        if (footeruserCityCache != null && footeruserCityCache.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "")) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement", "").trim().length() > 0) {
            cacheExist = true;
        } else if (footerdetectedCityCache != null && footerdetectedCityCache.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "")) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelementdetected", "").trim().length() > 0) {
            cacheExist = true;
        } else {
            footerLoaded = false;
            cacheExist = false;
        }
        if (!cacheExist) {
            feedRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        if (ConnectivityChecker.getInstance().isConnected(this)) {
            errorLayout2.setVisibility(View.GONE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // NaN latitude or longitude is treated as "no location": blank lat/long are sent, with
            // city and area falling back to the running city and area. Only the located branch
            // percent-encodes city and area, e.g. "Navi Mumbai" becomes "Navi%20Mumbai".
            if (VectorApp.getInstance().getLatitude().isNaN() || VectorApp.getInstance().getLongitude().isNaN()) {
                params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
                params.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",
                        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")));
                params.put("lat", "");
                params.put("long", "");
            } else {
                String city = Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                        SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
                String area = Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",
                        SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
                params.put("city", city);
                params.put("area", area);
                params.put("lat", VectorApp.getInstance().getLatitude().toString());
                params.put("long", VectorApp.getInstance().getLongitude().toString());
            }
            ResultPageApi.getInstance().fetchDefaultCallback(PrefKeys.createResultApi(), params, this, "GETFOOTER_ELEMENT");
        } else {
            try {
                // When offline, the error view replaces the feed only if no footer was ever
                // loaded, so content already on screen stays. The caption retries through
                // loadFooterElements only once connectivity returns.
                if (!footerLoaded) {
                    feedRecyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout2.setVisibility(View.VISIBLE);

                    captionLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                errorLayout2.setVisibility(View.GONE);
                                loadFooterElements();
                            } else {
                                PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_error));
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Acts only on messages of type "reload_footer_element". A non-blank amount is written into
     * the first item titled "JD CASH", ignoring case, and the search stops there. A blank amount
     * calls redeemOffers instead.
     */
    private void updateFooterAmount(JSONObject jsonObject) {
        try {
            if ("reload_footer_element".equalsIgnoreCase(jsonObject.optString("type"))) {
                if (jsonObject.optString("amount", "").trim().length() > 0) {
                    if (feedAdapter != null && footerSections != null && footerSections.size() > 0) {
                        boolean footerFound = false;
                        int footerPosition = -1;
                        for (int i = 0; i < footerSections.size(); i++) {
                            ArrayList<HomeTile2> items = (ArrayList<HomeTile2>) footerSections.get(i).getItems();
                            if (items != null && items.size() > 0) {
                                for (int j = 0; j < items.size(); j++) {
                                    if ("JD CASH".equalsIgnoreCase(items.get(j).getText())) {
                                        items.get(j).setSubtext(jsonObject.optString("amount", ""));
                                        // Both subtext fields get the same amount, so either text
                                        // the row shows is updated.
                                        items.get(j).setSubtextLn(jsonObject.optString("amount", ""));
                                        footerFound = true;
                                        footerPosition = i;
                                        break;
                                    }
                                }
                            }
                            if (footerFound) {
                                break;
                            }
                        }

                        // footerPosition is an index into footerSections, the list handed to
                        // feedAdapter, so it is used directly as the adapter position. Only a
                        // visible horizontal row is refreshed here.
                        if (footerFound && footerPosition >= 0) {
                            RecyclerView.ViewHolder homeViewHolder = feedRecyclerView.findViewHolderForAdapterPosition(footerPosition);
                            if (homeViewHolder != null) {
                                if (homeViewHolder instanceof FooterElementViewHolder3) {
                                    ((FooterElementViewHolder3) homeViewHolder).refresh(this);
                                }
                            }
                        }
                    }
                } else if (feedAdapter != null) {
                    this.redeemOffers();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A blank or missing user name is shown as "User". Counts are passed empty, and the image
     * position is always 0.
     */
    private void openSocialProfile() {
        try {
            String name = VectorApp.getInstance().getUserName();
            if (name == null || name.trim().length() == 0) {
                name = "User";
            }
            String profileImage = SharedPrefs.getStringOrDefault(this, "profile_image_bitmap", "");
            SocialProfileFragment psf_profile = new SocialProfileFragment();
            Bundle b = new Bundle();
            b.putBoolean("profile", true);
            b.putString("numRatings", "");
            b.putString("numFriends", "");
            b.putString("socialprofilename", name);
            b.putString("socialprofileimage", profileImage);
            b.putInt("socialprofileimagepos", 0);
            b.putString("phoneNumber", SharedPrefs.getStringOrDefault(this, "user_social_id", ""));
            VectorApp.getInstance().openFragmentActivity(this, psf_profile, b, "socialprofile", new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * An entry whose "id" is missing or not an Integer, e.g. the string "5", throws inside the
     * loop and is skipped. The other entries are still read, and a repeated id keeps the last
     * label.
     */
    private HashMap<Integer, String> parseLabelMap(JSONArray jsonArray) {
        HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject mapObject = (JSONObject) jsonArray.get(i);
                Integer categoryID = (Integer) mapObject.opt("id");
                String categoryKey = mapObject.optString("label");
                hashMap.put(categoryID.intValue(), categoryKey);
            } catch (Exception e) {
            }
        }
        return hashMap;

    }

    /**
     * At most one hint timer runs, and none starts once landingShown is set. The first tick fires
     * at once, then every lastTimerTick seconds: 5 * 1000 = 5000 ms.
     */
    private void startHintTimer(String hint) {
        try {
            loginBadge.setVisibility(View.GONE);
            if (!landingShown && hintTimer == null) {
                hintTimer = new Timer();
                lastTimerTick = 5;
                hintTimer.schedule(new HintTimerTask(), 0, lastTimerTick * 1000);
            }
        } catch (Exception ex) {
        }
    }

    private boolean needReload;

    public RelativeLayout  cameraLayout, bottomLayout;

    private LinearLayout footerLayout3;

    private String getRandomSearchHint() {
        try {
            int minIndex = 0;
            JSONArray jsonArray;
            // A blank or whitespace-only stored value falls back to the built-in hints. Stored
            // text that is not a JSON array throws and returns "".
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "placeholder", "").trim().length() > 0) {
                jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "placeholder", ""));
            } else {
                jsonArray = new JSONArray("[\n" +
                        "    \"Restaurants near me\",\n" +
                        "    \"Spas & Salons\",\n" +
                        "    \"Packers and Movers\",\n" +
                        "    \"Pest Control Services\"\n" +
                        "  ]");
            }

            // minIndex is 0, so the range is the whole array. With the four defaults, maxIndex is
            // 3 and nextInt(4) yields 0 to 3. A stored "[]" gives nextInt(0), which throws
            // IllegalArgumentException and ends in "".
            int maxIndex = (jsonArray.length() - 1) + minIndex;
            return jsonArray.optString(random.nextInt((maxIndex - minIndex) + 1) + minIndex);
        } catch (Exception ignored) {
            return "";
        }
    }

    private void loadCityFeed(String cityName) {
        // The feed is only requested for country "in" (any case), and only while connected.
        // Offline in India, nothing changes. In any other country the backdrop is hidden instead.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                "jd_running_country", "in").equalsIgnoreCase("in")) {
            if (ConnectivityChecker.getInstance().isConnected(this)) {
                // LinkedHashMap keeps "city" ahead of "area" when the parameters are iterated.
                LinkedHashMap<String, String> paramsV1 = new LinkedHashMap<>();
                paramsV1.put("city", cityName);
                paramsV1.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                ResultPageApi.getInstance().fetchCallbackV1b(PrefKeys.createResultApi(), paramsV1, this, cityName2);
            }
        } else {
            backdropLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the app's quick actions (the launcher shortcuts Search and, with a complete profile,
     * Scan & Pay, which the splash screen opens on) on the launcher.
     */
    public static void addQuickActions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            VectorApp.getInstance().setupShortcuts();
        }
    }

    public static void applyStatusBarStyle(Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    // Adapter positions are one ahead of the feed list.
    private int getFeedItemType(int position) {
        // Position 0 and anything past the list map to -1, as do rows with no location or rows
        // marked excluded. A non-numeric getType() throws NumberFormatException out of this
        // method, since nothing here catches it.
        if (position > 0 && (position - 1) < feedItems.size() && feedItems.get(position - 1).getLocation() != null) {
            FeedItem feedItem = feedItems.get(position - 1).getLocation();
            if (feedItem.isExcluded()) return -1;

            // Shared posts are typed by the original post's source, not by the share itself. The
            // owner type must equal "SHARE" exactly (case-sensitive) after trimming.
            if (feedItem.getOwner().getPostType() != null &&
                    feedItem.getOwner().getPostType().trim().length() > 0 &&
                    feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                return feedItem.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")
                        ? 4 : Integer.parseInt(feedItem.getType());
            }

            // Both branches map "UPOST" (any case) to view type 4. Every other item uses its own
            // numeric type.
            return feedItem.getOwner().getPostType().equalsIgnoreCase("UPOST")
                    ? 4 : Integer.parseInt(feedItem.getType());
        }
        return -1;
    }

    private void setControlsEnabled(float alpha) {
        try {
            // Only an alpha of exactly 0.0 disables the controls. Any other value, even a tiny one
            // during a fade, enables all five.
            if (0.0f == alpha) {
                backButton.setEnabled(false);
                footerLayout3.setEnabled(false);
                profileImage.setEnabled(false);
                counterText.setEnabled(false);
                cameraLayout.setEnabled(false);
            } else {
                backButton.setEnabled(true);
                footerLayout3.setEnabled(true);
                profileImage.setEnabled(true);
                counterText.setEnabled(true);
                cameraLayout.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTopButtons() {
        // This comparison is case-sensitive, unlike loadCityFeed. Weight sum 4 leaves out the
        // view_flavour slot, and 5 includes it.
        if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                "jd_running_country", "in").equals("in")) {
            bottomBar4.setWeightSum(4);
            findViewById(R.id.view_flavour).setVisibility(View.GONE);
        } else {
            bottomBar4.setWeightSum(5);
            findViewById(R.id.view_flavour).setVisibility(View.VISIBLE);
        }

        // The weight sum is set first, but the bar is then hidden either way, and ll5orange is
        // shown in its place.
        bottomBar4.setVisibility(View.GONE);
        findViewById(R.id.ll5orange).setVisibility(View.VISIBLE);

        findViewById(R.id.popular_searches)
                .setOnClickListener(v -> openTopNews(v));

        findViewById(R.id.view_flavour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent("top", "images");
                // Offline taps show a toast and do not open the image search page.
                if (ConnectivityChecker.getInstance().isConnected(hostActivity)) {
                    String imageUrl = "https://imgbeta.example/img-search3/?" + PrefKeys.areaParam;
                    PrefKeys.openUrl(hostActivity, imageUrl, "Images Search");
                    hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                } else {
                    PrefKeys.showToastLow(hostActivity,
                            VectorApp.getInstance().getResources().getString(R.string.no_intenet_detected));
                }
            }
        });

        findViewById(R.id.walk_in_store_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent("top", "videos");
                PrefKeys.openVideos(HomeActivity.this);
            }
        });

        findViewById(R.id.map_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent("top", "map");
                checkLocationPermission();
            }
        });
    }

    private boolean isVideoItem(int position) {
        // This uses the same one-ahead offset as getFeedItemType. Only a media type of exactly
        // "video" counts.
        if (position > 0 && (position - 1) < feedItems.size() && feedItems.get(position - 1).getLocation() != null) {
            FeedItem feedItem = feedItems.get(position - 1).getLocation();
            return feedItem.getMedia() != null &&
                    feedItem.getMedia().getMediaType() != null &&
                    feedItem.getMedia().getMediaType().equals("video");
        }
        return false;
    }

    private void setupSocialFooter() {
        findViewById(R.id.social_footer_layout).setVisibility(View.VISIBLE);
        loadCachedItems();
        loadFooterElements();

        // 7007 is the request code handed to the contact picker. The result for this tap arrives
        // under that code.
        footerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefKeys.pickContactIfPermitted(HomeActivity.this, 7007);
            }
        });

        footerSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "footer_social");
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                locationText.setVisibility(View.GONE);
                try {
                    // In default tab mode the landing fragment is refreshed and the method returns
                    // early, so the tag below is not set.
                    if (getCurrentTabType() == TabSearchFragment.MODE_DEFAULT) {
                        refreshLandingFragment();
                        return;
                    }
                    openSocialTab();
                } catch (Exception ignored) {
                    // If either openSocialTab or refreshLandingFragment throws, the standalone
                    // social landing is opened instead.
                    VectorApp.getInstance().openSocialLanding(HomeActivity.this, "Social", "social");
                }

                // Tag 1 is set after openSocialTab or after the fallback.
                footerSocial.setTag(Integer.valueOf(1));
            }
        });
    }

    private void setupSocialFooterV2() {
        findViewById(R.id.social_footer_layout).setVisibility(View.VISIBLE);
        loadCachedItems();
        // This matches setupSocialFooter except that it calls fetchFooterElements instead of
        // loadFooterElements.
        fetchFooterElements();

        footerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefKeys.pickContactIfPermitted(HomeActivity.this, 7007);
            }
        });

        footerSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "footer_social");
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                locationText.setVisibility(View.GONE);
                try {
                    if (getCurrentTabType() == TabSearchFragment.MODE_DEFAULT) {
                        refreshLandingFragment();
                        return;
                    }
                    openSocialTab();
                } catch (Exception ignored) {
                    VectorApp.getInstance().openSocialLanding(HomeActivity.this, "Social", "social");
                }

                footerSocial.setTag(Integer.valueOf(1));
            }
        });
    }

    /**
     * Shows the footer elements cached for the user's city (the user-city copy first, then the
     * detected-city copy) until the request for fresh ones answers.
     */
    private void loadCachedItems() {
        String userCity = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "");
        try {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_user_city", "").equalsIgnoreCase(userCity)
                    && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement", "").trim().length() > 0) {
                showFooterResults(new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement", "")));
            } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_detected_city", "").equalsIgnoreCase(userCity)
                    && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelementdetected", "").trim().length() > 0) {
                showFooterResults(new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelementdetected", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the search screen growing out of the tapped search bar.
     */
    private void startSearchActivity(View searchBar, Intent intent) {
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeScaleUpAnimation(searchBar, 0, 0, searchBar.getWidth(), searchBar.getHeight()).toBundle());
    }

    private void handleInstallReferrer() {
        try {
            // A stored install referrer takes priority over the intent's "url" extra. Only one of
            // them is handled per call.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "installatioreferrer", "").trim().length() > 0) {
                JSONObject jsonObject = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "installatioreferrer", ""));
                if (jsonObject.optString("url", "").trim().length() > 0) {
                    // login "0" opens the link without sign-in. Any other value opens it only when
                    // a user number is stored. Otherwise the link is dropped.
                    if (jsonObject.optString("login", "").equalsIgnoreCase("0")) {
                        new DeepLinkHandler(this, this).handleDeepLink(this, jsonObject.optString("url", ""), "");
                    } else if (PrefKeys.hasUserNumber()) {
                        new DeepLinkHandler(this, this).handleDeepLink(this, jsonObject.optString("url", ""), "");
                    }
                }
            } else if (getIntent() != null &&
                    getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) &&
                    getIntent().getStringExtra("url") != null &&
                    getIntent().getStringExtra("url").trim().length() > 0) {
                new DeepLinkHandler(this, this).handleDeepLink(this, getIntent().getStringExtra("url"), "");
                // The extra is removed so the same link is not handled again if this intent is
                // read later.
                getIntent().removeExtra("url");
            }
        } catch (Exception ignored) { }

        try {
            // The referrer is cleared whether or not its link was opened, parsed, or failed. It is
            // acted on at most once.
            SharedPrefs.remove2(VectorApp.getInstance(), "installatioreferrer");
        } catch (Exception ignored) { }
    }

    private void onConnectivityChanged(boolean isConnected) {
        String msg = "isConnected===" + isConnected;

        if (isConnected) {
            if (offersTabLayout.getVisibility() == View.VISIBLE) {
                showOverlay();
                offersTabLayout.setVisibility(View.GONE);
            }
            String country = SharedPrefs.getStringOrDefault(this, "jd_running_country", "in");
            // A UDID is requested only when none is stored for the current country.
            if (SharedPrefs.getStringOrDefault(this, PrefKeys.concat("jd_user_udid", country), "").trim().length() == 0) {
                ContactSync.getInstance(this).fetchUdid(country, PrefKeys.getCountryDialCode(this, country),
                        "GET_UDID_ONLY_REQUESTTAG", this);
            }
        }

        try {
            if (feedAdapter2 != null && feedAdapter2.getItemCount() > 0) {
                feedAdapter2.setEnabled(isConnected);
                // The last adapter row reflects the connection state, so only that row is redrawn.
                feedAdapter2.notifyItemChanged(feedAdapter2.getItemCount() - 1);
            }

            if (isConnected) {
                RecyclerView container = feedContainer;
                if (container != null &&
                        layoutManager != null &&
                        container.getLayoutManager() != null) {
                    // On reconnect the paging flags are reset and the near-end check is re-run
                    // with the current scroll metrics. This lets the next page load without
                    // waiting for a scroll.
                    retryCount2          = feedContainer.getChildCount();
                    totalItemCount       = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    footerRefreshing     = false;
                    isPaused             = false;
                    onListScrolledNearEnd(feedContainer, firstVisiblePosition, retryCount2, totalItemCount);
                }
            }
        } catch (Exception ignored) { }
    }

    private void checkInAppRating() {
        try {
            long lastShownSession = SharedPrefs.getLong(
                    VectorApp.getInstance(), "last_shown_session", 0L);
            int firstSessionThreshold = SharedPrefs.getIntOrDefault(
                    VectorApp.getInstance(), "inappratefirstsession", 3);

            int diffSessionThreshold = SharedPrefs.getIntOrDefault(
                    VectorApp.getInstance(), "inappratediffsession", 7);

            // With the defaults, the first prompt comes at exactly session 3 if one was never
            // shown.
            if (SharedPrefs.getLong(VectorApp.getInstance(),
                    "number_of_session", Long.valueOf(0L)).longValue() == firstSessionThreshold &&
                    lastShownSession == 0L) {
                VectorApp.getInstance().requestAppReview(
                        this, true, SharedPrefs.getLong(VectorApp.getInstance(),
                                "number_of_session", 0L));
            } else if ((SharedPrefs.getLong(VectorApp.getInstance(),
                    "number_of_session", 0L) - lastShownSession) >= diffSessionThreshold) {
                VectorApp.getInstance().requestAppReview(
                        this, true, SharedPrefs.getLong(VectorApp.getInstance(),
                                "number_of_session", 0L));
            } else if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "rate_app", Boolean.FALSE)) {
                VectorApp.getInstance().requestAppReview(
                        this, true, SharedPrefs.getLong(VectorApp.getInstance(),
                                "number_of_session", 0L));
            }
        } catch (Exception ignored) { }
    }

    private void loadProfileImage() {
        try {
            if (SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", "").trim().length() > 0) {
                // Any URL containing "gif" anywhere loads as an animated GIF, without the circle
                // crop used for bitmaps.
                if (SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", "").contains("gif")) {
                    GifTypeRequest<String> gifRequest = Glide.with(VectorApp.getInstance())
                            .load(SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", ""))
                            .asGif();
                    gifRequest.placeholder(R.drawable.user);
                    gifRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Keying the cache on the version code makes cached profile images reload
                    // after an app update.
                    gifRequest.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getVersionCode())));
                    gifRequest.error(R.drawable.user);
                    gifRequest.into(profileImage);
                } else {
                    BitmapRequestBuilder<String, Bitmap> request = Glide.with(VectorApp.getInstance())
                            .load(SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", ""))
                            .asBitmap();
                    request.transform(new CircleCropTransformation(hostActivity));
                    request.error(R.drawable.user);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getVersionCode())));
                    request.placeholder(R.drawable.user);
                    request.listener(new RequestListener<String, Bitmap>() {
                        // The counter belongs to this listener, so it counts failures for this one
                        // load.
                        int failureCount = 0;

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            try {
                                // Facebook images are retried once through a direct download
                                if (failureCount == 0 &&
                                        Uri.parse(SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", ""))
                                                .getHost().contains("facebook.com")) {
                                    new ImageLoadTask(profileImage).executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                            new String[]{SharedPrefs.getStringOrDefault(hostActivity, "profile_image_bitmap", "")});
                                }
                                failureCount++;
                            } catch (Exception ignored) { }
                            // Returning false lets Glide show its own error drawable. The direct
                            // download may replace it later.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    request.into(profileImage);
                }

                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "profile");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A stored user number means signed in. Anyone else goes to login instead
                        // of the profile.
                        if (SharedPrefs.getStringOrDefault(hostActivity, "jd_user_number", "").length() > 0) {
                            openSocialProfile();
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("calledFrom", "social_profile");
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                            Intent intent = new Intent(hostActivity, LoginActivity.class);
                            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                            // 4277 (profile tap) and 4287 (counter tap) let the result handler
                            // tell the two login entry points apart.
                            startActivityForResult(intent, 4277);
                        }
                    }
                });

                // The profile image and the counter are never visible together. A stored image URL
                // decides which one is shown.
                counterText.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);
            } else {
                counterText.setVisibility(View.VISIBLE);
                profileImage.setVisibility(View.GONE);
                counterText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("calledFrom", "sign_in_profile");
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                        Intent intent = new Intent(hostActivity, LoginActivity.class);
                        intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                        startActivityForResult(intent, 4287);
                    }
                });
            }
        } catch (Exception ignored) { }
    }

    private void shareFeedItem(String owner, FeedItem feedItem, View view) {
        Intent intent = new Intent(this, SocialShareActivity.class);
        intent.putExtra("type", feedItem.getType());
        // The owner value is passed under the key "REVID".
        intent.putExtra("REVID", owner);
        // The feed item is wrapped in a single-element list because it is sent as a parcelable
        // array list extra.
        ArrayList<FeedItem> socialList = new ArrayList<>();
        socialList.add(feedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", socialList);
        startActivity(intent);
    }

    // State fields
    private CardView topCard;

    private View contentView;

    private RelativeLayout loadingLayout;

    private boolean footerHidden;

    public String feedRefreshKey = "FEED_REFRESH_REQUESTTAG";

    /**
     * Finds and wires every view of the home screen. It needs contentView to be set already, since
     * many views are looked up in it. It also resolves countryCode before any country-scoped
     * preference key is built from it.
     */
    private void setupViews() {

        findViewById(R.id.doneLay).setVisibility(View.GONE);
        findViewById(2131363219).setVisibility(View.GONE);

        feedContainer = (Container) contentView.findViewById(R.id.edt_others);
        offersTabLayout = (RelativeLayout) contentView.findViewById(2131366147);
        cartTabLayout = (RelativeLayout) contentView.findViewById(2131362834);
        backIcon2.setVisibility(View.VISIBLE);
        overlayLayout = (RelativeLayout) contentView.findViewById(2131366309);
        RelativeLayout cartLayout = (RelativeLayout) contentView.findViewById(R.id.edt_write_feedback);
        TextView cityName = (TextView) contentView.findViewById(2131367357);
        badgeText = (TextView) contentView.findViewById(2131366163);
        appBarLayout = (AppBarLayout) contentView.findViewById(2131362047);
        bottomContainer = (FrameLayout) contentView.findViewById(2131363720);
        footerLayout3 = (LinearLayout) contentView.findViewById(2131364368);
        footerLayout3.setVisibility(View.GONE);
        languageText = (TextView) contentView.findViewById(2131364369);
        languageLayout = (LinearLayout) contentView.findViewById(R.id.language_layout);
        profileImage = (ImageViewRounded) contentView.findViewById(R.id.edittext);
        CoordinatorLayout headerLayout = (CoordinatorLayout) contentView.findViewById(2131364568);
        homeLayout = (RelativeLayout) contentView.findViewById(2131364725);
        backButton = (AppCompatImageView) contentView.findViewById(2131366699);
        hintText = (TextView) findViewById(2131366164);
        bottomBar4 = (LinearLayout) findViewById(R.id.elastic);
        cameraLayout = (RelativeLayout) findViewById(R.id.editcommentlay);
        bottomLayout = (RelativeLayout) findViewById(R.id.editext_divider);
        bottomLayout.setVisibility(View.GONE);
        areaText = (TextView) findViewById(2131367398);
        titleText3 = (TextView) findViewById(R.id.infoTabRecyclerimagetype);
        rootLayout = (RelativeLayout) contentView.findViewById(2131362055);
        offersTabLayout = (RelativeLayout) findViewById(2131366147);
        cartTabLayout = (RelativeLayout) findViewById(2131362834);
        badgeText = (TextView) findViewById(2131366163);
        counterText = (TextView) findViewById(2131366708);
        messageCountText = (TextView) findViewById(2131362837);
        layoutManager = new CenterLayoutManager(this);
        topCard = (CardView) findViewById(2131363730);
        backIcon3 = (AppCompatImageView) findViewById(2131362945);
        bottomCard = (CardView) findViewById(2131366836);
        loginBadge = (AppCompatImageView) findViewById(2131364299);
        TextView skipText = (TextView) findViewById(2131364303);
        cityLayout = (RelativeLayout) findViewById(2131366379);
        errorLayout = (RelativeLayout) findViewById(2131364525);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(2131362864);
        collapseButton = (AppCompatImageView) findViewById(2131366343);
        feedRecyclerView = (RecyclerView) contentView.findViewById(2131365996);
        bottomSheet = (ConstraintLayout) contentView.findViewById(2131362243);
        categoryLayout = (RelativeLayout) contentView.findViewById(2131366351);
        divider = contentView.findViewById(2131362895);
        overlayView = contentView.findViewById(2131362894);
        footerLayout2 = (RelativeLayout) contentView.findViewById(2131362897);
        avatarImage = (ImageView) contentView.findViewById(2131362012);
        clearButton = (ImageView) contentView.findViewById(2131362663);
        contentLayout2 = (RelativeLayout) contentView.findViewById(2131362013);
        emptyView = contentView.findViewById(R.id.downloadtext);
        cityChangeText = (TextView) contentView.findViewById(2131362016);
        loadingLayout = (RelativeLayout) contentView.findViewById(2131362015);
        shimmerLayout = (ShimmerFrameLayout) contentView.findViewById(2131362239);
        errorLayout2 = (RelativeLayout) contentView.findViewById(2131362237);
        captionLabel = (TextView) contentView.findViewById(2131362238);

        // An empty click listener still makes the view clickable, so taps on these panels are
        // consumed here and do not reach the views underneath.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        contentLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        shimmerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        errorLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        cityChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens without a connection. With one, the content panel is swapped for
                // the loading panel before the request starts.
                if (ConnectivityChecker.getInstance().isConnected(HomeActivity.this)) {

                    contentLayout2.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    // LinkedHashMap keeps city before area in the request parameters. The city
                    // falls back to "Mumbai" and the area to an empty string when nothing is
                    // stored.
                    LinkedHashMap<String, String> jsonObject = new LinkedHashMap<>();
                    jsonObject.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                    jsonObject.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                    ResultPageApi.getInstance().fetchCallbackV1b(HomepageHelper.createResultApi(), jsonObject, HomeActivity.this, cityName2);

                }

            }
        });

        footerLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only acts while the sheet behavior reports state 4. In any other state the tap
                // is ignored.
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    onBackPressed();
                }

            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While the footer is hidden, the tap only hides the keyboard and does not
                // navigate back.
                if (footerHidden) {
                    HomepageHelper.hideKeyboardDelayed(HomeActivity.this);
                } else {
                    onBackPressed();
                }
            }
        });

        resultsRecycler = (RecyclerView) contentView.findViewById(R.id.dragRight);
        bottomList = (RecyclerView) contentView.findViewById(2131363016);
        // A layout manager that is already set, for example from the layout file, is kept. These
        // defaults apply only when none is present.
        if ((resultsRecycler).getLayoutManager() == null) {
            CenterLayoutManager mLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            (resultsRecycler).setLayoutManager(mLayoutManager);
        }
        if ((bottomList).getLayoutManager() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            (bottomList).setLayoutManager(mLayoutManager);
        }

        emptyMessageView = (TextView) contentView.findViewById(2131363339);

        ((AppCompatMultiAutoCompleteTextView) findViewById(2131366330)).addTextChangedListener(new SearchWatcher(this));

        int mWidth = HomepageHelper.calculateItemWidth(HomeActivity.this, 1, 0);
        int mid = mWidth / 2;

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                String tag = "state : " + newState;
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        scrollState = 1;

                        // The overlay is considered only once the list has come to rest with its
                        // first visible item at position 2 or later.
                        if (firstVisibleItem >= 2) {

                            // Show the rail only if the list is still idle after the delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The list may have moved again during the 300 ms delay, and
                                    // the sheet or running country may have changed, so every
                                    // condition is checked again here. If any check fails, a
                                    // visible overlay is slid away.
                                    if (scrollState == 1 && firstVisibleItem >= 2
                                            && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")
                                            && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {

                                        Animation slideUp = AnimationUtils.loadAnimation(VectorApp.getInstance(),
                                                R.anim.fab_slide_out_to_right);
                                        slideUp.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                                String countryCode =
                                                        SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                                                                "jd_running_country", "in");

                                                // The sheet may have left state 4 while the slide-up
                                                // ran. In that case the overlay is hidden again as
                                                // soon as the animation ends.
                                                if (countryCode.equalsIgnoreCase("in") && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
                                                    overlayLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        overlayLayout.setAnimation(slideUp);

                                        overlayLayout.setVisibility(View.VISIBLE);

                                        if (firstVisibleItem < 2) {
                                            overlayLayout.setVisibility(View.GONE);
                                        }

                                    } else if (overlayLayout.getVisibility() == View.VISIBLE) {
                                        Animation slideDown = AnimationUtils.loadAnimation(VectorApp.getInstance(),
                                                R.anim.fade_in_center);
                                        slideDown.setDuration(300);
                                        overlayLayout.setAnimation(slideDown);
                                        overlayLayout.setVisibility(View.GONE);
                                    }
                                }
                            }, 300);

                        }

                        // Idle marks the end of a programmatic scroll, so onScrolled resumes
                        // syncing the header from the list.
                        if (isAutoScrolling) {
                            isAutoScrolling = false;

                        }
                    } else {
                        // Any non-idle state (dragging or settling) marks the list as moving. The
                        // moving state makes a pending delayed show skip its work, and a visible
                        // overlay is hidden at once.
                        scrollState = 0;

                        if (overlayLayout.getVisibility() == View.VISIBLE) {

                            Animation slideDown = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.fade_in_center);
                            slideDown.setDuration(300);
                            overlayLayout.setAnimation(slideDown);
                            overlayLayout.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {

                    if (!isAutoScrolling) {

                        int b = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                        // findFirstVisibleItemPosition returns a negative value when nothing is
                        // laid out, so empty lists are ignored here.
                        if (b >= 0) {
                            if (lastFirstPosition != b) {
                                // The old header item is unhighlighted before selectedTab changes.
                                // The view holder is null when that item is off screen, and then
                                // there is nothing to reset.
                                RecyclerView.ViewHolder holder = resultsRecycler.findViewHolderForAdapterPosition(selectedTab);
                                if (holder != null && holder instanceof HeaderListAdapter.HeaderItemViewHolder) {
                                    ((HeaderListAdapter.HeaderItemViewHolder) holder).setHighlighted(false);
                                } else if (holder != null && holder instanceof HeaderListAdapter.MoreItemViewHolder) {
                                    ((HeaderListAdapter.MoreItemViewHolder) holder).setExpanded(false);
                                }

                                lastFirstPosition = b;

                                // In filtered mode, list positions no longer match header
                                // positions, so the header index is found by matching names. If no
                                // name matches, selectedTab keeps its old value.
                                if (isFiltered) {
                                    for (int i = 0; i < allCategories.size(); i++) {
                                        if (allTabs.get(b).getName().equals(allCategories.get(i).getName())) {
                                            // Header entries past categoryCount - 1 are merged
                                            // into the "_more" entry at index categoryCount. For
                                            // example, with categoryCount 5, list position 7
                                            // selects index 5 ("_more") and list position 3
                                            // selects index 3.
                                            if (i > categoryCount - 1) {
                                                selectedTab = categoryCount;
                                                ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem("_more");
                                            } else {
                                                selectedTab = i;
                                                ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem(allTabs.get(b).getName());
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    if (b > categoryCount - 1) {
                                        selectedTab = categoryCount;
                                        ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem("_more");
                                    } else {
                                        selectedTab = b;
                                        ((HeaderListAdapter) resultsRecycler.getAdapter()).setSelectedItem(allTabs.get(b).getName());
                                    }
                                }

                                // The newly selected header item is highlighted if its view is
                                // laid out. After that, the header scrolls to bring it into view.
                                RecyclerView.ViewHolder holder1 = resultsRecycler.findViewHolderForAdapterPosition(selectedTab);
                                if (holder1 != null && holder1 instanceof HeaderListAdapter.HeaderItemViewHolder) {
                                    ((HeaderListAdapter.HeaderItemViewHolder) holder1).setHighlighted(true);
                                } else if (holder1 != null && holder1 instanceof HeaderListAdapter.MoreItemViewHolder) {
                                    ((HeaderListAdapter.MoreItemViewHolder) holder1).setExpanded(true);
                                }

                                resultsRecycler.smoothScrollToPosition(selectedTab);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        bottomList.addOnScrollListener(scrollListener);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header is scrolled back to the start only when categories exist. The query
                // text is cleared in every case.
                if (allCategories != null && allCategories.size() > 0) {
                    resultsRecycler.smoothScrollToPosition(0);
                }

                ((AppCompatMultiAutoCompleteTextView) findViewById(2131366330)).getText().clear();
            }
        });

        try {
            // The badge is shown only when the first-time extra is true. A failure reading the
            // intent leaves it hidden.
            if (getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false))
                loginBadge.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        try {
            // The status card starts hidden and is tagged 1. Other code can read that tag back
            // with getTag.
            bottomCard.setVisibility(View.GONE);
            bottomCard.setTag(1);
            bottomCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An analytics failure is logged and does not stop the navigation below.
                    try {
                        AnalyticsTracker.getInstance().logEvent("Homepage", "SocialStatusClick");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Users without a stored number go to login first. The result arrives in
                    // onActivityResult with request code 997, and the "calledFrom" value tells the
                    // login screen where it was opened from.
                    if (HomepageHelper.hasUserNumber()) {
                        Intent addStatusIntent = new Intent(HomeActivity.this, AddStatusActivity.class);
                        addStatusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        addStatusIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                        startActivity(addStatusIntent);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("calledFrom", "fromSocialStatus");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(LoginActivity.verificationObjExtra, json.toString());
                        startActivityForResult(intent, 997);
                    }
                }
            });
        } catch (Exception e) {
        }

        topCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.openFreeListing(HomeActivity.this, HomeActivity.this);
            }
        });

        try {
            // Auto-measure is turned off before the layout manager is attached. If this setter
            // throws, the attach still goes ahead.
            layoutManager.setAutoMeasureEnabled(false);
        } catch (Exception e) {
        }
        feedContainer.setLayoutManager(layoutManager);
        // With no item animator, item changes in the feed are applied without change animations.
        feedContainer.setItemAnimator(null);
        bannerImage = (ImageView) findViewById(R.id.event_details);

        bannerImage.setOnClickListener(v -> {
        });

        feedContainer.setPlayerSelector(socialHelper);
        backIcon.setVisibility(View.VISIBLE);

        try {
            // This view is shown only when a gyroscope is reported. If the check fails, the view
            // is hidden.
            if (HomepageHelper.hasGyroscope(this)) {
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            rootLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }

        findViewById(R.id.doneLay).setOnClickListener(v -> {
        });
        findViewById(2131363720).setOnClickListener(v -> {
        });
        // The contact sync status is reset to an empty string every time the views are set up.
        SharedPrefs.putString2(VectorApp.getInstance(), "JADOO_CONTACT_SYNC_STATUS", "");
        findViewById(2131364720).setVisibility(View.VISIBLE);
        findViewById(2131363214).setVisibility(View.GONE);
        findViewById(2131362153).setVisibility(View.GONE);
        HomepageHelper.hideKeyboard(this);
        findViewById(2131364554).setVisibility(View.GONE);
        findViewById(2131364556).setVisibility(View.VISIBLE);
        actionText.setSelected(true);

        final float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        hostActivity = HomeActivity.this;
        dataHelper = new Bus(ThreadEnforcer.ANY);
        dataHelper.register(this);

        float screenDensity = getResources().getDisplayMetrics().density;
        if (SharedPrefs.getStringOrDefault(this, "jd_running_country", "").equalsIgnoreCase("in")) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        // The stored running country is kept when this is not a first-time launch and either a
        // country change was requested or the running country differs from the detected one.
        // Otherwise the country is detected again.
        if (!getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)
                && (getIntent().getBooleanExtra("countrychange", false)
                || !SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_country", "").equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "")))) {
            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            countryCode = countryCode.toLowerCase(Locale.getDefault());
        } else {
            String detectedCode = CountryUtils.getCountryCode(HomeActivity.this);
            countryCode = detectedCode;
            // A null or blank detected code falls back to "in". The result is lower-cased and
            // stored as both the detected and the running country, so the two match afterwards.
            if (detectedCode == null || detectedCode.trim().length() == 0) {
                countryCode = "in";
            }
            countryCode = countryCode.toLowerCase(Locale.getDefault());

            SharedPrefs.putString2(HomeActivity.this, "jd_detected_country", countryCode);
            SharedPrefs.putString2(HomeActivity.this, "jd_running_country", countryCode);
        }

        // These keys are country-scoped, so clearing them here affects only the current country's
        // friend-tagging state.
        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.getCountryKey("FRIEND_TAGGING_STATUS_IN_PROCESS", countryCode), "");
        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.getCountryKey("FRIEND_TAGGING_STATUS", countryCode), "");

        findViewById(2131362742).setVisibility(View.GONE);
        findViewById(2131362115).setVisibility(View.GONE);

        populateFooter(this, this);

        setupTopButtons();

        animateLeadsTab(HomeActivity.this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        findViewById(2131362153).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomepageHelper.startBarcodeScanner(HomeActivity.this);
            }
        });

        hintText.setOnClickListener(v -> hideSearchBanner(v));

        actionButton.setOnClickListener(v -> openJdPay(v));

        // An empty country-scoped udid means the device has not been set up for this country yet.
        // Location starts once, the udid is requested, and the location text is not shown from
        // this branch.
        if (SharedPrefs.getStringOrDefault(hostActivity, HomepageHelper.getCountryKey("jd_user_udid", countryCode), "").trim().length() == 0) {
            initLocationOnce();
            ContactSync.getInstance(HomeActivity.this).fetchUdid(countryCode, HomepageHelper.getCountryDialCode(HomeActivity.this, countryCode), "GET_UDID_ONLY_REQUESTTAG", this);
        } else {

            // On a first-time launch or a country change, the detected city and area are copied
            // into both the running and user preferences.
            if (getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)
                    || getIntent().getBooleanExtra("changecountry", false)
            ) {
                if (SharedPrefs.getStringOrDefault(this, "jd_detected_city", "").trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                    SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "").trim().length() > 0) {
                        SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_detected_area"));
                        SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                    } else {
                        SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", "");
                        SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_detected_area"));
                        SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                    }
                } else {
                    // With no detected city, the city is set from the country code and the area is
                    // cleared the same way.
                    HomepageHelper.setCityByCode(countryCode);
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", "");
                    SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_detected_area"));
                    SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                }
                AnalyticsTracker.forContext(this).setCountry("in");
            }

            showLocationTextOnUi();
            // This is set only after the location text has been shown from stored preferences.
            locationResolved = true;
            setupSocialFooter();
        }
        // the backdrop's categories (home's hot keys) for the city set above
        loadHomeData();

        findViewById(2131366308).setOnClickListener(v -> onBackToTopClicked(v));

        try {
            // The stored count must parse as an integer. If it does not, NumberFormatException is
            // caught and the badge keeps its current state. A count of 0 or less hides the badge.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                titleText3.setText("99+");
                titleText3.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                titleText3.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                titleText3.setVisibility(View.VISIBLE);
            } else {
                titleText3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cameraLayout.setOnClickListener(v -> onNotificationClicked(v));
        bottomLayout.setOnClickListener(v -> onFeedbackClicked(v));
        rootLayout.setOnClickListener(v -> openArView(v));
        homeLayout.setOnClickListener(v -> openVoiceSearch(v));
        backButton.setOnClickListener(v -> onMenuClicked(v));
        setLanguageLabel();

        setupAutoCompleteTouch();

        try {
            // If loadProfileImage throws, the call after it on the next line is skipped as well.
            loadProfileImage();
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {

        }

        openTab(TabSearchFragment.requestCodeOne);
        VectorApp.getInstance().getScreenDiagonal(HomeActivity.this);

    }

    /**
     * Request code whose results onActivityResult ignores.
     */
    private int backStackCount, lastIndex;

    String[] permissionList = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    PopupWindow popupMenu;

    /**
     * Default state: backdrop and content are shown, and the city layout, lists and empty views
     * are hidden.
     */
    private void showDefaultState() {
        try {
            backdropLayout.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.VISIBLE);
            emptyMessageView.setVisibility(View.GONE);
            bottomList.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline state: the reverse of the default state for contentLayout2 and cityLayout. The other
     * views are set the same way.
     */
    private void showOfflineState() {
        try {
            backdropLayout.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.GONE);
            bottomList.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            cityLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
            // ask user to start download
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, HomeActivity.this, lastIndex);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }else if(appUpdateInfo.updateAvailability() == 3){
            // resume in progress update
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, HomeActivity.this, lastIndex);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    private void resetFirstLoadFlag() {
        cityChanged = false;
    }

    private void refreshLeadsBadge() {
        try {
            // The badge is only updated when the bottom container is gone and the drawer is
            // closed. Otherwise nothing changes.
            if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                // Missing or empty owner info hides bottomLayout and returns before any JSON
                // parsing.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0) {
                    bottomLayout.setVisibility(View.GONE);
                    return;
                }

                try {
                    refreshTabIcons("leads45", true);
                } catch (Exception e) {
                    //
                }

                try {
                    // The stored owner info must parse as a JSON array. A parse failure or an
                    // empty array hides bottomLayout.
                    JSONArray jArr = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                    if (jArr.length() > 0) {
                        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                        // The leads count is stored per running country, which defaults to "in"
                        // when unset.
                        String leadsCount = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("leads45", countryCode), "0");
                        // A non-numeric stored count throws NumberFormatException. That escapes
                        // the JSONException handler and is swallowed by the outer catch, leaving
                        // bottomLayout as it was.
                        if (leadsCount != null && leadsCount.length() > 0 && Long.parseLong(leadsCount) > 0) {
                            areaText.setText(leadsCount);
                            areaText.setVisibility(View.GONE);
                        } else {
                            areaText.setVisibility(View.GONE);
                        }
                        bottomLayout.setVisibility(View.GONE);
                        showLeadsTooltip();
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            //
        }
    }

    /**
     * Observable.just takes a ready value, so updateSocialPostCounts runs when this method is
     * called, not on subscription. Its exceptions surface here.
     */
    private ObservableSource buildSocialObservable(String mapkey, FeedItem finalItem, int adapterPos) throws Exception {
        return    Observable.just(updateSocialPostCounts(mapkey, finalItem, adapterPos));
    }

    /**
     * Same flow as refreshLeadsBadge, except that refreshTabLabels is called instead of
     * refreshTabIcons.
     */
    private void refreshLeadsCountBadge() {
        try {
            if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0) {
                    bottomLayout.setVisibility(View.GONE);
                    return;
                }

                try {
                    refreshTabLabels("leads45", true);
                } catch (Exception e) {
                    //
                }

                try {
                    JSONArray jArr = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                    if (jArr.length() > 0) {
                        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                        String leadsCount = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("leads45", countryCode), "0");
                        if (leadsCount != null && leadsCount.length() > 0 && Long.parseLong(leadsCount) > 0) {
                            areaText.setText(leadsCount);
                            areaText.setVisibility(View.GONE);
                        } else {
                            areaText.setVisibility(View.GONE);
                        }
                        bottomLayout.setVisibility(View.GONE);
                        showLeadsTooltip();
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            //
        }
    }

    private void updateJdCashBalance(JSONObject jo) {
        try {

            JSONObject jResults = jo.optJSONObject("results");
            if (jResults == null) {
                return;
            }

            JSONObject jCurrentBalance = jResults.optJSONObject("current_balance");
            if (jCurrentBalance == null) {
                return;
            }

            String jdCash = jCurrentBalance.optString("jd_cash", "");
            // A blank or whitespace-only balance leaves the footer untouched.
            if (jdCash == null || jdCash.trim().length() <= 0) {
                return;
            }

            if (feedAdapter == null) {
                return;
            }

            if (footerSections == null || footerSections.size() <= 0) {
                return;
            }

            int footerSectionPosition = -1;
            boolean found = false;

            // The search stops at the first item titled "JD CASH" (case-insensitive) across all
            // sections. Any later matches keep their old value.
            for (int i = 0; i < footerSections.size(); i++) {
                ArrayList<HomeTile2> items = (ArrayList<HomeTile2>) footerSections.get(i).getItems();
                if (items == null || items.size() <= 0) {
                    continue;
                }

                for (int j = 0; j < items.size(); j++) {
                    if ("JD CASH".equalsIgnoreCase(items.get(j).getText())) {
                        items.get(j).setSubtext(jCurrentBalance.optString("jd_cash", ""));
                        items.get(j).setSubtextLn(jCurrentBalance.optString("jd_cash", ""));
                        found = true;
                        footerSectionPosition = i;
                        break;
                    }
                }

                if (found) {
                    break;
                }
            }

            if (!found || footerSectionPosition < 0) {
                return;
            }

            // The section index is used as the adapter position. If that row isn't laid out, no
            // view holder is found and nothing is refreshed here.
            RecyclerView.ViewHolder viewHolder = feedRecyclerView.findViewHolderForAdapterPosition(footerSectionPosition);
            if (viewHolder != null && viewHolder instanceof FooterElementViewHolder3) {
                ((FooterElementViewHolder3) viewHolder).refresh(HomeActivity.this);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows a tip once per tag: a popup below the anchor with the tip's two lines, either of which
     * closes it.
     */
    private void showTooltip(Activity activity, View anchor, String tag, String text, String actionText) {
        String key = "tooltip_shown_" + tag;
        if (SharedPrefs.getBooleanOrDefault(activity, key, false)) {
            return;
        }
        View popupView = activity.getLayoutInflater().inflate(R.layout.rp_tooltip, null);
        LinearLayout container = popupView.findViewById(R.id.mainContainer);
        final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (String line : new String[]{text, actionText}) {
            View row = activity.getLayoutInflater().inflate(R.layout.rp_tooltip_row, container, false);
            ((TextView) row.findViewById(R.id.rowText)).setText(line);
            row.setOnClickListener(v -> popup.dismiss());
            container.addView(row);
        }
        popup.showAsDropDown(anchor);
        SharedPrefs.putBoolean2(activity, key, true);
    }

    private void showLeadsTooltip() {

        // The tooltip is considered only when the bottom container is gone, the drawer is closed,
        // bottomLayout is visible and the viewpager is gone.
        if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START) && bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE && findViewById(R.id.viewpager).getVisibility() == View.GONE) {
            try {
                // The flag is set after the first scheduling, so while it stays true later calls
                // don't queue another tooltip.
                if (!receiverRegistered) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Conditions are checked again after the 2400 ms delay, because
                                // the drawer or bottom container may have changed by then.
                                // isFinishing keeps the tooltip off an activity that is closing.
                                if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                                    Activity mActivity = HomeActivity.this;
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        showTooltip(HomeActivity.this, bottomLayout, vendorType, VectorApp.getInstance().getResources().getString(R.string.update_lead_tooltip), VectorApp.getInstance().getResources().getString(R.string.got_it));
                                    }
                                }
                            } catch (Exception e) {
                                //
                            }
                        }
                    }, 2400);

                }
                receiverRegistered = true;
            } catch (Exception e) {
                //
            }
        }
    }

    private void showReferEarnDialog(JSONObject jo1) {
        try {
            if (jo1 != null) {
                // Status is matched case-insensitively, so "OK" also counts. A non-ok status
                // clears both stored referral ids. An ok status without results does nothing.
                if (jo1.optString("status", "").toLowerCase(Locale.getDefault()).equalsIgnoreCase("ok")) {
                    if (jo1.optJSONObject("results") != null) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("referEarn", "show");
                        } catch (Exception e) {
                            //
                        }
                        ReferAndEarnDialog dialog = new ReferAndEarnDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("data", jo1.optJSONObject("results").toString());
                        dialog.setArguments(bundle);
                        // The dialog can't be dismissed by back press or an outside tap.
                        dialog.setCancelable(false);
                        dialog.show(getSupportFragmentManager(), "referandearndialog");
                    }
                } else {
                    SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralIdKey);
                    SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey);
                }
            }
        } catch (Exception e) {
            //
        }
    }

    private void showLanguagePopupIfNeeded() {
        // The language prompt is skipped when a referral id is stored and a user number exists.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() != 0 && PrefKeys.hasUserNumber()) {
            return;
        }
        // The tab index is set before the country check, so it changes even when no sheet is
        // shown.
        activeTabIndex = 1;
        try {
            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase("in")) {
                return;
            }
            final boolean alreadyShown = SharedPrefs.getBooleanOrDefault(this, "LANGUAGE_POPUP_SHOWN_PREF", Boolean.FALSE);
            if (!alreadyShown) {
                // The shown flag is saved before the sheet is shown, so the sheet appears at most
                // once even if showing it fails.
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", Boolean.TRUE);
                LanguageSheetFragment languageSheetFragment = new LanguageSheetFragment();
                languageSheetFragment.show(getSupportFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            //
        }
    }

    private void onMenuClicked(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("hmpge", "menu");
        } catch (Exception e) {
            e.printStackTrace();
        }
        openDrawer();
    }

    /**
     * Every branch ends with locationResolved = true, so later calls return at once.
     */
    private void initLocationOnce() {
        if (locationResolved) {
            return;
        }
        // The country-change extra takes precedence over any detected city.
        if (getIntent().getBooleanExtra("countrychange", false)) {
            showLocationTextOnUi();
            locationResolved = true;
            setupSocialFooterV2();
        } else if (SharedPrefs.getStringOrDefault(this, "jd_detected_city", "").trim().length() > 0) {
            // The detected city becomes both the running and the user city before the location
            // text is drawn, so the UI reads the new values.
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
            // The area is copied only when a detected area exists. Otherwise the stored area
            // values are left as they were.
            if (SharedPrefs.getStringOrDefault(this, "jd_detected_area", "").trim().length() > 0) {
                SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            }
            showLocationTextOnUi();
            locationResolved = true;
            setupSocialFooterV2();
        } else {
            setDefaultCityForCountry();
            showLocationTextOnUi();
            locationResolved = true;
            setupSocialFooterV2();
        }
    }

    private void showShareMenuPopup(int position1, Point pt) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.social_popup_menu_layout, null, false);

        final LinearLayout iconLayout = customView.findViewById(R.id.icon_layout);
        PrefKeys.updateRoundedBackground(iconLayout, R.color.white_new, in.juspay.godel.R.color.shadow_color, 1);

        for (int i = 0; i < iconLayout.getChildCount(); i++) {
            // The loop index is copied into a final local so the click listener can capture it.
            final int finalCounter = i;
            AppCompatImageView view = (AppCompatImageView) iconLayout.getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    }
                    // Icon i maps to permissionList[i], and each entry must contain a '$'. The
                    // text after the first '$' is used, so "x$3" gives "3". In the SHARE branch
                    // that text must parse as an int, or NumberFormatException is thrown from the
                    // click handler.
                    if (feedItems.get(position1).getFeedItem().getInfo().getType().equals("SHARE") && feedItems.get(position1).getFeedItem().getShareData() != null && feedItems.get(position1).getFeedItem().getShareData().getPosts() != null && feedItems.get(position1).getFeedItem().getShareData().getPosts().size() > 0) {
                        onSeekBarUpdate(feedItems.get(position1).getFeedItem(), Integer.parseInt(permissionList[finalCounter].split("\\$")[1]), position1);
                    } else {
                        openItemFromString(position1, feedItems.get(position1).getFeedItem(), permissionList[finalCounter].split("\\$")[1]);
                    }

                }
            });
        }

        // init the popup window
        popupMenu = new PopupWindow(HomeActivity.this);
        popupMenu.setContentView(customView);
        // A non-null background lets touches outside dismiss the popup on older platform versions,
        // together with setOutsideTouchable.
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);
        // 50dp converted to pixels. At density 3.0 that is 150px, so the popup sits 150px above
        // the touch point and 60px left of it.
        int Ydimen = (int) (50 * getResources().getDisplayMetrics().density);
        popupMenu.showAtLocation(customView, Gravity.TOP, (pt.x - 60), pt.y - Ydimen);

    }

    public void openDrawer() {
        if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onPlayerPositionChanged(FeedItem item, int position1, int sharepost1, int position2) {

        // Users without a number are sent to login with enough context to replay the reaction.
        // Request code 997 is shared with the favourite flow, and calledFrom tells the two apart.
        if (!PrefKeys.hasUserNumber()) {
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            JSONObject data = new JSONObject();

            try {
                data.put("calledFrom", "fromSocialLike");
                data.put("position", position2);
                data.put("sharepos", sharepost1);
                data.put("emoType", position1);
                data.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            // A reaction of 0 means "no reaction" in the checks below, so a 0 tap is sent as 1.
            // The request therefore always carries a non-zero emo.
            if (position1 == 0)
                position1 = 1;
            FeedItem finalItem = feedItems.get(position2).getFeedItem();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), ""));
            params.put("isdcode", PrefKeys.getCountryDialCode(this, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            // sharepost1 must be a valid index into the post list. It isn't range-checked anywhere
            // on this path.
            params.put("revid", String.valueOf(finalItem.getShareData().getPosts().get(sharepost1).getReviewId()));
            params.put("rtyp", "LIKED");
            // This is a three-way toggle. Repeating the same reaction clears it, lowers the like
            // count and sends unlike=1. Switching to another reaction moves one count from the old
            // bucket to the new one and leaves the like count unchanged. A first reaction sets it
            // and raises the like count by one.
            if (finalItem.getShareData().getPosts().get(sharepost1).getReaction() != 0) {
                if (finalItem.getShareData().getPosts().get(sharepost1).getReaction() == position1) {
                    finalItem.getShareData().getPosts().get(sharepost1).setReaction(0);
                    finalItem.getShareData().getPosts().get(sharepost1).setLikeCount(finalItem.getShareData().getPosts().get(sharepost1).getLikeCount() - 1);
                    applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (position1), false);
                    params.put("unlike", "1");
                } else {
                    applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (finalItem.getShareData().getPosts().get(sharepost1).getReaction()), false);
                    finalItem.getShareData().getPosts().get(sharepost1).setLikeCount(finalItem.getShareData().getPosts().get(sharepost1).getLikeCount());
                    applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (position1), true);
                    finalItem.getShareData().getPosts().get(sharepost1).setReaction((position1));
                    params.put("emo", String.valueOf(position1));
                }
                if (feedAdapter2 != null) {
                    // The row is looked up one position past the feedItems index: feedItems index
                    // 3 is layout position 4. If that row is off screen it isn't rebound here.
                    View row = layoutManager.findViewByPosition(position2 + 1);
                    if (row != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(this, position2, row, finalItem, this);
                    }
                }
            } else {
                finalItem.getShareData().getPosts().get(sharepost1).setReaction((position1));
                finalItem.getShareData().getPosts().get(sharepost1).setLikeCount(finalItem.getShareData().getPosts().get(sharepost1).getLikeCount() + 1);
                applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (position1), true);
                params.put("emo", String.valueOf(position1));
                if (feedAdapter2 != null) {
                    View row = layoutManager.findViewByPosition(position2 + 1);
                    if (row != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(this, position2, row, finalItem, this);
                    }
                }
            }

            // Local counts are updated before this request is sent, so the card shows the new
            // reaction without waiting for the response.
            ResultPageApi.getInstance().fetchCallbackG(PrefKeys.createSecondaryService(), params, this, "sharelikeunlike", -1);

            // A promo click is only sent when the share info type is non-null and equals "PROMO".
            if (finalItem.getShareData().getInfo().getType() != null && finalItem.getShareData().getInfo().getType().equals("PROMO")) {
                AnalyticsTracker.forContext(this).sendPromoClick(String.valueOf(finalItem.getShareData().getInfo().getId()), this, position2, AnalyticsTracker.PROMO_SOURCE);
            }
        }

    }

    @Override
    public void onItemSelected(FeedItem item, int position) {
        String docId = item.getDocId();
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(item.getTimelineData());
            String message = "onClickOfFavButton jsonObject=" + jObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both this branch and the one below run even if the timeline data failed to parse; jObj
        // is then null.
        if (!PrefKeys.hasUserNumber()) {
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialfavourite");
                data.put("position", position);
                data.put("docId", docId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            AnalyticsTracker.getInstance().toggleFavourite(HomeActivity.this, jObj, item, item.getInfo().getId().toString(), position, favouriteKey, this);
        }

    }

    @Override
    public int getItemCountAt(int position) {
        // Positions with no entry in emoCounts report 0.
        int count = 0;
        if (emoCounts.containsKey(position)){
            count =     emoCounts.get(position);
        }
        return count;
    }

    @Override
    public void onFooterVisibilityChanged(boolean b) {
        try{
            String message = "on footerhide gone homeactivity : "+ b;

            // When b is true the footer is gone and the viewpager takes the full height. Otherwise
            // a 50dp bottom margin keeps it clear of the footer (100px at density 2.0).
            if(b){//footer gone
                footerHidden = true;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.viewpager).getLayoutParams();
                lp.setMargins(0,0,0,0);
                findViewById(R.id.viewpager).setLayoutParams(lp);
            }else {//footer visible
                footerHidden = false;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.viewpager).getLayoutParams();
                lp.setMargins(0, 0, 0, (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                findViewById(R.id.viewpager).setLayoutParams(lp);
            }

            // 4 is the collapsed bottom sheet state
            if(footerHidden){
                if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in").equalsIgnoreCase("in") && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (findViewById(R.id.viewpager).getVisibility() == View.GONE) {
                        bottomSheet.setVisibility(View.GONE);
                        contentLayout3.setVisibility(View.GONE);
                    }
                }
            }else{
                if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in").equalsIgnoreCase("in") && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheet.setVisibility(View.VISIBLE);
                    contentLayout3.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True while the player of the row at currentPlayingIndex is set to play.
     */
    private boolean isVideoPlaying() {
        View view = layoutManager.findViewByPosition(currentPlayingIndex);
        PlayerView playerView = view != null ? view.findViewById(R.id.componentVideo) : null;
        return playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlayWhenReady();
    }

    public void pauseVideoAt(int position) {
        try {
            // The row is looked up at currentPlayingIndex.
            View view = layoutManager.findViewByPosition(currentPlayingIndex);
            PlayerView playerView = null;
            if (view != null) {
                playerView = view.findViewById(R.id.componentVideo);
            }
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                // No bound player: let the adapter rebind the current item
                feedAdapter2.notifyItemChanged(currentPlayingIndex);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void onStatusUpdate(String productPrice, String city) {
        try {
            updateSharedValue(productPrice, city);
        } catch (Exception e) {

        }
    }

    public RelativeLayout rootLayout2;

    private Dialog progressDialog;

    private boolean cityChanged2 = false;

    public String categoryId = "RELOAD_REQUESTTAG";

    public String cacheKeyPrefix = "FAVOURITE_CALL_REQUESTTAG";

    public String reviewTag;

    private String currentCategory;

    /**
     * Sends the referral validation request at most once per instance, and only with a stored
     * referral id, a user number and the safetyNet flag (default true). If any of these is
     * missing, or the check already ran, the install referrer is handled instead. Being offline
     * does neither.
     */
    public void checkReferral() {
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0 && HomepageHelper.hasUserNumber() && !referralChecked && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.safetyNetVerifyKey, true)) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0 && HomepageHelper.hasUserNumber() && !referralChecked && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.safetyNetVerifyKey, true)) {
                // Set before the request goes out, so a second call cannot send it again while the
                // first is pending.
                referralChecked = true;
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("type", "refer");
                params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                params.put("fname", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_name" , ""));
                params.put("resend", "0");
                params.put("country", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country" ,"in"));
                params.put("refid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),SharedPrefs.referralIdKey , ""));
                params.put("case", "valid");

                // The shortcode is sent only when it is non-blank after trimming.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(),SharedPrefs.referralShortcodeIdKey , "").trim().length() > 0 && HomepageHelper.hasUserNumber()) {
                    params.put("shortcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),SharedPrefs.referralShortcodeIdKey , "").trim());
                }
                ResultPageApi.getInstance().fetchTabsData(params, HomeActivity.this, "referralvalidation");
            }
        } else {
            handleInstallReferrer();
        }
    }

    @Override
    public void onItemChanged(FeedItem item, int position, boolean b, int itemSize) {
        try {
                if (b && itemSize >= 0) {
                    DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(item.getShareInfo().getEntries().get(itemSize).getName()), b, itemSize, null,false,getIntent().getBooleanExtra("profile",false));
                } else {
                    if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                        DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(item.getShareInfo().getOwner().getName()), b, itemSize, null, false,getIntent().getBooleanExtra("profile",false));
                    } else {
                        DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(item.getOwner().getName()), b, itemSize, null, false,getIntent().getBooleanExtra("profile",false));
                    }
                }
        } catch (Exception e) {

        }
    }

    /**
     * Stops the 200 ms playback polling loop started in onVideoReady.
     */
    public void stopPolling() {
        try {
            if (mainHandler != null && pendingRunnable != null) {
                mainHandler.removeCallbacks(pendingRunnable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * position indexes feedItems, not the adapter. The same three-way choice as onItemChanged
     * picks which person id, name and subject are read.
     */
    public void handleItemClick(int position, boolean b, int itemSize) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position).getLocation();
            String id;
            String name;
            boolean isPromo;
            String ownerId;
            if (b && itemSize >= 0) {
                id = item.getShareInfo().getEntries().get(itemSize).getMobile();
                name = item.getShareInfo().getEntries().get(itemSize).getName();
                ownerId = item.getShareInfo().getEntries().get(itemSize).getBlocked();
                isPromo = false;
            } else {
                if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                    id = item.getShareInfo().getOwner().getMobile();
                    name = item.getShareInfo().getOwner().getName();
                    ownerId = item.getShareInfo().getOwner().getSubjectText();
                    isPromo = item.getShareInfo().getOwner().getKind() != null && item.getShareInfo().getOwner().getKind().equals("PROMO");
                } else {
                    id = item.getOwner().getMobile();
                    name = item.getOwner().getName();
                    ownerId = item.getOwner().getSubjectText();
                    isPromo = item.getOwner().getKind() != null && item.getOwner().getKind().equals("PROMO");
                }
            }
            // A match with currentCategory applies the "B" update and logs the click. Any other
            // value only changes control visibility.
            if (ownerId.equals(currentCategory)) {
                applyItemUpdate(id, "B");
                AnalyticsTracker.getInstanceFor(HomeActivity.this).trackItemClick(HomeActivity.this, id, cacheKeyPrefix + "$" + id + "$" + name, position, isPromo);
            } else {
                setControlsVisible(position, b, itemSize);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connectivity_no_internet));
        }
    }

    /**
     * Clears the sponsored flag and redraws from the matching adapter row onward (feed index + 1),
     * then reports the reload. Ranks other than 1 or 2 report an empty owner id. The rank is reset
     * to 0 in every case.
     */
    public void reloadItem(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position).getLocation();
            item.setSponsored(false);
            feedAdapter2.notifyItemChanged(position + 1);
            feedAdapter2.notifyItemRangeChanged(position + 1,feedAdapter2.getItemCount());
            String ownerId = "";
            if (item.getRank() == defaultTab) {
                if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                    ownerId = String.valueOf(item.getShareInfo().getOwner().getRevId());
                } else {
                    ownerId = String.valueOf(item.getOwner().getRevId());
                }
            } else if (item.getRank() == itemTypeOther) {
                ownerId = String.valueOf(item.getOwner().getRevId());
            }
            // Runs after the owner id is read, because the rank decides which owner is used.
            item.setRank(0);
            AnalyticsTracker.getInstanceFor(HomeActivity.this).trackReload(HomeActivity.this, ownerId, categoryId, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connectivity_no_internet));
        }
    }

    /**
     * An empty allTabs throws here. The catch only prints it, and resultsRecycler is then not
     * scrolled.
     */
    public void scrollListsToTop() {
        try {
            if (bottomList.getAdapter() != null) {
                bottomList.scrollToPosition(0);
            }
            if (cardAdapter != null) {
                cardAdapter.selectItem(allTabs.get(0).getName());
                cardAdapter.notifyDataSetChanged();
            }
            if (resultsRecycler.getAdapter() != null) {
                resultsRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the new city and area, refreshes the header row, then rebuilds the footer. A stored
     * footer is shown first if it belongs to the current user city (saved user city checked before
     * detected city), and the network load still runs after it.
     */
    public void applyCity(String cityName, String areaName) {
        this.cityChanged2 = true;
        this.cityName = cityName;
        this.areaName = areaName;

        if (feedAdapter2 != null) {
            feedAdapter2.updateData(cityName, areaName, feedItems, bannerItems);
            feedAdapter2.notifyItemChanged(0);
        }
        try {
            // The category list is given the location and the home data is reloaded only while the
            // running country is "in". loadHomeData also runs once more at the end of the method.
            if (bottomList != null && bottomList.getAdapter() != null &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                CategoryListAdapter2 adapter = (CategoryListAdapter2) bottomList.getAdapter();
                adapter.setLocation(cityName, areaName);
                loadHomeData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String cachedCity = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_user_city", "");
            String detectedCity = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelement_detected_city","");
            if (cachedCity != null && cachedCity.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",""))
                    &&  SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelement","").trim().length() > 0) {
                try {
                    JSONObject footerJson = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelement",""));
                    showFooterResults(footerJson);
                    loadHomePage();
                    loadFooterElements();
                } catch (Exception e) {
                    loadFooterElements();
                }
            } else if (detectedCity != null && detectedCity.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",""))
                    &&  SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelementdetected","").trim().length() > 0) {
                try {
                    JSONObject detObj = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelementdetected",""));
                    showFooterResults(detObj);
                    loadHomePage();
                    loadFooterElements();
                } catch (Exception e) {
                    loadFooterElements();
                }
            } else {
                try {
                    loadFooterElements();
                    // Guarded by footerLoaded2, so the update check and the tabs notify request
                    // run once per instance, however often the city changes.
                    if (!footerLoaded2) {
                        checkForAppUpdate();
                        footerLoaded2 = true;
                        try {
                            LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
                            if (HomepageHelper.hasGyroscope(this)) {
                                requestMap.put("ar", "2");
                            }
                            // "owner" is sent only if ownerInfoDocID parses as a non-empty JSON
                            // array. Text that is not valid JSON throws, and the catch then skips
                            // both fetchTabsNotify and refreshSuggestions.
                            boolean hasOwner = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"ownerInfoDocID","") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"ownerInfoDocID","").length() > 0 && new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"ownerInfoDocID","")).length() > 0;
                            if (hasOwner) {
                                requestMap.put("owner", "1");
                            }
                            ResultPageApi.getInstance().fetchTabsNotify(requestMap, HomeActivity.this);
                            refreshSuggestions();
                        } catch (Exception e) {
                        }
                    }
                    moreTabLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
            loadHomeData();
        } catch (Exception e) {

        }
    }

    @Override
    public void refresh() {
        VectorApp.getInstance().initializeApp();
    }

    /**
     * Success and error are both ignored. The empty error consumer stops RxJava from passing the
     * failure on as an undeliverable error.
     */
    public void subscribeDeferred(String name, FeedItem item, int position) {
        try {
            buildDeferredSocial(name, item, position).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            }, onError -> {
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same state and header refresh as applyCity, but no footer or home data reload. A null
     * adapter is skipped.
     */
    public void updateCity(String cityName, String areaName) {
        try {
            this.cityChanged2 = true;
            this.cityName = cityName;
            this.areaName = areaName;
            HomeFeedAdapter homeFeedAdapter = feedAdapter2;
            if (homeFeedAdapter != null) {
                homeFeedAdapter.updateData(cityName, areaName, feedItems, bannerItems);
                feedAdapter2.notifyItemChanged(0);
            }
        } catch (Exception e) {

        }
    }

    // Reports the caption once at least 10 seconds of the video have been played.
    protected void checkPlaybackProgress(String itemType, FeedItem item, PlayerView socialPostView) {
        try {
            if (socialPostView != null && socialPostView.getPlayer() != null && socialPostView != null) {
                long position = socialPostView.getPlayer().getCurrentPosition();
                // Only positions strictly between 0 and the duration count, so a stopped or
                // finished player is not reported.
                if (position > 0 && position < socialPostView.getPlayer().getDuration() && socialPostView.getPlayer().getDuration() >= 0) {
                    Math.round(position / 1000f);
                    // toSeconds truncates: 9,999 ms gives 9 and does not report, 10,000 ms gives
                    // 10 and does. Because this runs on each 200 ms tick, onCaptionLoaded is
                    // called on every tick past that point until polling stops.
                    if (TimeUnit.MILLISECONDS.toSeconds(socialPostView.getPlayer().getCurrentPosition()) >= 10) {
                        onCaptionLoaded(itemType, item);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs only on the first launch after login (intent flag). autoScrollEnabled limits it to one
     * request. The number is sent with the country code in front, "91" by default.
     */
    public void handleLoginExtra() {
        if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) && !autoScrollEnabled) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                autoScrollEnabled = true;
                ResultPageApi.getInstance().fetchSpeechPost(HomeActivity.this, SharedPrefs.getString2(VectorApp.getInstance(), "access_key"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_country_code_jadoo", "91") + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), "https://tempo.service.example/tempo/index.php", LoginActivity.tempoCallForVersionCheck, this);
            }
        }
    }

    @Override
    public void onShareRequest(FeedItem item, View view) {
        // A user without a stored number is sent to login first. The item is kept in
        // pendingShareItem and the result comes back with request code 997.
        if (!HomepageHelper.hasUserNumber()) {
            pendingShareItem = item;
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        } else {
            String id;
            if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                id = String.valueOf(item.getShareInfo().getOwner().getRevId());
            } else {
                id = String.valueOf(item.getOwner().getRevId());
            }
            shareFeedItem(String.valueOf(item.getOwner().getRevId()), item, view);
        }
    }

    @Override
    public void onItemRemoved(FeedItem item, int position) {
        // itemSize -1 marks the whole item rather than one shared entry, and the flag after null
        // is true, which other callers pass as false.
        DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(item.getOwner().getName()), false, -1, null, true,getIntent().getBooleanExtra("profile",false));
    }

    /**
     * defer calls buildSocialObservable only on subscription, so under subscribeDeferred it is
     * built on the main thread, where it binds views, after the caller returns.
     */
    public Observable<Boolean> buildDeferredSocial(String name, FeedItem item, int position) {
        return Observable.defer(() -> {
            return buildSocialObservable(name, item, position);
        });
    }

    @Override
    public void onVideoReady(boolean ready, String name, FeedItem item, PlayerView dialogCommentPostView) {
        try {
            // The runnable reposts itself after each check, giving a 200 ms loop until
            // removeCallbacks is called with it.
            if (ready) {
                if (mainHandler != null && pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                }
                // Re-checks the playback progress every 200 ms until stopped.
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        checkPlaybackProgress(name, item, dialogCommentPostView);

                        mainHandler.postDelayed(this, 200);

                    }
                };
                mainHandler.postDelayed(pendingRunnable, 200);
            } else {
                // A false ready stops the loop started by an earlier true.
                if (mainHandler != null && pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                }
            }
        } catch (Exception e) {
        }

    }

    public void unregisterListeners() {
        try {
            AnalyticsTracker.getInstanceFor(HomeActivity.this).removeListener(this);
            AnalyticsTracker.getInstanceFor(HomeActivity.this).removeCallback(this);
            FeedActionHandler.getInstance().fetchVideoNotifCount(this);
        } catch (Exception e) {
        }
    }

    /**
     * Always passes "fav" = true and the hot key data, even if null. The stacked fragment hides
     * both cards, pauses the playing video and hides the floating bar.
     */
    public void openLandingFragment(boolean javaOrKotlin, String from, String cityName2, String areaName, HomeItem2 hotKeyData) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HomeTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lang", "en");
        bundle.putString("country", from);
        bundle.putString("CITY", cityName2);
        bundle.putString("AREA", areaName);
        bundle.putSerializable("hotkeydata", hotKeyData);
        bundle.putBoolean("fav", true);
        fragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_out_down, R.anim.slide_in_down);
        // The tag and back stack name carry footerIndex, so each landing fragment can be found and
        // popped by its own name.
        fragmentTransaction.replace(R.id.home_dummy_layout, fragment, "LandingFragment"+footerIndex).addToBackStack("LandingFragment"+footerIndex);
        fragmentTransaction.commit();
        findViewById(R.id.home_dummy_layout).setVisibility(View.VISIBLE);
        backStackIds.add(footerIndex);
        footerIndex++;
        landingShown = true;
        hintPaused = true;
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        pauseVideoAt(currentPlayingIndex);
        updateFloatingBar(false);
    }

    /**
     * A value of 0.0 stores false under SOCIAL_VIDEO_VOLUME_MUTE and any other value stores true.
     * The value is also kept per adapter position in itemHeights.
     */
    @Override
    public void onVolumeChanged(float height, int position) {
        if (height == 0.0f) {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        } else {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        }
        itemHeights.put(position, height);
    }

    /**
     * The local list changes before the server is told. A shared entry (b with itemSize >= 0) is
     * removed from its item, so the row is only redrawn. Otherwise the whole item is removed at
     * adapter row position + 1.
     */
    public void deleteItem(int position, boolean b, int itemSize) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String id = "";
            String subId = "";
            if (b && itemSize >= 0) {
                id = String.valueOf(feedItems.get(position).getLocation().getShareInfo().getEntries().get(itemSize).getInternalRevId());
                subId = String.valueOf(feedItems.get(position).getLocation().getShareInfo().getEntries().get(itemSize).getSharedRevId());
                feedItems.get(position).getLocation().getShareInfo().getEntries().remove(itemSize);
                feedAdapter2.notifyItemChanged(position + 1);
                feedAdapter2.notifyItemRangeChanged(position + 1, feedAdapter2.getItemCount());
            } else {
                if (feedItems.get(position).getLocation().getOwner().getKind() != null && feedItems.get(position).getLocation().getOwner().getKind().trim().length() > 0 && feedItems.get(position).getLocation().getOwner().getKind().trim().equals("SHARE")) {
                    id = String.valueOf(feedItems.get(position).getLocation().getShareInfo().getOwner().getRevId());
                    feedItems.remove(position);
                    feedAdapter2.notifyItemRemoved(position + 1);
                    feedAdapter2.notifyItemRangeChanged(position + 1, feedAdapter2.getItemCount());
                } else {
                    id = String.valueOf(feedItems.get(position).getLocation().getOwner().getRevId());
                    feedItems.remove(position);
                    feedAdapter2.notifyItemRemoved(position + 1);
                    feedAdapter2.notifyItemRangeChanged(position + 1,feedAdapter2.getItemCount());
                }
            }
            // When the first item is removed, the feed scrolls back to the top.
            if (position == 0) {
                feedContainer.smoothScrollToPosition(0);
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(HomeActivity.this, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("revid", id);
            // shared_id and case=share are sent only when one shared entry was removed, not a
            // whole item.
            if (subId.trim().length() > 0) {
                params.put("shared_id", subId);
                params.put("case", "share");
            }
            // The response carries reviewTag and the feed position.
            ResultPageApi.getInstance().fetchSimpleData(HomepageHelper.createSecondaryService(), params, HomeActivity.this, reviewTag, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connectivity_no_internet));
        }

    }

    /**
     * Same as openLandingFragment, except the hot key data is added only when non-null and "fav"
     * is not set.
     */
    public void openLandingFragmentOptional(boolean b, String from, String cityName2, String areaName, HomeItem2 homeItem) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HomeTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lang", "en");
        bundle.putString("country", from);
        bundle.putString("CITY", cityName2);
        bundle.putString("AREA", areaName);
        if (homeItem != null) {
            bundle.putSerializable("hotkeydata", homeItem);
        }
        fragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_out_down, R.anim.slide_in_down);
        fragmentTransaction.replace(R.id.home_dummy_layout, fragment, "LandingFragment"+footerIndex).addToBackStack("LandingFragment"+footerIndex);
        fragmentTransaction.commit();
        findViewById(R.id.home_dummy_layout).setVisibility(View.VISIBLE);
        backStackIds.add(footerIndex);
        footerIndex++;
        landingShown = true;
        hintPaused = true;
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        pauseVideoAt(currentPlayingIndex);
        updateFloatingBar(false);
    }

    @Override
    public void onSurfaceSizeChanged(int position, Point screenshots) {
        showShareMenuPopup(position, screenshots);
    }

    public void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns how much of the video view is visible for the feed entry at pos (adapter row pos +
     * 1), but only for type 3 video items that are on screen. Any other case, or an exception,
     * gives 0.
     */
    @Override
    public int getPositionFor(int pos) {
        try {
            int itemType = -1;
            itemType = getFeedItemType(pos + 1);

            View view = layoutManager.findViewByPosition(pos + 1);
            if (view != null && itemType == 3) {

                if (isVideoItem(pos + 1)) {
                    View commonView = view.findViewById(R.id.common_video_view);
                    return getVisiblePercent(commonView);
                } else {
                    return 0;
                }
            } else {
                return 0;

            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Shows both tab layouts and lets a tap on the badge retry the UDID request. A tap while
     * offline does nothing.
     */
    /**
     * The udid arrived: the overlay and the retry layouts that onUdidFailure showed go away.
     */
    @Override
    public void onUdidSuccess(String message, String udid, String tag) {
        hideOverlay();
        offersTabLayout.setVisibility(View.GONE);
        cartTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onUdidFailure(String udidText, String code) {
        offersTabLayout.setVisibility(View.VISIBLE);
        cartTabLayout.setVisibility(View.VISIBLE);
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityChecker.getInstance().isConnected(HomeActivity.this)) {
                    offersTabLayout.setVisibility(View.GONE);
                    ContactSync.getInstance(HomeActivity.this).fetchUdid(udidText, HomepageHelper.getCountryDialCode(HomeActivity.this, udidText), "GET_UDID_ONLY_REQUESTTAG", HomeActivity.this);
                }
            }
        });
    }

    public void checkLocationPermission() {
        // Taps within 2000 ms of the last accepted one are ignored. elapsedRealtime is not
        // affected by wall clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (AndroidMPermissionSupport.isPermissionGranted(hostActivity, "android.permission.ACCESS_FINE_LOCATION")) {
            openMapActivity();
        } else {
            // The permission result returns with request code 7777.
            AndroidMPermissionSupport.requestLocationPermission(hostActivity, 7777);
        }
    }

    private String udid;

    public int failedPostCount;

    public int failedInboxCount;

    public int promoClickTo;

    public String acceptPrefix = "ACCEPT_CALL_REQUESTTAG";

    private LinearLayout mainLayout;

    private RelativeLayout contentLayout;

    @com.squareup.otto.Subscribe
    public void getMessage(JSONObject j) {
        // Flags are tested in this order and only the first matching branch runs. A message
        // carrying both "nofeed" and "cityupdated" calls updateCity, not applyCity.
        if (j != null && j.optBoolean("tabData", false)) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
            }
        } else if (j != null && j.optBoolean("nofeed", false)) {
            if (j != null && j.optBoolean("cityupdated", false)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCity(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_city"), SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_area"));
                    }
                });
            }
        } else if (j != null && j.optBoolean("restart", false)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removes the first-time extra from this activity's intent.
                    getIntent().removeExtra(LoginActivity.firstTimeExtra);
                    countryCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    // The lowercased country code is the suffix for every per-country pref key
                    // built in this block.
                    countryCode = countryCode.toLowerCase(Locale.getDefault());
                    // Writing empty strings clears both friend tagging statuses for the running
                    // country.
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_STATUS_IN_PROCESS", countryCode), "");
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_STATUS", countryCode), "");
                    populateFooter(HomeActivity.this, HomeActivity.this);
                    setupTopButtons();
                    cityChanged2 = false;
                    locationResolved = false;
                    initialized = false;
                    recentSearches.clear();
                    selectedIds.clear();
                    carouselItems.clear();
                    bannerItems.clear();
                    feedItems.clear();
                    // The adapter is notified of the emptied list before it is detached from the
                    // container.
                    feedAdapter2.notifyDataSetChanged();
                    feedContainer.setAdapter(null);
                    // With no stored udid for this country (blank after trimming), only the udid
                    // is fetched, under its own request tag. Otherwise the home page is reloaded
                    // directly.
                    if (SharedPrefs.getStringOrDefault(hostActivity, HomepageHelper.concat("jd_user_udid", countryCode), "").trim().length() == 0) {
                        final Fragment fragment4map = getSupportFragmentManager().findFragmentByTag("profile");
                        if (fragment4map != null) {
                            ((DrawerFragment) fragment4map).refreshMenu();
                        }
                        showLocationTextOnUi();
                        locationResolved = true;
                        setupSocialFooterV2();
                        ContactSync.getInstance(HomeActivity.this).fetchUdid(countryCode, HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode), "GET_UDID_ONLY_REQUESTTAG", HomeActivity.this);
                    } else {
                        final Fragment fragment4map = getSupportFragmentManager().findFragmentByTag("profile");
                        if (fragment4map != null) {
                            ((DrawerFragment) fragment4map).refreshMenu();
                        }
                        showLocationTextOnUi();
                        locationResolved = true;
                        loadHomeData();
                    }
                }
            });
        } else if (j != null && j.optBoolean("cityupdated", false)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyCity(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_city"), SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_area"));
                }
            });
        } else if (j != null && j.optBoolean("vendorprofile", false)) {
            try {
                String message = "onResume is called=== 123 " + landingShown;
                refreshLeadsBadge();
            } catch (Exception e) {
            }
        } else if (j != null && j.optBoolean("show_intro", false)) {
            try {
                showLeadsTooltip();
            } catch (Exception e) {
            }
        } else if (j != null && j.optBoolean("show_count", false)) {
            try {
                String message = "onResume is called=== 123 1234566 " + landingShown;
                refreshLeadsBadge();
            } catch (Exception e) {
            }
        }
    }

    public void openMapActivity() {
        Intent i = new Intent(this, MainActivity.class);
        // With hasLocation set, the app's speed and bearing values go out as
        // customuserLat/customuserLon. Otherwise the current latitude/longitude go out as
        // userLat/userLon.
        if (VectorApp.getInstance().isLocationEnabled) {
            i.putExtra("customuserLat", VectorApp.getInstance().minLatitude);
            i.putExtra("customuserLon", VectorApp.getInstance().minLongitude);
        } else {
            i.putExtra("userLat", VectorApp.getInstance().getLatitude());
            i.putExtra("userLon", VectorApp.getInstance().getLongitude());
        }
        i.putExtra("FRM_HOME_PAGE", true);
        startActivity(i);
        overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
    }

    public void openTab(int i) {
        selectTab(this, i);
    }

    public Fragment getCurrentFragment() {
        return getVisibleFragment();
    }

    /** The ids that the landing fragments on top were added under ("LandingFragment" + id). */
    public ArrayList<Integer> getFragmentTags() {
        return backStackIds;
    }

    public boolean isFeedLoaded() {
        return initialized;
    }

    /** The first load of the footer and the home data, as onFilterSelected does it. */
    public void loadFeed() {
        initialized = true;
        loadFooterElements();
        loadHomeData();
    }

    public void openNavigationDrawer() {
        openDrawer();
    }

    public void openPlayerAt(int position) {
        openTab(position);
    }

    public void setLocationTitle() {
        updateLocationLabel();
    }

    public void checkFirstTimeIntent() {
        handleLoginExtra();
    }

    private void animateLeadsTab(Activity activity) {
        refreshLeadsBadge();
    }

    private void refreshHomeState() {
        showLandingIfHidden();
    }

    private void showLoading() {
        showProgress();
    }

    /**
     * The universal count answers the badge counts in one response, each under the name of its own
     * count request; each goes through that request's handler for the running country.
     */
    private void saveUniversalCounts(JSONObject result, String requestTag) {
        if (result == null) {
            return;
        }
        String country = SharedPrefs.getStringOrDefault(this, "jd_running_country", "in");
        try {
            if (result.has("newpostcount")) {
                JSONObject postCount = new JSONObject().put("npcount", result.optInt("newpostcount"));
                updateNewPostCount(new JSONObject().put("elements", new JSONArray().put(postCount)), "newpostcount$" + country);
            }
            if (result.has("newinboxcount")) {
                updateInboxCount(new JSONObject().put("count", result.optInt("newinboxcount")), "newinboxcount$" + country);
            }
            if (result.has("newnewscount")) {
                updateNewsCount(new JSONObject().put("count", result.optInt("newnewscount")), "newnewscount$" + country);
            }
            if (result.has("videonotifcount")) {
                updateVideoNotificationCount(new JSONObject().put("count", result.optInt("videonotifcount")), "videonotifcount$" + country);
            }
            if (result.has("notificationnumber")) {
                updateNotificationCount(new JSONObject().put("count", result.optInt("notificationnumber")), "notificationnumber$" + country);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return isVideoPlaying();
        } catch (Exception ignored) {
        }
        return false;
    }

    public void updateHeaderTitle() {
        try {
            TextView textView = findViewById(in.juspay.godel.R.id.tvTitle);
            // If setting the header title throws, the jd_tag_menu string is shown instead. A
            // missing view is swallowed by the outer catch.
            try {
                textView.setText(VectorApp.getInstance().getHeaderTitle());
            } catch (Exception ignored) {
                textView.setText(getResources().getString(in.juspay.godel.R.string.jd_tag_menu));
            }
        } catch (Exception e) {
        }
    }

    // Percentage of the view's height that is currently on screen.
    public int getVisiblePercent(View v) {
        int perscent = 0;
        try {
            if (v != null) {
                v.getLocalVisibleRect(visibleRect);
                int h = v.getHeight();
                int visible;
                if (isRectTopPositive()) {
                    visible = h - visibleRect.top;
                    perscent = visible * 100 / h;
                } else if (isRectBottomAbove(h)) {
                    perscent = visibleRect.bottom * 100 / h;
                } else if (isRectHidden()) {
                    perscent = 0;
                } else {
                    perscent = 100;
                }
            } else
                perscent = 0;
        } catch (Exception ignored) {
        }
        return perscent;
    }

    @Override
    public void seekTo(int i) {
        // Stores the given index plus one. This value is what showLandingFragment later passes to
        // pauseVideoAt.
        currentPlayingIndex = i + 1;
    }

    /**
     * Opens a tab that a search returned (result 111, "tabData") as a landing page, as the other
     * search screens do: a TabSearchFragment reading the tab under "json".
     */
    private void handleTabData(JSONObject tabData) {
        Bundle bundle = new Bundle();
        bundle.putString("json", tabData.toString());
        showLandingFragment(new TabSearchFragment(), bundle);
    }

    public void showLandingFragment(final Fragment detailsDrawerFrgmt, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The caller's bundle is modified in place. Language falls back to "en", and the running
        // country, city and area are copied from prefs.
        bundle.putString("userlang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
        bundle.putString("country", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
        detailsDrawerFrgmt.setArguments(bundle);
        // When "frommsg" is true, the transaction uses no custom animations.
        if (bundle != null && !bundle.getBoolean("frommsg")) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.enter_from_right, R.anim.dialog_plus_anim_top_to_bottom, R.anim.exit_to_left);
        }
        // Each landing fragment gets a unique tag and back stack name from footerIndex. For
        // example, the first call uses "LandingFragment0", records 0 in backStackIds and leaves
        // footerIndex at 1.
        fragmentTransaction.replace(in.juspay.godel.R.id.landing_home_container, detailsDrawerFrgmt, "LandingFragment" + footerIndex).addToBackStack("LandingFragment" + footerIndex);
        fragmentTransaction.commit();
        findViewById(in.juspay.godel.R.id.landing_home_container).setVisibility(View.VISIBLE);
        // backStackIds keeps the suffixes in push order, so its last entry tags the topmost
        // landing fragment. getCurrentTabType and refreshLandingFragment look it up this way.
        backStackIds.add(footerIndex);
        footerIndex++;
        landingShown = true;
        hintPaused = true;
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        // The feed behind the landing container is hidden, and the current video is paused at
        // currentPlayingIndex.
        pauseVideoAt(currentPlayingIndex);
        updateFloatingBar(false);
    }

    public void openNewsTab() {
        try {
            VectorApp.getInstance().openSocialLanding(this, "News", "news");
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onRetry() {
        loadMoreFeed();
    }

    @Override
    public void loadMoreFeed() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Runs only when online and the adapter already has items. The last item is re-enabled
            // and redrawn before the next page is requested.
            if (feedAdapter2 != null && feedAdapter2.getItemCount() > 0) {
                try {
                    feedAdapter2.setEnabled(true);
                    feedAdapter2.notifyItemChanged(feedAdapter2.getItemCount() - 1);
                } catch (Exception ignore) {
                }

                if (feedContainer == null || layoutManager == null)
                    return;
                if (feedContainer != null && feedContainer.getLayoutManager() != null) {
                    // retryCount2 receives the number of child views currently attached to the
                    // container.
                    retryCount2 = feedContainer.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Both flags are reset before delegating to the near-end handler.
                    footerRefreshing = false;
                    isPaused = false;
                    onListScrolledNearEnd(feedContainer, firstVisiblePosition, retryCount2, totalItemCount);
                }
            }
        }
    }

    public ArrayList<Integer> getBackStackIds() {
        return backStackIds;
    }

    public void fetchHomeFeed() {
        // A LinkedHashMap keeps the query parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // When no number is stored, "mobile" is still sent as an empty string.
        if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number").isEmpty())
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        else
            params.put("mobile", "");
        // The dial code and udid are always taken for "in", whatever the running country is.
        params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), "in"));
        params.put("source", "1");
        params.put("wap", "1");

        // Coordinates are sent only when both latitude and longitude are known. Only then is the
        // running city URL-encoded; otherwise the detected city goes out as stored, with empty
        // lat/long.
        if (!VectorApp.getInstance().getLatitude().isNaN() && !VectorApp.getInstance().getLongitude().isNaN()) {
            params.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));

            params.put("lat", VectorApp.getInstance().getLatitude().toString());
            params.put("long", VectorApp.getInstance().getLongitude().toString());
        } else {
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));

            params.put("lat", "");
            params.put("long", "");
        }

        // Both values are sent as they currently stand, including when unset.
        params.put("before_age", beforeAge);
        params.put("remove_revid", lastRevId);

        params.put("pgNo", "0");
        params.put("target_mobiles", "");
        // Always asks for the first page with at most 20 items.
        params.put("max", "20");
        params.put("type", "home");

        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", "in"), ""));

        ResultPageApi.getInstance().sendGetWithParams(HomepageHelper.BASE_URL + "GetFeed.php?", params, this, "getfeedhome", -1);
    }

    public int getCurrentTabType() {
        // Returns -1 when no landing fragment is open or the topmost one is of another type.
        int type = -1;
        try {
            if (backStackIds.size() > 0) {
                Fragment landingFragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + backStackIds.get(backStackIds.size() - 1));
                if (landingFragment instanceof SocialFeedFragment) {
                    type = TabSearchFragment.MODE_DEFAULT;
                } else if (landingFragment instanceof NewsFragment) {
                    type = TabSearchFragment.requestCodeTwo;
                } else if (landingFragment instanceof VideoFeedFragment) {
                    type = TabSearchFragment.requestCodeThree;
                }
            }
        } catch (Exception ignore) {
        }
        return type;
    }

    public void openSocialTab() {
        try {
            VectorApp.getInstance().openSocialLanding(this, "Social", "social");
        } catch (Exception ignore) {
        }
    }

    // Each position is tracked once per counter state for impressions and views of promo posts.
    @Override
    public void onCaptionLoaded(String position, final FeedItem location) {
        // Each position string is tracked at most once per counter state. The first time a
        // position is seen, it is stored as promoShownTo and an impression fires. Later, an
        // impression fires again only if the stored value equals failedPostCount, and the entry is
        // then set back to promoShownTo.
        if (postCountMap.containsKey(position)) {
            if (postCountMap.get(position) == failedPostCount) {
                postCountMap.put(position, promoShownTo);
                // For SHARE items, the promo check and the reported id come from the shared post,
                // not the owner. SHARE is compared after trimming, while PROMO is compared
                // exactly.
                if (location.getOwner().getCategory() != null && location.getOwner().getCategory().trim().length() > 0 && location.getOwner().getCategory().trim().equals("SHARE")) {
                    //CHECK CATEGORY PROMO IN DATA
                    if (location.getShareInfo().getPost().getCategory() != null && location.getShareInfo().getPost().getCategory().equals("PROMO")) {
                        AnalyticsTracker.getInstance(this).trackPromoImpression(String.valueOf(location.getShareInfo().getPost().getPostId()), this, postPrefix + "$" + position);
                    }
                } else if (location.getOwner().getCategory() != null && location.getOwner().getCategory().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoImpression(String.valueOf(location.getOwner().getPostId()), this, postPrefix + "$" + position);
                }
            }
        } else {
            postCountMap.put(position, promoShownTo);
            if (location.getOwner().getCategory() != null && location.getOwner().getCategory().trim().length() > 0 && location.getOwner().getCategory().trim().equals("SHARE")) {
                //CHECK CATEGORY PROMO IN DATA
                if (location.getShareInfo().getPost().getCategory() != null && location.getShareInfo().getPost().getCategory().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoImpression(String.valueOf(location.getShareInfo().getPost().getPostId()), this, postPrefix + "$" + position);
                }
            } else if (location.getOwner().getCategory() != null && location.getOwner().getCategory().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).trackPromoImpression(String.valueOf(location.getOwner().getPostId()), this, postPrefix + "$" + position);
            }
        }

        // This is the same once-per-state rule as above, using inboxCountMap, failedInboxCount and
        // promoClickTo, but it reports a promo view instead of an impression.
        if (inboxCountMap.containsKey(position)) {
            if (inboxCountMap.get(position) == failedInboxCount) {
                inboxCountMap.put(position, promoClickTo);
                if (location.getOwner().getCategory() != null && location.getOwner().getCategory().trim().length() > 0 && location.getOwner().getCategory().trim().equals("SHARE")) {
                    //CHECK CATEGORY PROMO IN DATA
                    if (location.getShareInfo().getPost().getCategory() != null && location.getShareInfo().getPost().getCategory().equals("PROMO")) {
                        AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(location.getShareInfo().getPost().getPostId()), this, inboxPrefix + "$" + position);
                    }
                } else if (location.getOwner().getCategory() != null && location.getOwner().getCategory().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(location.getOwner().getPostId()), this, inboxPrefix + "$" + position);
                }
            }
        } else {
            inboxCountMap.put(position, promoClickTo);
            if (location.getOwner().getCategory() != null && location.getOwner().getCategory().trim().length() > 0 && location.getOwner().getCategory().trim().equals("SHARE")) {
                //CHECK CATEGORY PROMO IN DATA
                if (location.getShareInfo().getPost().getCategory() != null && location.getShareInfo().getPost().getCategory().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(location.getShareInfo().getPost().getPostId()), this, inboxPrefix + "$" + position);
                }
            } else if (location.getOwner().getCategory() != null && location.getOwner().getCategory().equals("PROMO")) {
                AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(location.getOwner().getPostId()), this, inboxPrefix + "$" + position);
            }
        }
    }

    @Override
    public void onPlaybackOptionsChanged(int position,
                                         boolean shouldPlay,
                                         boolean forceFullscreen,
                                         boolean isMenuControl,
                                         boolean isShareControl,
                                         int shareIndex) {
        try {
            // There are three modes: menu control updates the item's menu, share control updates
            // one shared item (or the item itself when shareIndex is negative), and anything else
            // reports a time change with -1. Any exception, including an out-of-range position, is
            // swallowed.
            if (isMenuControl) {
                FeedItem feedItem = feedItems.get(position).getLocation();

                feedItem.getMenu().setShouldPlay(shouldPlay);
                feedItem.getMenu().setForceFullscreen(forceFullscreen);

            } else if (isShareControl) {
                if (shareIndex >= 0) {
                    FeedItem feedItem = feedItems.get(position).getLocation();
                    feedItem.getShareInfo().getSharedItems().get(shareIndex).setShouldPlay(shouldPlay);
                    feedItem.getShareInfo().getSharedItems().get(shareIndex).setForceFullscreen(forceFullscreen);
                } else {
                    FeedItem feedItem = feedItems.get(position).getLocation();
                    // With a negative shareIndex, shouldPlay and forceFullscreen map onto setReady
                    // and setLocked of the item itself.
                    feedItem.setReady(shouldPlay);
                    feedItem.setLocked(forceFullscreen);
                }
            } else {
                feedItems.get(position).getLocation();
                onTimeChanged(position, -1, false);
            }
        } catch (Exception ignored) {
        }
    }

    public void openSearchTag(JSONObject bundle) {
        try {
            Intent cr = new Intent(this, SearchTagActivity.class);
            // The JSON is passed as a string extra. A null bundle throws and is only logged.
            cr.putExtra("bundle", bundle.toString());
            cr.putExtra("fragmenttype", "landingtype");
            startActivity(cr);
            overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        } catch (Exception e) {
            e.printStackTrace();
            String exception = "getLandingFragment exception : " + e.toString();
        }
    }

    public void refreshLandingFragment() {
        try {
            // Scrolls only the topmost landing fragment, and only if it is one of the three feed
            // types.
            if (backStackIds.size() > 0) {
                final Fragment fragment4map = getSupportFragmentManager().findFragmentByTag("LandingFragment" + backStackIds.get(backStackIds.size() - 1));
                if (fragment4map instanceof SocialFeedFragment) {
                    ((SocialFeedFragment) fragment4map).scrollToTop();
                } else if (fragment4map instanceof NewsFragment) {
                    ((NewsFragment) fragment4map).scrollToTop();
                }
                if (fragment4map instanceof VideoFeedFragment) {
                    ((VideoFeedFragment) fragment4map).scrollToTop();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setControlsVisible(int position, boolean shouldCheck, int index) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            FeedItem location = feedItems.get(position).getLocation();

            String mobileNo, vendorName;
            boolean isPromo;
            // Mobile and name come from the shared item at index, the shared post, or the owner,
            // in that order. A shared item at index is never treated as a promo.
            if (shouldCheck && index >= 0) {
                mobileNo = location.getShareInfo().getSharedItems().get(index).getMobile();
                vendorName = location.getShareInfo().getSharedItems().get(index).getName();
                isPromo = false;
            } else if (location.getOwner().getCategory() != null && location.getOwner().getCategory().trim().length() > 0 && location.getOwner().getCategory().trim().equals("SHARE")) {
                mobileNo = location.getShareInfo().getPost().getMobile();
                vendorName = location.getShareInfo().getPost().getName();
                //CHECK CATEGORY PROMO IN DATA
                if (location.getShareInfo().getPost().getCategory() != null && location.getShareInfo().getPost().getCategory().equals("PROMO")) {
                    isPromo = true;
                } else {
                    isPromo = false;
                }
            } else {
                mobileNo = location.getOwner().getMobile();
                vendorName = location.getOwner().getName();
                if (location.getOwner().getCategory() != null && location.getOwner().getCategory().equals("PROMO")) {
                    isPromo = true;
                } else {
                    isPromo = false;
                }
            }

            // Marks only the chosen shared item as visible again, or else clears the item's
            // sponsored flag. The update is then applied with "A" and the click is tracked.
            if (shouldCheck && index >= 0) {
                location.getShareInfo().getSharedItems().get(index).setHidden(0L);
            } else {
                location.setSponsored(false);
            }
            applyItemUpdate(mobileNo, "A");

            AnalyticsTracker.getInstance(this).trackPromoClick(this, mobileNo, acceptPrefix + "$" + mobileNo + "$" + vendorName, position, isPromo);
        } else {
            // When offline, nothing changes and only a toast is shown.
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(in.juspay.godel.R.string.enable_internet));
        }
    }

    public void showLanguagePopupAfterLanding() {
        try {
            // The popup shows only while a landing fragment has been shown, that view is gone and
            // the first tab is active.
            if (landingShown && findViewById(2131363720).getVisibility() == View.GONE && activeTabIndex == 0
                    && landingShown && findViewById(2131363720).getVisibility() == View.GONE) {
                showLanguagePopupIfNeeded();
            }
        } catch (Exception ignore) {
        }
    }

    public void ensureLandingVisible() {
        try {
            // Same as above, but without requiring a landing fragment.
            if (findViewById(2131363720).getVisibility() == View.GONE &&
                    activeTabIndex == 0) {
                if (findViewById(2131363720).getVisibility() == View.GONE) {
                    showLanguagePopupIfNeeded();
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void updateLayout(final int position, Point p, final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(in.juspay.godel.R.layout.options_menu_weighted, null, false);
        final LinearLayout ll = view.findViewById(in.juspay.godel.R.id.ll_main);
        HomepageHelper.updateRoundedBackground(ll, in.juspay.godel.R.color.white, in.juspay.godel.R.color.shadow_color, 1);

        // Every child of ll_main must be an AppCompatImageView. Child i maps to permissionList[i],
        // so the two must stay the same length and order.
        for (int i = 0; i < ll.getChildCount(); i++) {
            final int itemIndex = i;
            AppCompatImageView imageView = (AppCompatImageView) ll.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any open menu is dismissed before the chosen action runs.
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    }
                    // Entries are "label$actionId"; the action id follows the '$'.
                    onPlayerPositionChanged(feedItems.get(position).getLocation(), Integer.parseInt(permissionList[itemIndex].split("\\$")[1]), index, position);
                }
            });
        }
        // Places the popup 60 px left of and 50 dp above the touch point. At density 3.0 that is
        // 150 px up.
        int px = (int) (50 * (getResources().getDisplayMetrics().density));
        popupMenu = new PopupWindow(HomeActivity.this);
        popupMenu.setContentView(view);
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        // Being outside-touchable and focusable lets a tap outside close the popup.
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);
        popupMenu.showAtLocation(view, Gravity.TOP, p.x - 60, p.y - px);
    }

	public String sessionId = "HIDE_POST_REQUESTTAG";

	private boolean refreshPending;

	/**
	 * Compared with a post owner's user id to choose between the hide-user and block-post dialogs.
	 */
	private String currentUserId;

	/**
	 * Every action needs a stored user number. Without one, no action runs and the login screen
	 * opens instead.
	 */
	@Override
	public void onSocialAction(final int type, final int pos, boolean isshare, int sharepos) {
		String messageToBeShown = "";
		String confirmToFav = "";
		if (PrefKeys.hasUserNumber()) {
			if (type == PostActionHolder.ACTION_HIDE) {
				// Do not show again.
				confirmToFav = VectorApp.getInstance().getResources().getString(R.string.do_not_show_again_header);
				messageToBeShown = VectorApp.getInstance().getResources()
						.getString(R.string.dialog_do_not_show_this_post_message);
				DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
						PostActionHolder.ACTION_HIDE, this, isshare, sharepos);
			} else if (type == PostActionHolder.ACTION_REPORT) {
				// Report
				confirmToFav = VectorApp.getInstance().getResources().getString(R.string.report_header);
				messageToBeShown = VectorApp.getInstance().getResources().getString(R.string.dialog_report_message);
				DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
						PostActionHolder.ACTION_REPORT, this, isshare, sharepos);

			} else if (type == PostActionHolder.ACTION_BLOCK) {
				// Block
				if (feedItems.get(pos).getLocation().getOwner().getUserId().equals(currentUserId)) {
					confirmToFav = VectorApp.getInstance().getResources().getString(R.string.hide_user_header);
					messageToBeShown = VectorApp.getInstance().getResources().getString(R.string.hide_user_message)
							.replace("####", feedItems.get(pos).getLocation().getOwner().getUserName());
					DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
							PostActionHolder.ACTION_BLOCK, this, isshare, sharepos);
				} else {
					confirmToFav = VectorApp.getInstance().getResources().getString(R.string.block_post_header);
					messageToBeShown = VectorApp.getInstance().getResources().getString(R.string.block_post_message)
							.replace("####", feedItems.get(pos).getLocation().getOwner().getUserName());
					DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
							PostActionHolder.ACTION_BLOCK, HomeActivity.this, isshare, sharepos);
				}
			} else if (type == PostActionHolder.ACTION_DELETE) {
				// Delete goes straight on without a confirmation dialog from this method.
				shareListingBasic(type, pos);
			} else if (type != PostActionHolder.ACTION_TERTIARY) {
				// Every remaining type except tertiary is confirmed through a dialog first.
				showActionConfirmDialog(type, pos, isshare, sharepos);
			} else {
				if (type == PostActionHolder.ACTION_TERTIARY) {
					shareListingAt(type, pos, isshare, sharepos);
				}
			}
		} else {
			Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
			// The original arguments travel to the login screen as a JSON string tagged
			// "fromSocialAction". If a put fails, the partly filled object is still sent and login
			// still starts.
			JSONObject bundle = new JSONObject();
			try {
				bundle.put("calledFrom", "fromSocialAction");
				bundle.put("type", type);
				bundle.put("position", pos);
				bundle.put("isshare", isshare);
				bundle.put("sharepos", sharepos);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, bundle.toString());
			startActivityForResult(intent, 997);
		}
	}

	public void openSocialDetail(int pos, boolean isshare, int sharepos) {

		// Any failure below is caught and printed, and nothing opens. That covers a non-numeric
		// type, rating, latitude or longitude, unparsable timeline JSON, or pos outside feedItems.
		try {
			if (feedItems.get(pos).getLocation().getOwner() != null
					&& feedItems.get(pos).getLocation().getOwner().getPostType() != null
					&& feedItems.get(pos).getLocation().getOwner().getPostType().trim().length() > 0
					&& feedItems.get(pos).getLocation().getOwner().getPostType().trim().equals("SHARE")) {

				// A shared post opens the editor only when its original post is a UPOST. Other
				// shared posts do nothing.
				if (feedItems.get(pos).getLocation().getShareInfo().getOriginalPost().getPostType()
						.equalsIgnoreCase("UPOST")) {
					Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
					ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
					postlist.add(feedItems.get(pos).getLocation());
					intent.putExtra("SOCIAL_DATA", postlist);
					int key = AddStatusActivity.MODE_TEXT;
					// Condition to check whether current post
					// contain image as well message/
					if (feedItems.get(pos).getLocation().getContent().getImageInfo() != null
							&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages() != null
							&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages().size() > 0)
						key = AddStatusActivity.MODE_IMAGE;
					else if (feedItems.get(pos).getLocation().getContent().getLinkInfo() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl().trim().length() > 0
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle().trim().length() > 0
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription().trim().length() > 0)
						key = AddStatusActivity.MODE_LINK;
					else
						key = AddStatusActivity.MODE_TEXT;

					intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, key);
					// This flag is set only for shared posts, not in the non-shared UPOST branch
					// below.
					intent.putExtra("issharedpost", true);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
				}

			} else {
				if (feedItems.get(pos).getLocation() != null && feedItems.get(pos).getLocation().getOwner() != null) {
					if (feedItems.get(pos).getLocation().getOwner().getPostType().equalsIgnoreCase("UPOST")) {
						Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
						ArrayList<FeedItem> postlist = new ArrayList<>();
						postlist.add(feedItems.get(pos).getLocation());
						intent.putExtra("SOCIAL_DATA", postlist);
						int key1 = AddStatusActivity.MODE_TEXT;
						if (feedItems.get(pos).getLocation().getContent().getImageInfo() != null
								&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages() != null
								&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages().size() > 0)
							key1 = AddStatusActivity.MODE_IMAGE;
						else if (feedItems.get(pos).getLocation().getContent().getLinkInfo() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl().trim().length() > 0
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle().trim().length() > 0
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription().trim().length() > 0)
							key1 = AddStatusActivity.MODE_LINK;
						else
							key1 = AddStatusActivity.MODE_TEXT;

						intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, key1);
						startActivity(intent);
						overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
					} else {
						// Other entries branch on their numeric type: 0 opens a check-in or a
						// rating, 1 and 2 open a rating keyed from the timeline data. Any other
						// type opens nothing.
						if (Integer.parseInt(feedItems.get(pos).getLocation().getType()) == 0) {

							if (feedItems.get(pos).getLocation().getOwner().getPostType().equalsIgnoreCase("POST")) {
								// With a non-blank docId the check-in is labelled with the
								// business name. Without one the docId is empty and the place name
								// is used throughout.
								if (feedItems.get(pos).getLocation().getDocId() != null
										&& feedItems.get(pos).getLocation().getDocId().trim().length() > 0) {
									com.velrevan.search.social.checkin.CheckInItem item = new com.velrevan.search.social.checkin.CheckInItem();
									item.setDocId(feedItems.get(pos).getLocation().getDocId());
									item.setTitle(feedItems.get(pos).getLocation().getBusinessName());
									item.setName(feedItems.get(pos).getLocation().getBusinessName());
									item.setPlaceName(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setLatitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLatitude()));
									item.setLongitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLongitude()));
									item.setLabel(feedItems.get(pos).getLocation().getBusinessName());

									Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
									intent.putExtra(AddStatusActivity.EXTRA_STATUS_TYPE, 2);
									ArrayList<FeedItem> postlist = new ArrayList<>();
									postlist.add(feedItems.get(pos).getLocation());
									intent.putExtra("SOCIAL_DATA", postlist);
									intent.putExtra("checkin_data", item);
									intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
									startActivity(intent);
									overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
								} else {
									com.velrevan.search.social.checkin.CheckInItem item = new com.velrevan.search.social.checkin.CheckInItem();
									item.setDocId("");
									item.setTitle(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setName(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setPlaceName(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setLatitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLatitude()));
									item.setLongitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLongitude()));
									item.setLabel(feedItems.get(pos).getLocation().getContent().getPlace().getName());

									Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
									intent.putExtra(AddStatusActivity.EXTRA_STATUS_TYPE, 2);
									ArrayList<FeedItem> postlist = new ArrayList<>();
									postlist.add(feedItems.get(pos).getLocation());
									intent.putExtra("SOCIAL_DATA", postlist);
									intent.putExtra("checkin_data", item);
									intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
									startActivity(intent);
									overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
								}
							} else {

								RatingFragment fragment2 = new RatingFragment();
								Bundle sendData2 = new Bundle();
								sendData2.putString("doc_id", feedItems.get(pos).getLocation().getDocId());
								sendData2.putString("business_name", feedItems.get(pos).getLocation().getBusinessName());
								JSONObject mytimeline = new JSONObject(
										feedItems.get(pos).getLocation().getTimelineData());
								// Area and paid status come from the timeline JSON and are blank
								// when those keys are absent.
								sendData2.putString("business_area", mytimeline.optString("area", ""));
								sendData2.putString("paid_status", mytimeline.optString("paidstatus", ""));
								sendData2.putString("revid", String.valueOf(feedItems.get(pos).getLocation().getOwner().getRevId()));
								sendData2.putFloat("over_all_rating", Float
										.parseFloat(feedItems.get(pos).getLocation().getOwner().getRatings()));
								sendData2.putBoolean("edit_option", true);
								sendData2.putBoolean("frmsocial", true);
								ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
								postlist.add(feedItems.get(pos).getLocation());
								sendData2.putParcelableArrayList("SOCIAL_DATA", postlist);
								VectorApp.getInstance().openFragmentActivity(HomeActivity.this, fragment2, sendData2,
										"rateBusiness", new JSONObject());

							}
						} else if (Integer.parseInt(feedItems.get(pos).getLocation().getType()) == 1) {
							try {
								if (feedItems.get(pos).getLocation() != null
										&& feedItems.get(pos).getLocation().getTimelineData() != null) {
									JSONObject mytimeline = new JSONObject(
											feedItems.get(pos).getLocation().getTimelineData());
									// This opens only when the timeline has a non-blank catId.
									// That catId becomes doc_id, and the entry's own docId is
									// passed as national_cat_id.
									if (mytimeline.optString("catId", "").trim().length() > 0) {
										RatingFragment fragment2 = new RatingFragment();
										Bundle sendData2 = new Bundle();
										// Type 1 entries send rating type 1; type 2 entries below
										// send 0.
										sendData2.putInt(RatingFragment.RATING_TYPE_KEY, 1);
										sendData2.putString("doc_id", mytimeline.optString("catId", ""));
										sendData2.putString("national_cat_id", feedItems.get(pos).getLocation().getDocId());
										sendData2.putString("business_name", feedItems.get(pos).getLocation().getBusinessName());
										// For types 1 and 2 the area comes from the stored
										// "jd_running_area" preference, and paid status is always
										// empty.
										sendData2.putString("business_area", SharedPrefs.getString2(HomeActivity.this, "jd_running_area"));
										sendData2.putString("paid_status", "");
										sendData2.putString("revid", String.valueOf(feedItems.get(pos).getLocation().getOwner().getRevId()));
										sendData2.putFloat("over_all_rating", Float
												.parseFloat(feedItems.get(pos).getLocation().getOwner().getRatings()));
										sendData2.putBoolean("edit_option", true);
										sendData2.putBoolean("frmsocial", true);
										ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
										postlist.add(feedItems.get(pos).getLocation());
										sendData2.putParcelableArrayList("SOCIAL_DATA", postlist);
										VectorApp.getInstance().openFragmentActivity(HomeActivity.this, fragment2, sendData2,
												"rateBusiness", new JSONObject());
									}
								}
							} catch (Exception ignored) {
							}
						} else if (Integer.parseInt(feedItems.get(pos).getLocation().getType()) == 2) {
							try {
								if (feedItems.get(pos).getLocation() != null
										&& feedItems.get(pos).getLocation().getTimelineData() != null) {
									JSONObject mytimeline = new JSONObject(
											feedItems.get(pos).getLocation().getTimelineData());
									// This opens only when the timeline has a non-blank id, which
									// becomes doc_id.
									if (mytimeline.optString("id", "").trim().length() > 0) {
										RatingFragment fragment2 = new RatingFragment();
										Bundle sendData2 = new Bundle();
										sendData2.putInt(RatingFragment.RATING_TYPE_KEY, 0);
										sendData2.putString("doc_id", mytimeline.optString("id", ""));
										sendData2.putString("national_cat_id", feedItems.get(pos).getLocation().getDocId());
										sendData2.putString("business_name", feedItems.get(pos).getLocation().getBusinessName());
										sendData2.putString("business_area", SharedPrefs.getString2(HomeActivity.this, "jd_running_area"));
										sendData2.putString("paid_status", "");
										sendData2.putString("revid", String.valueOf(feedItems.get(pos).getLocation().getOwner().getRevId()));
										sendData2.putFloat("over_all_rating", Float
												.parseFloat(feedItems.get(pos).getLocation().getOwner().getRatings()));
										sendData2.putBoolean("edit_option", true);
										sendData2.putBoolean("frmsocial", true);
										ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
										postlist.add(feedItems.get(pos).getLocation());
										sendData2.putParcelableArrayList("SOCIAL_DATA", postlist);
										VectorApp.getInstance().openFragmentActivity(HomeActivity.this, fragment2, sendData2,
												"rateBusiness", new JSONObject());
									}
								}
							} catch (Exception ignored) {
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When offline, only a toast is shown; nothing is changed or reported.
	 */
	public void toggleSocialLike(int pos, boolean liked, int index) {
		if (com.velrevan.search.util.ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
			String itemid = "";
			FeedItem social = feedItems.get(pos).getLocation();
			// With liked set and index at or above zero, only the shared post at index is hidden,
			// and its internal rev id is reported. An index below zero falls through to the whole
			// entry.
			if (liked && index >= 0) {
				itemid = String.valueOf(social.getShareInfo().getSharedPosts().get(index).getInternalRevId());
				social.getShareInfo().getSharedPosts().get(index).setHidden(1L);
				social.getShareInfo().getSharedPosts().get(index).setHiddenType(defaultId);
				// Adapter positions run one ahead of feedItems indices, so entry pos is redrawn at
				// pos + 1, together with every row after it.
				feedAdapter2.notifyItemChanged(pos + 1);
				feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());
			} else {
				// A shared post reports its original post's id; any other post reports the owner's
				// post id. Both cases mark the entry sponsored and set its rank to defaultTab.
				if (social.getOwner().getPostType() != null
						&& social.getOwner().getPostType().trim().length() > 0
						&& social.getOwner().getPostType().trim().equals("SHARE")) {
					itemid = String.valueOf(social.getShareInfo().getOriginalPost().getPostId());
					social.setSponsored(true);
					social.setRank(defaultTab);
					feedAdapter2.notifyItemChanged(pos + 1);
					feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());
				} else {
					itemid = String.valueOf(social.getOwner().getPostId());
					social.setSponsored(true);
					social.setRank(defaultTab);
					feedAdapter2.notifyItemChanged(pos + 1);
					feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());
				}
			}
			// The local change is already shown before this report is made.
			AnalyticsTracker.getInstance(HomeActivity.this).hidePost(this, itemid, sessionId, pos);
		} else {
			PrefKeys.showToastLow(VectorApp.getInstance(),
					VectorApp.getInstance().getResources().getString(R.string.string_connection_ensure));
		}
	}

	public void animateHeaderOut() {
		animating = false;
		// Each step below has its own try, so a failure in one leaves the others running. The
		// container animation step has no such guard.
		try {
			categoryLayout.clearAnimation();
		} catch (Exception ignored) {

		}

		try {
			final int normalMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 10.0F);
			final int extraMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 7.0F);
			Animation a1 = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) categoryLayout
							.getLayoutParams();
					// Both side margins grow linearly from 10dp to 17dp over the 500 ms. At
					// density 2.0 that is 20px to 34px.
					params.leftMargin = normalMargin + (int) (extraMargin * interpolatedTime);
					params.rightMargin = normalMargin + (int) (extraMargin * interpolatedTime);
					categoryLayout.setLayoutParams(params);
				}
			};
			a1.setDuration(500);
			categoryLayout.startAnimation(a1);

		} catch (Exception ignored) {

		}
		try {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();

			// The backdrop's top margin is retryCount steps of 94dp on top of a 140dp base. Each
			// term is cut to whole pixels on its own. At density 2.0 with retryCount 1 that is 188
			// + 280 = 468px.
			int mIntBackLayoutTop2 = (int) (retryCount * 94
					* VectorApp.getInstance().getResources().getDisplayMetrics().density)
					+ (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140.0F);
			params.topMargin = mIntBackLayoutTop2;
			backdropLayout.setLayoutParams(params);
			int scaleFactor = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58.0F);
			// The slide starts with the backdrop drawn 58dp from the top and ends at its new
			// margin. With the numbers above, amount is 468 - 116 = 352px, so it starts 352px
			// above its final place.
			int amount = mIntBackLayoutTop2 - scaleFactor;
			Animation a = new TranslateAnimation(0, 0, -amount, 0);
			a.setDuration(500);
			// animating is true only while the backdrop slide runs. The end of this slide and the
			// container's end or cancel all set it back to false.
			animating = true;
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The bottom sheet state changes as the slide begins, not after it ends.
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animating = false;
					backdropLayout.clearAnimation();
					// The lists scroll to the top only after the backdrop has settled.
					scrollListsToTop();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

			backdropLayout.startAnimation(a);

		} catch (Exception e) {

		}

		// Multiplying by zero makes the target translation 0, so this returns the container to its
		// resting place over the same 500 ms.
		feedContainer.animate()
				.translationY(-(float) ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
						* 58.0F) * 0))
				.setDuration(500).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						animating = false;

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}

					@Override
					public void onAnimationCancel(Animator animator) {
						animating = false;

					}
				});
		// This runs at once, while the animations above are still in progress.
		resetSearchUi();
	}

    private int selectedTabIndex;

    int lastPlayingIndex;

    /**
     * Routes an action on a feed item to the matching share, status or rating screen. Any failure
     * along the way, such as a bad index, a null in the chain or an unparsable number, is
     * swallowed by the outer catch, so the tap silently does nothing.
     */
    public void onSocialItemAction(int position, boolean isEdit, int mSharePos) {
        try {
            if (feedItems.get(position).getLocation() != null) {

                // Editing a particular review in the share list takes priority over every
                // owner-action branch below; a negative mSharePos always falls through to them.
                if (isEdit && mSharePos >= 0) {

                    Intent intent = new Intent(this,
                            SocialShareActivity.class);
                    ArrayList mData = new ArrayList<>();
                    mData.add(feedItems.get(position).getLocation());
                    intent.putExtra("SOCIAL_DATA", mData);
                    // Concatenating with "" turns the numeric internal review id into the string
                    // the extra is read as.
                    intent.putExtra("sharerid", ("" + feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getInternalRevId()));
                    intent.putExtra("editpost", true);
                    // A null or whitespace-only shared text is sent as "", so the "sharetext"
                    // extra is always present for an edit.
                    if (feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getSharedText() != null &&
                            feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getSharedText().trim().length() > 0) {
                        intent.putExtra("sharetext", feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getSharedText());
                    } else {
                        intent.putExtra("sharetext", "");
                    }
                    startActivity(intent);

                } else {

                    // Everything below only runs when the owner action, trimmed, is exactly
                    // "SHARE"; any other action leaves the tap with no effect.
                    if (feedItems.get(position).getLocation().getOwner() != null &&
                            feedItems.get(position).getLocation().getOwner().getAction() != null &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().length() > 0 &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().equals("SHARE")) {

                        // The UPOST post type is tested, ignoring case, before the numeric type is
                        // parsed, so a user post never depends on getType() holding a number.
                        if (feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getPostType().equalsIgnoreCase("UPOST")) {
                            /**
                             * UPOST Share
                             */
                            Intent intent = new Intent(HomeActivity.this,
                                    AddStatusActivity.class);

                            ArrayList mData = new ArrayList<>();
                            mData.add(feedItems.get(position).getLocation());

                            intent.putExtra("SOCIAL_DATA", mData);

                            // The editor mode is picked in priority order: gallery when live items
                            // exist, else link when map info has a non-blank latitude, longitude
                            // and name, else default.
                            if (feedItems.get(position).getLocation().getPageData().getLive() != null
                                    && feedItems.get(position).getLocation().getPageData().getLive().getItems() != null
                                    && feedItems.get(position).getLocation().getPageData().getLive().getItems().size() > 0) {

                                intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_GALLERY);

                            } else if (feedItems.get(position).getLocation().getPageData().getMapInfo() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLatitude() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLatitude().trim().length() > 0
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLongitude() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getLongitude().trim().length() > 0
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getName() != null
                                    && feedItems.get(position).getLocation().getPageData().getMapInfo().getName().trim().length() > 0) {

                                intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);

                            } else {
                                intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_DEFAULT);
                            }

                            intent.putExtra("issharedpost", true);
                            startActivity(intent);
                            // This has to come right after startActivity so the animations apply
                            // to that launch.
                            overridePendingTransition(R.anim.slide_left_to_right_in,
                                    R.anim.slide_left_to_right_out);

                        } else if (Integer.parseInt(feedItems.get(position).getLocation().getType()) == 0) {
                            /**
                             * Business Timeline feed data
                             */

                            if (feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getPostType().equalsIgnoreCase("POST")) {

                                // With a doc id the check-in names the business; without one the
                                // id is "" and every name field falls back to the page details
                                // name.
                                if (feedItems.get(position).getLocation().getDocId() != null
                                        && feedItems.get(position).getLocation().getDocId().trim().length() > 0) {

                                    CheckInItem mCheckInItem = new CheckInItem();
                                    mCheckInItem.setId(feedItems.get(position).getLocation().getDocId());
                                    mCheckInItem.setValue(feedItems.get(position).getLocation().getBusinessName());
                                    mCheckInItem.setOval(feedItems.get(position).getLocation().getBusinessName());
                                    mCheckInItem.setAreaName(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    // Double.parseDouble throws on a null or non-numeric latitude
                                    // or longitude, so a POST without usable coordinates opens
                                    // nothing.
                                    mCheckInItem.setDlat(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLatitude()));
                                    mCheckInItem.setDlon(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLongitude()));

                                    mCheckInItem.setMname(feedItems.get(position).getLocation().getBusinessName());

                                    Intent mShareIntent = new Intent(this, AddStatusActivity.class);
                                    mShareIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);

                                    ArrayList mData = new ArrayList<>();
                                    mData.add(feedItems.get(position).getLocation());

                                    mShareIntent.putExtra("SOCIAL_DATA", mData);
                                    mShareIntent.putExtra("checkin_data", mCheckInItem);
                                    mShareIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                                    mShareIntent.putExtra("issharedpost", true);
                                    startActivity(mShareIntent);
                                    overridePendingTransition(R.anim.slide_left_to_right_in,
                                            R.anim.slide_left_to_right_out);

                                } else {

                                    CheckInItem mCheckInItem = new CheckInItem();
                                    mCheckInItem.setId("");
                                    mCheckInItem.setValue(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    mCheckInItem.setOval(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    mCheckInItem.setAreaName(feedItems.get(position).getLocation().getPageData().getDetails().getName());
                                    mCheckInItem.setDlat(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLatitude()));
                                    mCheckInItem.setDlon(Double.parseDouble(feedItems.get(position).getLocation().getPageData().getDetails().getLongitude()));

                                    mCheckInItem.setMname(feedItems.get(position).getLocation().getPageData().getDetails().getName());

                                    Intent mShareIntent = new Intent(this, AddStatusActivity.class);
                                    mShareIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);

                                    ArrayList mData = new ArrayList<>();
                                    mData.add(feedItems.get(position).getLocation());

                                    mShareIntent.putExtra("SOCIAL_DATA", mData);
                                    mShareIntent.putExtra("checkin_data", mCheckInItem);
                                    mShareIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                                    startActivity(mShareIntent);
                                    overridePendingTransition(R.anim.slide_left_to_right_in,
                                            R.anim.slide_left_to_right_out);

                                }


                            } else {


                                // Every type 0 post other than POST opens the rating screen in
                                // edit mode for the sharer's review.
                                Bundle bundles = new Bundle();
                                bundles.putString("doc_id", feedItems.get(position).getLocation().getDocId());
                                bundles.putString("business_name", feedItems.get(position).getLocation().getBusinessName());

                                // The JSONObject constructor throws on null or malformed timeline
                                // data, which cancels the rating screen; missing area or
                                // paidstatus keys only become "".
                                JSONObject mJSonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());

                                bundles.putString("business_area", mJSonObject.optString("area", ""));
                                bundles.putString("paid_status", mJSonObject.optString("paidstatus", ""));
                                bundles.putString("revid", String.valueOf(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId()));
                                // Float.parseFloat throws on a null or non-numeric rating,
                                // aborting the action before the fragment opens.
                                bundles.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getOverallRating()));
                                bundles.putBoolean("edit_option", true);
                                bundles.putBoolean("frmsocial", true);

                                ArrayList mSocialItem = new ArrayList<>();
                                mSocialItem.add(feedItems.get(position).getLocation());

                                bundles.putParcelableArrayList("SOCIAL_DATA", mSocialItem);

                                bundles.putBoolean("issharedpost", true);

                                RatingFragment frag = new RatingFragment();
                                // Only this type 0 rating registers this activity as the result
                                // listener, with code 995; the type 1 and type 2 rating screens
                                // open without one.
                                frag.setTargetActivity(this, 995);
                                VectorApp.getInstance().openFragmentActivity(
                                        this, frag, bundles, "rateBusiness",
                                        new JSONObject());

                            }

                        } else if (Integer.parseInt(feedItems.get(position).getLocation().getType()) == 1) {

                            if (feedItems.get(position).getLocation() != null
                                    && feedItems.get(position).getLocation().getTimelineData() != null) {

                                JSONObject mJSonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());

                                // Type 1 opens a rating only when the timeline carries a non-blank
                                // catId, which becomes the doc_id; the item's own doc id is sent
                                // as national_cat_id.
                                if (mJSonObject.optString("catId", "").trim().length() > 0) {

                                    Bundle bundles = new Bundle();
                                    // Type 1 uses rating type 1 and type 2 uses rating type 0; the
                                    // two branches are otherwise the same apart from the JSON key
                                    // read.
                                    bundles.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                                    bundles.putString("doc_id", mJSonObject.optString("catId", ""));
                                    bundles.putString("national_cat_id", feedItems.get(position).getLocation().getDocId());
                                    bundles.putString("business_name", feedItems.get(position).getLocation().getBusinessName());
                                    // The area here comes from the stored running area preference
                                    // rather than from the timeline JSON, and the paid status is
                                    // always empty.
                                    bundles.putString("business_area", SharedPrefs.getString2(this, "jd_running_area"));
                                    bundles.putString("paid_status", "");
                                    bundles.putString("revid", String.valueOf(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId()));
                                    bundles.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getOverallRating()));
                                    bundles.putBoolean("edit_option", true);
                                    bundles.putBoolean("frmsocial", true);

                                    ArrayList mSocialItem = new ArrayList<>();
                                    mSocialItem.add(feedItems.get(position).getLocation());

                                    bundles.putParcelableArrayList("SOCIAL_DATA", mSocialItem);

                                    bundles.putBoolean("issharedpost", true);

                                    RatingFragment frag = new RatingFragment();
                                    VectorApp.getInstance().openFragmentActivity(
                                            this, frag, bundles, "rateBusiness",
                                            new JSONObject());
                                }
                            }


                        } else if (Integer.parseInt(feedItems.get(position).getLocation().getType()) == 2) {

                            if (feedItems.get(position).getLocation() != null
                                    && feedItems.get(position).getLocation().getTimelineData() != null) {

                                JSONObject mJSonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());

                                // Type 2 opens a rating only when the timeline carries a non-blank
                                // "id".
                                if (mJSonObject.optString("id", "").trim().length() > 0) {

                                    Bundle bundles = new Bundle();
                                    bundles.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                                    bundles.putString("doc_id", mJSonObject.optString("id", ""));
                                    bundles.putString("national_cat_id", feedItems.get(position).getLocation().getDocId());
                                    bundles.putString("business_name", feedItems.get(position).getLocation().getBusinessName());
                                    bundles.putString("business_area", SharedPrefs.getString2(this, "jd_running_area"));
                                    bundles.putString("paid_status", "");
                                    bundles.putString("revid", String.valueOf(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId()));
                                    bundles.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getOverallRating()));
                                    bundles.putBoolean("edit_option", true);
                                    bundles.putBoolean("frmsocial", true);

                                    ArrayList mSocialItem = new ArrayList<>();
                                    mSocialItem.add(feedItems.get(position).getLocation());

                                    bundles.putParcelableArrayList("SOCIAL_DATA", mSocialItem);

                                    bundles.putBoolean("issharedpost", true);

                                    RatingFragment frag = new RatingFragment();
                                    VectorApp.getInstance().openFragmentActivity(
                                            this, frag, bundles, "rateBusiness",
                                            new JSONObject());
                                }

                            }
                        }

                    }

                }

            }
        } catch (Exception e) {

        }
    }

    public void hideShareBar(boolean b) {
        try {
            if (b && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                bottomCard.setVisibility(View.GONE);
            } else {
                bottomCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    public void openVideosScreen() {

        try {
            VectorApp.getInstance().openLandingPage(HomeActivity.this, "VIDEOS", "videos", "");
        } catch (Exception e) {
            VectorApp.getInstance().openLandingPage(HomeActivity.this, "VIDEOS", "videos", "");
        }
    }

    /**
     * Shown only while the location is unresolved. The country code is read once, when the prompt
     * is set up, and falls back to "in" when no running country is stored.
     */
    public void showLocationPrompt() {

        if (!locationResolved) {

            String countryCode = SharedPrefs.getStringOrDefault(HomeActivity.this, "jd_running_country", "in");
            hideOverlay();
            offersTabLayout.setVisibility(View.VISIBLE);
            cartTabLayout.setVisibility(View.VISIBLE);

            badgeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while offline does nothing, and the overlay stays hidden.
                    if (ConnectivityChecker.getInstance().isConnected(HomeActivity.this)) {
                        showOverlay();
                        offersTabLayout.setVisibility(View.GONE);
                        // The result comes back to this activity through its ContactSyncCallback
                        // methods, under the given request tag.
                        ContactSync.getInstance(HomeActivity.this).fetchUdid(countryCode, PrefKeys.getCountryDialCode(HomeActivity.this, countryCode),
                                "GET_UDID_ONLY_REQUESTTAG", HomeActivity.this);
                    }
                }
            });
        }

    }

    @Override
    public Fragment getVisibleFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible() && !(fragment instanceof DrawerFragment)) {
                        return fragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when the newest back stack entry's landing fragment is a FullCoverageFragment; an
     * empty id list always gives false.
     */
    public boolean isLandingFragmentShowing() {
        if (backStackIds.size() > 0) {
            try {
                if (getSupportFragmentManager().findFragmentByTag
                        ("LandingFragment" + backStackIds.get(backStackIds.size() - 1)) instanceof FullCoverageFragment) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void showSearchMode() {
        errorLayout.setAlpha(0);
        setControlsEnabled(0f);
        setSearchMode(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setCursorVisible(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setHint(VectorApp.getInstance().getResources().getString(R.string.review_tips_donot_3));
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099781));
        contentLayout3.setVisibility(View.VISIBLE);
        contentLayout3.setOnTouchListener(touchListener);
        try {
            // Stopping the hint timer: cancel ends its scheduling, purge drops the cancelled
            // tasks, and the field is nulled so a later call skips this block. The tick count
            // restarts at 0.
            Timer timer = hintTimer;
            if (timer != null) {
                lastTimerTick = 0L;
                timer.cancel();
                hintTimer.purge();
                hintTimer = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * A tap on a hotkey label selects its section, as the header list does.
     */
    @Override
    public void onPageChanged(int position) {
        onSectionChanged(position);
    }

    @Override
    public void onItemAction(HomeItem item, String city, String area) {
        onItemClicked(item, city, area);
    }

    public void onSectionChanged(int i) {
        try {
            PrefKeys.hideKeyboard(this);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).getText().clear();
            // The highlight is skipped when the categories are empty, but the scrolls below still
            // run.
            if (allCategories.size() > 0) {
                ((HeaderListAdapter) resultsRecycler.getAdapter())
                        .selectItem(allCategories.get(i).getName());
            }

            resultsRecycler.smoothScrollToPosition(i);
            // Set just after the scroll starts, so the results scroll can be told apart from a
            // user drag.
            isAutoScrolling = true;

            // Index 0 uses the plain smooth scroll; other indices reuse the shared smoothScroller,
            // whose target has to be set before startSmoothScroll.
            if (i == 0) {
                bottomList.smoothScrollToPosition(i);
            } else {
                smoothScroller.setTargetPosition(i);
                // The cast throws if bottomList uses another layout manager; the catch below only
                // prints it.
                RecyclerView.LayoutManager manager = bottomList.getLayoutManager();
                ((LinearLayoutManager) manager).startSmoothScroll(smoothScroller);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSearchActive() {
        return landingShown;
    }

    public void hideSearchMode() {
        errorLayout.setAlpha(0);
        setControlsEnabled(0f);
        setSearchMode(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setCursorVisible(true);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setHint(VectorApp.getInstance().getResources().getString(R.string.review_tips_donot_3));
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.editSearch)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099781));
        contentLayout3.setVisibility(View.GONE);

    }

    public void openBarcodeScanner() {
        try {
            // The event is logged before the launch, so it counts even when starting the scanner
            // fails.
            AnalyticsTracker.getInstance().trackEvent("hmpg", "SF_Barcode");
            Intent mIntent = new Intent(HomeActivity.this, ShopingBarcode.class);
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeChanged(int position, int mSharePos, boolean isComment) {
        if (feedItems.get(position).getLocation() != null) {
            try {
                // The same internal review id is sent as both internal_review_id and review_id.
                if (mSharePos >= 0) {

                    Intent intent = new Intent(this,
                            SocialCommentActivity.class);
                    intent.putExtra("type", feedItems.get(position).getLocation().getType());
                    intent.putExtra("showKeyboard", isComment);
                    intent.putExtra("docId", feedItems.get(position).getLocation().getDocId());
                    intent.putExtra("internal_review_id", "" + feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getInternalRevId());
                    intent.putExtra("review_id", "" + feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos).getInternalRevId());
                    intent.putExtra("mBName", feedItems.get(position).getLocation().getBusinessName());
                    // Bad timeline JSON only drops the mAddress extra; the comment screen still
                    // opens.
                    try {
                        JSONObject mjsonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());
                        intent.putExtra("mAddress", mjsonObject.optString("NewAddress") == null ? null : mjsonObject.optString("NewAddress").trim());
                    } catch (Exception e) {

                    }
                    // The chosen review is stored on the feed item itself, so it stays selected in
                    // feedItems after the comment screen closes.
                    feedItems.get(position).getLocation().setSelectedReview(
                            feedItems.get(position).getLocation().getShareInfo().getReviews().get(mSharePos));
                    ArrayList mData = new ArrayList<>();
                    mData.add(feedItems.get(position).getLocation());
                    intent.putParcelableArrayListExtra("SOCIAL_DATA", mData);
                    intent.putExtra("mAge", feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getAge());
                    intent.putExtra("mCatId", feedItems.get(position).getLocation().getNcatId());
                    intent.putExtra("fromshare", true);
                    intent.putExtra("sharePos", mSharePos);

                    try {

                        // The row checked is the one after the tapped item; only when it is a type
                        // 3 video row is the screen started for a result.
                        int nextPosition = position + 1;

                        if (getFeedItemType(nextPosition) == 3
                                && isVideoItem(nextPosition)) {

                            // Hand the playing video's position over so the comment screen can return it
                            try {
                                // findViewByPosition returns null for a row that is off screen;
                                // the resulting exception is caught, and the screen still starts
                                // for result without playback info.
                                PlayerView playerView = layoutManager.findViewByPosition(nextPosition).findViewById(R.id.simpleExoPlayerView);
                                // Playback info is attached only when this row's player is the one
                                // currently playing, so another row's position is never handed
                                // over.
                                if (playerView != null && playerView.getPlayer() != null && currentPlayingIndex == nextPosition) {

                                    PlaybackInfo playbackInfo1 = new PlaybackInfo();
                                    // The handed-over state always uses window 0 and unmuted
                                    // volume 1.0, keeping only the current position.
                                    playbackInfo1.setWindow(0);
                                    playbackInfo1.setPosition(playerView.getPlayer().getCurrentPosition());
                                    playbackInfo1.setVolume(new VolumeState(false, 1.0f));

                                    intent.putExtra("jd:more_videos:playback_info", playbackInfo1);
                                    intent.putExtra("setresult", true);

                                }

                            } catch (Exception e) {
                            }

                            // Request code 89 marks a comment launch made next to a video row.
                            startActivityForResult(intent, 89);
                            overridePendingTransition(R.anim.slide_left_to_right_in,
                                    R.anim.slide_left_to_right_out);

                        } else {
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_to_right_in,
                                    R.anim.slide_left_to_right_out);
                        }

                    } catch (Exception e) {
                        // If the video check fails, the screen still opens, without a transition
                        // or a result.
                        startActivity(intent);
                    }

                } else {
                    String mKey = null;

                    // When launched with "profile", the owner's source id is always the key;
                    // otherwise a share uses the sharer's review id and anything else uses the
                    // owner's source id.
                    if (getIntent().hasExtra("profile")) {
                        mKey = feedItems.get(position).getLocation().getOwner().getSourceId();
                    } else {
                        if (feedItems.get(position).getLocation().getOwner().getAction() != null &&
                                feedItems.get(position).getLocation().getOwner().getAction().trim().length() > 0 &&
                                feedItems.get(position).getLocation().getOwner().getAction().trim().equals("SHARE")) {

                            mKey = "" + feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getRevId();
                        } else {
                            mKey = feedItems.get(position).getLocation().getOwner().getSourceId();
                        }
                    }

                    Intent intent = new Intent(this,
                            SocialCommentActivity.class);
                    intent.putExtra("type", feedItems.get(position).getLocation().getType());
                    intent.putExtra("showKeyboard", isComment);
                    intent.putExtra("docId", feedItems.get(position).getLocation().getDocId());
                    intent.putExtra("internal_review_id", mKey);
                    intent.putExtra("review_id", mKey);
                    intent.putExtra("mBName", feedItems.get(position).getLocation().getBusinessName());
                    try {
                        JSONObject mjsonObject = new JSONObject(feedItems.get(position).getLocation().getTimelineData());
                        intent.putExtra("mAddress", mjsonObject.optString("NewAddress") == null ? null : mjsonObject.optString("NewAddress").trim());
                    } catch (Exception e) {

                    }
                    ArrayList mData = new ArrayList<>();
                    mData.add(feedItems.get(position).getLocation());
                    intent.putParcelableArrayListExtra("SOCIAL_DATA", mData);

                    // The item is stored in SocialUtils.cacheMap under the same key that is passed
                    // as review_id, before the screen starts.
                    SocialUtils.cacheMap.put(mKey,
                            feedItems.get(position).getLocation());

                    // For a share the sharer's age is sent as mAge; otherwise the owner's rank is
                    // sent under that same key.
                    if (feedItems.get(position).getLocation().getOwner().getAction() != null &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().length() > 0 &&
                            feedItems.get(position).getLocation().getOwner().getAction().trim().equals("SHARE")) {

                        intent.putExtra("mAge", feedItems.get(position).getLocation().getShareInfo().getSharerInfo().getAge());

                    } else {
                        intent.putExtra("mAge", feedItems.get(position).getLocation().getOwner().getRank());
                    }

                    intent.putExtra("mCatId", feedItems.get(position).getLocation().getNcatId());

                    // isfrmprofile is added only when this activity itself was launched with the
                    // "profile" extra.
                    if (getIntent().hasExtra("profile")) {
                        intent.putExtra("isfrmprofile", true);
                    }

                    try {

                        int nextPosition = position + 1;

                        // Same next-row video handling as the review branch above, including
                        // request code 89 and the fallback launch.
                        if (getFeedItemType(nextPosition) == 3
                                && isVideoItem(nextPosition)) {

                            // Hand the playing video's position over so the comment screen can return it
                            try {
                                PlayerView playerView = layoutManager.findViewByPosition(nextPosition).findViewById(R.id.simpleExoPlayerView);
                                if (playerView != null && playerView.getPlayer() != null && currentPlayingIndex == nextPosition) {

                                    PlaybackInfo playbackInfo1 = new PlaybackInfo();
                                    playbackInfo1.setWindow(0);
                                    playbackInfo1.setPosition(playerView.getPlayer().getCurrentPosition());
                                    playbackInfo1.setVolume(new VolumeState(false, 1.0f));

                                    intent.putExtra("jd:more_videos:playback_info", playbackInfo1);
                                    intent.putExtra("setresult", true);

                                }

                            } catch (Exception e) {
                            }

                            startActivityForResult(intent, 89);
                            overridePendingTransition(R.anim.slide_left_to_right_in,
                                    R.anim.slide_left_to_right_out);

                        } else {
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_to_right_in,
                                    R.anim.slide_left_to_right_out);
                        }

                    } catch (Exception e) {
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public boolean isHeaderCollapsed() {
        return headerCollapsed;
    }

    /**
     * Branches mix resultCode and requestCode tests, and the first match wins. A result with
     * resultCode 4287, 4277, 111, 10, 108, 16 or 64 is handled by that branch whatever its request
     * code was, so put new requestCode branches after them only if that is acceptable.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 995 is the request code given to RateBusinessFragment below, so its result stops here
        // with no further handling.
        if (requestCode == 995) {
            return;
        }
        // A result whose request code equals lastIndex skips every branch below.
        if (requestCode != lastIndex) {
            if (resultCode == 4287) {
                loadProfileImage();
            } else if (resultCode == 4277) {
                openSocialProfile();
            } else if (requestCode == 777) {
                if (null != data) {
                    FeedActionHandler.getInstance().routeVoiceSearch(false, this, data);
                }
            } else if (resultCode == 111) {
                // A 111 result without data ends the method.
                if (null == data) {
                    return;
                }
                String str = "onActivityResult is called1===" + resultCode + "data===" + data.getStringExtra("tabData");
                try {
                    // The activity's own intent loses "removefragment" before the tab data is
                    // handled.
                    getIntent().removeExtra("removefragment");
                    if (data.getStringExtra("tabData") != null && data.getStringExtra("tabData").length() > 0) {
                        JSONObject tab_data = new JSONObject(data.getStringExtra("tabData"));
                        // The edit-business path is taken only for header_type "detail" whose id
                        // maps to "1", compared case-insensitively. Every other tab goes to
                        // handleTabData.
                        if (tab_data.optJSONObject("tab_json").optString("header_type").equalsIgnoreCase("detail") && PrefKeys.isEditBusinessId(tab_data.optString("id")) != null && PrefKeys.isEditBusinessId(tab_data.optString("id")).length() > 0 &&
                                PrefKeys.isEditBusinessId(tab_data.optString("id")).equalsIgnoreCase("1")) {
                            // When no stored edit URL exists for the id, an edit-listing URL is
                            // built from "value" as cont and "id" as docid, with owner=1 and
                            // hide_header=1.
                            PrefKeys.openUrl(this, PrefKeys.decorateUrl(PrefKeys.findEditBusinessUrl(tab_data.optString("id")) != null && PrefKeys.findEditBusinessUrl(tab_data.optString("id")).length() > 0 ? PrefKeys.findEditBusinessUrl(tab_data.optString("id")) : "https://wap.listings.example/edit_list/index.php?cont=" + tab_data.optString("value") + "&docid=" + tab_data.optString("id") + "&owner=1&hide_header=1", this), "");
                        } else {
                            handleTabData(tab_data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 10) {
                if (data.getBooleanExtra("from_auto", false)) {
                    openFilterFragment(data);
                }
            } else if (requestCode == 89 && null != data) {
                // A non-blank "id" extra is matched directly. Without it, the owner of the first
                // FeedItem in "SOCIAL_DATA" is used.
                if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                    int pos = -1;
                    try {
                        String id = data.getStringExtra("id");
                        // Picks the first section whose location owner id matches and whose page
                        // type is "video". If none matches, pos stays -1 and playback is left
                        // alone.
                        for (int i = 0; i < feedItems.size(); i++) {
                            if (feedItems.get(i).getLocation() != null) {
                                if (feedItems.get(i).getLocation().getOwner().getId().equals(id)) {
                                    if (feedItems.get(i).getLocation().getPageData() != null && feedItems.get(i).getLocation().getPageData().getType() != null) {
                                        if (feedItems.get(i).getLocation().getPageData().getType().equals("video")) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (pos >= 0) {
                            // The layout manager's position is one past the feedItems index. For
                            // example, feedItems index 3 is looked up at position 4.
                            View view = layoutManager.findViewByPosition(pos + 1);
                            PlayerView playerView = view.findViewById(R.id.playerView);
                            // Playback resumes only when the returned "time" is above 0. That
                            // value is passed as the seek position, with 0 as the first argument.
                            if (data.getLongExtra("time", 0) > 0) {
                                playerView.getPlayer().setPlayWhenReady(true);
                                playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Any failure here, such as a missing "SOCIAL_DATA" list or a row with no
                        // view, is swallowed without output.
                        FeedItem feedItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                        int pos = -1;
                        for (int i = 0; i < feedItems.size(); i++) {
                            if (feedItems.get(i).getLocation() != null) {
                                if (feedItems.get(i).getLocation().getOwner().getId().equals(feedItem.getOwner().getId())) {
                                    if (feedItems.get(i).getLocation().getPageData() != null && feedItems.get(i).getLocation().getPageData().getType() != null) {
                                        if (feedItems.get(i).getLocation().getPageData().getType().equals("video")) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (pos >= 0) {
                            View view = layoutManager.findViewByPosition(pos + 1);
                            PlayerView playerView = view.findViewById(R.id.playerView);
                            if (data.getLongExtra("time", 0) > 0) {
                                playerView.getPlayer().setPlayWhenReady(true);
                                playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == FullScreenVideoPlayer.REQUEST_CODE) {
                if (data != null) {
                    if (data.getBooleanExtra("frmfullscreen", false)) {
                        // Only a non-negative "pos" is applied. "seek" defaults to 0.
                        if (data.getIntExtra("pos", -1) >= 0) {
                            onAdjustment(data.getIntExtra("seek", 0), data.getIntExtra("pos", -1));
                        }
                    }
                }

            } else if (requestCode == 7754) {
                try {
                    // Every attached TabSearchFragment is scrolled to the top, not only the
                    // visible one.
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    if (fragmentList != null) {
                        for (Fragment f : fragmentList) {
                            if (f instanceof TabSearchFragment) {
                                TabSearchFragment tabSearchFragment = (TabSearchFragment) f;
                                tabSearchFragment.scrollToTop();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 997) {
                // Replays the action that was interrupted by login. This runs only for resultCode
                // 7, with a connection, a stored user number and a non-blank verification extra.
                if (resultCode == 7 && ConnectivityChecker.getInstance().isConnected(this) && PrefKeys.hasUserNumber() && data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject headerData = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        if (headerData.optString("calledFrom", "").equals("fromSocialLike")) {
                            int pos = headerData.optInt("position", -1);
                            int emoType = headerData.optInt("emoType", -1);
                            int sharepos = headerData.optInt("sharepos", -1);
                            boolean isshareshare = headerData.optBoolean("sharelikereactionfromsharepost", false);
                            boolean isshare = headerData.optBoolean("sharelikereactionfromoriginalpost", false);

                            // The shared-post flag is checked before the original-post flag. Every
                            // branch needs pos and emoType other than -1, and the shared-post
                            // branch also needs sharepos.
                            if (isshareshare) {
                                if (pos != -1 && sharepos != -1 && emoType != -1) {
                                    if (feedItems.get(pos).getLocation() != null) {
                                        onPlayerPositionChanged(feedItems.get(pos).getLocation(), emoType, sharepos, pos);
                                    }
                                }
                            } else if (isshare) {
                                if (pos != -1 && emoType != -1) {
                                    if (feedItems.get(pos).getLocation() != null) {
                                        onSeekBarUpdate(feedItems.get(pos).getLocation(), emoType, pos);
                                    }
                                }
                            } else {
                                if (pos != -1 && emoType != -1) {
                                    if (feedItems.get(pos).getLocation() != null) {
                                        onItemBound(pos, feedItems.get(pos).getLocation(), emoType);
                                    }
                                }
                            }
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialComment")) {
                            int pos = headerData.optInt("position", -1);
                            int sharepos = headerData.optInt("sharepos", -1);
                            onTimeChanged(pos, sharepos, true);
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialCheckin")) {

                        } else if (headerData.optString("calledFrom", "").equals("fromSocialShare")) {
                            // Re-sends the share saved in pendingShareItem before login. Nothing
                            // happens when none was saved.
                            if (pendingShareItem != null) {
                                onShareClick(pendingShareItem, null);
                            }
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialStatus")) {
                            Intent i = new Intent(this, AddStatusActivity.class);
                            i.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_from_top, R.anim.stationary);
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialAction")) {
                            // Missing keys fall back to optInt 0 and optBoolean false.
                            onSocialAction(headerData.optInt("type"), headerData.optInt("position"), headerData.optBoolean("isshare"), headerData.optInt("sharepos"));
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialfavourite")) {
                            int pos = headerData.optInt("position", -1);
                            if (feedItems.get(pos).getLocation() != null) {
                                onItemSelected(feedItems.get(pos).getLocation(), pos);
                            }
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialfollowUnfollowUserFromProfileHeader")) {

                        } else if (headerData.optString("calledFrom", "").equals("opencustomgallery")) {
                            headerData.optInt("imagetype", -1);
                        } else if (headerData.optString("calledFrom", "").equals("openCameraMode")) {
                            headerData.optInt("requestCode", -1);
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialStatus")) {
                            Intent i = new Intent(this, AddStatusActivity.class);
                            i.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                            startActivity(i);
                        } else if (headerData.optString("calledFrom", "").equals("footerloginneeded")) {
                            FooterData categoryItem = (FooterData) data.getSerializableExtra("footerdata");
                            FeedActionHandler.getInstance().handleFooterClick(categoryItem, HomeActivity.this, "footer_" + categoryItem.getName(), false, false);
                        } else if (headerData.optString("calledFrom", "").equals("fromjdcash")) {
                            String jdcashType = headerData.optString("type", "");
                            String jdcashUrl = headerData.optString("url", "");
                            // Type "1" opens the trimmed URL in the app. Any other type opens it
                            // in the browser.
                            if ("1".equals(jdcashType)) {
                                PrefKeys.openUrl(hostActivity, jdcashUrl.trim(), "LocalSearch");
                            } else {
                                AnalyticsTracker.getInstance().openInBrowser(hostActivity, jdcashUrl.trim(), null, "home_footer_slide");
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    showProgressDialog();
                    try {
                        // The location request runs one second later on the current thread's
                        // looper, after the progress dialog is shown.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        SessionHelper.requestLocationAccess(HomeActivity.this, ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, HomeActivity.this);
                                    }
                                },
                                1000);
                    } catch (Exception e) {

                    }
                } else if (resultCode == RESULT_CANCELED) {
                    VectorApp.getInstance().setDarkMode(false);
                }
            } else if (resultCode == 108) {
                // Builds the movie search from the result extras. Only the SEARCH key has "(P)"
                // removed, so "Abc (P)" becomes "Abc " there while title and searchterm keep the
                // original. If an extra read throws, the keys put so far are still launched.
                SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                String str = "here movie click" + data;
                JSONObject searchArgs = new JSONObject();
                try {
                    searchArgs.put(HomeActivity.valueKey, data.getStringExtra(HomeActivity.valueKey));
                    searchArgs.put("title", data.getStringExtra("SEARCH"));
                    searchArgs.put("searchterm", data.getStringExtra("SEARCH"));
                    searchArgs.put("frmhotkey", false);
                    searchArgs.put("CITY", data.getStringExtra("CITY"));
                    searchArgs.put("AREA", data.getStringExtra("AREA"));
                    searchArgs.put("SPCALL", data.getStringExtra("SPCALL"));
                    searchArgs.put("STYPE", data.getStringExtra("STYPE"));
                    searchArgs.put("CATID", data.getStringExtra("CATID"));
                    searchArgs.put("SEARCH", data.getStringExtra("SEARCH").replace("(P)", ""));
                    searchArgs.put("N_CATID", data.getStringExtra("N_CATID"));
                    searchArgs.put("comingdate", data.getStringExtra("comingdate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("header_type", "movie result");

                    PrefKeys.launchSearchTag(searchArgs, jsonObject, hostActivity);

                } catch (Exception e) {
                }
            } else if (resultCode == 16 || resultCode == 64) {
                // Opens notifications for these result codes from any request.
                showLandingFragment(new com.velrevan.search.menu.NotificationFragment(), new Bundle());
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    // With fine location granted, updates start after a one-second delay.
                    // Otherwise permission is requested with code 26.
                    if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocationHelper.getInstance().startLocationDetection(HomeActivity.this, HomeActivity.this);
                                }
                            }, 1000);
                        } catch (Exception e) {
                        }
                    } else {
                        AndroidMPermissionSupport.requestLocationPermission(this, 26);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(hostActivity, VectorApp.getInstance().getResources().getString(R.string.toast_location_permission_denied), Toast.LENGTH_SHORT).show();
                    String str = "homePageLaunched:" + locationResolved;
                    // On denial, the last detected city, and the area when one is stored, are
                    // copied into the running and user keys. Detection is then started again
                    // either way.
                    if (!locationResolved) {
                        // Fall back to the last detected city and area
                        if (SharedPrefs.getStringOrDefault(this, "jd_detected_city", "").trim().length() > 0) {
                            SharedPrefs.putString(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                            SharedPrefs.putString(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
                            if (SharedPrefs.getStringOrDefault(this, "jd_detected_area", "").trim().length() > 0) {
                                SharedPrefs.putString(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                                SharedPrefs.putString(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                            }
                            updateLocationHeader();
                            // Set before loadHomeData so a later denial skips this fallback and
                            // only re-detects when "jd_detected_once" is false.
                            locationResolved = true;
                            loadHomeData();
                        }
                        LocationHelper.getInstance().startLocationDetection(this, this);
                    } else if (!SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "jd_detected_once", Boolean.FALSE)) {
                        LocationHelper.getInstance().startLocationDetection(this, this);
                    }
                    VectorApp.getInstance().setDarkMode(false);
                }
            } else if (requestCode == 788) {
                // Forwards the result with its original codes to every TransactionDataFragment (its voice search)
                // currently attached.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                if (fragmentList != null) {
                    for (Fragment f : fragmentList) {
                        if (f instanceof TransactionDataFragment) {
                            ((TransactionDataFragment) f).onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            } else if (requestCode == 994) {
                // Reopens the rating screen after login. A missing required key or a non-numeric
                // "over_all_ratings" throws, and the exception is printed, so the fragment is not
                // opened.
                if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject ratingData = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        if (ratingData.optString("calledFrom", "").equals("ratings")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("doc_id", ratingData.getString("doc_id"));
                            bundle.putString("business_name", ratingData.getString("business_name"));
                            bundle.putString("business_area", ratingData.getString("business_area"));
                            bundle.putString("paid_status", ratingData.getString("paid_status"));
                            bundle.putFloat("over_all_rating", Float.valueOf(ratingData.optString("over_all_ratings", "0")));
                            RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                            // Its result returns as 995, which the top of this method ignores.
                            rateBusinessFragment.setResultActivity(this, 995);
                            VectorApp.getInstance().openFragment(this, rateBusinessFragment, bundle, "rateBusiness", new JSONObject());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 999) {
                // Notifications open only once a user number is stored.
                if (PrefKeys.hasUserNumber()) {
                    showLandingFragment(new com.velrevan.search.menu.NotificationFragment(), new Bundle());
                }
            } else if (requestCode == 1008) {

                // The toast reports the permission state. Detection starts only if the support
                // check also passes, and otherwise permission is requested with code 26.
                if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(hostActivity, VectorApp.getInstance().getResources().getString(R.string.toast_location_permission_granted), Toast.LENGTH_SHORT).show();

                    if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        LocationHelper.getInstance().startLocationDetection(this, this);
                    } else {
                        AndroidMPermissionSupport.requestLocationPermission(this, 26);
                    }
                } else {
                    Toast.makeText(hostActivity, VectorApp.getInstance().getResources().getString(R.string.toast_location_permission_denied), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3333) {
                // The scanner starts only with camera permission. A denial does nothing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    PrefKeys.startBarcodeScanner(this);
                }
            }
        }
    }

    /**
     * The "type" field picks the action. position defaults to 0, isshare to false and sharepos to
     * -1. A type matching none of the constants does nothing.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject object) {
        if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_SECONDARY) {
            toggleSocialLike(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_QUATERNARY) {
            handleItemClick(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));

        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_UPOST) {
            openSocialDetail(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_SHARE_EXTRA) {
            onSocialItemAction(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_PRIMARY) {
            deleteItem(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        }
    }

    private ForegroundBackgroundListener foregroundListener;

    private Typeface customTypeface;

    private RecyclerView recyclerView;

    private boolean homeLoaded = false;

    private boolean tabChanged;

    @java.lang.Override

    public void onBackPressed() {

        // Every branch that handles the press returns early. Only the final fall-through reaches
        // super.onBackPressed().
        try {

            // 1st: close drawer if open
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }

            // bottom sheet fully expanded (3): step it down to half-expanded (6) or collapsed (4)
            if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && findViewById(R.id.bus_details_fragment) != null && findViewById(R.id.bus_details_fragment).getVisibility() == View.GONE) {

                // If no country is saved, the default "in" applies, so the sheet steps down to
                // half-expanded.
                String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                if (country.equalsIgnoreCase("in")) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                try {
                    recyclerView.scrollToPosition(0);
                } catch (Exception ignored) {
                }
                return;
            } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in") && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED && findViewById(R.id.bus_details_fragment).getVisibility() == View.GONE) {
                animateHeaderOut();
                return;
            }

            // 2nd: if a landing stack exists, remove top layer and show underneath,
            // but first allow internal tab-search fragment back-stack to pop back
            if (backStackIds.size() > 0) {

                Integer lastId = backStackIds.get(backStackIds.size() - 1);
                androidx.fragment.app.Fragment topCalendarFrag = getSupportFragmentManager().findFragmentByTag("LandingFragment" + lastId);

                // Only a TabSearchFragment with a non-empty child back stack is unwound here. Any
                // other top layer falls through to the generic handling after this block.
                if (topCalendarFrag != null && topCalendarFrag instanceof TabSearchFragment &&
                        topCalendarFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {

                    TabSearchFragment tabFrag = (TabSearchFragment) topCalendarFrag;

                    // ask the fragment first — if it consumed the event just return
                    if (tabFrag.handleBackPress()) {
                        return;
                    }

                    // Pop one child entry. When that empties the child stack, the landing fragment
                    // itself goes too, and its id is dropped so the list matches the support back
                    // stack.
                    topCalendarFrag.getChildFragmentManager().popBackStackImmediate();

                    if (topCalendarFrag.getChildFragmentManager().getBackStackEntryCount() == 0) {
                        getSupportFragmentManager().popBackStackImmediate();
                        backStackIds.remove(backStackIds.size() - 1);

                        // No landing layers are left, so the plain home screen is restored: hide
                        // the container, show the landing, resume the hint, reload the location
                        // prefs.
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                            showLandingIfHidden();
                            hintPaused = false;
                            refreshLocationPrefs();
                            // Calls this activity's onResume() directly, so resume-time setup
                            // reruns without a lifecycle change.
                            onResume();
                            openTab(TabSearchFragment.selectedTabIndex);
                        }
                    }
                    return;
                }

                // The outgoing fragment saves its state first. Failures are swallowed so the back
                // press still completes.
                try {
                    if (topCalendarFrag != null && topCalendarFrag instanceof FullCoverageFragment) {
                        FullCoverageFragment fullCoverage = (FullCoverageFragment) topCalendarFrag;
                        fullCoverage.savePlaybackPosition();
                    } else if (topCalendarFrag != null && topCalendarFrag instanceof TopicFragment) {
                        TopicFragment topicfragment = (TopicFragment) topCalendarFrag;
                        topicfragment.postFollowStatus();
                    }
                } catch(Exception ee){}


                // Only the id is dropped here. The fragment itself is popped below, in the
                // visible-container branch.
                backStackIds.remove(backStackIds.size() - 1);
            }

            int x = getFragmentManager().getBackStackEntryCount();

            // A visible bus_details_fragment container means a landing layer is showing. It is
            // hidden once the support back stack is empty, either already or after one pop.
            if (findViewById(R.id.bus_details_fragment).getVisibility() == View.VISIBLE) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                    showLandingIfHidden();
                    hintPaused = false;
                    refreshLocationPrefs();
                    onResume();
                    openTab(TabSearchFragment.selectedTabIndex);
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                        showLandingIfHidden();
                        hintPaused = false;
                        refreshLocationPrefs();
                        onResume();
                        openTab(TabSearchFragment.selectedTabIndex);
                    }
                }
                return;
            }

            try {
                // scrolled down the feed: jump back to the top instead of leaving
                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 3) {
                    feedContainer.scrollToPosition(0);
                    loadingLayout.setTranslationY(0.0F);
                    collapseAppBar();
                    overlayLayout.setVisibility(View.GONE);
                    // The promo is dismissed only when data has loaded, the feed has more than one
                    // item, and the city hasn't changed.
                    if (dataLoaded && feedItems != null && feedItems.size() > 1 && !cityChanged) {
                        dismissPromo();
                    }
                    return;
                }
                super.onBackPressed();
                try {
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                } catch (Exception ignored) {
                }
            } catch (Exception ee) {
                super.onBackPressed();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
            }

        } catch (Exception ee) {
            ee.printStackTrace();
            return;
        }

        // Reached only after super.onBackPressed() has run, because every other path returns. The
        // exit transition is applied here again.
        try {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        } catch (Exception ignored) {
        }
    }

    @java.lang.Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();


        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // With a root given, inflate() attaches the layout and returns the root. contentView is
        // therefore content_frame itself, and lookups through it search the inflated homepage.
        contentView = getLayoutInflater().inflate(R.layout.homepage, frameLayout);

        foregroundListener = new ForegroundBackgroundListener();
        // The observer follows the whole process going to foreground and background, not just this
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(foregroundListener);
        // If a font fails to load, the failure is swallowed and the view keeps its default
        // typeface.
        try {

            Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
                    "fonts/OpenSans-Semibold.ttf");

            customTypeface = Typeface.createFromAsset(getAssets(),
                    "fonts/OpenSans-Regular.ttf");

            AppCompatMultiAutoCompleteTextView etPhone = findViewById(R.id.et_main_Title);
            etPhone.setTypeface(customTypeface);
        } catch(Exception e){

        }

        contentLayout3 = contentView.findViewById(R.id.bus_details);

        // A swipe on the details layout acts as a back press, so all the layering rules above
        // apply to it.
        touchListener = new SwipeTouchListener(HomeActivity.this) {
            @java.lang.Override
            public void onSwipe() {
                HomeActivity.this.onBackPressed();
            }
        };
        contentLayout3.setOnTouchListener(touchListener);
        backdropLayout = contentView.findViewById(R.id.backdrop);
        // swallow clicks so they don't reach the views underneath
        backdropLayout.setOnClickListener(new View.OnClickListener() {
            @java.lang.Override
            public void onClick(View v) {
                return;

            }
        });



        try {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyStatusBarStyle(this);

        setupViews();

        try {
            // Increment session count
            long sessionCount = SharedPrefs.getLong(VectorApp.getInstance(), "number_of_session", 0L) + 1L;
            SharedPrefs.putLong(VectorApp.getInstance(), "number_of_session", sessionCount);
        } catch (Exception e) {
        }
        try {
            VectorApp.getInstance().sendReferral("");
        } catch (Exception e) {
        }
        handleWidgetClick();
    }

    @java.lang.Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancel then purge, and null the field so onPause and onDestroy can each run this
            // without repeating it.
            if (hintTimer != null) {
                hintTimer.cancel();
                hintTimer.purge();
                hintTimer = null;
            }
        } catch (Exception e) {
        }

        // These steps share one try. A throw from any of them, for example unregisterReceiver on a
        // receiver that isn't registered, skips every step after it in this block.
        try {
            HomeActivity.dataHelper.unregister(this);
            unregisterReceiver(connectivityReceiver);
            EventBus.getDefault().unregister(this);
            try {
                stopPolling();
            } catch (Exception e) {
            }
            appUpdateManager.unregisterListener(appUpdateManager2);
            startService(new Intent(this, HotKeyDataSetService.class));
            VectorApp.getInstance().homeLaunchCount = 0;
            ShortcutBadger.applyCount(getApplicationContext(), 2);
        } catch (Exception ex) {
        }
        // This sits in a separate try, so these resets run even when the cleanup above threw.
        try{
            VectorApp.getInstance().crashlyticsEnabled=false;
            VectorApp.getInstance().lastPingTime = 0L;
        }
        catch (Exception ex){

        }

    }

    /**
     * Sticky, so a CountRecord posted before this activity registered is still delivered on
     * registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CountRecord countRecord) {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the support back
            // stack.
            getSupportFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
            openTab(TabSearchFragment.selectedTabIndex);

        } catch (Exception ee) {

        }

    }

    @java.lang.Override

    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent, so the getIntent() calls below read this new one.
        setIntent(intent);

        try {

            // clear the landing back stack
            if (getIntent().getBooleanExtra("removefragment", false)) {

                // The extra is removed before acting, so the stored intent won't trigger the clear
                // a second time.
                getIntent().removeExtra("removefragment");
                getSupportFragmentManager().popBackStackImmediate(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
                refreshLocationPrefs();
                openTab(TabSearchFragment.selectedTabIndex);
                // The ids are cleared together with the back stack, keeping the two in step.
                backStackIds.clear();
            }

            getIntent().removeExtra("removefragment");

            //voice search
            if (getIntent().getStringExtra("resultJson") != null && getIntent().getStringExtra("resultJson").trim().length() > 0) {

                JSONObject voiceResultsObject = new JSONObject(getIntent().getStringExtra("resultJson"));

                HomepageHelper.handleVoiceSearchResult(HomeActivity.this, voiceResultsObject, "", "", "");
                getIntent().removeExtra("resultJson");

            }
        } catch (Exception ee) {
        }
    }

    @java.lang.Override

    protected void onPause() {

        super.onPause();
        // These flags stay set until later code clears them. In this class that happens only on
        // the back-press restore paths above.
        landingShown = true;
        hintPaused = true;
        pauseVideoAt(currentPlayingIndex);
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        try {
            stopPolling();
        } catch (Exception ee) {
        }
        try {
            unregisterReceiver(connectivityReceiver2);
        } catch (Exception ee) {
        }

        try {
            if (hintTimer != null) {
                // The tick is reset only when a timer was running.
                lastTimerTick = 0L;
                hintTimer.cancel();
                hintTimer.purge();
                hintTimer = null;
            }
        } catch (Exception ee) {
        }
    }

    @java.lang.Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String logMessage = "Permission onrequest homeactivty: " + requestCode + " " + permissions + " " + grantResults;
        Map<String, Integer> perms;
        // Request 1 covers location and contacts. An empty grantResults, from a cancelled request,
        // does nothing except set isDrawerOpen.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    perms = new HashMap<String, Integer>();
                    for (int i = 0, len = permissions.length; i < len; i++) {
                        String permsMessage = " perms----------------- " + perms;
                        perms.put(permissions[i], grantResults[i]);
                    }

                    // If fine location is granted, live updates start. Otherwise, when no location
                    // is resolved yet, the last detected city is reused, and manual entry is used
                    // only if that city is blank.
                    if (perms.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        LocationHelper.getInstance().startLocationDetection(this, this);

                    } else if (!locationResolved) {
                        // Permission denied — try saved location as fallback
                        String savedCity = SharedPrefs.getStringOrDefault(this, "jd_detected_city", "");
                        if (savedCity.trim().length() > 0) {
                            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                            // The area is copied only when it is non-blank, so a blank detected
                            // area leaves the running area as it was.
                            if (SharedPrefs.getStringOrDefault(this, "jd_detected_area", "").trim().length() > 0)
                                SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                            updateLocationLabel();
                            locationResolved = true;
                            setupSocialFooter();
                        } else {
                            LocationHelper.fetchDetectedCountry(HomeActivity.this, this);
                        }
                    } else {
                        // Location is already resolved but permission was denied, so the manual
                        // picker is offered anyway.
                        LocationHelper.fetchDetectedCountry(HomeActivity.this, this);
                    }
                    // Contact sync depends only on this permission, not on the location outcome.
                    if (perms.containsKey(Manifest.permission.READ_CONTACTS) && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        ContactsManager.getInstance().startSync();
                    }
                }
                isDrawerOpen = true;
                break;

            case 2002:

                Map<String, Integer> perms3 = new HashMap<String, Integer>();
                // The map is seeded with CAMERA as granted, so a result list without CAMERA still
                // opens the scanner.
                perms3.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms3.put(permissions[i], grantResults[i]);
                    }
                    /*Barcode Scanner*/
                    if (requestCode == 2002) {
                        if (perms3.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                openBarcodeScanner();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With a rationale available, nothing is shown. A false value here
                            // after a denial means the user can only enable the permission in
                            // Settings, hence the toast and dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.CAMERA)) {
                                String TAG = getClass().getSimpleName();


                            } else {
                                Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                        .show();
                                showCameraPermissionDialog();
                            }
                        }
                    }
                } else {
                    // An empty result, from a cancelled request, goes straight to the dialog.
                    showCameraPermissionDialog();
                }
                break;

            case 4004:
                // Forwarded only to fragments the activity manager holds directly. Child fragments
                // are not visited.
                List<Fragment> fragments1 = getSupportFragmentManager().getFragments();
                if (fragments1 != null) {
                    for (Fragment fragment : fragments1) {
                        if (fragment instanceof com.velrevan.search.shopfront.homeAndResultFragments.VendorListFragment) {
                            ((com.velrevan.search.shopfront.homeAndResultFragments.VendorListFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                            continue;
                        }
                        if (fragment instanceof com.velrevan.search.b2b.ProductDetailFragment2) {
                            ((com.velrevan.search.b2b.ProductDetailFragment2) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
                break;

            // Request 7777 retries the location fetch. Only a denial without a rationale shows the
            // settings toast and dialog.
            case 7777:
                perms = new HashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    openMapActivity();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    String TAG = getClass().getSimpleName();
                } else {
                    Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                            .show();
                    showLocationPermissionDialog();
                }
                break;

            case 8008:
                perms = new HashMap<>();
                // Seeded as granted, as with the camera: a result list lacking RECORD_AUDIO starts
                // voice search.
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Every denial path shows the same rationale dialog with request code 101,
                    // whether or not a rationale applies.
                    if (perms.containsKey(Manifest.permission.RECORD_AUDIO) && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageHelper.startVoiceSearchWithoutWebSocket(this);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO)) {
                        Object voiceState = HomepageHelper.voiceState;
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        Object voiceState = HomepageHelper.voiceState;
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    Object voiceState = HomepageHelper.voiceState;
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                }

                break;

            case 7007:
                Map<String, Integer> perms4 = new HashMap<String, Integer>();
                // Same rules as 8008, but this path starts the standard voice search.
                perms4.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms4.put(permissions[i], grantResults[i]);
                    }
                    if (perms4.containsKey(Manifest.permission.RECORD_AUDIO) && perms4.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageHelper.startVoiceSearch(this);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                }
                break;

            case 7008:
                // Voice results for this code belong to TransactionDataFragment instances, which handle
                // them themselves.
                List<Fragment> fragmentsVoice = getSupportFragmentManager().getFragments();
                if (fragmentsVoice != null) {
                    for (Fragment fragment : fragmentsVoice) {
                        if (fragment instanceof TransactionDataFragment) {
                            ((TransactionDataFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
                break;

            case 7009:
                Map<String, Integer> perms5 = new HashMap<String, Integer>();
                // Same rules as 8008, but this path starts the B2B voice search.
                perms5.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms5.put(permissions[i], grantResults[i]);
                    }
                    if (perms5.containsKey(Manifest.permission.RECORD_AUDIO) && perms5.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageHelper.startB2bVoiceSearch(this, true);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Microphone permission is disabled for Localfinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                }
                break;

            // Unknown request codes are ignored after the superclass has seen them.
            default:
                break;
        }
    }

    public int postCount, inboxCount;

    /**
     * Branches are tried in order and the first match wins. A "contains" test can therefore take a
     * tag meant for a later branch. A "carousel" tag that arrives while cityChanged is true skips
     * its branch and keeps being tested further down. Only the favourite branch uses position.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String requestTag, int position) {
        if ("referralvalidation".equals(requestTag)) {
            showReferEarnDialog(result);
        } else if ("redeem".equals(requestTag)) {
            updateJdCashBalance(result);
        } else if (requestTag.contains("adsapicallhomepage")) {

        } else if (requestTag != null && requestTag.contains("carousel") && !cityChanged) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("GETFEED_CODE_CITY_CHANGE")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("GETFEED_CODE_REMOVE_CACHE")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("buscitiesapicall")) {
            try {
                String buscities = "Bus cities : " + result;
                JSONArray jsonarray = result.getJSONArray("results");
                // The parsed labels replace the app-wide map. Any parse error leaves the previous
                // map unchanged.
                HashMap<Integer, String> labels = parseLabelMap(jsonarray);
                VectorApp.getInstance().positionLabels = labels;
            } catch (Exception e) {
            }
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedrefreshomeh")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedhome")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("getTimeline")) {
            try {

                if (result != null) {

                    // These start as empty objects so a missing section iterates zero keys.
                    // optJSONObject can still return null when the key holds a non-object, which
                    // is why each section is null-checked below.
                    JSONObject biz = new JSONObject();
                    JSONObject mvz = new JSONObject();
                    JSONObject prdz = new JSONObject();

                    if (result.has("business_details")) {
                        biz = result.optJSONObject("business_details");
                    }
                    if (result.has("movie_details")) {
                        mvz = result.optJSONObject("movie_details");
                    }
                    if (result.has("product_details")) {
                        prdz = result.optJSONObject("product_details");
                    }

                    // Business entries are matched against each card's doc id, while movie and
                    // product entries are matched against its ncat id, ignoring case. If a card
                    // matches in more than one section, the last write wins: product over movie
                    // over business. The cost is cards times keys.
                    for (String cardId1 : cardsById.keySet()) {
                        if (biz != null) {
                            Iterator<String> keysBiz = biz.keys();

                            while (keysBiz.hasNext()) {
                                String key1 = keysBiz.next();
                                if (key1.equalsIgnoreCase(cardsById.get(cardId1).getDocId())) {
                                    cardsById.get(cardId1).setTimelineData(biz.getString(key1));
                                }
                            }
                        }

                        if (mvz != null) {
                            Iterator<String> keys = mvz.keys();

                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (key.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                    cardsById.get(cardId1).setTimelineData(mvz.getString(key));
                                }
                            }
                        }

                        if (prdz != null) {
                            Iterator<String> keysPrd = prdz.keys();

                            while (keysPrd.hasNext()) {
                                String key2 = keysPrd.next();
                                if (key2.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                    cardsById.get(cardId1).setTimelineData(prdz.getString(key2));
                                }
                            }
                        }
                    }
                }

                // One full refresh after all cards are updated, not one per card. It also runs
                // when result is null.
                if (feedAdapter2 != null) {
                    feedAdapter2.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getFratings")) {
            try {

                if (result != null) {

                    // Without a "frating" object no card changes, but the adapter is still
                    // refreshed below.
                    JSONObject friendRating = result.optJSONObject("frating");

                    if (friendRating != null) {

                        JSONObject business_rate = friendRating.optJSONObject("business_rate");
                        JSONObject movie_rate = friendRating.optJSONObject("movie_rate");
                        JSONObject product_rate = friendRating.optJSONObject("product_rate");

                        // Same matching as the timeline branch, but writing subject text instead
                        // of timeline data.
                        for (String cardId1 : cardsById.keySet()) {
                            if (business_rate != null) {
                                Iterator<String> keysBiz = business_rate.keys();

                                while (keysBiz.hasNext()) {
                                    String key1 = keysBiz.next();
                                    if (key1.equalsIgnoreCase(cardsById.get(cardId1).getDocId())) {
                                        cardsById.get(cardId1).setSubjectText(business_rate.getString(key1));
                                    }
                                }
                            }

                            if (movie_rate != null) {
                                Iterator<String> keysMovie = movie_rate.keys();

                                while (keysMovie.hasNext()) {
                                    String key2 = keysMovie.next();
                                    if (key2.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                        cardsById.get(cardId1).setSubjectText(movie_rate.getString(key2));
                                    }
                                }
                            }


                            if (product_rate != null) {
                                Iterator<String> keysProd = product_rate.keys();

                                while (keysProd.hasNext()) {
                                    String key3 = keysProd.next();
                                    if (key3.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                        cardsById.get(cardId1).setSubjectText(product_rate.getString(key3));
                                    }
                                }
                            }
                        }
                    }
                }

                if (feedAdapter2 != null) {
                    feedAdapter2.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestTag.contains("newpostcount$")) {

            updateNewPostCount(result, requestTag);

        } else if (requestTag.contains("newinboxcount$")) {
            updateInboxCount(result, requestTag);
        } else if (requestTag.contains("newnewscount$")) {
            updateNewsCount(result, requestTag);
        } else if (requestTag.contains("newnewscount$")) {
            updateNewsCount(result, requestTag);
        } else if (requestTag.contains("videonotifcount$")) {
            updateVideoNotificationCount(result, requestTag);
        } else if (requestTag.equalsIgnoreCase("universalCount")) {
            saveUniversalCounts(result, requestTag);
        } else if (requestTag.contains("notificationnumber$")) {
            updateNotificationCount(result, requestTag);
            //Add interest current location
            if (result != null) {
                try {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase("in")) {
                        if (SharedPrefs.getBooleanOrDefault(this, "LANGUAGE_POPUP_SHOWN_PREF", Boolean.FALSE)) {
                            // interest == 1 turns the banner on, and a missing interest counts as
                            // 0. When the running country is "in", the language popup flag must
                            // also be set, otherwise the banner stays off.
                            if (1 == result.optInt("interest", 0)) {
                                VectorApp.getInstance().setShouldShowBanner(true);
                            } else {
                                VectorApp.getInstance().setShouldShowBanner(false);
                            }
                        } else {
                            VectorApp.getInstance().setShouldShowBanner(false);
                        }
                    } else {
                        if (1 == result.optInt("interest", 0)) {
                            VectorApp.getInstance().setShouldShowBanner(true);
                        } else {
                            VectorApp.getInstance().setShouldShowBanner(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestTag.equals("ratetoprompt")) {
            try {
                if (result != null && result.optJSONObject("results") != null) {
                    JSONObject results = result.optJSONObject("results");
                    JSONArray jArray = results.optJSONArray("data");

                    if (jArray != null && jArray.length() > 0) {
                        ArrayList<Lead> leadsList = new ArrayList<Lead>();

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject rateObj = jArray.optJSONObject(i);
                            // Rows without a non-blank docid are dropped. The prompt opens only if
                            // at least one lead remains. It goes on the currently resumed activity
                            // if there is one, otherwise on this one.
                            if (rateObj != null && rateObj.optString("docid", "").trim().length() > 0) {
                                Lead lead = new Lead();
                                lead.setCompanyName(rateObj.optString("company_name", ""));
                                lead.setDocId(rateObj.optString("docid"));
                                lead.setArea(rateObj.optString("area", ""));
                                lead.setCity(rateObj.optString("city", ""));
                                lead.setLeadId(rateObj.optString("lead_id"));
                                leadsList.add(lead);
                            }
                        }
                        if (leadsList.size() > 0) {
                            if (VectorApp.getInstance().getResumedActivity() != null) {
                                DialogHelper.showRatePrompt(VectorApp.getInstance().getResumedActivity(), leadsList);
                            } else {
                                DialogHelper.showRatePrompt(this, leadsList);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestTag.equals("reportarray")) {
            String b = result.toString();
            SharedPrefs.putString2(VectorApp.getInstance(), "JD_REPORT", result.toString());

        } else if (requestTag.equals("ribbondata")) {
            if (result != null) {
                try {
                    JSONArray india_results = result.optJSONArray("india_results");
                    JSONArray other_country_results = result.optJSONArray("other_country_results");

                    // Only a non-empty array overwrites the stored ribbon data, so an empty reply
                    // keeps the previous value. Only adapter position 0 is redrawn afterwards.
                    if (india_results != null && india_results.length() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), SharedPrefs.ribbonDataKey, india_results.toString());
                    }
                    if (other_country_results != null && other_country_results.length() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), SharedPrefs.ribbonDataOtherKey, other_country_results.toString());
                    }

                    if (feedAdapter2 != null && feedAdapter2.getItemCount() > 0){
                        feedAdapter2.notifyItemChanged(0);
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestTag.equalsIgnoreCase(LoginActivity.tempoCallForVersionCheck) && result != null) {
            AnalyticsTracker.get().onVersionCheckResponse(this, result);
        } else if (requestTag.equals(sessionId)) {

        } else if (requestTag.equals(categoryId)) {

        } else if (requestTag.equals(feedRefreshKey)) {
            showMessageDialog();

        } else if (requestTag.equals("ADD_INTEREST_REQUESTTAG")) {

        } else if (requestTag.contains(cacheKeyPrefix)) {
            // The tag must be "prefix$docid$value" with at least three parts. Index 1 is the doc
            // id and index 2 replaces "####" in the message, so "x$123$Ravi" gives doc id "123"
            // and the name "Ravi". A shorter tag throws here.
            String[] tag = requestTag.split("\\$");
            String docid = tag[1];
            String value = tag[2];
            String msg = VectorApp.getInstance().getResources().getString(R.string.favouriteCallSuccess).replace("####", value);
            PrefKeys.showToastLow(VectorApp.getInstance(), msg);
            // "B" is written after a successful cacheKeyPrefix call, and "A" after an acceptPrefix
            // call, for the same doc id.
            updateSharedValue(docid, "B");
        } else if (requestTag.contains(acceptPrefix)) {
            String[] tag = requestTag.split("\\$");
            String docid = tag[1];
            String value = tag[2];
            String msg = VectorApp.getInstance().getResources().getString(R.string.acceptFavCall).replace("####", value);
            PrefKeys.showToastLow(VectorApp.getInstance(), msg);
            updateSharedValue(docid, "A");
        } else if (requestTag.equalsIgnoreCase(favouriteKey)) {
            try {
                String yesno = result.optString("show_fav");
                // This toggles show_fav. "0" becomes "1", and anything else, including a missing
                // value (optString gives ""), becomes "0". The adapter position is one more than
                // the feedItems index.
                if (feedItems.get(position).getLocation() != null) {
                    if (yesno != null && yesno.equalsIgnoreCase("0")) {
                        result.put("show_fav", "1");
                        feedItems.get(position).getLocation().setTimelineData(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(position + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        result.put("show_fav", "0");
                        feedItems.get(position).getLocation().setTimelineData(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(position + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestTag.contains(postPrefix)) {
            // The second $-part is the map key. Success stores postCount here, and failure stores
            // failedPostCount for the same key. A tag without a second part is ignored.
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                postCountMap.put(key, postCount);
            } catch (Exception e) {
            }
        } else if (requestTag.contains(inboxPrefix)) {
            // Same scheme as posts, using inboxCount on success and failedInboxCount on failure.
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                inboxCountMap.put(key, inboxCount);
            } catch (Exception e) {
            }
        } else if ("GET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(requestTag)) {
            showResponseDialog(result);
        } else if ("GETFOOTER_ELEMENT".equalsIgnoreCase(requestTag)) {
            // The shimmer is hidden before the footer is shown, so both are never visible
            // together.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            showFooterResults(result);
        } else if (cityName2.equalsIgnoreCase(requestTag)) {
            parseCategoryResponse(result, 0);
        } else if (areaName2.equalsIgnoreCase(requestTag)) {
            parseGroupCategories(result, 2);
        } else if (groupId.equalsIgnoreCase(requestTag)) {
            parseCategoryResponse(result, 0);
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        if ("referralvalidation".equals(requestTag)) {
            referralChecked = false;
        } else if (requestTag.equalsIgnoreCase(LoginActivity.tempoCallForVersionCheck)) {

            // A failed version check turns off auto scroll.
            autoScrollEnabled = false;
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedrefreshomeh")) {
            resetFirstLoadFlag();
        } else if (requestTag != null && requestTag.contains("carousel")) {
            // A failed carousel tag is "...$mid$position". The third part is parsed as an index
            // into carouselItems, and that item falls back to the default view type. A non-numeric
            // or out-of-range part throws.
            String[] vals = requestTag.split("\\$");
            String mid = vals[1];
            int position = Integer.parseInt(vals[2]);
            carouselItems.get(position).setSortOrder(CarouselSection.TYPE_DEFAULT);
        } else if (requestTag.equals(sessionId)) {

        } else if (requestTag.equals(categoryId)) {

        } else if (requestTag.equals(feedRefreshKey)) {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.try_again));

        } else if (requestTag.contains(cacheKeyPrefix)) {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.try_again));

        } else if (requestTag.contains(acceptPrefix)) {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.try_again));

        } else if (requestTag.contains(postPrefix)) {
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                postCountMap.put(key, failedPostCount);
            } catch (Exception e) {
            }
        } else if (requestTag.contains(inboxPrefix)) {
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                inboxCountMap.put(key, failedInboxCount);
            } catch (Exception e) {
            }
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedhome")) {
            try {
                feedAdapter2.setEnabled(false);
                feedAdapter2.notifyDataSetChanged();
            } catch (Exception e) {
            }
        } else if (cityName2.equalsIgnoreCase(requestTag)) {
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // The default state is shown only when the country is "in" (unset counts as "in") and
            // the error frame is hidden. It therefore never draws over the error screen.
            if (country.equalsIgnoreCase("in") && findViewById(R.id.errorFrame).getVisibility() == View.GONE) {
                showDefaultState();
            }
        } else if ("GETFOOTER_ELEMENT".equalsIgnoreCase(requestTag)) {
            try {
                // The error screen replaces the list only if the footer has never loaded. The
                // retry click checks connectivity first, then hides the error and reloads.
                // Offline, it only shows a toast.
                if (!footerLoaded) {
                    feedRecyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout2.setVisibility(View.VISIBLE);
                    captionLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                errorLayout2.setVisibility(View.GONE);
                                loadFooterElements();
                            } else {
                                PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception not caught by an inner block ends the rest of onResume silently. Later
        // steps such as the receivers, counts and analytics are then skipped.
        try {
            hintPaused = false;
            updateFloatingBar(true);

            // landingShown is read twice before being cleared. It decides both whether the hint
            // timer starts and which badge refresh runs.
            if (landingShown) {
                try {
                    if (hintTimer == null) {
                        hintTimer = new Timer();
                    }
                    // Runs at once, then every lastTimerTick * 1000 = 5000 ms. HintTimerTask nulls
                    // hintTimer when it cancels it, so the next resume builds a fresh Timer.
                    // Scheduling on a cancelled one throws and is caught just below.
                    lastTimerTick = 5;
                    hintTimer.schedule(new HintTimerTask(), 0, lastTimerTick * 1000);
                } catch (Exception e) {
                    String message = "onResume is called=== timer exception " + e.getMessage();
                }
            }
            // A drawer that was open when leaving triggers one referral check on return, and the
            // flag is reset first.
            if (isDrawerOpen) {
                isDrawerOpen = false;
                checkReferral();
            }
            if (landingShown) {
                refreshLeadsCountBadge();
            } else {
                String message = "onResume is called=== 123 1234566 76767" + landingShown;
                refreshLeadsBadge();
            }
            // This is cleared here and again after showLandingIfHidden. A value set by that call
            // does not survive into the next resume.
            landingShown = false;
            setLocationText();
            ToastHelper.onAppResumed(VectorApp.getInstance());
            updateHeaderTitle();
            try {
                FirebaseApp.initializeApp(this);
                PrefKeys.hideKeyboardDelayed(this);
            } catch (Exception e) {
            }
            try {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            } catch (Exception e) {
            }
            try {
                // bottomCard is hidden only when its tag is 1, no fragment is on the back stack
                // and the drawer is closed.
                if (bottomCard.getTag() != null && (int) bottomCard.getTag() == 1) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        bottomCard.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            HomepageUtils.registerNotExportedReceiver(this, connectivityReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

            clearSearchCache();
            PrefKeys.applyStatusBarStyle(this);
            PrefKeys.hideKeyboard(this);
            HomepageUtils.registerNotExportedReceiver(this, connectivityReceiver2, new IntentFilter("CONNECTIVITY_RECEIVER_INTENT"));
            showLandingIfHidden();
            landingShown = false;
            if (feedAdapter2 != null) {
                View currentView = layoutManager.findViewByPosition(currentPlayingIndex);
                // Playback resumes only when the player view's visible percentage reaches
                // SocialUtils.DEFAULT_TIMEOUT_SECONDS.
                if (currentView != null && (getVisiblePercent(currentView.findViewById(R.id.socialVideoPlayer)) >= SocialUtils.DEFAULT_TIMEOUT_SECONDS)) {
                    feedAdapter2.updateVideoPlayback(currentView, true, currentPlayingIndex);
                }
            }
            // A pending city change is saved once. Blank city or area names are not stored, so the
            // previous saved values stay.
            if (cityChanged2) {
                cityChanged2 = false;
                if (cityName.trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_user_city",cityName);
                }
                if (areaName.trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_user_area",areaName);
                }
                showLocationTextOnUi();
            }

            //Check no internet
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                messageCountText.setVisibility(View.GONE);
            }

            FeedActionHandler.getInstance().fetchMobileDetails(this, "universalCount");
            FeedActionHandler.getInstance().fetchNotificationCount(this);

            //Session analytics
            AnalyticsTracker.with(this).trackSession(this);
            String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
            // While the error frame is visible, the pause path runs directly, and this activity is
            // then set again as the foreground activity.
            if (findViewById(R.id.errorFrame) != null && findViewById(R.id.errorFrame).getVisibility() == View.VISIBLE) {
                onPause();
                VectorApp.getInstance().setForegroundActivity(this);
            }

            try {
                // A count above 99 shows "99+" and 1 to 99 shows the stored text, so 150 shows "99+"
                // and 42 shows "42". Zero or less hides the badge. A non-numeric stored value
                // throws, which also skips loadProfileImage and hiding topCard.
                int new_notif_count = Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                if (new_notif_count > 99) {
                    titleText3.setText("99+");
                    titleText3.setVisibility(View.VISIBLE);
                } else if (new_notif_count > 0) {
                    titleText3.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                    titleText3.setVisibility(View.VISIBLE);
                } else {
                    titleText3.setVisibility(View.GONE);
                }
                loadProfileImage();
                topCard.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The ticker flag is cleared before the tooltip, so the tooltip appears on one
                // resume only.
                if (CricketTicker.getInstance().running) {
                    CricketTicker.getInstance().running = false;
                    showTooltip(this, backButton, "cricketticker", VectorApp.getInstance().getResources().getString(R.string.in_app_review_header), VectorApp.getInstance().getResources().getString(R.string.cricket_test));
                }
            } catch (Exception e) {

            }
            // pendingHomeLoad is not cleared here, so the referral check repeats on every resume
            // while it stays true.
            if (pendingHomeLoad) {
                checkReferral();
            }
        } catch (Exception e) {
        }
    }

    boolean isFavourites;

    private boolean isLaunching;

    private int errorCount;

    private int currentTabIndex;

    @Override
    protected void onStart() {
        super.onStart();
        // Each step sits in its own try, so a failure in analytics cannot stop the back-stack
        // reset or the flag update that follow.
        try {
            LinkedHashMap<String, String> mapParams = new LinkedHashMap<>();
            mapParams.put("pages", "home_page");
            VectorApp.getInstance().logAnalyticsEvent(HomeActivity.this, mapParams, "home_page");
            VectorApp.getInstance().homePageVisited = true;
        } catch (Exception e) {
        }
        try {
            if (getIntent().getBooleanExtra("removefragment", false)) {
                // The extra is consumed, so a later onStart with the same intent does not reset
                // the screen again.
                getIntent().removeExtra("removefragment");
                // With a null name it clears the whole
                // fragment back stack. backStackIds is cleared afterwards to match.
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                findViewById(R.id.popup_fragment).setVisibility(View.GONE);
                refreshLocationPrefs();
                openTab(TabSearchFragment.selectedTab);
                backStackIds.clear();
            }
            getIntent().removeExtra("removefragment");
        } catch (Exception e) {

        }
        try {
            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                footerLayout3.setVisibility(View.GONE);
            } else  {
                footerLayout3.setVisibility(View.GONE);
            }
            updateTabSelection(HomeActivity.this, TabSearchFragment.selectedTab);

            // The flag is republished on every start so that listeners match whichever fragment is
            // now on top.
            if (getVisibleFragment() != null && (getVisibleFragment() instanceof CatalogueFragment
                    || getVisibleFragment() instanceof ProductDetailFragment2
                    || getVisibleFragment() instanceof ProductDetailFragment)) {
                onEvent(new SelectedFlag(true));
            } else {
                onEvent(new SelectedFlag(false));
            }

        } catch (Exception e) {

        }
        try {
            CricketTicker.getInstance().refresh();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // This flag is set on stop and is not cleared in the methods of this class.
        isPaused = true;
    }

    @Override
    public void onTabDataReceive(BaseClass baseClass) {
        try {
            HomeData baseClass1 = (HomeData) baseClass.get();
            // The footer data and the success flag are stored before the adapter is touched, so
            // they are cached even when the adapter is null.
            String footerJson = new Gson().toJson(baseClass1);
            SharedPrefs.putString2(VectorApp.getInstance(), "footer_data", footerJson);
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "footerapisuccesonce", true);
            populateFooter(this, this);

            if (baseClass1.getNewBanner() != null && feedAdapter2 != null) {
                feedAdapter2.setBanner(baseClass1.getNewBanner());
                // The banner sits at row 0, which exists only when the adapter has items.
                if (feedAdapter2.getItemCount() > 0) {
                    feedAdapter2.notifyItemChanged(0);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getCurrentPlayingPosition() {
        // Adapter rows are one ahead of feedItems indices because the adapter has a leading row
        // (the banner refreshed at row 0). So adapter row 4 reports playing position 3.
        return currentPlayingIndex - 1;
    }

    @Override
    public void onLocationSelected(String city, String country, String area) {
        // country must be non-null, or equals throws.
        if (country.equals("in")) {
            AnalyticsTracker.with(VectorApp.getInstance().getResumedActivity()).setCountry(country);
        }
    }

    public void openFragmentWrapper(String l, FeedItem item, int position) {
        subscribeDeferred(l, item, position);
    }

    public void handleBackPress() {
        try {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
                drawerLayout.closeDrawer(GravityCompat.START);
            else {
                // backStackIds mirrors the landing fragments opened on top of home. Its last entry
                // is the visible one, found by the tag "LandingFragment" + id.
                if (backStackIds.size() > 0) {
                    Fragment myfragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + backStackIds.get(backStackIds.size() - 1));
                    if (myfragment instanceof TabSearchFragment) {
                        if (myfragment != null && myfragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                            // The back press stops here only when the tab fragment consumed it in
                            // its own child stack. Otherwise its id is popped below like any
                            // other.
                            if (((TabSearchFragment)myfragment).handleBackPress()) {
                                return;
                            }
                        }
                    }
                    try {
                        if (myfragment != null && myfragment instanceof FullCoverageFragment) {
                            ((FullCoverageFragment) myfragment).savePlaybackPosition();
                        } else if (myfragment != null && myfragment instanceof TopicFragment) {
                            ((TopicFragment) myfragment).postFollowStatus();
                        }
                    } catch (Exception e) {

                    }
                    // The id is removed even when no fragment matched the tag, so one back press
                    // always drops one entry.
                    backStackIds.remove(backStackIds.size() - 1);
                }
                if (findViewById(R.id.popup_fragment).getVisibility() == View.VISIBLE) {
                    // An empty fragment back stack with the popup still visible means nothing is
                    // left to pop. The popup is hidden and the home state is restored in the same
                    // order as after a pop.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        findViewById(R.id.popup_fragment).setVisibility(View.GONE);
                        showLandingIfHidden();
                        hintPaused = false;
                        refreshLocationPrefs();
                        // This is a direct call that re-runs the resume work, not a lifecycle
                        // transition.
                        onResume();
                        openTab(TabSearchFragment.selectedTab);
                    } else {
                        getSupportFragmentManager().popBackStackImmediate();
                        // This is checked again after the pop. Only the pop that empties the stack
                        // tears down the popup, and earlier pops just show the previous fragment.
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            findViewById(R.id.popup_fragment).setVisibility(View.GONE);
                            showLandingIfHidden();
                            hintPaused = false;
                            refreshLocationPrefs();
                            onResume();
                            openTab(TabSearchFragment.selectedTab);
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * A new dialog is created on every call and kept in progressDialog, and it is shown only if it
     * is not already showing.
     */
    public void showProgressDialog() {
        try {
            this.progressDialog = LoadingDialog.createLoadingDialog(HomeActivity.this, VectorApp.getInstance().getResources().getString(R.string.loading_cart));
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onBufferingChanged(final int adapterPosition, int childPosition) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // The child at childPosition must be a SocialPost3, or the cast throws. When offline,
            // the post stays unchanged and only a toast is shown.
            FeedItem feedItem = feedItems.get(adapterPosition).getLocation();
            ((SocialPost3) feedItem.getShareInfo().getItems().get(childPosition)).setHidden(0L);
            // feedItems index adapterPosition is adapter row adapterPosition + 1, so feed item 3
            // refreshes row 4 and every row after it.
            feedAdapter2.notifyItemChanged(adapterPosition + 1);
            feedAdapter2.notifyItemRangeChanged((adapterPosition + 1), feedAdapter2.getItemCount());

            AnalyticsTracker.with(this).updatePostVisibility(HomeActivity.this, String.valueOf(((SocialPost3) feedItem.getShareInfo().getItems().get(childPosition)).getInternalRevId()), categoryId, adapterPosition);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.check_internet));
        }
    }

    public void onItemClicked(HomeItem home, String city, String city_id) {
        // These are declared outside the try so that the analytics block after it can read them.
        // With a null item every field stays empty, and the click falls through to applyFilter
        // with an empty vertical.
        String actionName = "";
        String vertical = "";
        try {
            String CITY = city;
            String CITY_ID = city_id;
            HomepageHelper.hideKeyboardDelayed(this);

            String name = "", localizedName = "", action = "", actionType = "", image = "";
            if (home != null) {
                name = home.getName();
                localizedName = home.getLocalizedName();
                actionName = home.getActionName();
                vertical = home.getVerticalId();
                home.getCaseType();
                action = home.getLinkUrl();
                actionType = home.getActionType();
                image = home.getImageUrl();
            }
            if (actionType != null) {
                actionType.equalsIgnoreCase("2");
            }
            // Link-type checks come before any vertical check. A link counts only if it is
            // non-blank and not the literal text "null".
            if (actionType != null && actionType.equalsIgnoreCase("1")
                    && action != null && !action.trim().isEmpty() && !action.equalsIgnoreCase("null")) {
                // With type "1", only the listed verticals get special handling. Every other
                // vertical except "61" opens the link through openUrl.
                if (vertical.equalsIgnoreCase("417")) {
                    HomepageHelper.openInMovieOnline(this, action);
                } else if (vertical.equalsIgnoreCase("447")) {
                    HomepageHelper.openUrlInTab(this, action);
                } else if (!vertical.equalsIgnoreCase("61")) {
                    HomepageHelper.openUrl(this, action, actionName);
                } else if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                } else {
                    try {
                        JSONObject searchHeader = new JSONObject();
                        // The inner catch lets the search launch with whatever keys were added
                        // before a failure.
                        try {
                            searchHeader.put(valueKey, "Movies");
                            searchHeader.put("title", "Movies");
                            searchHeader.put("searchterm", "Movies");
                            searchHeader.put("frmhotkey", true);
                            searchHeader.put("vid", 97);
                            searchHeader.put("SEARCH", actionName);
                            searchHeader.put("LEVEL", "1");
                            searchHeader.put("N_CATID", "");
                            searchHeader.put("CITY", CITY);
                            searchHeader.put("AREA", CITY_ID);
                            searchHeader.put("LANG", "");
                            searchHeader.put("callfilter", true);
                            searchHeader.put("filter_type", "hotkey");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject params = new JSONObject();
                        params.put("header_type", "movie filter");
                        HomepageHelper.launchSearchTag(searchHeader, params, this);
                    } catch (Exception e) {

                    }
                }
            } else if (actionType != null && actionType.equalsIgnoreCase("0")
                    && action != null && !action.trim().isEmpty() && !action.equalsIgnoreCase("null")) {
                AnalyticsTracker.getInstance().openLink(this, action, null, "footerclick");
            } else if (vertical.equalsIgnoreCase("101")) {
                if (ConnectivityChecker.getInstance().isConnected(this)) {
                    B2bListFragment fragment = new B2bListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("CITY", CITY);
                    bundle.putString("AREA", CITY_ID);
                    VectorApp.getInstance().openFragmentActivity(this, fragment, bundle, "atozfragment", new JSONObject());
                } else {
                    HomepageHelper.showToastLow(this, VectorApp.getInstance().getResources().getString(R.string.no_internet));
                }
            } else if (vertical.equalsIgnoreCase("311")) {
                try {
                    B2bLandingFragment f = new B2bLandingFragment();
                    Bundle b = new Bundle();
                    // A blank city or area falls back to the stored running city and area.
                    if (CITY != null && CITY.length() > 0) {
                        b.putString("CITY", CITY);
                    } else {
                        b.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                    }
                    if (CITY_ID != null && CITY_ID.length() > 0) {
                        b.putString("AREA", CITY_ID);
                    } else {
                        b.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                    }
                    b.putBoolean("frmcache", true);
                    VectorApp.getInstance().openFragmentActivity(HomeActivity.this, f, b, "btoblanding", new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (vertical.equalsIgnoreCase("99999")) {
                try {
                    if (!isFinishing()) {
                        HomeItem2 a = new HomeItem2();
                        a.setName(name);
                        a.setLocalizedName(localizedName);
                        a.setActionName(actionName);
                        a.setType(actionType);
                        a.setUrl(action);
                        a.setId(Long.parseLong(vertical));
                        a.setImage(image);
                        openLandingFragment(true, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"), CITY, CITY_ID, a);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (vertical.equalsIgnoreCase("97") || vertical.equalsIgnoreCase("106")) {
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    try {
                        JSONObject searchHeader = new JSONObject();
                        try {
                            searchHeader.put(valueKey, "Movies");
                            searchHeader.put("title", "Movies");
                            searchHeader.put("searchterm", "Movies");
                            searchHeader.put("frmhotkey", true);
                            searchHeader.put("vid", vertical);
                            searchHeader.put("SEARCH", actionName);
                            searchHeader.put("LEVEL", "1");
                            searchHeader.put("N_CATID", "");
                            searchHeader.put("CITY", CITY);
                            searchHeader.put("AREA", CITY_ID);
                            searchHeader.put("LANG", "");
                            searchHeader.put("callfilter", true);
                            searchHeader.put("filter_type", "hotkey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject params = new JSONObject();
                        params.put("header_type", "movie filter");
                        HomepageHelper.launchSearchTag(searchHeader, params, this);
                    } catch (Exception e) {

                    }
                } else {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                }
            } else if (vertical.equalsIgnoreCase("250")) {
                try {
                    ProductHomeFragment f = new ProductHomeFragment();
                    Bundle b = new Bundle();
                    VectorApp.getInstance().openFragmentActivity(HomeActivity.this, f, b, "producthome", new JSONObject());
                } catch (Exception e) {

                }
            } else if (vertical.equalsIgnoreCase("89") || vertical.equalsIgnoreCase("105")) {
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    JSONObject searchHeader = new JSONObject();
                    try {
                        searchHeader.put(valueKey, "Restaurant");
                        searchHeader.put("title", "Restaurant");
                        searchHeader.put("searchterm", "Restaurant");
                        searchHeader.put("frmhotkey", true);
                        searchHeader.put("vid", vertical);
                        searchHeader.put("filter_type", "hotkey");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject params = new JSONObject();
                        params.put("header_type", "filter");
                        HomepageHelper.launchSearchTag(searchHeader, params, this);
                    } catch (Exception e) {

                    }
                }
            } else if (vertical.equalsIgnoreCase("261") || vertical.equalsIgnoreCase("524")) {
                Intent intent = new Intent(this, TaxiLandingPage.class);
                startActivity(intent);
            } else if (vertical.equalsIgnoreCase("251")) {
                openDealsPage(this, vertical, false);
            } else if (vertical.equalsIgnoreCase("95")) {
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    if (hostActivity != null) {
                        ((AppCompatActivity) hostActivity).getSupportFragmentManager().beginTransaction();
                        TravelFragment f3 = new TravelFragment();
                        Bundle b3 = new Bundle();
                        b3.putString("CITY", CITY);
                        b3.putString("AREA", CITY_ID);
                        b3.putString("VID", vertical);
                        try {
                            String userLang = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en");
                            if (userLang.equals("en")) {
                                b3.putString("SEARCH", actionName);
                            } else {
                                if (localizedName != null && localizedName.trim().length() > 0) {
                                    // Parse the per-language names and pick the one for the user's language
                                    String data = localizedName.replace("'", "");
                                    data = data.replace(":", "=");
                                    // With input "{'en':'Travel','fr':'Voyage'}", removing quotes,
                                    // turning ':' into '=' and dropping the first and last
                                    // characters leaves "en=Travel,fr=Voyage", which becomes the
                                    // map {en=Travel, fr=Voyage}. The first and last characters
                                    // are always dropped, whatever they are.
                                    data = data.substring(1, data.length() - 1);
                                    String[] d1 = data.split(",");
                                    Map<String, String> m = new HashMap<>();
                                    for (String s : d1) {
                                        // A value that contains a comma, colon or '=' splits into
                                        // the wrong pieces. An entry with no '=' throws on ss[1],
                                        // and the catch below then falls back to actionName for
                                        // SEARCH.
                                        String[] ss = s.split("=");
                                        String k = ss[0].trim();
                                        String v = ss[1].trim();
                                        m.put(k, v);
                                    }
                                    if (m.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null)
                                        b3.putString("SEARCH", m.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                    else
                                        b3.putString("SEARCH", actionName);
                                } else {
                                    b3.putString("SEARCH", actionName);
                                }
                            }
                        } catch (Exception e) {
                            b3.putString("SEARCH", actionName);
                        }
                        VectorApp.getInstance().openFragmentActivity(hostActivity, f3, b3, "travelfragment", new JSONObject());
                    }
                }
            } else if (!vertical.equalsIgnoreCase("-1")) {
                HomepageHelper.applyFilter(this, vertical, actionName, CITY, CITY_ID, false, null);
            }
        } catch (Exception e) {
            // Any failure while dispatching ends the method, so no analytics event is sent.
            return;
        }
        try {
            if (!vertical.equalsIgnoreCase("-1")) {
                // Each word is capitalised, so "car repair" becomes "Car Repair". A double space
                // or an empty name gives an empty word, substring(0, 1) throws, and the event is
                // dropped silently.
                String[] array = actionName.split(" ");
                StringBuilder str = new StringBuilder();

                for (int i = 0; i < array.length; i++) {
                    if (i != 0) str.append(" ");
                    str.append(array[i].substring(0, 1).toUpperCase()).append(array[i].substring(1));
                }
                // The event category depends on whether the click came from the favourites list.
                if (isFavourites)
                    AnalyticsTracker.getInstance().trackEvent("favorites", str.toString());
                else
                    AnalyticsTracker.getInstance().trackEvent("all_categories", str.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * A full close clears the whole fragment stack and restores home. With closeFullPage false, or
     * an empty stack, it only lowers an expanded bottom sheet, and only while no popup is showing.
     */
    public void closeSearchResults(boolean closeFullPage) {
        try {
            if (closeFullPage && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                findViewById(R.id.popup_fragment).setVisibility(View.GONE);
                showLandingIfHidden();
                hintPaused = false;
                refreshLocationPrefs();
                onResume();
                openTab(TabSearchFragment.selectedTab);
                backStackIds.clear();
            } else {
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && findViewById(R.id.popup_fragment) != null && findViewById(R.id.popup_fragment).getVisibility() == View.GONE) {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    // After the sheet is lowered the feed returns to its first row.
                    feedRecyclerView.scrollToPosition(0);
                }
            }
        } catch (Exception e) {
        }
    }

    private View dividerView;

    private View overlayShadow;

    private View.OnTouchListener temp;

    private RelativeLayout progressLayout;

    private String categoryGroupId;

    private int pageIndex;

    private int mInt;

    /**
     * Detected city and area become the running ones. The UI text is updated before
     * locationResolved is set and the location applied. An exception stops the remaining steps
     * silently.
     */
    /**
     * Applies the running city and area to the home, as applyCity does for a chosen city.
     */
    private void applyRunningLocation() {
        applyCity(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
    }

    /**
     * With no landing layer left, shows the top card that showLandingFragment hid.
     */
    private void showLandingIfHidden() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && topCard.getVisibility() != View.VISIBLE) {
            topCard.setVisibility(View.VISIBLE);
        }
    }

    /** The location flow stored the detected city and area: they become the running location. */
    @Override
    public void onSubmit(String city, String area, String state, String dataCity, String pincode) {
        applyDetectedLocation();
    }

    /** No location could be detected: the last detected or the country's default city is used. */
    @Override
    public void onCancel() {
        initLocationOnce();
    }

    public void applyDetectedLocation() {

        try {
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            showLocationTextOnUi();
            locationResolved = true;
            applyRunningLocation();
        } catch (Exception e) {
        }
    }

    /**
     * Fires once the last visible row reaches the end of the list. For example, 5 visible rows
     * from row 15 of 20 gives 5 + 15 = 20 >= 20, so the next page is requested.
     */
    public void onListScrolledNearEnd(RecyclerView recyclerView, int visibleCount, int firstVisible, int totalCount) {


        if (recyclerView.getAdapter() != null && visibleCount + firstVisible >= totalCount) {

            if (!isPaused && !footerRefreshing && VectorApp.getInstance().getHomeFragment() != null && VectorApp.getInstance().getHomeFragment().getShowSocial().intValue() == 1 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                // Both flags are set before the request so that repeated scroll callbacks cannot
                // start a second load. Nothing here clears them, so further pages wait until they
                // are reset.
                isPaused = true;
                footerRefreshing = true;
                // Reset first, so the request carries empty paging values when no entry has paging
                // data.
                lastRevId = "";
                beforeAge = "";
                // Page from the last feed entry that carries paging data
                for (int aa = feedItems.size() - 1; aa >= 1; aa--) {
                    // Index 0 is never examined. A non-null location is assumed to carry non-null
                    // paging data.
                    if (feedItems.get(aa).getLocation() != null) {
                        lastRevId = feedItems.get(aa).getLocation().getPaging().getId();
                        beforeAge = String.valueOf(feedItems.get(aa).getLocation().getPaging().getValue());
                        break;
                    }

                }
                // Pre-increment means the first load-more passes page 1, because pageIndex starts
                // at 0.
                resetPromoState(++pageIndex, false, false);
            }
        }
    }

    /**
     * For country "in" (also the default when no country is stored), the search header is shown in
     * place. For any other country, a HomeTabsFragment is pushed.
     */
    public void routeToLanding(String dd, String citi, String areaa, HomeItem2 data) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (country.equalsIgnoreCase("in")) {

            // The cache key is per language, for example "GROUP_CATEGORY_DATA_en" when user_lang
            // is unset.
            String key = "GROUP_CATEGORY_DATA_" + (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), key, "").trim().length() > 0) {
                showSearchHeader();
            } else {
                // The English cache is used as a fallback. The header shows at once while a
                // refresh runs in the background with groupId.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_en", "").trim().length() > 0) {
                    showSearchHeader();
                    if (ConnectivityChecker.getInstance().isConnected(this)) {
                        LinkedHashMap<String, String> innerupdate = new LinkedHashMap<>();
                        innerupdate.put("city", citi);
                        innerupdate.put("area", areaa);
                        ResultPageApi.getInstance().fetchCallbackV1b(HomepageHelper.createResultApi(), innerupdate, this, this.groupId);
                    }
                } else {
                    // With no cache at all, fetch with categoryGroupId and show the offline state
                    // while waiting. Without a connection, show the default state instead.
                    if (ConnectivityChecker.getInstance().isConnected(this)) {
                        LinkedHashMap<String, String> innerupdate = new LinkedHashMap<>();
                        innerupdate.put("city", citi);
                        innerupdate.put("area", areaa);
                        ResultPageApi.getInstance().fetchCallbackV1b(HomepageHelper.createResultApi(), innerupdate, this, this.categoryGroupId);
                        showOfflineState();
                    } else {
                        showDefaultState();
                    }
                    showSearchHeader();
                }
            }
        } else {
            FragmentTransaction fmt = getSupportFragmentManager().beginTransaction();
            Fragment fnfrg = new HomeTabsFragment();
            Bundle b = new Bundle();
            b.putString("lang", "en");
            // The country argument comes from dd, not from the stored running country.
            b.putString("country", dd);
            b.putString("CITY", citi);
            b.putString("AREA", areaa);
            if (data != null)
                b.putSerializable("hotkeydata", data);
            fnfrg.setArguments(b);
            fmt.setCustomAnimations(R.anim.enter_from_left, R.anim.enter_from_right, R.anim.dialog_plus_anim_top_to_bottom, R.anim.exit_to_left);
            // Tag and back-stack name are made unique by mInt. Each pushed id is recorded in
            // backStackIds before mInt advances, so the ids run 0, 1, 2 and so on.
            fmt.replace(R.id.product_detail_fgm_container, fnfrg, "LandingFragment" + mInt).addToBackStack("LandingFragment" + mInt);
            fmt.commit();

            findViewById(R.id.product_detail_fgm_container).setVisibility(View.VISIBLE);
            backStackIds.add(mInt);
            mInt++;
            landingShown = true;
            // Setting hintPaused makes HintTimerTask cancel the hint timer on its next run.
            hintPaused = true;
            topCard.setVisibility(View.GONE);
            bottomCard.setVisibility(View.GONE);
            pauseVideoAt(currentPlayingIndex);
            updateFloatingBar(false);
        }
    }

    /**
     * Keeps the latest offset per playable position. A repeated position overwrites the earlier
     * value.
     */
    @Override
    public void onAdjustment(int curOffix, int PlayabBlePosition) {

        emoCounts.put(PlayabBlePosition, curOffix);
    }

    public void showSearchHeader() {


        backdropLayout.setVisibility(View.VISIBLE);
        useDefaultHint = true;
        // Cleared by the feed animator's end and cancel callbacks and by the backdrop animation's
        // end callback.
        animating = true;
        // Values are converted from dp to px. For example, 58dp at density 3 is 174 px. The header
        // and feed slide up by 58dp and the bottom bar slides down by 50dp, all over 500 ms.
        headerLayout.animate().translationY(-((int) (58 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) * 1.0f)).setDuration(500);
        bottomBar.animate().translationY((int) (50 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) * 1.0f).setDuration(500);
        feedContainer.animate().translationY(-((int) (58 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) * 1.0f)).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                feedContainer.clearAnimation();
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        try {
            backdropLayout.clearAnimation();
        } catch (Exception e) {
        }
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
            int topMargin = (int) (58 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
            layoutParams.topMargin = topMargin;
            backdropLayout.setLayoutParams(layoutParams);
            // Start offset = retryCount * 94dp + 120dp, each term truncated separately. With
            // retryCount 2 at density 2: 376 + 240 = 616 px, and the view slides from there to 0.
            int yMin = (int) (retryCount * 94 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) + (int) (120 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
            Animation a = new TranslateAnimation(0, 0, yMin, 0);
            a.setDuration(500);
            a.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    backdropLayout.clearAnimation();
                }
            });
            backdropLayout.startAnimation(a);
        } catch (Exception e) {
        }
        feedContainer.animate().alpha(0).setDuration(500);
        errorLayout.animate().alpha(0).setDuration(500);
        setControlsEnabled(0.0f);
        backdropLayout.animate().alpha(1).setDuration(500);



        dividerView.setAlpha(1.0f);
        overlayShadow.setAlpha(0f);

        try {
            categoryLayout.clearAnimation();
        } catch (Exception e) {
        }
        try {

            // Side margins shrink from 17dp to 10dp as interpolatedTime runs from 0 to 1. At
            // density 2 that is 34 px down to 20 px.
            final int margin = (int) (17 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
            final int interphone = (int) (7 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                    layoutParams.leftMargin = margin - (int) (interphone * interpolatedTime);
                    layoutParams.rightMargin = margin - (int) (interphone * interpolatedTime);
                    categoryLayout.setLayoutParams(layoutParams);
                }
            };
            a.setDuration(500);
            categoryLayout.startAnimation(a);
        } catch (Exception e) {
        }

        try {
            // The delay matches the 500 ms animations above. Search mode opens only if the sheet
            // is still in state 4 and no landing fragment became visible in the meantime. This
            // Handler uses the calling thread's looper.
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED && findViewById(R.id.product_detail_fgm_container) != null && findViewById(R.id.product_detail_fgm_container).getVisibility() == View.GONE) {
                        showSearchMode();
                    }
                }
            }, 500);


        } catch (Exception e) {
        }
    }

    @Override
    public float getRatio(int videoIndex) {
        // The mute preference defaults to true, giving 1. The video index is not used.
        return SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE) ? 1f : 0f;
    }

    @Override
    public void onItemClicked(FeedItem dataModel, int position) {

        try {
            // The extras come from feedItems at this position, not from the dataModel argument.
            // Any exception, such as missing stats, ends the method without launching anything.
            FeedItem dModel = feedItems.get(position).getLocation();
            Intent intent = new Intent(this, ShareList.class);
            ArrayList shareDatas = new ArrayList<>();
            shareDatas.add(dModel);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", shareDatas);
            intent.putExtra("type", dModel.getType());
            intent.putExtra("count", String.valueOf(dModel.getStats().getReview().getCount()));
            intent.putExtra("REVID", String.valueOf(dModel.getStats().getReview().getReviewId()));
            intent.putExtra("count", String.valueOf(dModel.getStats().getReview().getCount()));
            intent.putExtra("type", dModel.getType());
            intent.putExtra("docid", dModel.getDocId());

            try {
                // Launches for a result with code 89 only when the next row is type 3 and a video.
                // Playback info is attached only if that row's player is the one currently
                // playing. If the view lookup throws, the activity still starts, just without
                // playback info.
                if (getFeedItemType(position + 1) == 3 && isVideoItem(position + 1)) {

                    try {
                        PlayerView homeMoreVideoPlayerView = (PlayerView) layoutManager.findViewByPosition(position + 1).findViewById(R.id.exo_player_video_view);
                        if (homeMoreVideoPlayerView != null && homeMoreVideoPlayerView.getPlayer() != null && currentPlayingIndex == position + 1) {
                            PlaybackInfo info = new PlaybackInfo();
                            info.setWindow(0);
                            info.setPosition(homeMoreVideoPlayerView.getPlayer().getCurrentPosition());
                            info.setVolume(new VolumeState(false, 1.0f));
                            intent.putExtra("jd:more_videos:playback_info", info);
                            intent.putExtra("setresult", true);
                        }
                    } catch (Exception e) {
                    }
                    startActivityForResult(intent, 89);
                } else {
                    startActivity(intent);
                }
            } catch (Exception e) {
                startActivity(intent);
            }

        } catch (Exception e) {
        }
    }

    public void showLocationPermissionDialog() {
        // The positive button routes to onLocationPermissionDialogClick. Cancel only closes the
        // dialog.
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            onLocationPermissionDialogClick(dialog, which);
        };
        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.cancel();
        };

        new AlertDialog.Builder(this)
                .setTitle(VectorApp.getInstance().getResources().
                        getString(R.string.minkasu2fa_confirm_image_reset))
                .setMessage("Please enable location permission for using this feature, Click on Settings ---> Permission ---> Location")
                .setPositiveButton("Settings", positiveListener)
                .setNegativeButton(VectorApp.getInstance().getResources().
                        getString(com.peldelia.R.string.cancel), negativeListener)
                .show();
    }

    public void showCameraPermissionDialog() {
        // The positive button routes to onStoragePermissionDialogClick.
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            onStoragePermissionDialogClick(dialog, which);
        };

        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.cancel();
        };

        new AlertDialog.Builder(this)
                .setTitle(VectorApp.getInstance().getResources().
                        getString(R.string.minkasu2fa_confirm_image_reset))
                .setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                .setPositiveButton("Settings", positiveListener)
                .setNegativeButton(VectorApp.getInstance().getResources().
                        getString(com.peldelia.R.string.cancel), negativeListener)
                .show();
    }

    @Override
    public void onFilterSelected(final String selectedarea, final String selectedCityName, final String areaAll) {
        // Recorded before anything else, so the flag is set even if a later step fails.
        SharedPrefs.putBoolean2(VectorApp.getInstance(), "jd_detected_once", Boolean.TRUE);
        dismissDialog();
        if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)) {
            String country = this.countryCode;
            if (country != null && !country.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_country", ""))) {
                // This reads the same key it writes, so the detected country stays as stored, or
                // becomes "in" if nothing is stored. this.countryCode takes that value, and the
                // running country follows it. Clearing locationResolved and initialized forces the
                // full location and data load below.
                SharedPrefs.putString2(this, "jd_detected_country", this.countryCode = SharedPrefs.getStringOrDefault(this, "jd_detected_country", "in"));
                SharedPrefs.putString2(this, "jd_running_country", this.countryCode);
                locationResolved = false;
                initialized = false;
            }
        }
        // If the location is unresolved, copy the detected city and area into both the running and
        // user keys. With no detected city, the country's default city is applied and the area is
        // emptied.
        if (!locationResolved) {
            if (SharedPrefs.getStringOrDefault(this, "jd_detected_city", "").trim().length() > 0) {
                SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
                // The area is copied only when non-empty. Otherwise the running and user areas
                // keep their earlier values.
                if (SharedPrefs.getStringOrDefault(this, "jd_detected_area", "").trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                    SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                }
                showLocationTextOnUi();
                locationResolved = true;
                setupSocialFooter();
            } else {
                setDefaultCityForCountry();
                SharedPrefs.putString2(hostActivity, "jd_detected_area", "");
                SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                showLocationTextOnUi();
                locationResolved = true;
                setupSocialFooter();
            }
        } else if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) && !isHeaderCollapsed()) {
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            showLocationTextOnUi();
            locationResolved = true;
            applyRunningLocation();
        } else {
            // Otherwise only the header row, item 0, is refreshed with the current city, area and
            // lists.
            try {
                if (feedAdapter2 != null) {
                    feedAdapter2.updateData(cityName, areaName, feedItems, bannerItems);
                    feedAdapter2.notifyItemChanged(0);
                }
            } catch (Exception ignored) {
            }
        }
        // The first call loads the footer and home data. Later calls do the one-time update check
        // and tabs request, guarded by footerLoaded2.
        if (!this.initialized) {
            this.initialized = true;
            loadFooterElements();
            loadHomeData();
        } else {
            try {
                if (!this.footerLoaded2) {
                    checkForAppUpdate();
                    this.footerLoaded2 = true;
                    try {
                        LinkedHashMap<String, String> locMap = new LinkedHashMap<>();
                        boolean gyroPresent = HomepageHelper.hasGyroscope(this);
                        if (gyroPresent) {
                            // "ar" is sent only when the device has a gyroscope.
                            locMap.put("ar", "2");
                        }
                        // The owner flag is set only when ownerInfoDocID is a non-empty string
                        // that parses as a non-empty JSON array. If the stored value is not valid
                        // JSON, the JSONException skips fetchTabsNotify and refreshSuggestions.
                        // Because footerLoaded2 is already true at that point, those two calls are
                        // not retried on later calls.
                        boolean hasOwnerData = (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0 || new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() <= 0) ? false : true;
                        if (hasOwnerData) {
                            locMap.put("owner", "1");
                        }
                        ResultPageApi.getInstance().fetchTabsNotify(locMap, this);
                        refreshSuggestions();
                    } catch (Exception ignored) {
                    }
                }
                pageNo.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
        // This local shadows the field. Country analytics are logged only for "in". The last two
        // calls run on every path.
        String countryCode = this.countryCode;
        if (countryCode.equals("in"))
            AnalyticsTracker.getInstance(VectorApp.getInstance().getResumedActivity()).logCountry(countryCode);
        handleWidgetClick();
        refreshHomeState();
    }

    /**
     * Sticky events are also delivered when this activity registers, so this can run for an
     * ErrorRecord posted earlier. Each step sits in its own try, so one failure does not skip the
     * rest.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorRecord event) {

        try {
            if (feedAdapter2 != null && feedAdapter2.getItemCount() > 0) {
                // The adapter listener is detached and the header row redrawn before the data is
                // reloaded.
                feedAdapter2.setListener(null);
                feedAdapter2.notifyItemChanged(0);
            }
        } catch (Exception ignored) {
        }

        boolean hasAR = false;
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (HomepageHelper.hasGyroscope(this)) {
                map.put("ar", "2");
            }
            if ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0 && new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() > 0) == true) {
                hasAR = true;
            }
            if (hasAR) {
                map.put("owner", "1");
            }
            ResultPageApi.getInstance().fetchTabsNotify(map, this);
        } catch (Exception ignored) {
        }

        try {
            loadFooterElements();
        } catch (Exception ignored) {
        }

        try {
            loadHomeData();
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultRecord event) {

        try {
            // A landing fragment being shown marks the drawer as open.
            if (landingShown) {
                isDrawerOpen = true;
            }

            if (this.countryCode.equals("in"))
                AnalyticsTracker.getInstance(VectorApp.getInstance().getResumedActivity()).logCountry(this.countryCode);

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (HomepageHelper.hasGyroscope(this)) {
                map.put("ar", "2");
            }
            loadProfileImage();
            boolean isOwnerOpc = ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0 && new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() > 0) == true);
            if (isOwnerOpc) {
                map.put("owner", "1");
            }
            ResultPageApi.getInstance().fetchTabsNotify(map, this);
            fetchFooterElements();
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SummaryRecord event) {
        try {
            refreshProfile();
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SessionRecord event) {
        try {
            showLoading();
            refreshUserNameInPosts();
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only when the intent carries removefragment. The extra is removed first, so a
     * redelivered sticky event does nothing the second time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAction event) {

        try {
            if (getIntent().getBooleanExtra("removefragment", false)) {
                getIntent().removeExtra("removefragment");
                // With a null name and POP_BACK_STACK_INCLUSIVE, every landing fragment is popped.
                // backStackIds is cleared afterwards to stay in step.
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                findViewById(R.id.product_detail_fgm_container).setVisibility(View.GONE);
                openTab(TabSearchFragment.requestCodeFour);
                backStackIds.clear();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Unlike onFilterSelected, no preferences are written here. The running location is only
     * reapplied, on a first-time launch with the header expanded.
     */
    @Override
    public void onFilterCleared() {
        dismissDialog();
        if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)) {
            if (!isHeaderCollapsed()) {
                locationResolved = true;
                applyRunningLocation();
            }
        }
        handleWidgetClick();
    }

    /**
     * Exactly one of the two bottom bars is visible at a time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledFlag event) {
        try {
            if (event.isEnabled()) {
                bottomBar.setVisibility(View.GONE);
                bottomBarExtra.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBarExtra.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    private CricketTickerOverlay carouselHelper;

    private boolean isSocialEnabled = false;

    /**
     * Handles status events from the event bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedFlag event) {
        // Sticky subscription, so the last posted flag is also delivered when the activity
        // registers. When selected, the bottom bar is hidden and the container's bottom margin is
        // removed. Otherwise the margin is restored to 50dp before the bar is shown again; density
        // 3.0 gives 150px.
        try {
            if (event.isSelected()) {
                bottomBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams f= (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                f.bottomMargin=0;
                bottomContainer.setLayoutParams(f);
            } else {
                RelativeLayout.LayoutParams f= (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                f.bottomMargin= (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density*50);
                bottomContainer.setLayoutParams(f);
                bottomBar.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonPayload event) {
        try {
            // Acts only when the JSON is present, updatecounteronclick is true and key is
            // non-blank.
            if (event.getJson() != null && event.getJson().optBoolean("updatecounteronclick", false)
                    && event.getJson().optString("key", "").trim().length() > 0) {
                if (event.getJson().optInt("updatecounteronadd", 0) == 1) {
                    // The add path refreshes only when the running country is "in". In other
                    // countries nothing is updated.
                    if("in".equalsIgnoreCase(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ("leads45".equalsIgnoreCase(event.getJson().optString("key", "")))
                                    refreshLeadCount();
                                refreshTabIcons(event.getJson().optString("key", ""), true);
                            }
                        });
                   }
                } else {
                    final String runningCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                    // The stored counter under key plus country is reset to "0" only for "in", but
                    // the tab icons are refreshed for every country.
                    if ("in".equalsIgnoreCase(runningCountry)) {
                        SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat(event.getJson().optString("key", ""), runningCountry), "0");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For "leads45" the counter view is hidden rather than refreshed.
                            if ("leads45".equalsIgnoreCase(event.getJson().optString("key", ""))) {
                                areaText.setVisibility(View.GONE);
                            }
                            refreshTabIcons(event.getJson().optString("key", ""), false);
                        }
                    });
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Handles JSON holder events from the event bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JsonHolder event) {
        try {
            if (event.getJson() != null) {
                // FOREGROUND takes precedence, and updatemsgcounteronclick is checked only when
                // FOREGROUND is false.
                if (event.getJson().optBoolean("FOREGROUND", false)) {
                    unregisterListeners();
                } else if (event.getJson().optBoolean("updatemsgcounteronclick", false)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            areaText.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReactionUpdateEvent event) {
        try {
            updateSharedItem(event.getKey(), event.getTitle(), event.getValue());
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StatusRecord event) {

        try {
            // Search results are closed before the footer is rebuilt.
            closeSearchResults(false);
            populateFooter(this,this);
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int selectedPosition = event.getPosition();
                    final String name = event.getName();
                    openFragmentWrapper(name, null, selectedPosition);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SourceRecord event) {
        final int selectedPosition = event.getPosition();
        try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Position 1 needs a source and passes it on, position 0 opens with no
                        // item, and any other position does nothing.
                        if (selectedPosition == 1 && event.getSource() != null) {
                            FeedItem feedItem = event.getSource();
                            String name = event.getTag();
                            openFragmentWrapper(name, feedItem, selectedPosition);
                        } else if (selectedPosition == 0) {
                                String name = event.getTag();
                                openFragmentWrapper(name, null, selectedPosition);
                        }
                    }
                });
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder event) {
        try {
            if (event.getTicker() != null && event.getTicker().getFaces() != null && event.getTicker().getFaces().size() > 0) {
                // The ticker is shown only when it has items and errorCount is not 3. The overlay
                // is created on first use and reused afterwards.
                if (VectorApp.getInstance().errorCount != 3) {
                    backIcon3.setVisibility(View.GONE);
                    if(carouselHelper==null){
                        carouselHelper = new CricketTickerOverlay(this);
                    }
                    carouselHelper.showTicker(fragmentContainer, (RelativeLayout)findViewById(R.id.cricetballoon), this, event.getTicker());
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GroupRecord event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // GroupRecord, ActionRecord and ItemRecord act only when errorCount is 3, the
                    // opposite of the condition for showing the ticker.
                    if (VectorApp.getInstance().errorCount == 3) {
                        backIcon3.setVisibility(View.GONE);
                        backIcon3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CricketTicker.getInstance().forceRefresh();
                                AnalyticsTracker.getInstance().trackEvent("hmpge","3D icon");
                            }
                        });
                    }
                }
            });
         } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the overlay only if one was already created.
                    if (carouselHelper != null && VectorApp.getInstance().errorCount == 3) {
                        carouselHelper.hideTicker();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void updateLocation() {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ItemRecord item) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (carouselHelper != null && VectorApp.getInstance().errorCount == 3) {
                        carouselHelper.hideTicker();
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void resetPromoState(int versionCode, boolean isRandomMuggle, boolean isWebPromo) {
    }

    private void clearSearchCache() {
    }

    private void refreshSuggestions() {
    }

    /**
     * Task for filtering the suggestion categories by a search query in the background.
     */
    class CategoryLoadTask extends AsyncTask<String, Integer, ArrayList<HomeSection3>> {
        private String lastQuery = "";
        private int cancelled = 0;

        /**
         * Builds the filtered list in three tiers. First come categories whose name equals the
         * query, then categories whose name contains it, then per-category copies that hold only
         * the matching items. Case and spaces are ignored in the name tests. If anything throws,
         * whatever was collected so far is returned.
         */
        @Override
        protected ArrayList<HomeSection3> doInBackground(String... params) {
            ArrayList<HomeSection3> categories = new ArrayList<>();
            try {
                // Requires at least one parameter. The trimmed query is kept so onPostExecute can
                // compare it with the text field's current content.
                lastQuery = params[0].trim();
                ArrayList<HomeSection3> partialMatches = new ArrayList<>();
                ArrayList<HomeSection3> exactMatches = new ArrayList<>();
                for (int i = 0; i < allSuggestions.size(); i++) {
                    HomeSection3 category = new HomeSection3();
                    ArrayList<HomeItem> items = new ArrayList<>();
                    ArrayList<HomeItem> exactNameItems = new ArrayList<>();
                    ArrayList<HomeItem> startMatches = new ArrayList<>();
                    ArrayList<HomeItem> endMatches = new ArrayList<>();
                    ArrayList<HomeItem> firstWordMatches = new ArrayList<>();
                    ArrayList<HomeItem> lastWordMatches = new ArrayList<>();
                    ArrayList<HomeItem> containsMatches = new ArrayList<>();
                    HomeSection3 feedCategory = allSuggestions.get(i);
                    if (feedCategory != null) {
                        // A category with null items is skipped entirely, even if its name would
                        // match.
                        if (allSuggestions.get(i).getItems() != null) {
                            // With an empty query every name contains "", so every category that
                            // has items lands in partialMatches (or exactMatches if its name is
                            // empty) and no item is scanned.
                            if (lastQuery.replace(" ", "").equalsIgnoreCase(allSuggestions.get(i).getName().trim().toLowerCase().replace(" ", ""))) {
                                exactMatches.add(allSuggestions.get(i));
                            } else if (allSuggestions.get(i).getName().trim().toLowerCase().replace(" ", "").contains(lastQuery.toLowerCase().replace(" ", ""))) {
                                partialMatches.add(allSuggestions.get(i));
                            } else
                                for (int j = 0; j < allSuggestions.get(i).getItems().size(); j++) {
                                    String[] words = allSuggestions.get(i).getItems().get(j).getName().toLowerCase().split(" ");
                                    if (lastQuery.replace(" ", "").equalsIgnoreCase(allSuggestions.get(i).getItems().get(j).getName().trim().toLowerCase().replace(" ", ""))) {
                                        exactNameItems.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (lastQuery != null && words != null && words.length > 0 && lastQuery.equalsIgnoreCase(words[0])) {
                                        firstWordMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (allSuggestions.get(i).getItems().get(j).getName().toLowerCase().replace(" ", "").startsWith(lastQuery.toLowerCase().trim().replace(" ", ""))) {
                                        startMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (lastQuery != null && words != null && words.length > 0 && lastQuery.equalsIgnoreCase(words[words.length - 1])) {
                                        lastWordMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (allSuggestions.get(i).getItems().get(j).getName().toLowerCase().replace(" ", "").endsWith(lastQuery.toLowerCase().trim().replace(" ", ""))) {
                                        endMatches.add(allSuggestions.get(i).getItems().get(j));
                                    } else if (allSuggestions.get(i).getItems().get(j).getName().toLowerCase().replace(" ", "").contains(lastQuery.toLowerCase().replace(" ", ""))) {
                                        containsMatches.add(allSuggestions.get(i).getItems().get(j));
                                    }
                                }
                        }

                        // Each bucket is walked backwards and prepended, so items keep their
                        // source order within a bucket while each later block is pushed in front
                        // of the earlier ones. The resulting order is exact name, first word, last
                        // word, start, end, contains. Last word ends up ahead of start even though
                        // start is tested first. For query "car" this gives "Car Wash" (first
                        // word), "Used Car" (last word), "Cardiologist" (start), "Scar" (end),
                        // "Oscars" (contains).
                        if (containsMatches.size() > 0) {
                            for (int j = containsMatches.size() - 1; j >= 0; j--) {
                                items.add(0, containsMatches.get(j));
                            }
                        }
                        if (endMatches.size() > 0) {
                            for (int j = endMatches.size() - 1; j >= 0; j--) {
                                items.add(0, endMatches.get(j));
                            }
                        }
                        if (startMatches.size() > 0) {
                            for (int j = startMatches.size() - 1; j >= 0; j--) {
                                items.add(0, startMatches.get(j));
                            }
                        }
                        if (lastWordMatches.size() > 0) {
                            for (int j = lastWordMatches.size() - 1; j >= 0; j--) {
                                items.add(0, lastWordMatches.get(j));
                            }
                        }
                        if (firstWordMatches.size() > 0) {
                            for (int j = firstWordMatches.size() - 1; j >= 0; j--) {
                                items.add(0, firstWordMatches.get(j));
                            }
                        }
                        if (exactNameItems.size() > 0) {
                            for (int j = exactNameItems.size() - 1; j >= 0; j--) {
                                items.add(0, exactNameItems.get(j));
                            }
                        }
                        // The copy takes the source category's name. Categories with no matching
                        // item are left out.
                        if (items.size() > 0) {
                            category.setName(feedCategory.getName());
                            category.setItems(items);
                            categories.add(category);
                        }
                    }
                }
                // Partial matches are prepended before exact ones, so the final list is exact
                // category matches, then partial ones, then the filtered copies in source order.
                if (partialMatches.size() > 0) {
                    categories.addAll(0, partialMatches);
                }
                if (exactMatches.size() > 0) {
                    categories.addAll(0, exactMatches);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return categories;
        }

        @Override
        protected void onCancelled(ArrayList<HomeSection3> result) {
            super.onCancelled(result);
            // Both cancel callbacks set the flag, and onPreExecute clears it when the task starts.
            cancelled = 1;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeSection3> result) {
            super.onPostExecute(result);
            try {
                if (cancelled == 0) {
                    if(findViewById(R.id.search_src_text)!=null) {
                        // Results are applied only if the field still shows the query this task
                        // searched. This stops an older, slower task from overwriting the list
                        // built for newer text.
                        if (lastQuery.equalsIgnoreCase(((AppCompatMultiAutoCompleteTextView) findViewById(R.id.search_src_text)).getText().toString().trim())) {
                            // allTabs is replaced by the result, never merged with it.
                            allTabs.clear();
                            int viewCounter;
                            if (result != null && result.size() > 0) {
                                for (viewCounter = 0; viewCounter < result.size(); viewCounter++) {
                                    allTabs.add(result.get(viewCounter));
                                }
                            }
                            // With no results the tab selection is cleared by selecting an empty
                            // name.
                            if (allTabs.size() > 0) {
                                ((HeaderListAdapter) resultsRecycler.getAdapter()).selectItem(allTabs.get(0).getName());
                                for (int m = 0; m < allCategories.size(); m++) {
                                    if (allTabs.get(0).getName().equals(allCategories.get(m).getName())) {
                                        // If the first result sits at index categoryCount or
                                        // beyond, "_more" is selected instead of the named tab,
                                        // and the list still scrolls to that index. For example,
                                        // with categoryCount 5 a match at index 6 selects "_more".
                                        if (m > categoryCount - 1) {
                                            ((HeaderListAdapter) resultsRecycler.getAdapter()).selectItem("_more");
                                        }
                                        resultsRecycler.smoothScrollToPosition(m);
                                        break;
                                    }
                                }
                                // Resetting the lower list to the top is best-effort. A failure
                                // here is logged and does not prevent updateRecyclerViews from
                                // running.
                                try {
                                    if (((LinearLayoutManager) bottomList.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != 0) {
                                        bottomList.scrollToPosition(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ((HeaderListAdapter) resultsRecycler.getAdapter()).selectItem("");
                            }
                            updateRecyclerViews(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cancelled = 0;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            cancelled = 1;
        }
    }

    @Override
    public void onNavigateBack() {

    }

    @Override
    public void onItemClicked(String id, String name, View view) {

    }

    @Override
    public void onAlertDialogCancel() {

    }

    // Method stubs for interface implementation
    @Override
    public void onReset() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onTabDataFail() {

    }

    public void showNoResults() {

    }

    public void refreshHomeFeed() {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onSeekBarUpdate(FeedItem data, int progress, int duration) {

    }

    @Override
    public void attachPlayerViews(RelativeLayout container, RelativeLayout controlContainer, YoutubePlayerJustdialWithActivity youtubePlayer, int width, int height, int orientation) {
    }

    @Override
    public void onItemBound(int position, FeedItem item, int type) {

    }

    @Override
    public void onRatingFailure(String errorCode, String errorMessage) {

    }

    @Override
    public void onRequestRefresh() {

    }

    @Override
    public int getDuration2() {
        return 8;
    }

    /**
     * The adapter row whose video plays, the same row that pauseVideoAt looks up.
     */
    @Override
    public int getCurrentPosition2() {
        return currentPlayingIndex;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onUploadFailure(String errorCode, String errorMessage) {

    }

    private void dismissPromo() {
    }

    private void hideKeyboard() {
    }

    /**
     * Back to the home screen: clears the landing back stack and shows the current tab again, as
     * a "removefragment" intent does; refreshLocation re-reads the running location first.
     */
    public void resetToHome(boolean refreshLocation) {
        try {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            findViewById(R.id.bus_details_fragment).setVisibility(View.GONE);
            if (refreshLocation) {
                refreshLocationPrefs();
            }
            openTab(TabSearchFragment.selectedTabIndex);
            backStackIds.clear();
        } catch (Exception e) {
        }
    }

    /** Opens My business (BusinessFragment), unless it is the screen already showing. */
    public void openMyBusiness() {
        if (!(getVisibleFragment() instanceof BusinessFragment)) {
            VectorApp.getInstance().openFragmentScreen(this, new BusinessFragment(), new Bundle(), "mybusinessfragment", new JSONObject());
        }
    }

    /**
     * Opens the all-categories landing (AllCategoriesFragment) for a hot key, stacked like
     * openLandingFragmentOptional; the hot key, when given, titles the page.
     */
    public void openLandingFragmentWithHotkey(boolean b, String from, String cityName2, String areaName, HotkeyItem hotkeyItem) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new AllCategoriesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lang", "en");
        bundle.putString("country", from);
        bundle.putString("CITY", cityName2);
        bundle.putString("AREA", areaName);
        if (hotkeyItem != null) {
            bundle.putSerializable("hotkeydata", hotkeyItem);
        }
        fragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_out_down, R.anim.slide_in_down);
        fragmentTransaction.replace(R.id.home_dummy_layout, fragment, "LandingFragment" + footerIndex).addToBackStack("LandingFragment" + footerIndex);
        fragmentTransaction.commit();
        findViewById(R.id.home_dummy_layout).setVisibility(View.VISIBLE);
        backStackIds.add(footerIndex);
        footerIndex++;
        landingShown = true;
        hintPaused = true;
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        pauseVideoAt(currentPlayingIndex);
        updateFloatingBar(false);
    }

    /** The cash reward dialog (EarnDialogFragment) shown over this screen; it clears this when dismissed. */
    public EarnDialogFragment cashRewardDialog;

    /** Shows the count of new social posts that SocialCountCall fetches on the social tab. */
    public UpdatedPostCountInterface postCountListener = countStr -> {
        try {
            String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
            SharedPrefs.putInt(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", country), Integer.parseInt(countStr));
            updatePostCountBadge();
        } catch (Exception e) {
        }
    };
}

/*
 * Hosts a tabbed search result screen and turns taps on its header, footer and floating controls
 * into navigation, analytics events or calls on the child fragment being shown. Most handlers log
 * an event, then either start another activity with a request code so its result returns to this
 * fragment, or look up the current child fragment by a tag built from currentTab, tabIndex and the
 * last entry of fragmentIds. Items that carry a location write it to preferences before their link
 * is opened. Almost every handler catches its own exceptions, so a failing step leaves the screen
 * unchanged instead of crashing the host activity.
 */
package com.velrevan.search.tabsearch;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.DebugLog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.tabsearch.video.VideosTabFragment;
import android.animation.Animator;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.news.NewsFeedFragment;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.social.SocialSearchRequest;
import androidx.core.view.GravityCompat;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import java.util.Map;
import android.view.MotionEvent;
import com.velrevan.search.entity.ImageDataModel;
import com.velrevan.search.entity.ProductFilter;
import com.velrevan.search.imagesearch.ImageItem;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.livetv.SocialLiveTvSearchActivity;
import com.velrevan.search.social.news.NewsFragment;
import com.velrevan.search.social.video.VideoFeedFragment;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.shopfront.homeAndResultFragments.CompareListFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ShopCompareFragment;
import com.velrevan.search.shopfront.model.Product2;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.detailpage.HotelPriceSheetFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.tracking.LeadsTracker;
import java.util.List;
import java.util.Locale;
import com.velrevan.search.social.livetv.SocialLiveTvFragment;
import android.os.Handler;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;
import com.bumptech.glide.Priority;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.BannerAdapter;
import com.velrevan.search.resultpage.advancebestdeal.ABDActivity;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.tabsearch.cards.SocialFeedFragment;
import android.os.Build;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.tabsearch.feed.SocialResultFragment;
import com.velrevan.search.util.LogUtil;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.annotation.Nullable;
import com.velrevan.search.resultpage.ProductCarouselAdapter2;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductCategoryFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.LimitedResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductsOfferFragment;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.events.ShareEvent;
import com.velrevan.search.util.NetworkUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import org.greenrobot.eventbus.ThreadMode;
import android.app.Activity;
import android.graphics.Typeface;
import com.google.gson.Gson;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.resultpage.SliderImage;
import com.velrevan.search.resultpage.ResultPageBanner;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.movieresultpage.model.MovieRatings;

/**
 * Implements three listener interfaces so child fragments and network callbacks can report back
 * here; createDetailFragment passes this instance to DetailsPageFragment.newInstance as its
 * callback.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, TabSearchListener, ResponseListener {

    /**
     * Key string kept alongside the numeric request codes below; all of these are public statics
     * shared by every instance.
     */
    /**
     * Neither key is final, so any code can reassign it at runtime.
     */
    /**
     * These four values are static and not final, so every instance shares them and outside code
     * can reassign them.
     */
    /**
     * Request code sent with every share-URL request in shareCurrentFragment, so the
     * ResponseListener reply can be matched to a header share.
     */
    /**
     * Request code compared case-insensitively in onResponseSuccess to pick out share responses;
     * it is static and not final, so any assignment to it changes matching for every instance.
     */
    public static String shareUrlRequestCode = "share_url_requestcode";
    public static int spanCountDefault = 1;
    public static int locationRequestCode = 2;
    public static int notificationRequestCode = 3;
    /**
     * Public static and not final, so any code can change it for every instance at runtime.
     */
    /**
     * This is a static field, so changing it affects every instance of this fragment and not just
     * one.
     */
    public static int maxVisibleTabs = 4;
    public static int storageRequestCode = 5;
    /**
     * Request codes are plain ints; the handlers below also use literal codes (111, 777, 7007,
     * 7009, 7777) that are not among these fields.
     */
    public static int arRequestCode = 17;
    public static int TAB_REQUEST_CODE_B = 21;
    public static int callRequestCode = 19;
    public static int TAB_REQUEST_CODE_C = 27;
    /**
     * Static, so its value is shared by every instance of this fragment for the life of the
     * process.
     */
    private static boolean staticStateFlag;
    /**
     * Bundle key that saveTabDataToBundle writes the wrapped tab data under; any restore must read
     * the same key.
     */
    /**
     * The same key is used to read a BaseClass out of a clicked item's JSON and to store it in
     * this fragment's arguments before a detail page is opened.
     */
    /**
     * Argument key that onCreateView checks for a serialized BaseClass. When a value is present,
     * it becomes the tab source in place of the built-in JSON tab lists further down.
     */
    public static String headerTabDataKey = "header_tab_data";
    /**
     * Page ids that screens report through VectorApp.setActivityPage/setActivityTab and that the
     * footer compares: social 0, news 2, videos 3, home 4, movies online 5, images 19,
     * shopping 21, web pages 27. A screen reports home on pause.
     */
    public static int requestCodeZero = 0;
    public static int requestCodeOne = 1;
    public static int requestCodeTwo = 2;
    public static int requestCodeThree = 3;
    public static int requestCodeFour = 4;
    public static int requestCodeFive = 5;
    public static int requestCodeTwentySeven = 27;
    public static int MODE_DEFAULT = requestCodeZero;
    public static int TAB_SOCIAL = requestCodeZero;
    public static int pageSocialFeed = requestCodeZero;
    public static int PAGE_ACTIVE = requestCodeZero;
    public static int RESUME_PAGE = requestCodeZero;
    public static int TAB_NEWS = requestCodeTwo;
    public static int PAGE_INACTIVE = requestCodeFour;
    public static int PAUSE_PAGE = requestCodeFour;
    public static int TAB_TYPE_IMAGES = requestCodeFour;
    public static int selectedTab = requestCodeFour;
    public static int selectedTabIndex = requestCodeFour;
    public static int TAB_TYPE_SHOPFRONT = callRequestCode;
    public static int shopFront = TAB_REQUEST_CODE_B;
    public static int maxTabCount = TAB_REQUEST_CODE_B;
    /** Marks the footer's "more" item active; differs from every page id above. */
    public static int MORE_ACTIVE = 100;
    /** Tag of share-URL requests; the same tag as shareUrlRequestCode. */
    public static String SHARE_TAG = shareUrlRequestCode;
    /** Key of the serialized BaseClass in arguments, extras and JSON: the same key as headerTabDataKey. */
    public static String HEADER_TAB_DATA = headerTabDataKey;
    public static String HEADER_TAB_DATA_KEY = headerTabDataKey;
    public static String KEY_CALLBACK = headerTabDataKey;
    /** For Kotlin callers that read headerTabDataKey through TabSearchFragment.Companion. */
    public static final class Companion {
        public static String getHeaderTabDataKey() {
            return headerTabDataKey;
        }
    }

    /**
     * Hidden by the shopping branches and the B2B home branch; no branch in this method shows it
     * again.
     */
    private RelativeLayout headerLayout;
    private AppCompatImageView backImage;
    private RelativeLayout headerLayout2;
    private AppCompatImageView notificationImage;
    /**
     * Keeps a reference to the last ImageSearchFragment pushed from the images tab. Other tabs do
     * not assign it.
     */
    /**
     * Keeps the image search fragment most recently pushed by the images branch.
     */
    Fragment moreFragment;
    private RelativeLayout headerLayout3;
    private AppCompatImageView backImageBottom;
    /**
     * Tab data held until the enter animation ends; nothing is delivered while it is null.
     */
    /**
     * Holds the BaseClass taken from the arguments under headerTabDataKey. Its get() result is
     * cast to TabsData, so any other payload type throws ClassCastException, which is caught and
     * printed in onCreateView.
     */
    /**
     * Receives the TabsData built by onTabDataFail; the assignment compiles, so TabsData is a
     * BaseClass.
     */
    private BaseClass baseClass;
    private TextView headerText;
    private AppCompatImageView searchButton;
    private TextView headerText2;
    private AppCompatImageView closeImage;
    private TextView headerText3;
    private CardView cardView;
    private TextView titleText;
    private CardView cardView2;
    private TextView subtitleText;
    ImageView headerImage;
    private TextView subtitleText2;
    private ImageView logoImage;
    AppCompatAutoCompleteTextView searchInput;
    private ImageView arrowImage;
    AppCompatAutoCompleteTextView locationInput;
    private ImageView menuImage;
    private DealForm dealForm;
    /**
     * Horizontal, non-reversed layout manager that is installed on tabList in onCreateView. It is
     * kept in a field so that the same instance stays attached to the list.
     */
    private CenterLayoutManager centerLayoutManager;
    /**
     * Set by buildSearchRequest and read by resetTabs to append a location after the query in the
     * header. For result pages the area is preferred over the city.
     */
    /**
     * City and area are forwarded as "CITY"/"AREA" intent extras or "city"/"area" bundle keys. A
     * null value is forwarded as is.
     */
/**
 * Replaced by the city from an area-picker result and passed to every search or result page opened
 * from a click.
 */
    private String cityName;
    /**
     * Receives the selected tab title and is refreshed after each title rebuild; when it is null
     * the whole title and hint update in the default branch of showErrorResponse is skipped.
     */
    /**
     * selectTab sets the adapter's selected tab name and asks it to redraw, which moves the
     * highlight in the tab strip.
     */
    private TabsAdapter tabsAdapter;
/**
 * errorSource and cityName3 are recorded by showErrorPage; the bestDeal fields supply the
 * arguments for the share dialog that opens after a verification result marked "bestdeal".
 */
    private String areaName;
/**
 * Expanded with animation whenever a scroll-to-top event arrives; any exception from that call,
 * such as while the field is still null, is swallowed.
 */
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView categoryImage;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView arrowIcon;
    private AppCompatImageView closeButton;
    Timer scrollTimer;
    /**
     * Written as "position" by attachSearchArgs, attachCacheArgs and attachTabArgs; the other
     * builders take the position as a parameter or omit it.
     */
    private int selectedPosition;
    private AppCompatImageView addButton;
    private TimerTask autoScrollTask;
    private AppCompatImageView settingsImage;
    private AppCompatImageView searchMenuImage;
    private AppCompatImageView iconBottom;
    /**
     * Swapped together with closeIcon2 on some branches. The B2B result, B2B home and movie result
     * screens hide this and show closeIcon2, while the shopping screens show this and hide
     * closeIcon2. The other branches leave both as they are.
     */
    private AppCompatImageView hideFooterIcon;
    private AppCompatImageView backImage2;
    /**
     * Editable search box. On an in-place search it is made focusable, seeded from hintTextView
     * and given searchWatcher.
     */
    /**
     * Its typeface is switched between bold and regular by selectTab, depending on whether it
     * holds any non-blank text.
     */
    AppCompatMultiAutoCompleteTextView searchInput2;
    /**
     * Its text becomes the starting query when an in-place search opens, and it is hidden at that
     * moment.
     */
    /**
     * Its text becomes the starting query when search starts in place, and it is then hidden.
     */
    TextView hintTextView;
    RelativeLayout bottomLayout;
    /** Bottom banner that slides up once its image has loaded and down after its display time. */
    RelativeLayout fabBottomLayout;
    private RelativeLayout bottomSheetLayout;
    /**
     * Model of the list page the user came from. The detail branches attach it to the child's
     * arguments under "result_page_model" only when it is non-null and the request has
     * fromlistpage set.
     */
    /**
     * Handed to the detail fragment as "result_page_model", but only when searchParams has
     * fromlistpage set to true.
     */
    public ResultPageData resultPage;
    private RelativeLayout filterLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout bestDealLayout;
    /**
     * Hidden by every branch that opens a screen, so a request that matches no branch leaves it as
     * it was.
     */
    private ContentLoadingProgressBar progressBar;
    /**
     * cityName and areaName are copied as "mCitySearchTag" and "mAreaSearchTag" only by
     * attachSearchArgs and attachTabArgs.
     */
    RelativeLayout containerLayout;
    private RelativeLayout failLayout;
    private RelativeLayout loadingContainer;
    /**
     * Tapping this button toggles the menu held in tabContainer. The tap does nothing while
     * tabContainer has no children.
     */
    public FloatingActionButton floatingButton;
    View overlayView;
    /**
     * Set by showTabData to the index of the last tab named "maps" (case-insensitive); left
     * unchanged when no such tab exists.
     */
    int tabIndex2;
    private View dividerView;
/**
 * Passed to collapseMenu when a floatingbutton_hide event arrives.
 */
    private LinearLayout tabContainer;
    private View footerView;
    LinearLayout actionList;
    private View dividerBottom;
    private RelativeLayout emptyLayout;
    // Main UI components
    private RecyclerView tabList;
    private TextView cityText;
    private FrameLayout fragmentContainer;
    private TextView areaText;
    private TextView countText;
    private TextView dateText;
    private TextView durationText;
    private TextView actionText;
    private TextView mapsText;
    private TextView labelText;
    private TextView reviewLabel;
    private RecyclerView resultList;
    private TextView imagesText;
    /**
     * The list that scheduleAutoScroll is given on resume, paired with bannerItems.
     */
    private RecyclerView resultsRecycler;
    private TextView cricketText;
    private RecyclerView resultsList;
    private TextView emptyText;
    private View dividerTop;
    private TextView categoryText;
    private RelativeLayout imagesLayout;
    private View footerDivider;
    private RelativeLayout callLayout;
    /**
     * Notification badge; both notification handlers hide it after resetting the stored unread
     * count.
     */
    /**
     * Notification badge. It shows a stored count between 1 and 99 as-is, shows "99+" for counts
     * above 99, and is hidden at 0 or below.
     */
    /**
     * Badge view and its call layout are always passed together to bindFragmentNotificationBadge
     * on every resume.
     */
    private TextView badgeCount;
    private RelativeLayout bannerLayout;
    private TextView locationLabel;
    public CardView callCard;
    /**
     * Scroll-to-top control; scrollToTop hides it only after the scroll and the pause event have
     * been sent.
     */
    RelativeLayout bottomLayout2;
    private AppCompatTextView countText2;
    public CardView actionCard;
    private RelativeLayout headerLayout4;
    private AppCompatTextView titleText2;
    public TextView actionText2;
    private RelativeLayout emptyLayout2;
    private AppCompatImageView icon;
    /**
     * Holds both footer cards. bindDetailFooter can set it to GONE but never sets it back to
     * VISIBLE, so a later call that shows a card does not make it reappear.
     */
    public LinearLayout actionContainer;
    /**
     * Boxed Boolean starting at FALSE, so reads can unbox it without a null check.
     */
    /**
     * Set to true only by checkAllTabs when an "all" tab is found, and set back to false if that
     * scan throws.
     */
    public Boolean hasAllTab = Boolean.FALSE;
    /**
     * Walked whenever a clicked item carries a non-empty search term.
     */
    /**
     * Tabs known to this screen in display order; onEvent scans it by name, case-insensitively,
     * and passes the first match together with its index to selectTab.
     */
    /**
     * setupTabs replaces this list, but an adapter is only built from the list present on the
     * first call.
     */
    /**
     * Replaced wholesale by loadTabs and showTabData; every index chosen in showTabData
     * (activePos, tabIndex2) refers to positions in this list.
     */
    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    /**
     * Starts null; openAutoSuggest reads it without a null check, so it must be set before the
     * search box can be tapped, and createDetailFragment checks it before use.
     */
    /**
     * Current search description, read by both resetTabs and buildSearchRequest without null
     * checks. If it is null, their outer catch blocks swallow the failure and the rest of the
     * method is skipped.
     */
    /**
     * JSON of the current search, read directly by attachSearchArgs, attachSearchTagArgs,
     * attachDataArgs and attachCityArgs, so it must be assigned before any of them runs.
     */
    /**
     * Holds the current query as JSON, read through optString and optBoolean with defaults. It
     * starts null, so it must be assigned before the first tap is handled, because the touch
     * handler reads it unconditionally.
     */
    /**
     * Stays null until assigned elsewhere, yet handleBackPress reads filter_type from it once the
     * header checks fall through, so it must be set before a back press reaches that point.
     */
    /**
     * Shared search request JSON; the argument builders and title code read "from_page",
     * "user_text", "editor" and HomeActivity.valueKey from it directly, so it has to be assigned
     * before showErrorResponse or any put*Arguments call.
     */
    /**
     * Search request this screen was opened with. Its HomeActivity.valueKey entry is the fallback
     * search term whenever a tab gives none, and it also supplies from_page, freetext,
     * recentsearch and autosuggest. Every builder calls optString on it without a null check.
     */
    /**
     * Starts as null and must be assigned before buildSearchArguments runs, because that method
     * reads it outside any try block.
     */
    /**
     * Null until assigned; selectTab reads it on nearly every path, and only the social, news,
     * video and all branches test it for null. The detail and map branches also write keys into
     * it, so those changes are seen by later reads and by the bundle sent to DetailActivity.
     */
    /**
     * Starts as null and is read without a null check in the "detail" branch, so it must be
     * assigned before such a click arrives.
     */
    /**
     * Parsed from the "json" argument, and null until that parse succeeds. onCreateView reads
     * filter_type, from_page, user_text, editor, the current-tab keys and the search/input keys
     * from it, then passes the whole object to buildSearchRequest when it has at least one key.
     */
    /**
     * Starts null; onTabDataFail reads the current tab key from it, and while it is still null
     * that read throws and the catch there only prints the trace, so no fallback tabs are shown.
     */
    /**
     * Starts null, and showLoginPrompt reads it without a null check. If it is still null there,
     * the outer catch ends that method before any screen is launched.
     */
    /**
     * Read by showTabData: "selectedtab" names the tab to open, and "tab_json" carries a
     * "header_type" that is matched against a tab's data type and used as a fallback query.
     */
    JSONObject searchParams = null;
    /**
     * Passed unchanged as the argument bundle of the shop detail fragment.
     */
    /**
     * Starts as an empty Bundle and is replaced by the arguments Bundle itself, the same object
     * rather than a copy, only when a non-empty "json" argument is present.
     */
    Bundle extras = new Bundle();
    /**
     * The map tab switches on this value, with "result", "detail" and "shop_result" as the known
     * cases. The initial empty string falls to the default case.
     */
    String currentQuery = "";
    /**
     * Mixed into each child's tag and back-stack name; this method reads it but never changes it.
     */
    /**
     * Middle part of the child fragment tag, between currentTab and the last fragmentIds entry.
     */
    /**
     * Part of every child fragment tag ("morefragment" + currentTab + tabIndex + id), so tags from
     * different tab positions do not collide.
     */
    /**
     * Together with currentTab and the last entry of fragmentIds, this builds the child fragment
     * tag, e.g. tab "food", index 2 and last ID 7 give "morefragmentfood27".
     */
    /**
     * Middle part of every child fragment tag, between the tab title and the last fragment id.
     */
    /**
     * These three fields together form the child tag "morefragment"+currentTab+tabIndex+last
     * fragmentIds entry; for example, currentTab "news", tabIndex 2 and last id 7 give
     * "morefragmentnews27".
     */
    /**
     * Part of every child fragment tag and back stack name; this code reads it but never changes
     * it.
     */
    /**
     * With currentTab and the last element of fragmentIds this forms the child tag; for example
     * currentTab "movies", tabIndex 2 and last id 5 give "morefragmentmovies25".
     */
    /**
     * Index taken from the "fragmentnumber" argument. Bundle.getInt returns 0 when the key is
     * missing, so an absent value cannot be told apart from an explicit 0.
     */
    /**
     * tabIndex, currentTab and the last element of fragmentIds are concatenated after the literal
     * prefix into the child fragment tag; for example currentTab "NEWS", tabIndex 2 and last id 5
     * give the tag "morefragmentNEWS25".
     */
    /**
     * Together with currentTab and the last fragmentIds entry, this forms the tag of the current
     * child fragment, for example "morefragment" + "home" + 0 + 3 gives "morefragmenthome03".
     */
    /**
     * Together with currentTab and the last fragmentIds entry, forms the child-fragment tag looked
     * up by the banner click handler.
     */
    int tabIndex = 0;
    /**
     * Running count of children launched into the container. It supplies the distinct suffix of
     * each tag and is incremented only after a commit. It stays equal to fragmentIds.size() as
     * long as the two are updated together.
     */
    /**
     * Next id to hand out for a pushed child fragment. It is only incremented, after the id has
     * been used in the tag, so ids are never reused within this instance.
     */
    /**
     * Suffix for the next pushed fragment's tag. The shown code only increments it, so a new tag
     * never reuses a suffix, even after fragments are popped.
     */
    /**
     * Counter appended to each committed fragment's tag. It only grows and is never decremented,
     * so a new tag never collides with an older one even after fragments are popped.
     */
    private int fragmentCount = 0;
    /**
     * Child fragment tags end with the last value in this list, so it must hold at least one entry
     * before scrollToTop or startVoiceInput can find the current fragment.
     */
    /**
     * Holds the fragmentCount value each launch used, in launch order: the first launch records 0,
     * the second 1, and so on.
     */
    /**
     * Only the last element is used, as the tail of the child fragment tag. An empty list makes
     * get(size - 1) throw, and the surrounding catch then skips everything after the lookup.
     */
    /**
     * Stack of ids of pushed child fragments, where the last entry names the top fragment. It must
     * never be empty when a tap arrives, since the handler reads the element at size() - 1.
     */
    // Track fragment IDs
    /**
     * Tag suffixes of pushed fragments in push order. The last entry names the top fragment, and
     * every lookup reads index size() - 1, so this list must hold at least one id before
     * onAutoSuggestClick runs.
     */
    /**
     * Only the last element is used, as the tail of the child fragment tag; with an empty list the
     * size() - 1 lookup throws, which both lookups in showErrorResponse catch and ignore, leaving
     * no fragment found.
     */
    /**
     * The last element is the suffix of the tag that openSortDialog uses to find the current child
     * fragment.
     */
    /**
     * Stack of the counters of committed fragments; the last entry names the fragment on top. When
     * the list is empty, reading its last entry throws IndexOutOfBoundsException, and the
     * surrounding try blocks swallow it.
     */
    /**
     * Only the last entry is read here, as the final part of the child tag "morefragment" +
     * currentTab + tabIndex + id. For example, "all", 0 and 3 give "morefragmentall03". When the
     * list is empty, get(size - 1) throws, and every lookup below ends in its catch.
     */
    /**
     * Only the last element is read, and every lookup calls get(size - 1), so the list must hold
     * at least one id whenever a child is looked up.
     */
    /**
     * Only the last element is ever read here, as the newest child fragment's id; an empty list
     * means no child is looked up on resume.
     */
    /**
     * Only the last entry is used in a tag. When the list is empty, get(size() - 1) throws;
     * bindFragmentNotificationBadge checks the size first, and the other lookups rely on their
     * surrounding catch blocks.
     */
    /**
     * Its last element is the suffix of the fragment tag; when the list is empty, get(size - 1)
     * throws, the click handler catches it, and only the analytics call is skipped.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    /**
     * Tab name of each launched child, kept parallel to fragmentIds, so entry i names the tab of
     * the child whose tag ends in fragmentIds.get(i).
     */
    /**
     * Gets one entry per push, added in the same step as fragmentIds, so the two lists grow in
     * step for pushes made here.
     */
    /**
     * Tab name of each push, appended at the same moment as its id in fragmentIds.
     */
    /**
     * Gets the tab name of every committed fragment, in step with fragmentIds, but selectTab never
     * removes from it.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Together with tabIndex and the last fragment id, forms the child fragment tag "morefragment"
     * + currentTab + tabIndex + id, e.g. "all", 0 and 3 give "morefragmentall03"; startVoiceInput
     * also compares it case-insensitively with "b2b".
     */
    /**
     * Picks the touch branch. It is compared case-insensitively against names such as "news",
     * "SHOPPING" and "live tv", and any other value falls through to the generic AutoSuggest
     * launch.
     */
    /**
     * Picks the onAutoSuggestClick branch through a case-insensitive compare, and is also part of
     * every child fragment tag.
     */
    /**
     * Holds the title from the latest response and becomes the first part of the child fragment
     * tag, so it must equal the title the child was tagged with.
     */
    /**
     * Name of the tab whose content is showing. Every comparison against it ignores case, except
     * the contains checks used for the analytics event names.
     */
    /**
     * Part of the child fragment tag; onTabDataFail declares a local of the same name, so that
     * method never changes this field.
     */
    String currentTab = "";
    /**
     * The search word of the "json" argument, used in the enquiry header when no area text is
     * given. openShareDialog strips words from it and writes the result back, so the stripping
     * carries over to later calls.
     */
    private String lastQuery = "";
    /**
     * Receives the raw from_page value, but only when that value is non-blank after trimming. The
     * untrimmed string is what gets stored.
     */
    private String currentGroup = "";
    private int lastTabPosition;
    /**
     * At animation end, activeTabIndex is compared with the two defaults to choose between
     * delivering tab data and reporting a failure.
     */
    /**
     * activeTabIndex is reset to defaultTabIndex2 whenever tab data fails to load.
     */
    /**
     * Reset to defaultTabIndex each time tab data arrives.
     */
    private int activeTabIndex;
    /**
     * The social, news and video branches compare these two fields. When they are equal, the tab's
     * own search term decides the fragment; otherwise searchParams "searchterm" does.
     */
    /**
     * showTabData uses the active-flag branch only while this equals activeTabIndex; both start
     * at 0.
     */
    private int defaultTabIndex;
    /**
     * bannerCount is the size of the current banner list. impressionCount limits how many
     * idle-state impression calls are made.
     */
    private int impressionCount;
    /**
     * Set on the first end of an enter animation and never cleared in this class, so the
     * end-of-animation work runs at most once per instance.
     */
    private boolean animationEnded;
    /**
     * Only consulted for hotkey filters: when true, buildSearchRequest redraws the header but does
     * not fetch tab data.
     */
    /**
     * While false, onCreateView makes progressBar visible before it issues the search request.
     */
    /**
     * When true, showTabData skips selectTab but still highlights the chosen tab in the adapter.
     */
    boolean hotkeyHandled;
    /**
     * When true, openAutoSuggest pre-fills the user's own typed text instead of the stored search
     * term.
     */
    /**
     * While true, resetTabs shows the user's typed text instead of the resolved query, but only if
     * that text is non-blank and the editor flag is set.
     */
    /**
     * While true, a non-blank "user_text" in searchParams replaces the value-key term sent to
     * AutoSuggest.
     */
    /**
     * While true, the AutoSuggest paths prefer the "user_text" search param over SEARCH_TEXT for
     * the search term.
     */
    /**
     * Read only while building a ResultPageFragment title: when true, together with a non-blank
     * "user_text" and a true "editor" flag in searchParams, the title shows the user's typed text
     * instead of the response's search term.
     */
    /**
     * Set to true when filter_type equals "case_filter", ignoring case. It only affects which
     * searchParams value fills hintTextView.
     */
    /**
     * When true, the search prefill prefers the non-blank "user_text" value from searchParams over
     * the main value key.
     */
    private boolean isLoading;
    /**
     * Makes scrollToTop skip hiding the filter sheet once; scrollToTop and refreshTabs both set it
     * back to false.
     */
    /**
     * Read and then reset to false by reloadPage; while true, it spares the banner layout from one
     * reload.
     */
    /**
     * True only between a disablepause event and the next onPause.
     */
    /**
     * A one-shot skip flag. hideKeyboard and showSortBar skip their hide step when it is true and
     * then reset it to false. scrollToNextTab only reads it.
     */
    boolean isOverlayHidden;
    private String mapSource;
    /**
     * Set on the first showBanner call before the null check, so only the first call does any
     * work, even when its banner was null.
     */
    private boolean bannerLoaded;
    /**
     * Set to true on the first scroll callback that finds results. Nothing here resets it, so that
     * first send happens once per fragment instance even if the listener is attached again.
     */
    private boolean impressionSent;
    /**
     * Set to true when a filter result (request 1078) comes back.
     */
    /**
     * When true, onPageSelected hides the bottom bar instead of showing it.
     */
    private boolean isRefreshPending;
    /**
     * When true, the next back press restores the header instead of leaving the screen.
     */
    private boolean headerCollapsed;
    /**
     * These four best-deal fields are assigned by openShareDialog from its arguments.
     */
    private String bestDealCity;
    private String bestDealArea;
    private String bestDealCatId;
    private String bestDealName;
    /**
     * Keyed by banner headline, with each value parsed from that banner's footnote JSON. A
     * repeated headline overwrites its entry, and the LinkedHashMap keeps first-insertion order.
     */
    private LinkedHashMap<String, JSONObject> impressionParams;
    /**
     * Keyed by banner headline like impressionParams, and filled in the same scroll pass.
     */
    LinkedHashMap<String, ResultPageBannerModel2> categoryMap;
    private int bannerPosition;
    /**
     * Set on the first non-empty banner update so that a PagerSnapHelper is attached only once. A
     * second SnapHelper attached to the same RecyclerView throws IllegalStateException, because a
     * fling listener is already set.
     */
    private boolean isTabsReady;
    /**
     * Holds the last non-empty banner list passed to updateResults.
     */
    /**
     * Banner models passed to scheduleAutoScroll together with resultsRecycler each time the app
     * bar reaches the fully expanded state while layoutMiddle is visible.
     */
    /**
     * Banner models handed with resultsRecycler to scheduleAutoScroll whenever the screen resumes
     * with layoutMiddle visible.
     */
    ArrayList<ResultPageBannerModel2> bannerItems;
    private int bannerCount;
    boolean isAutoScrolling;
    /**
     * mapCity, mapArea and mapQuery start empty and are passed as they are to openSearchPage when
     * the map button is tapped with location permission granted.
     */
    private String mapCity;
    private String mapArea;
    private String mapQuery;
    /**
     * Maps each pid to the JSON parsed from that item's event data and is passed with every
     * impression send. If it is null, put throws and the outer catch only logs, so nothing is
     * collected.
     */
    private LinkedHashMap<String, JSONObject> actionDataMap;
    private boolean bannerLoadFailed;
    /**
     * Starts as an empty Rect, so isWidthBelow returns false until something fills it with a
     * measured width.
     */
    Rect visibleRect;
    /**
     * Read by the floating button to choose between the two menu actions: false leads to
     * expandMenu and true leads to collapseMenu.
     */
    private boolean isSearchActive;
    private boolean isSearchPending;
    Timer pollTimer;
    private TextWatcher searchWatcher;

    public TabSearchFragment() {
        new Timer();
        // -1 marks that no tab position has been recorded yet, since 0 is a valid position.
        lastTabPosition = -1;
        // Starts at 1 while defaultTabIndex starts at 0, so the two indices begin different.
        activeTabIndex = 1;
        defaultTabIndex = 0;
        impressionCount = 0;
        animationEnded = false;
        hotkeyHandled = false;
        isLoading = false;
        isOverlayHidden = false;
        mapSource = "";
        bannerLoaded = false;
        impressionSent = false;
        isRefreshPending = false;
        headerCollapsed = false;
        bestDealCity = "";
        bestDealArea = "";
        bestDealCatId = "";
        bestDealName = "";
        impressionParams = new LinkedHashMap<>();
        categoryMap = new LinkedHashMap<>();
        bannerPosition = 0;
        isTabsReady = false;
        bannerItems = new ArrayList<>();
        bannerCount = 0;
        isAutoScrolling = false;
        mapCity = "";
        mapArea = "";
        mapQuery = "";
        actionDataMap = new LinkedHashMap<>();
        bannerLoadFailed = false;
        visibleRect = new Rect();
        isSearchActive = false;
        isSearchPending = false;
        // Created eagerly, so this timer exists for every instance even if nothing schedules on
        // it.
        pollTimer = new Timer();
        // The watcher receives this fragment so it can call back into it when the search text
        // changes.
        searchWatcher = new SearchTextWatcher(this);
    }

    /**
     * Acts only when data has a non-blank redirection_url; otherwise only the analytics event is
     * sent.
     */
    private void onIntermediateClick(JSONObject data, View view1) {
        try {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "prod_carousal_viewall");

            if (data != null && data.optString("redirection_url", "").trim().length() > 0) {
                try {
                    // Maps the item's keys to the stored location keys: pcode becomes pincode, lat
                    // and long become xlat and xlon, and area is written twice, as area and as
                    // oval.
                    JSONObject jsonLocationObj = new JSONObject();
                    jsonLocationObj.put("city", data.optString("city"));
                    jsonLocationObj.put("area", data.optString("area"));
                    jsonLocationObj.put("dcity", data.optString("dcity"));
                    jsonLocationObj.put("pincode", data.optString("pcode"));
                    jsonLocationObj.put("oval", data.optString("area"));
                    jsonLocationObj.put("xlat", data.optString("lat"));
                    jsonLocationObj.put("xlon", data.optString("long"));
                    // Both preference keys get the same JSON, and both writes happen before
                    // openUrl so the location is already stored when the link opens.
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jsonLocationObj.toString());
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", jsonLocationObj.toString());

                    DeepLinkRouter.getInstance().openUrl(data.optString("redirection_url"), null, getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception ex) {


        }

    }

    /**
     * Same steps as onIntermediateClick, including the same analytics label: store the item's
     * location under both preference keys, then open its redirection_url, and only when that URL
     * is non-blank.
     */
    private void onViewAllClick(JSONObject data, View view1) {
        try {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "prod_carousal_viewall");

            if (data != null && data.optString("redirection_url", "").trim().length() > 0) {
                try {
                    JSONObject jsonLocationObj = new JSONObject();
                    jsonLocationObj.put("city", data.optString("city"));
                    jsonLocationObj.put("area", data.optString("area"));
                    jsonLocationObj.put("dcity", data.optString("dcity"));
                    jsonLocationObj.put("pincode", data.optString("pcode"));
                    jsonLocationObj.put("oval", data.optString("area"));
                    jsonLocationObj.put("xlat", data.optString("lat"));
                    jsonLocationObj.put("xlon", data.optString("long"));
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", jsonLocationObj.toString());
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", jsonLocationObj.toString());

                    DeepLinkRouter.getInstance().openUrl(data.optString("redirection_url"), null, getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception ex) {


        }

    }

    /**
     * Only hides bottomLayout and does not touch the input method. Resetting the flag means a set
     * flag suppresses just one hide.
     */
    @Override
    public void hideKeyboard() {
        if (!isOverlayHidden) {
            bottomLayout.setVisibility(View.GONE);
        }
        isOverlayHidden = false;
    }



    /**
     * Sets the shared static voice flag before launching; the result returns with request code
     * 777, the same code the B2B variant uses.
     */
    private void startVoiceSearch() {
        VoiceSettings.voiceEnabled = true;

        Intent speechIntent = new Intent(getActivity(), SpeechActionActivity.class);
        speechIntent.putExtra("CITY", cityName);
        speechIntent.putExtra("AREA", areaName);
        // Both voice launchers share code 777; only the "b2b" extra set in startB2bVoiceSearch
        // tells the two requests apart.
        startActivityForResult(speechIntent, 777);

    }



    /**
     * Passes back handling to the host activity only for the three host types listed; inside any
     * other host the tap does nothing.
     */
    private void handleBackPress(View view) {
        try {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).onBackPressed();
            } else if (getActivity() instanceof DefaultSearchTabActivity) {
                ((DefaultSearchTabActivity) getActivity()).onBackPressed();
            } else if (getActivity() instanceof SearchTagActivity) {
                ((SearchTagActivity) getActivity()).onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void startB2bVoiceSearch() {
        VoiceSettings.voiceEnabled = true;
        Intent speechIntent = new Intent(getActivity(), SpeechActionActivity.class);
        // The "b2b" extra is the only difference from startVoiceSearch.
        speechIntent.putExtra("b2b", true);
        speechIntent.putExtra("CITY", cityName);
        speechIntent.putExtra("AREA", areaName);
        startActivityForResult(speechIntent, 777);
    }



    /**
     * Falls back to a fixed analytics label when the item's label is null or blank.
     */
    private void openCarouselItem(ServicePack item, View view) {
        if (item.getTag() != null && item.getTag().trim().length() > 0) {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", item.getTag());
        } else {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "Carousel_homeLoans_search");
        }
        // A redirect type of exactly "1" opens the link through the tracker along with the shared
        // category id; any other value, including null, opens it as a web URL.
        if ("1".equals(item.getInApp())) {
            AnalyticsTracker.getInstance().openLink(getActivity(), item.getBannerUrl(), null, HomepageUtils.categoryId);
        } else {
            HomepageUtils.openWebUrl(getActivity(), item.getBannerUrl(), "");
        }

    }

    /**
     * Shows the floating button and rebuilds the action rows only when results is a JSONObject
     * with ownerinfo equal to 1 and a non-empty actions array; every other path, including an
     * exception, hides the button.
     */
    private void showActionButtons(JSONObject response) {
        try {
            if (response != null && response.has("results") && response.get("results") instanceof JSONObject && response.getJSONObject("results") != null) {
                JSONObject obj = response.getJSONObject("results");
                if (obj.has("ownerinfo") && obj.optInt("ownerinfo") == 1) {
                    if (obj.has("actions") && obj.get("actions") instanceof JSONArray && obj.getJSONArray("actions") != null && obj.getJSONArray("actions").length() > 0) {
                        // Clears old rows first, so a second response replaces the list instead of
                        // appending to it.
                        tabContainer.removeAllViews();
                        floatingButton.show();
                        JSONArray jsonAction = obj.getJSONArray("actions");
                        int actionCount = jsonAction.length();
                        for (int i = 0; i < actionCount; i++) {
                            JSONObject action = jsonAction.getJSONObject(i);
                            // Actions without a non-blank url are skipped, so the button can be
                            // shown even when no row is added.
                            if (action.has("url") && action.optString("url") != null && !action.optString("url").trim().isEmpty()) {

                                // Each row is inflated with a null parent, so addMenuButton
                                // receives a detached view it must attach itself.
                                LinearLayout root = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fab_menu_button, null);

                                addMenuButton(root, action, false);
                            }
                        }
                    } else {
                        floatingButton.hide();

                    }
                } else {
                    floatingButton.hide();
                }
            } else {
                floatingButton.hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            floatingButton.hide();
        }

    }

    /**
     * A logged-in user has the stored unread count for the current country reset to "0" and goes
     * to the notification screen; anyone else is sent to login with a calledFrom marker instead.
     */
    private void openNotifications(View view) {
        if (HomepageUtils.isUserLoggedIn()) {
            try {
                // The count key is built per country, using "in" when no running country is
                // stored.
                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                badgeCount.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            NotificationFragment notificationFragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            VectorApp.getInstance().openFragment(getActivity(), notificationFragment, bundle, "notification", new JSONObject());
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "notificationsfromlogin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The marker travels as a JSON string extra, so the login screen must parse it back.
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            getActivity().startActivity(intent);
        }

    }

    /**
     * Takes the parameters of a dialog click listener; whichever button fired, it opens the
     * permission settings with request code 7777.
     */
    private void onPermissionDenied(DialogInterface dialog, int which) {
        AndroidMPermissionSupport.openAppSettings(getActivity(), 7777);
    }

    /**
     * True only when the measured width is above 1 and below screenWidth, e.g. 720 against 1080 is
     * true, while 0, 1 or 1080 itself give false.
     */
    private Boolean isWidthBelow(int screenWidth) {
        if (visibleRect.width() < screenWidth && visibleRect.width() > 1) {
            return true;
        } else {
            return false;
        }
    }

    private void onRefreshClick(View view) {
        refreshMoreFragment();
    }

    /**
     * Tapping retry re-runs the competitors-plan tracking instead of refreshing the fragment.
     */
    private void onRetryClick(View view) {
        trackCompetitorsPlan();
    }

    private void scrollToTop(View view) {
        try {
            // Throws if fragmentIds is empty; the outer catch then skips the scroll, the pause
            // event and hiding bottomLayout2.
            Fragment mainFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            if (mainFragment != null && mainFragment instanceof ResultPageFragment) {
                ((ResultPageFragment) mainFragment).scrollListToTop();
                ((ResultPageFragment) mainFragment).trackEvent("page_up", "rsltpge");
            }
            // Sends a pause-disabling event with scrolltotop set to true through this fragment's
            // own onEvent, in its own try so a failure there still lets the scroll control be
            // hidden.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("scrolltotop", true);
                onEvent(new DisablePauseEvent(jsonObject));
            } catch (Exception e) {
            }
            bottomLayout2.setVisibility(View.GONE);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception inner) {
                inner.printStackTrace();
            }
        }
    }

    /**
     * Same behaviour as onSearchIconClick: log "searchicon", then open auto-suggest.
     */
    private void onSearchClick(View view) {
        AnalyticsTracker.getInstance().trackEvent("rsltpge", "searchicon");
        openAutoSuggest();
    }

    private void onSearchIconClick(View view) {
        AnalyticsTracker.getInstance().trackEvent("rsltpge", "searchicon");
        openAutoSuggest();
    }

    /**
     * Unlike the icon handlers, sends no analytics event.
     */
    private void onSearchBarClick(View view) {
        openAutoSuggest();
    }

    private void onSearchTextClick(View view) {
        openAutoSuggest();
    }

    /**
     * This handler and the refresh and toolbar handlers below ignore the clicked view and only
     * forward to the fragment's own action methods.
     */
    private void onShareClick(View view) {
        AnalyticsTracker.getInstance().trackEvent("rsltpge", "topshare");
        shareCurrentFragment();
    }

    /**
     * The analytics event is sent after back handling, so it still fires even if the host finishes
     * as a result.
     */
    private void onBackClick(View view) {
        try {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).onBackPressed();
            } else if (getActivity() instanceof DefaultSearchTabActivity) {
                ((DefaultSearchTabActivity) getActivity()).onBackPressed();
            } else if (getActivity() instanceof SearchTagActivity) {
                ((SearchTagActivity) getActivity()).onBackPressed();
            }
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "back");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each analytics call has its own catch, so a failing logger never blocks opening the map
     * search.
     */
    private void onMapClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "map");
        } catch (Exception ignored) {
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
            bundle.putString(AnalyticsEvents.getInteractionType(), "Map");
            bundle.putString(AnalyticsEvents.getInteractionHeader(), "Map");
            bundle.putString(AnalyticsEvents.getInteractionText(), "Map");
            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
        } catch (Exception ignored) {
        }
        // With fine location granted, it opens the search page straight away; otherwise it only
        // asks for permission with 7777, and the map is not opened in this call.
        if (AndroidMPermissionSupport.isPermissionGrantedForFragment(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            openSearchPage(mapQuery, mapCity, mapArea, HomepageUtils.categoryId, this.mapSource);
        } else {
            AndroidMPermissionSupport.requestLocationPermissionForFragment(this, 7777);
        }
    }
    /**
     * Starts auto-suggest with request code 111 so the chosen query returns to this fragment;
     * searchParams must be non-null here.
     */
    private void openAutoSuggest() {
        Intent openAutoSuggestActivity = new Intent(getActivity(), AutoSuggest.class);
        // Checks the app's current activity, not this fragment's host, to decide the
        // "Homeactivity" flag.
        if (VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity) {
            openAutoSuggestActivity.putExtra("Homeactivity", true);
        }

        String keyword = searchParams.optString(HomeActivity.SEARCH_TERM_KEY, "");
        try {
            // While loading, non-blank user_text replaces the stored term, e.g. term "pizza" and
            // user_text "piz" pre-fill "piz"; a blank user_text keeps "pizza".
            if (isLoading && searchParams.optString("user_text", "").trim().length() > 0) {
                keyword = searchParams.optString("user_text", "");
            }
        } catch (Exception e) {
        }
        openAutoSuggestActivity.putExtra(HomeActivity.FROM_FRAGMENT_KEY, "resultpage");
        openAutoSuggestActivity.putExtra("CITY", cityName);
        openAutoSuggestActivity.putExtra("AREA", areaName);
        openAutoSuggestActivity.putExtra("from_page", "rsltpge");
        openAutoSuggestActivity.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, keyword);
        startActivityForResult(openAutoSuggestActivity, 111);
    }

    /**
     * Same flow as openNotifications: reset the stored count and open notifications if logged in,
     * otherwise go to login.
     */
    private void onNotificationClick(View view) {
        if (HomepageUtils.isUserLoggedIn()) {
            try {
                PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                badgeCount.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            NotificationFragment notificationFragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            VectorApp.getInstance().openFragment(getActivity(), notificationFragment, bundle, "notification", new JSONObject());
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "notificationsfromlogin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            getActivity().startActivity(intent);
        }

    }

    /**
     * Acts only on a non-empty response whose results.data object is non-empty, passing its
     * share_url and share_text on to the share manager.
     */
    private void handleShareResponse(JSONObject shareResponse) {
        if (shareResponse != null && shareResponse.length() > 0) {
            JSONObject resultsObj = shareResponse.optJSONObject("results");
            JSONObject dataObj = resultsObj.optJSONObject("data");
            String TAG = "onshare response : " + dataObj;
            if (dataObj != null && dataObj.length() > 0) {
                String shareText = dataObj.optString("share_text");
                String shareUrl = dataObj.optString("share_url");
                try {
                    // Share failures are swallowed, so a failed share gives the user no feedback.
                    ShareManager.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception e) {
                }
            }

        }
    }

    private void onMoreClick(View view) {
        refreshTabMoreFragment();
    }

    /**
     * Order of checks matters: the "b2b" tab wins first, using request code 7009 and the B2B voice
     * screen; then B2B or regular result fragments use 7007 and the standard voice screen;
     * anything else falls through to the generic voice search.
     */
    private void startVoiceInput() {
        Fragment mainFragment = null;
        try {
            // If fragmentIds is empty or the lookup fails, mainFragment stays null and the final
            // else branch runs.
            mainFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
        } catch (Exception e) {
        }
        try {
            if (currentTab != null && currentTab.equalsIgnoreCase("b2b")) {
                // Voice search starts only when the permission check returns true; otherwise
                // nothing more happens in this call.
                if (AndroidMPermissionSupport.requestRecordAudioPermissionForFragment(TabSearchFragment.this, 7009)) {
                    startB2bVoiceSearch();
                }
            } else if (mainFragment != null && mainFragment instanceof B2bResultFragment) {
                if (AndroidMPermissionSupport.requestRecordAudioPermissionForFragment(TabSearchFragment.this, 7007)) {
                    startVoiceSearch();
                }
            } else if (mainFragment != null && mainFragment instanceof ResultPageFragment) {
                if (AndroidMPermissionSupport.requestRecordAudioPermissionForFragment(TabSearchFragment.this, 7007)) {
                    startVoiceSearch();
                }
            } else {
                // On a detail page, records a "voice" click on its adapter, when present, before
                // opening the generic voice search.
                try {
                    if (mainFragment != null && mainFragment instanceof DetailsPageFragment) {
                        if (mainFragment instanceof DetailsPageFragment && ((DetailsPageFragment) mainFragment).adapter != null) {
                            ((DetailsPageFragment) mainFragment).adapter.trackClick("voice");
                        }
                    }
                } catch (Exception e) {
                }
                HomepageUtils.openVoiceSearch(getActivity(), 7007);
            }
        } catch (Exception ee) {
        }
    }

    /**
     * Hides the footer first, then builds a detail fragment that reports back to this fragment;
     * the result is never null since newInstance supplies it directly.
     */
    private Fragment createDetailFragment(String query, String tabName) {
        hideFooter();
        Fragment fragment = null;
        fragment = DetailsPageFragment.newInstance(query, tabName, this);
        try {
            // Passes on the page origin only when frmpage is non-blank, so the detail page keeps
            // its own default otherwise.
            if (searchParams != null && searchParams.optString("frmpage", "").trim().length() > 0) {
                ((DetailsPageFragment) fragment).setSearchOrigin(searchParams.optString("frmpage", ""));
            }
        } catch (Exception e) {
        }

        return fragment;
    }

    /**
     * Does nothing on devices where AR is not supported, with no message shown.
     */
    private void onArClick(View view) {
        try {
            if (HomepageUtils.isArSupported(getActivity())) {
                Intent arIntent = new Intent(getActivity(), ARActivity.class);
                // REORDER_TO_FRONT brings an AR activity already in the task to the front instead
                // of starting a second copy.
                arIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivity(arIntent);
                // Applies the given enter and exit animations by resource id; it must follow
                // startActivity for the transition to apply.
                getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * A fragment that hosts a search result list and reports marketplace listing impressions through
     * the LeadsTracker singleton. addImpressionListener attaches one scroll listener to resultList. On
     * each scroll it gathers items that are more than 40% visible into a map keyed by pid, stamps each
     * with the search id, referral and list position, and parses its event data into actionDataMap.
     * The first scroll callback that finds results sends the map once, guarded by impressionSent, and
     * every later return to the idle state sends the whole accumulated map again. resultList and
     * actionDataMap must be assigned before the listener runs.
     */
    private AppCompatTextView countText3;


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
                                if(model.getResults().get(i).getImpressionjdtracstatus().equals("4")||
                                        model.getResults().get(i).getImpressionjdtracstatus().equals("0")) {
                                    impressionArray.put(model.getResults().get(i).getPid(), model.getResults().get(i));
                                    DebugLog.logVerbose("Alex here impress100 " + model.getResults().get(i).getPid() + " " + model.getResults().get(i));
                                    model.getResults().get(i).setSearchid(model.getSearchId());
                                    DebugLog.logVerbose("Alex here impress10 " + impressionArray);
                                    model.getResults().get(i).setSearchrefferal(model.getSearchReferral());
                                    model.getResults().get(i).setListPos(i);
                                    try {
                                        // A parse failure only drops this item's action entry. The
                                        // item still stays in impressionArray.
                                        actionDataMap.put(model.getResults().get(i).getPid(), new JSONObject(model.getResults().get(i).getEventData()));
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

    /*
     * Routes one incoming search request, a JSONObject, to the child screen it describes and shows
     * that screen inside this fragment. launchTabFragment tests the request against an ordered chain
     * of conditions: a footer tab choice first, then B2B flags, then the header_type inside tab_json,
     * then a current-tab fallback. The first condition that matches decides, even when its inner
     * checks then launch nothing. Every launch that stays inside this fragment replaces the single
     * child container through the child FragmentManager, pushes a tagged back-stack entry, and updates
     * the shared bookkeeping: currenttab, fragmentIds, fragmentCount, tabNames, fragmentLaunched and
     * usually defaultFragmentSet. Two paths leave this fragment instead, handing off to VectorApp or
     * to DetailActivity, and the views the method toggles must already be bound before it runs.
     */
    private AppCompatImageView closeIcon2;
    private TextView actionView;
    /**
     * Tab label of the most recent launch, such as "SEARCH", "SHOPPING", "B2B" or an upper-cased
     * footer tab. Most branches set it before building the child so that the tag is built from it.
     */
    String currenttab = "";
    /**
     * Set true by every launching branch except the footer tabs and the shop-home hand-off, and
     * never reset in this method.
     */
    private boolean defaultFragmentSet;
    /**
     * Set true by every branch that opens a screen, including the shop-home hand-off, just before
     * the progress bar is hidden.
     */
    /**
     * Set to true at the end of selectTab whenever the outer try finishes, even when no fragment
     * was committed.
     */
    /**
     * Cleared at the end of every showTabData call, including after a caught exception.
     */
    private boolean fragmentLaunched;

    /**
     * Chooses and opens one child screen for json; a null json matches no branch, so nothing
     * happens. Branch order matters: footer requests are checked first, then isB2BDetail,
     * isB2BResult and isB2BResultpage, and only then the header_type values in tab_json. So a
     * request carrying both isB2BDetail and a tab_json header opens the B2B product detail. Most
     * branches repeat one sequence: set currenttab and fragmentLaunched, hide the progress bar,
     * build and configure the child, then replace, record and count it.
     */
    private void launchTabFragment(TabsData tabData, JSONObject json) {
        String defaultStr = "settabData called 767868: defaulttype 123 " + json;
        String defaultStr2 = "product details setDeafultFragment bundle : " + getArguments();
        // Footer requests need filter_type equal to "footer", ignoring case, and a selectedtab
        // that is not blank after trimming. A selectedtab such as "Music" still enters this branch
        // but matches none of social, news or videos. The transaction is then dropped uncommitted
        // and no later branch is tried.
        if (json != null && (json.optString("filter_type", "")).equalsIgnoreCase("footer") && json.optString("selectedtab", "").trim().length() > 0) {
            // The child manager scopes every transaction to this fragment's own container rather
            // than the activity's fragments.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (json.optString("selectedtab", "").equalsIgnoreCase("social")) {
                // Upper-cased, so a request with "Social" gives currenttab "SOCIAL" and a tag of
                // "morefragmentSOCIAL" followed by tabIndex and fragmentCount.
                currenttab = json.optString("selectedtab", "").toUpperCase();
                fragmentLaunched = true;
                progressBar.setVisibility(View.GONE);
                setHeaderVisibility(true);
                SocialFeedFragment2 socialFragment3 = new SocialFeedFragment2();
                // The listener is set before the commit, so the child already holds it when its
                // lifecycle starts.
                socialFragment3.setNavigator(this);
                // Passes the search value under HomeActivity.valueKey, the upper-cased tab name
                // and the whole request through attachCachedSearchArgs; the news, videos and B2B
                // home branches use the same helper.
                attachCachedSearchArgs(socialFragment3, json.optString(HomeActivity.valueKey), (json.optString("selectedtab", "")).toUpperCase(), json);
                String defaultStr3 = "Fragment launch :" + fragmentIds.size();
                // Records the count this launch uses before fragmentCount is incremented; with two
                // children already launched, this stores 2.
                fragmentIds.add(fragmentCount);
                // replace removes whatever child is in the container and adds this one.
                // addToBackStack uses the same string as the tag, so a back press restores the
                // previous child and the entry can be found by name. Example: tabIndex 0 and
                // fragmentCount 2 give "morefragmentSOCIAL02".
                fragmentTransaction.replace(2131363032,
                        socialFragment3, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                // commit schedules the transaction rather than running it at once, so the child is
                // attached on a later pass of the main thread.
                fragmentTransaction.commit();
                // Incremented only after the commit is scheduled, which keeps the next launch's
                // tag distinct from this one.
                fragmentCount += 1;
                // Appended last so that tabNames and fragmentIds grow together; any new branch
                // must update both, or their indexes drift apart.
                tabNames.add(currenttab);
            } else if (json.optString("selectedtab", "").equalsIgnoreCase("news")) {
                // Same launch sequence as the social branch, with "NEWS" as the tab name.
                currenttab = json.optString("selectedtab", "").toUpperCase();
                fragmentLaunched = true;
                progressBar.setVisibility(View.GONE);
                setHeaderVisibility(true);
                NewsTabFragment newsFragment3 = new NewsTabFragment();
                newsFragment3.setListener(this);
                attachCachedSearchArgs(newsFragment3, json.optString(HomeActivity.valueKey), (json.optString("selectedtab", "")).toUpperCase(), json);
                String defaultStr4 = "Fragment launch :" + fragmentIds.size();
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        newsFragment3, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
            } else if (json.optString("selectedtab", "").equalsIgnoreCase("videos")) {
                // Same launch sequence as the social branch, with "VIDEOS" as the tab name.
                currenttab = json.optString("selectedtab", "").toUpperCase();
                fragmentLaunched = true;
                progressBar.setVisibility(View.GONE);
                setHeaderVisibility(true);
                VideosTabFragment videoFragment3 = new VideosTabFragment();
                videoFragment3.setCallback(this);
                attachCachedSearchArgs(videoFragment3, json.optString(HomeActivity.valueKey), (json.optString("selectedtab", "")).toUpperCase(), json);
                String defaultStr5 = "Fragment launch :" + fragmentIds.size();
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        videoFragment3, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
            }
        } else if (json != null && json.optBoolean("isB2BDetail", false)) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The B2B product detail is filed under the "SHOPPING" tab, so its tag reads
            // "morefragmentSHOPPING" followed by tabIndex and fragmentCount.
            currenttab = "SHOPPING";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            ProductDetailFragment productDetailFragment = new ProductDetailFragment();
            productDetailFragment.setTabSearchListener(TabSearchFragment.this);
            // putProductArguments receives the whole request; unlike the tab_json branches, this
            // path needs no header_type at all.
            putProductArguments(productDetailFragment, json);
            String defaultStr6 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    productDetailFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr7 = "Fragment launch  8787:" + fragmentIds.size();
            // Marks that a default child now fills the container; the footer branches do not set
            // this flag.
            defaultFragmentSet = true;

        } else if (json != null && json.optBoolean("isB2BResult", false) && json.optString("searchterm", "").trim().length() > 0) {
            // Reached only when isB2BDetail is false and isB2BResult is true with a non-blank
            // searchterm. A blank searchterm falls through to the isB2BResultpage test, which
            // opens the same screen without needing one.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "B2B";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            B2bResultFragment b2bResultFragment = new B2bResultFragment();
            // The B2B result screen swaps the footer toggle for the close icon and leaves
            // headerLayout as it is.
            hideFooterIcon.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.VISIBLE);
            b2bResultFragment.setFilterListener(TabSearchFragment.this);
            // City and area are read with lower-case keys and default to empty strings, so a
            // request without a city still launches the screen.
            putCacheArguments(b2bResultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr8 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    b2bResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr9 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optBoolean("isB2BResultpage", false)) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Same launch as the previous branch; isB2BResultpage alone is enough, with no
            // searchterm check.
            currenttab = "B2B";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            B2bResultFragment b2bResultFragment = new B2bResultFragment();
            hideFooterIcon.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.VISIBLE);
            b2bResultFragment.setFilterListener(TabSearchFragment.this);
            putCacheArguments(b2bResultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr10 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    b2bResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr11 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optJSONObject("tab_json") != null && "movie result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("ncatid", "").trim().length() > 0 && json.optString("CITY", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            // Movie result needs header_type "movie result" in tab_json, a filter_type other than
            // "case_filter", and a non-blank lower-case ncatid, upper-case CITY and value.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Any exception inside is swallowed without output; if it occurs before the commit,
            // the request is left unlaunched.
            try {
                Bundle bundle = new Bundle();
                // The launch happens only when this fragment was created with a "json" string
                // argument. Otherwise this branch still claims the request and opens nothing.
                if ((getArguments() != null && getArguments().getString("json") != null)) {
                    currenttab = "SEARCH";
                    fragmentLaunched = true;

                    progressBar.setVisibility(View.GONE);

                    // Fields are copied under upper-case keys; any key absent from the request
                    // arrives as an empty string, because optString defaults to "".
                    bundle.putString("CITY", json.optString("CITY"));
                    bundle.putString("AREA", json.optString("AREA"));
                    bundle.putString("SPCALL", json.optString("SPCALL"));
                    bundle.putString("STYPE", json.optString("STYPE"));
                    bundle.putString("SEARCH", json.optString("SEARCH"));
                    bundle.putString("CATID", json.optString("CATID"));
                    bundle.putString("N_CATID", json.optString("N_CATID"));
                    bundle.putString("MOVIE_USER_RATING", json.optString("MOVIE_USER_RATING"));
                    bundle.putString("MOVIE_JD_RATING", json.optString("MOVIE_JD_RATING"));
                    // MOVIE_DETAILS is always true for this screen.
                    bundle.putBoolean("MOVIE_DETAILS", true);
                    bundle.putString("MOVIE_THUMBNAIL", json.optString("MOVIE_THUMBNAIL"));
                    bundle.putString("comingdate", json.optString("comingdate"));
                    if (json.optString("movie_pop_data") != null && json.optString("movie_pop_up_name") != null) {
                        bundle.putString("movie_pop_data", json.optString("movie_pop_data"));
                        bundle.putString("movie_pop_up_name", json.optString("movie_pop_up_name"));
                    }
                    // Like the B2B screens, movie result shows the close icon instead of the
                    // footer toggle.
                    hideFooterIcon.setVisibility(View.GONE);
                    closeIcon2.setVisibility(View.VISIBLE);
                    MovieResultPageFragment movieFragment1 = new MovieResultPageFragment();
                    // Hands the bundle, the value, the fixed tab "SEARCH" and the request to
                    // attachCacheArgs; the restaurant and detail branches use the same helper.
                    attachCacheArgs(movieFragment1, bundle, json.optString("value"), "SEARCH", json);
                    movieFragment1.setSearchHost(TabSearchFragment.this);
                    String defaultStr12 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(2131363032,
                            movieFragment1, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                    fragmentTransaction.commit();
                    fragmentCount += 1;
                    tabNames.add(currenttab);
                    String defaultStr13 = "Fragment launch  8787:" + fragmentIds.size();
                    defaultFragmentSet = true;

                }
            } catch (Exception e) {
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "shop_result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("ncatid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            try {
                String defaultStr14 = "inside shop reuslt condition : " + json;
                // Shop result needs header_type "shop_result", a filter_type other than
                // "case_filter", and a non-blank ncatid and value.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The shopping screens show the footer toggle and hide both the close icon and the
                // header.
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                ProductResultFragment shopResultFragment = new ProductResultFragment();
                // This child is wired with setTabSearch rather than setTabListener.
                shopResultFragment.setTabSearch(TabSearchFragment.this);
                // A non-blank national_catid selects buildPositionFragment; otherwise
                // buildShoppingFragment receives the child and the request.
                if (json.optString("national_catid", "").trim().length() > 0) {
                    buildPositionFragment(shopResultFragment, json);
                } else {
                    buildShoppingFragment(shopResultFragment, json);
                }
                String defaultStr15 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        shopResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr16 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;
            } catch (Exception e) {
                // A failure is printed and the request dropped; the counters change only if the
                // exception comes after the commit.
                e.printStackTrace();
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "shop_detail".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("pid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && getArguments() != null) {


            try {
                // Shop detail needs header_type "shop_detail", a non-blank pid and value, and
                // non-null arguments on this fragment, because those arguments become the base
                // bundle handed to the child.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                productDetailFragment.setTabSearchListener(TabSearchFragment.this);
                // Unlike the intermediate branch, the child receives this fragment's own arguments
                // Bundle, not a fresh one.
                attachTabArgs(productDetailFragment, getArguments(), json.optString(HomeActivity.valueKey), "SHOPPING", json);
                // Called on a child that has not been committed yet, so it runs before the child
                // is attached.
                productDetailFragment.loadArguments();

                String defaultStr17 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        productDetailFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr18 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if (json != null && json.optJSONObject("tab_json") != null && "shop_intermediate".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("gid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && getArguments() != null) {


            try {
                // Shop intermediate needs header_type "shop_intermediate", a non-blank gid and
                // value, and non-null fragment arguments, though only a fresh bundle is passed on.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                ProductResultFragment productResultFragment = new ProductResultFragment();
                productResultFragment.setTabSearch(TabSearchFragment.this);
                Bundle bundle = new Bundle();
                // gid is the only request field placed in the bundle directly; the rest reach the
                // child through attachTabArgs with the tab "SHOPPING".
                bundle.putString("gid", json.optString("gid"));
                attachTabArgs(productResultFragment, bundle, json.optString(HomeActivity.valueKey), "SHOPPING", json);

                String defaultStr19 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        productResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr20 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("ncatid", "").trim().length() > 0 && json.optString("city", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && (!json.optString("stype", "").equalsIgnoreCase("b2b"))) {

            // Search result needs header_type "result", a filter_type other than "case_filter", a
            // non-blank ncatid, lower-case city and value, and an stype other than "b2b". For
            // example, tab_json {"header_type":"result"} with ncatid, city and value all set opens
            // ResultPageFragment under "SEARCH".
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "SEARCH";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            // collapseMenu runs before the child is built; only the two result branches call it.
            collapseMenu();
            ResultPageFragment resultFragment = new ResultPageFragment();
            resultFragment.setTabSearch(TabSearchFragment.this);
            // buildSearchArguments receives the request, the tab, and the lower-case city and
            // area, each defaulting to "".
            buildSearchArguments(resultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr21 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    resultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr22 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optJSONObject("tab_json") != null && "result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", "")) && json.optBoolean("frmfilter", false)
                && json.optString("city", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && (!json.optString("stype", "").equalsIgnoreCase("b2b"))) {

            // The previous branch already takes every result request with a non-blank ncatid. So
            // this one is reached only when ncatid is blank and frmfilter is true, with the same
            // city, value and stype rules.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "SEARCH";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            collapseMenu();
            ResultPageFragment resultFragment = new ResultPageFragment();
            resultFragment.setTabSearch(TabSearchFragment.this);
            buildSearchArguments(resultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr23 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    resultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr24 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optJSONObject("tab_json") != null && "movie filter".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            // Movie filter needs header_type "movie filter", filter_type "hotkey", and a non-blank
            // vid and value. Only vid "97" or "106" with frmhotkey true launches anything; any
            // other vid consumes the request silently.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String vId = json.optString("vid", "");
            if ((vId.equals("97") || vId.equals("106")) && json.optBoolean("frmhotkey", false)) {
                currenttab = "SEARCH";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                Bundle arguments = new Bundle();
                // The bundle is filled only when this fragment has a "json" argument. Without one,
                // MovieResultsFragment still launches, with an empty bundle.
                if (getArguments() != null && getArguments().getString("json") != null) {
                    arguments.putBoolean("frmhotkey", json.optBoolean("frmhotkey"));
                    if (json.optString("vid", "").trim().length() > 0) {
                        // VID carries the request's vid, which the branch guard already requires
                        // to be non-blank.
                        arguments.putString("VID", json.optString("vid"));
                    } else {
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91").equalsIgnoreCase("+91")) {
                            arguments.putString("VID", "97");
                        } else {
                            arguments.putString("VID", "106");

                        }
                    }
                    arguments.putString("SEARCH", json.optString("SEARCH"));
                    arguments.putString("LEVEL", json.optString("LEVEL"));
                    // N_CATID is always stored empty for this screen.
                    arguments.putString("N_CATID", "");

                    // A non-blank CITY in the request wins; otherwise the stored jd_running_city
                    // preference is used, and AREA falls back to jd_running_area the same way.
                    if (json.optString("CITY", "").trim().length() > 0) {
                        arguments.putString("CITY", json.optString("CITY"));
                    } else {
                        arguments.putString("CITY", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"));
                    }

                    if (json.optString("AREA", "").trim().length() > 0) {
                        arguments.putString("AREA", json.optString("AREA"));
                    } else {
                        arguments.putString("AREA", PrefUtil.getString(VectorApp.getInstance(), "jd_running_area"));

                    }

                    arguments.putString("LANG", json.optString("LANG"));
                    try {
                        // eventtype and tag_id are stored even when empty, while eventjson is
                        // stored only when non-blank; an exception here is ignored and the launch
                        // continues.
                        if (json.optString("eventtype", "") != null)
                            arguments.putString("eventtype", json.optString("eventtype", ""));
                        if (json.optString("tag_id", "") != null)
                            arguments.putString("tag_id", json.optString("tag_id", ""));
                        if (json.optString("eventjson", "").trim().length() > 0)
                            arguments.putString("eventjson", json.optString("eventjson", ""));
                    } catch (Exception e) {
                    }
                    // callfilter is always false on this path.
                    arguments.putBoolean("callfilter", false);
                }
                MovieResultsFragment napanaListFragment = new MovieResultsFragment();
                // attachFromCacheArgs gets the value, the tab "SEARCH" and the request alongside
                // the bundle.
                attachFromCacheArgs(napanaListFragment, arguments, json.optString("value", ""), "SEARCH", json);
                napanaListFragment.setParentListener(this);
                String defaultStr25 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        napanaListFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr26 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;

            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "b2b_productresult".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", ""))) {
            // B2B product result headers open nothing here.

        } else if (json != null && json.optJSONObject("tab_json") != null && "b2b_productdetails".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", ""))) {
            // B2B product detail headers open nothing here.
        } else if (json != null && json.optJSONObject("tab_json") != null && "b2b_home".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // B2B home opens only for vid "311" with frmhotkey true; any other vid leaves the
            // request unlaunched.
            if (json.optString("vid", "").equals("311") && json.optBoolean("frmhotkey", false)) {
                hideFooterIcon.setVisibility(View.GONE);
                closeIcon2.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "B2B";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                B2bLandingFragment b2bHomeFragment = new B2bLandingFragment();
                // The tab name is the fixed "B2B" here, not an upper-cased request field.
                attachCachedSearchArgs(b2bHomeFragment, json.optString(HomeActivity.valueKey), "B2B", json);
                b2bHomeFragment.setTabListener(TabSearchFragment.this);
                String defaultStr27 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        b2bHomeFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr28 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "shop_home".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String vId = json.optString("vid", "");
            // Shop home opens only for vid "250" with frmhotkey true.
            if (vId.equals("250") && json.optBoolean("frmhotkey", false)) {
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                Bundle args = new Bundle();
                args.putBoolean("frmhotkey", json.optBoolean("frmhotkey"));
                args.putString("vid", json.optString("vid"));
                args.putString("title", json.optString("value", ""));
                args.putInt("position", 0);
                ProductHomeFragment homeFragment = new ProductHomeFragment();
                Bundle bundle = new Bundle();
                // Unlike the other branches, the screen opens through VectorApp.openFragmentScreen
                // with the host activity, an empty bundle, the name "producthome" and an empty
                // JSON. No transaction is committed here, so fragmentIds, fragmentCount, tabNames
                // and defaultFragmentSet stay unchanged.
                VectorApp.getInstance().openFragmentScreen(getActivity(), homeFragment, bundle, "producthome", new JSONObject());
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "filter".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String vId = json.optString("vid", "");
            // Restaurant list opens for vid "89" or "105". Unlike the other hotkey branches, it
            // does not require frmhotkey to be true and only copies its value.
            if (vId.equals("89") || vId.equals("105")) {
                currenttab = "SEARCH";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                Bundle args = new Bundle();
                args.putBoolean("frmhotkey", json.optBoolean("frmhotkey"));

                args.putString("vid", vId);
                args.putString("title", json.optString("value", ""));
                RestaurantListFragment restaurantFragment = new RestaurantListFragment();
                restaurantFragment.setTabSearchCallback(TabSearchFragment.this);
                // The bundle holds frmhotkey, vid and the value as title.
                attachCacheArgs(restaurantFragment, args, json.optString("value", ""), "SEARCH", json);
                String defaultStr29 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        restaurantFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr30 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;

            }

        }
        else if (json != null && json.optJSONObject("tab_json") != null
                && "detail".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", ""))
                && (json.optString("id", "").trim().length() > 0)
                && (json.optString("value", "").trim().length() > 0)) {
            // Detail needs header_type "detail" plus a non-blank id and value; filter_type is not
            // checked on this branch.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "SEARCH";
            fragmentLaunched = true;
            progressBar.setVisibility(View.GONE);

            String id = json.optString("id");
            String name = json.optString(HomeActivity.valueKey);

            // createDetailFragment must return a fragment that already carries an arguments
            // Bundle, because the puts that follow call getArguments() directly, several of them
            // outside any try block.
            Fragment fragment = createDetailFragment(name, id);
            try {
                // Writes id back under its own key; the JSONException that put may throw is
                // ignored.
                json.put("id", id);
            } catch (Exception e) {

            }

            // Entry-source flags are copied only when they equal "1" exactly; any other value
            // leaves the key out of the arguments.
            if (json.optString("recentsearch").equals("1"))
                fragment.getArguments().putString("recentsearch", "1");
            if (json.optString("freetext").equals("1"))
                fragment.getArguments().putString("freetext", "1");
            if (json.optString("autosuggest").equals("1"))
                fragment.getArguments().putString("autosuggest", "1");
            try {
                // Without searchrefferal in the request, the child gets "gen|list".
                fragment.getArguments().putString("SEARCH_REFERRAL_TYPE", json.optString("searchrefferal", "gen|list"));
            } catch (Exception e) {

            }
            try {
                fragment.getArguments().putString("from_page", json.optString("from_page", ""));
            } catch (Exception e) {
            }
            if (json.optBoolean("elUpdated", false)) {
                fragment.getArguments().putBoolean("elUpdated", true);
            }
            try {
                // seektime is copied only when the key exists, so an absent key leaves no seektime
                // argument at all rather than 0.
                if (json.has("seektime")) {
                    fragment.getArguments().putLong("seektime", json.optLong("seektime", 0));
                }
            } catch (Exception e) {

            }
            // The coming-movie date and its same-date flag travel together, and only when the date
            // is non-empty.
            if (json.optString(DetailsPageFragment.comingMovieDateKey) != null &&
                    json.optString(DetailsPageFragment.comingMovieDateKey).length() > 0) {
                fragment.getArguments().putString(DetailsPageFragment.comingMovieDateKey, json.optString(DetailsPageFragment.comingMovieDateKey));
                fragment.getArguments().putBoolean(DetailsPageFragment.comingMovieSameDateKey, json.optBoolean(DetailsPageFragment.comingMovieSameDateKey));
            }
            try {
                // With a non-empty IMAGE, DeepLinkRouter sets a default model on the child from
                // the name, AREA, IMAGE and IMAGE_SELECTED.
                if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {
                    String logStr2 = "name=====" + name;
                    DeepLinkRouter.getInstance().setDefaultModel(fragment, name, json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {


                // The bd text, caption and message keys are copied one by one, each only when
                // non-empty.
                if (json.optString(DetailsPageFragment.bdTextKey) != null && json.optString(DetailsPageFragment.bdTextKey).length() > 0) {
                    fragment.getArguments().putString(DetailsPageFragment.bdTextKey, json.optString(DetailsPageFragment.bdTextKey));
                }
                if (json.optString(DetailsPageFragment.bdCaptionKey) != null && json.optString(DetailsPageFragment.bdCaptionKey).length() > 0) {
                    fragment.getArguments().putString(DetailsPageFragment.bdCaptionKey, json.optString(DetailsPageFragment.bdCaptionKey));
                }
                if (json.optString(DetailsPageFragment.bdMsgKey) != null && json.optString(DetailsPageFragment.bdMsgKey).length() > 0) {
                    fragment.getArguments().putString(DetailsPageFragment.bdMsgKey, json.optString(DetailsPageFragment.bdMsgKey));
                }
                if (json.optString("bestdeal") != null && json.optString("bestdeal").length() > 0) {
                    fragment.getArguments().putString("bestdeal", json.optString("bestdeal"));
                }
                if (json.optString("category_name") != null && json.optString("category_name").length() > 0) {
                    fragment.getArguments().putString("category_name", json.optString("category_name"));
                }
                if (json.optString("nationalCatId") != null && json.optString("nationalCatId").length() > 0) {
                    fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));
                }

                if (json.optBoolean(DetailsPageFragment.comingFromListPageKey, false))
                    fragment.getArguments().putBoolean(DetailsPageFragment.comingFromListPageKey, json.optBoolean(DetailsPageFragment.comingFromListPageKey, false));


                if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                    fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                }

                if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                    fragment.getArguments().putString("offerid", json.optString("offerid"));


                // redirectionTypeKey defaults to 0 when the request lacks it.
                fragment.getArguments().putInt(DetailsPageFragment.redirectionTypeKey, json.optInt(DetailsPageFragment.redirectionTypeKey));
                fragment.getArguments().putBoolean("fromlistpage", json.optBoolean("fromlistpage", false));
                fragment.getArguments().putBoolean(DetailsPageFragment.comingFromListPageKey, json.optBoolean(DetailsPageFragment.comingFromListPageKey));


                // These unconditional puts overwrite the conditional ones before them. So
                // category_name and nationalCatId are always present afterwards, as empty strings
                // when the request lacks them.
                fragment.getArguments().putString("category_name", json.optString("category_name"));
                fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));

                if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                    fragment.getArguments().putString("offerid", json.optString("offerid"));
                if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                    fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                }

                // A non-blank bestdeal stores all three bd keys unconditionally, possibly as empty
                // strings.
                if (json.optString("bestdeal") != null && json.optString("bestdeal").trim().length() > 0) {
                    fragment.getArguments().putString(DetailsPageFragment.bdTextKey, json.optString(DetailsPageFragment.bdTextKey));
                    fragment.getArguments().putString(DetailsPageFragment.bdMsgKey, json.optString(DetailsPageFragment.bdMsgKey));
                    fragment.getArguments().putString(DetailsPageFragment.bdCaptionKey, json.optString(DetailsPageFragment.bdCaptionKey));
                }

                // Check-in and check-out are attached only when resutType is exactly 1.
                if (json.optInt("resutType", 0) == 1) {
                    fragment.getArguments().putString("checkin", json.optString("checkin"));
                    fragment.getArguments().putString("checkout", json.optString("checkout"));
                }

                try {
                    if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {

                        DeepLinkRouter.getInstance().setDefaultModel(fragment, json.optString(HomeActivity.valueKey), json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list-page model travels only when a model is held and the request came from
                // a list page.
                if (resultPage != null && json.optBoolean("fromlistpage", false))
                    fragment.getArguments().putSerializable("result_page_model", resultPage);

                // The abd flag brings N_CATID and abdsearch with it.
                if (json.optBoolean("abd", false)) {
                    fragment.getArguments().putBoolean("abd", json.optBoolean("abd", false));
                    fragment.getArguments().putString("N_CATID", json.optString("N_CATID"));
                    fragment.getArguments().putString("abdsearch", json.optString("abdsearch"));
                }
            } catch (Exception e) {
                // An exception stops the remaining puts, but the child is still launched with
                // whatever arguments were already set.
                e.printStackTrace();
            }


            // The child's own arguments go back in as the base bundle, together with the current
            // tab, which is always "SEARCH" on this branch.
            attachCacheArgs(fragment, fragment.getArguments(), json.optString(HomeActivity.valueKey), currenttab, json);
            if (fragment != null) {
                // A DetailsPageFragment is not hosted here. The request is serialized into an
                // Intent for DetailActivity with fragmenttype "landingtype", a custom transition
                // is applied, and the host activity finishes. No back-stack entry or bookkeeping
                // is recorded, yet defaultFragmentSet is still set afterwards.
                if (fragment instanceof DetailsPageFragment) {

                    try
                    {
                        Intent fragIntent = new Intent(getActivity(), DetailActivity.class);
                        fragIntent.putExtra("bundle", json.toString());
                        fragIntent.putExtra("fragmenttype", "landingtype");
                        startActivity(fragIntent);
                        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                        getActivity().finish();
                    } catch (Exception ex) {

                    }
                }
                else {
                    String defaultStr38 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                    // Non-movie detail children follow the usual replace, record and count
                    // sequence.
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(2131363032,
                            fragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                    fragmentTransaction.commit();
                    fragmentCount += 1;
                    tabNames.add(currenttab);
                }
            }
            String defaultStr39 = "Fragment launch  8787:" + fragmentIds.size();
            // Set whether the child was hosted here or handed to DetailActivity.
            defaultFragmentSet = true;

        }

        else if (json != null && json.optString(HomeActivity.currentTabKey, "").trim().length() > 0) {
            // Fallback for requests that name a current tab. Only defaulttype "detail" launches;
            // any other defaulttype consumes the request and opens nothing.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (json.optString("defaulttype", "").equals("detail")) {
                // currenttab is upper-cased, but the tag, back-stack name and tabNames entry use
                // the current tab exactly as received. A request with "search" sets currenttab
                // "SEARCH" but tags the child "morefragmentsearch" followed by tabIndex and
                // fragmentCount.
                currenttab = json.optString(HomeActivity.currentTabKey, "").toUpperCase();
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                String id = json.optString("id");
                String name = json.optString(HomeActivity.valueKey);

                // Builds the same kind of detail child as the detail branch and copies the same
                // request fields. Here, however, no DetailsPageFragment hand-off happens, and
                // every child is hosted in the container.
                Fragment fragment = createDetailFragment(name, id);
                if (json.optString("recentsearch").equals("1"))
                    fragment.getArguments().putString("recentsearch", "1");
                if (json.optString("freetext").equals("1"))
                    fragment.getArguments().putString("freetext", "1");
                if (json.optString("autosuggest").equals("1"))
                    fragment.getArguments().putString("autosuggest", "1");
                try {
                    fragment.getArguments().putString("SEARCH_REFERRAL_TYPE", json.optString("searchrefferal", "gen|list"));
                } catch (Exception e) {

                }
                try {
                    fragment.getArguments().putString("from_page", json.optString("from_page", ""));
                } catch (Exception e) {

                }
                if (json.optBoolean("elUpdated", false)) {
                    fragment.getArguments().putBoolean("elUpdated", true);
                }
                try {
                    if (json.has("seektime")) {
                        fragment.getArguments().putLong("seektime", json.optLong("seektime", 0));
                    }
                } catch (Exception e) {

                }

                if (json.optString(DetailsPageFragment.comingMovieDateKey) != null &&
                        json.optString(DetailsPageFragment.comingMovieDateKey).length() > 0) {
                    fragment.getArguments().putString(DetailsPageFragment.comingMovieDateKey, json.optString(DetailsPageFragment.comingMovieDateKey));
                    fragment.getArguments().putBoolean(DetailsPageFragment.comingMovieSameDateKey, json.optBoolean(DetailsPageFragment.comingMovieSameDateKey));
                }
                try {
                    if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {
                        String logStr2 = "name=====" + name;
                        DeepLinkRouter.getInstance().setDefaultModel(fragment, name, json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (json.optString(DetailsPageFragment.bdTextKey) != null && json.optString(DetailsPageFragment.bdTextKey).length() > 0) {
                        fragment.getArguments().putString(DetailsPageFragment.bdTextKey, json.optString(DetailsPageFragment.bdTextKey));
                    }
                    if (json.optString(DetailsPageFragment.bdCaptionKey) != null && json.optString(DetailsPageFragment.bdCaptionKey).length() > 0) {
                        fragment.getArguments().putString(DetailsPageFragment.bdCaptionKey, json.optString(DetailsPageFragment.bdCaptionKey));
                    }
                    if (json.optString(DetailsPageFragment.bdMsgKey) != null && json.optString(DetailsPageFragment.bdMsgKey).length() > 0) {
                        fragment.getArguments().putString(DetailsPageFragment.bdMsgKey, json.optString(DetailsPageFragment.bdMsgKey));
                    }
                    if (json.optString("bestdeal") != null && json.optString("bestdeal").length() > 0) {
                        fragment.getArguments().putString("bestdeal", json.optString("bestdeal"));
                    }
                    if (json.optString("category_name") != null && json.optString("category_name").length() > 0) {
                        fragment.getArguments().putString("category_name", json.optString("category_name"));
                    }
                    if (json.optString("nationalCatId") != null && json.optString("nationalCatId").length() > 0) {
                        fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));
                    }
                    if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                        fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                    }
                    if (json.optBoolean(DetailsPageFragment.comingFromListPageKey, false))
                        fragment.getArguments().putBoolean(DetailsPageFragment.comingFromListPageKey, json.optBoolean(DetailsPageFragment.comingFromListPageKey, false));


                    if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                        fragment.getArguments().putString("offerid", json.optString("offerid"));

                    fragment.getArguments().putInt(DetailsPageFragment.redirectionTypeKey, json.optInt(DetailsPageFragment.redirectionTypeKey));
                    fragment.getArguments().putBoolean("fromlistpage", json.optBoolean("fromlistpage", false));
                    fragment.getArguments().putBoolean(DetailsPageFragment.comingFromListPageKey, json.optBoolean(DetailsPageFragment.comingFromListPageKey));

                    // Always stored, empty when missing, overriding the conditional puts before
                    // it.
                    fragment.getArguments().putString("category_name", json.optString("category_name"));
                    fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));
                    if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                        fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                    }
                    if (json.optString("bestdeal") != null && json.optString("bestdeal").trim().length() > 0) {
                        fragment.getArguments().putString(DetailsPageFragment.bdTextKey, json.optString(DetailsPageFragment.bdTextKey));
                        fragment.getArguments().putString(DetailsPageFragment.bdMsgKey, json.optString(DetailsPageFragment.bdMsgKey));
                        fragment.getArguments().putString(DetailsPageFragment.bdCaptionKey, json.optString(DetailsPageFragment.bdCaptionKey));
                    }
                    // resutType 1 adds checkin and checkout, as in the detail branch.
                    if (json.optInt("resutType", 0) == 1) {
                        fragment.getArguments().putString("checkin", json.optString("checkin"));
                        fragment.getArguments().putString("checkout", json.optString("checkout"));
                    }
                    if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                        fragment.getArguments().putString("offerid", json.optString("offerid"));

                    try {
                        if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {
                            DeepLinkRouter.getInstance().setDefaultModel(fragment, json.optString(HomeActivity.valueKey), json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // result_page_model travels only for list-page requests while a model is held.
                    if (resultPage != null && json.optBoolean("fromlistpage", false))
                        fragment.getArguments().putSerializable("result_page_model", resultPage);


                    if (json.optBoolean("abd", false)) {
                        fragment.getArguments().putBoolean("abd", json.optBoolean("abd", false));
                        fragment.getArguments().putString("N_CATID", json.optString("N_CATID"));
                        fragment.getArguments().putString("abdsearch", json.optString("abdsearch"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The tab passed to attachCacheArgs is the raw current-tab value, not currenttab.
                attachCacheArgs(fragment, fragment.getArguments(), json.optString(HomeActivity.valueKey), json.optString(HomeActivity.currentTabKey, ""), json);
                if (fragment != null) {
                    String defaultStr35 = "Fragment launch :" + fragmentIds.size() + " " + json.optString(HomeActivity.currentTabKey, "") + " " + tabIndex + " " + fragmentCount;
                    // Records and counts the launch; the tab name stored in tabNames is the raw
                    // current-tab string.
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(2131363032,
                            fragment, "morefragment" + json.optString(HomeActivity.currentTabKey, "") + tabIndex + fragmentCount).addToBackStack("morefragment" + json.optString(HomeActivity.currentTabKey, "") + tabIndex + fragmentCount);
                    fragmentTransaction.commit();
                    fragmentCount += 1;
                    tabNames.add(json.optString(HomeActivity.currentTabKey, ""));
                }
                String defaultStr36 = "Fragment launch  8787:" + fragmentIds.size();
                // Marks the default child as set once a detail request on this path has been
                // launched.
                defaultFragmentSet = true;

            }
        }
    }

    /*
     * Drives a tabbed search screen whose child fragments are looked up by a tag made from currentTab,
     * tabIndex and the last entry of fragmentIds. buildSearchRequest turns the search parameters into
     * an ordered request map, stores the city and area used by the header, and asks ResultPageApi to
     * fetch tab data with this fragment as the listener. For a hotkey filter it redraws the header
     * through resetTabs before fetching. resetTabs draws the search bar as a styled title in
     * hintTextView while the editable field holds a single space, and it wires the field's touch and
     * IME Go handlers. A floating action menu is filled into tabContainer by addMenuButton and folded
     * back by collapseMenu, which share the isOpen flag.
     */
    private View rootView;
    /**
     * Cleared by collapseMenu. The collapse end listener checks it so that reopening the menu
     * mid-animation keeps the children visible.
     */
    boolean isOpen = false;

    /**
     * Redraws the header for the child fragment currently on top, choosing the title format by the
     * fragment's type, then installs the field's touch and editor-action handlers.
     */
    @Override
    public void resetTabs() {
        try {
            // Tapping anywhere on the container is routed to onAutoSuggestClick rather than to the
            // field.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAutoSuggestClick();
                }
            });
            // The font is chosen from the text present on entry, before the field is overwritten
            // with a space below. On a later call the field trims to empty, so the regular font is
            // picked.
            if (searchInput2.getText().toString().trim().length() > 0) {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_medium));
            } else {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
            }
            // Tag example: currentTab "Shopping", tabIndex 2 and last id 7 give
            // "morefragmentShopping27". A tag that matches nothing yields null and falls through
            // to the plain-text branches.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // Header text is left untouched for a result page once a running area is known
            if (fragment != null && fragment instanceof ResultPageFragment && PrefUtil.getString2(getActivity(), "jd_running_area").length() > 0) {
            } else if (fragment != null && fragment instanceof ResultPageFragment) {
                // Title for a result page: the query in FontIndexSpan(3) with the header colour,
                // optionally followed by a location in FontIndexSpan(1) with the location colour
                // and the city_location_text pixel size.
                SpannableStringBuilder str1 = new SpannableStringBuilder();
                // All three conditions must hold for the typed text to win. Otherwise the resolved
                // value under HomeActivity.valueKey is shown, followed by a location.
                if (isLoading && searchParams.optString("user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {
                    SpannableString name1 = new SpannableString(Html.fromHtml(searchParams.optString("user_text", "")));
                    name1.setSpan(new FontIndexSpan(3), 0, name1.length(), 0);
                    name1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.home_header_text)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.append(name1);
                } else {
                    // optString without a default returns an empty string for a missing key, so
                    // the title can be empty. Html.fromHtml turns markup and entities into plain
                    // styled text.
                    SpannableString name1 = new SpannableString(Html.fromHtml(searchParams.optString(HomeActivity.valueKey)));
                    name1.setSpan(new FontIndexSpan(3), 0, name1.length(), 0);
                    name1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.home_header_text)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.append(name1);
                    // Area takes precedence: with both an area and a city stored, only the area is
                    // appended. The city is used only when the area is empty.
                    if (HomepageUtils.isNonEmpty(areaName)) {
                        // The leading space separates the location from the query inside one
                        // spannable title.
                        SpannableString amenName = new SpannableString(" " + Html.fromHtml(areaName));
                        amenName.setSpan(new FontIndexSpan(1), 0, amenName.length(), 0);
                        amenName.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color
                                .listing_location)), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int line_size = getResources().getDimensionPixelSize(R.dimen.city_location_text);
                        amenName.setSpan(new AbsoluteSizeSpan(line_size), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str1.append(amenName);
                    } else if (HomepageUtils.isNonEmpty(cityName)) {
                        SpannableString amenName = new SpannableString(" " + Html.fromHtml(cityName));
                        amenName.setSpan(new FontIndexSpan(1), 0, amenName.length(), 0);
                        amenName.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color
                                .listing_location)), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int line_size = getResources().getDimensionPixelSize(R.dimen.city_location_text);
                        amenName.setSpan(new AbsoluteSizeSpan(line_size), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str1.append(amenName);
                    }
                }
                // The field keeps only a single space, so the visible title lives in hintTextView.
                // Single-line mode with end ellipsizing keeps long queries on one line.
                searchInput2.setText(" ");
                hintTextView.setText(str1, TextView.BufferType.SPANNABLE);
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            } else if (fragment != null && fragment instanceof B2bResultFragment) {
                SpannableStringBuilder str1 = new SpannableStringBuilder();
                SpannableString name1 = new SpannableString(Html.fromHtml(searchParams.optString(HomeActivity.valueKey)));
                name1.setSpan(new FontIndexSpan(3), 0, name1.length(), 0);
                name1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.home_header_text)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str1.append(name1);
                if (HomepageUtils.isNonEmpty(cityName)) {
                    SpannableString amenName = new SpannableString(" " + Html.fromHtml(cityName));
                    amenName.setSpan(new FontIndexSpan(1), 0, amenName.length(), 0);
                    amenName.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color
                            .listing_location)), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int line_size = getResources().getDimensionPixelSize(R.dimen.city_location_text);
                    amenName.setSpan(new AbsoluteSizeSpan(line_size), 0, amenName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1.append(amenName);
                }
                searchInput2.setText(" ");
                hintTextView.setText(str1, TextView.BufferType.SPANNABLE);
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            } else if (fragment != null && fragment instanceof ProductHomeFragment2) {
                searchInput2.setText(" ");
                hintTextView.setText("");
            } else if (isLoading && searchParams.optString("user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {
                searchInput2.setText(" ");
                hintTextView.setText(searchParams.optString("user_text", ""));
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            } else {
                searchInput2.setText(" ");
                hintTextView.setText(searchParams.optString(HomeActivity.valueKey));
                searchInput2.setSingleLine(true);
                searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                applyTitleFont();
            }
            // With the cursor hidden, the field behaves as a tap target. Touches are passed to
            // handleSearchTouch.
            searchInput2.setCursorVisible(false);
            searchInput2.setOnTouchListener((v, event) -> handleSearchTouch(v, event));
            searchInput2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Every path through this listener returns true, so the editor action is
                    // always consumed, including non-Go actions.
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        try {
                            // The tag is resolved again when the key is pressed, so the handler
                            // follows the tab state at that moment rather than when it was wired.
                            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                            if (fragment != null) {
                                if (fragment instanceof NewsSearchFragment) {
                                    // Blank input publishes nothing. The request gets the trimmed
                                    // text, while tracking receives the untrimmed text.
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        // News, social and video searches all publish a page "1"
                                        // request through a HomepageUtils setter and record the
                                        // search under a category label.
                                        NewsSearchRequest newsRequest = new NewsSearchRequest();
                                        newsRequest.setPage("1");
                                        newsRequest.setQuery(searchInput2.getText().toString().trim());
                                        HomepageUtils.setNewsSearchRequest(newsRequest);
                                        VectorApp.getInstance().trackSearch(getActivity(), "News", searchInput2.getText().toString());
                                    }
                                    // News returns true even for blank input. Social, video and
                                    // image searches reach the final return for blank input
                                    // instead.
                                    return true;
                                } else if (fragment instanceof SocialSearchFragment) {
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        SocialSearchRequest request = new SocialSearchRequest();
                                        request.setPage("1");
                                        request.setQuery(searchInput2.getText().toString().trim());
                                        HomepageUtils.setSocialSearchRequest(request);
                                        VectorApp.getInstance().trackSearch(getActivity(), "Social", searchInput2.getText().toString());
                                        return true;
                                    }
                                } else if (fragment instanceof VideoSearchFragment) {
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        VideoSearchRequest r = new VideoSearchRequest();
                                        r.setPage("1");
                                        r.setQuery(searchInput2.getText().toString().trim());
                                        HomepageUtils.setVideoSearchRequest(r);
                                        VectorApp.getInstance().trackSearch(getActivity(), "Videos", searchInput2.getText().toString());
                                        return true;
                                    }
                                } else if (fragment instanceof ImageSearchFragment) {
                                    // Image searches are only tracked; no request object is built.
                                    if (searchInput2.getText().toString() != null && searchInput2.getText().toString().trim().length() > 0) {
                                        VectorApp.getInstance().trackSearch(getActivity(), "IMAGES", searchInput2.getText().toString());
                                        return true;
                                    }
                                }
                            } else {
                                return true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fetch parameters in a LinkedHashMap, so keys keep their first insertion order
     * even when later steps overwrite their values. Keys come from both the params argument and
     * the searchParams field. For "id" and "type" the last writer wins: the ncatid mapping, then
     * detail, then social or news, then gid, then pid.
     */
    private void buildSearchRequest(JSONObject params) {
        final LinkedHashMap<String, String> params2 = new LinkedHashMap();
        try {
            // A missing query becomes an empty "search" value rather than an absent key.
            params2.put("search", params.optString(HomeActivity.valueKey, ""));
            if (params.optString("user_text", "") != null && params.optString("user_text", "").length() > 0)
                params2.put("input", params.optString("user_text", ""));
            // Explicit city and area in params win; otherwise the stored running city and area are
            // sent.
            if (params.optString("city", "").trim().length() > 0)
                params2.put("city", params.optString("city", ""));
            else
                params2.put("city", PrefUtil.getString2(getActivity(), "jd_running_city"));
            if (params.optString("area").trim().length() > 0) {
                params2.put("area", params.optString("area", ""));
            } else
                params2.put("area", PrefUtil.getString2(getActivity(), "jd_running_area"));

            // Failure to read coordinates lands in the outer catch, which hides the progress bar
            // and sends no request.
            params2.put("lat", VectorApp.getInstance().getLatitude2().toString());
            params2.put("long", VectorApp.getInstance().getLongitude2().toString());

            params2.put("currentpath", params.optString(HomeActivity.actionUrlKey, ""));
            // filter_type comes from the searchParams field, not from the params argument. It is
            // added only when non-empty.
            if (searchParams != null && searchParams.length() > 0 && searchParams.optString("filter_type", "") != null && searchParams.optString("filter_type", "").length() > 0)
                params2.put("filter_type", searchParams.optString("filter_type", ""));
            // searchParams must contain tab_json when ncatid or id is set, because header_type is
            // read from it directly. Otherwise the outer catch aborts the request.
            JSONObject tabJson = searchParams.optJSONObject("tab_json");
            if (searchParams.optString("ncatid", "") != null && searchParams.optString("ncatid", "").length() > 0) {
                params2.put("id", searchParams.optString("ncatid", ""));
                // A header_type outside these five cases leaves "type" unset at this point. Both
                // movie variants map to "mov", and result and b2b_result both map to "cat".
                switch (tabJson.optString("header_type")) {
                    case "shop_result":
                        params2.put("type", "shop");
                        break;
                    case "movie filter":
                        params2.put("type", "mov");
                        break;
                    case "movie result":
                        params2.put("type", "mov");
                        break;
                    case "result":
                        params2.put("type", "cat");
                        break;
                    case "b2b_result":
                        params2.put("type", "cat");
                        break;
                }
            }

            // A detail header replaces any id taken from ncatid and forces type "com".
            if (searchParams.optString("id") != null && searchParams.optString("id").length() > 0 && tabJson.optString("header_type").equalsIgnoreCase("detail")) {
                params2.put("id", searchParams.optString("id"));
                params2.put("type", "com");
            }

            // A social header type takes precedence over a news one. Either overrides any type
            // chosen above, for example ncatid with header_type "result" plus a social header type
            // ends with type "444".
            if (searchParams.optJSONObject("tab_json").optString("social_header_type", "") != null && searchParams.optJSONObject("tab_json").optString("social_header_type", "").length() > 0) {
                params2.put("type", "444");
            } else if (searchParams.optJSONObject("tab_json").optString("news_header_type", "") != null && searchParams.optJSONObject("tab_json").optString("news_header_type", "").length() > 0) {
                params2.put("type", "111");
            }

            try {
                // Writes the tab key back into searchParams from the numeric type in params. This
                // runs before "currenttab" is read below, so it feeds that value; for example type
                // 111 makes currenttab the news tab. The default of -1 matches no case and leaves
                // the key untouched.
                switch (params.optInt("type", -1)) {
                    case 333:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.SOCIAL_TYPE);
                        break;
                    case 444:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.SOCIAL_TYPE);
                        break;
                    case 111:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.NEWS_TYPE);
                        break;
                    case 222:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.NEWS_TYPE);
                        break;
                    case 666:
                        searchParams.put(HomeActivity.currentTabKey, AutoSuggest.VIDEOS_TYPE);
                        break;
                }
            } catch (Exception e) {
            }

            // Case-filter tabs send selected_tab; every other header sends the tab key set above,
            // or an empty string.
            if (searchParams.optJSONObject("tab_json") != null && searchParams.optJSONObject("tab_json").length() > 0 && searchParams.optJSONObject("tab_json").optString("header_type") != null && searchParams.optJSONObject("tab_json").optString("header_type").equalsIgnoreCase("case_filter_tab"))
                params2.put("currenttab", searchParams.optString("selected_tab"));
            else
                params2.put("currenttab", searchParams.optString(HomeActivity.currentTabKey, ""));
            // A group id overrides any id chosen earlier but leaves "type" as it was.
            if (params.optString("gid", "").trim().length() > 0) {
                params2.put("id", params.optString("gid", ""));
            }
            try {
                // A product id is the final override: it forces id and type "shop", and it fills a
                // blank currenttab with "Shopping".
                if (params.optString("pid", "").trim().length() > 0) {
                    params2.put("id", params.optString("pid", ""));
                    params2.put("type", "shop");
                    if (params2.get("currenttab") == null || params2.get("currenttab").trim().length() == 0) {

                        params2.put("currenttab", "Shopping");
                    }


                } else {
                    // Without a product id, a shop type that came from the shop_result mapping
                    // also gets "Shopping" when currenttab is blank.
                    if (params2.get("type") != null && params2.get("type").equals("shop")) {
                        if (params2.get("currenttab") == null || params2.get("currenttab").trim().length() == 0) {
                            params2.put("currenttab", "Shopping");
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stores the location for the header drawn by resetTabs, using the same precedence as
            // the request.
            if (params.optString("city", "").trim().length() > 0)
                cityName = params.optString("city", "");
            else
                cityName = PrefUtil.getString2(getActivity(), "jd_running_city");
            if (params.optString("area") != null)
                areaName = params.optString("area", "");
            else
                areaName = PrefUtil.getString2(getActivity(), "jd_running_area");
            // The area is percent-decoded for display, so "New%20Town" becomes "New Town".
            areaName = Uri.decode(areaName);


            try {
                if (params2.get("currenttab") != null) {
                    String currenttab = params2.get("currenttab");
                }
            } catch (Exception e) {
            }


            try {
                // Last fallback for an empty tab: the selectedtab key, which differs from
                // selected_tab used for case-filter tabs.
                if (params2.get("currenttab") == null || params2.get("currenttab").trim().length() == 0) {
                    if (searchParams != null && searchParams.optString("selectedtab", "").trim().length() > 0)
                        params2.put("currenttab", searchParams.optString("selectedtab", ""));
                }
            } catch (Exception e) {
            }


            // For ordinary filters the fetch starts at once. For hotkey filters the header is
            // redrawn first, and the fetch runs only while hotkeyHandled is false.
            if (!"hotkey".equalsIgnoreCase(searchParams.optString("filter_type", ""))) {
                ResultPageApi.getInstance().fetchTabsData(params2, this);
            } else {
                resetTabs();
                if (!hotkeyHandled) {
                    ResultPageApi.getInstance().fetchTabsData(params2, this);
                }
            }

        } catch (Exception e) {
            // Any failure while building the map hides the progress bar, so no spinner is left
            // running without a request.
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Voice input starts before the fragment lookup, so a failed lookup cannot stop it. Only a
     * ResultPageFragment on top is told that the header's voice filter was used.
     */
    private void onVoiceSearchClick(View view) {
        startVoiceInput();
        try{
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            if (currentFragment != null && currentFragment instanceof ResultPageFragment) {
                ((ResultPageFragment) currentFragment).onFilterApplied("voice", "header");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds a prebuilt row (label text plus action button) from jObj and appends it to
     * tabContainer fully transparent. With jdPay true nothing is bound, but the row is still
     * appended hidden.
     */
    private void addMenuButton(LinearLayout linearLayout, JSONObject jObj, boolean jdPay) {
        try {
            if (!jdPay) {
                TextView txtView = (TextView) linearLayout.findViewById(R.id.text);
                FloatingActionButton subView = (FloatingActionButton) linearLayout.findViewById(R.id.actionImage);

                txtView.setText(jObj.optString("label"));
                // Local icon lookup name: "detailtoggle" plus the lower-cased label without
                // spaces, so "Pay Bills" becomes "detailtogglepaybills".
                String imageName = "detailtoggle" + jObj.optString("label").trim().toLowerCase().replaceAll(" ", "");

                // getIdentifier returns 0 when no drawable has that name. Only then is a non-blank
                // remote icon URL loaded into the button with Glide.
                int imageId = getResources().getIdentifier(imageName,
                        "drawable", getActivity().getPackageName());
                if (imageId != 0) {
                    ContextCompat.getDrawable(getActivity(), imageId);
                } else if (jObj.has("icon") && jObj.optString("icon") != null && !jObj.optString("icon").trim().isEmpty()) {
                    String url = jObj.optString("icon");
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(getActivity())
                            .load(url);
                    thumbnailRequest.centerCrop();
                    thumbnailRequest.into(subView);
                }

                // A tap closes the menu first, then opens the row's URL with
                // HomepageUtils.areaSuffix, "name" and a stored preference keyed by the user name
                // appended, and applies a slide transition.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collapseMenu(tabContainer);
                        try {
                            String data1 = "";
                            // Both branches build the same string, so a URL that already contains
                            // a query gets the same suffix.
                            if (jObj.optString("url").contains("?"))
                                data1 = jObj.optString("url") + HomepageUtils.areaSuffix + "name" + PrefUtil.getStringDefault(getActivity(), VectorApp.getInstance().getUserName(), "");
                            else {
                                data1 = jObj.optString("url") + HomepageUtils.areaSuffix + "name" + PrefUtil.getStringDefault(getActivity(), VectorApp.getInstance().getUserName(), "");
                            }
                            HomepageUtils.openInternalUrl(getActivity(), data1, jObj.optString("label"));
                            getActivity().overridePendingTransition(R.anim.slide_down, R.anim.slide_up_down);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // If binding fails, the method returns before the row is added, so the menu has no
            // half-bound entry.
            e.printStackTrace();
            return;
        }
        try {
            // Rows start invisible and appear only when an opening animation raises their alpha. A
            // failing addView, such as for a view that already has a parent, is ignored.
            linearLayout.setAlpha(0f);
            tabContainer.addView(linearLayout);
        } catch (Exception e) {

        }
    }

    /**
     * Marks the menu closed, rotates the button back and animates every row down to its resting
     * position and to zero alpha over 300 ms. Only the last row's animator gets a listener that
     * finishes hiding the menu.
     */
    /** Collapses the floating-button menu held in tabContainer. */
    private void collapseMenu() {
        collapseMenu(tabContainer);
    }

    private void collapseMenu(final LinearLayout linearLayout) {
        isOpen = false;
        floatingButton.animate().rotation(0f);

        // With a null or empty container, only the flag and the rotation are reset. No end
        // listener is attached, so the overlay and tabContainer keep their visibility.
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                linearLayout.getChildAt(i).animate()
                        .translationY(0)
                        .setDuration(300);
                // Clearing the listener drops any listener left from an earlier run. For the last
                // row this is overridden by the listener attached just below on the same view
                // animator.
                linearLayout.getChildAt(i).animate().alpha(0).setDuration(300).
                        setListener(null);

                if (i == linearLayout.getChildCount() - 1) {
                    linearLayout.getChildAt(i).animate()
                            .translationY(0)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // If the menu was reopened before this animation ended, isOpen
                                    // is true again and the rows keep their alpha.
                                    if (!isOpen) {
                                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                            linearLayout.getChildAt(i).setAlpha(0);
                                        }
                                    }
                                    // Visibility is set to GONE right after the fade starts, so
                                    // the overlay and the row container are hidden at once when
                                    // the last row finishes.
                                    overlayView.animate().alpha(0).setDuration(300).
                                            setListener(null);
                                    overlayView.setVisibility(View.GONE);
                                    tabContainer.setVisibility(View.GONE);
                                }
                            });


                }
            }
        }
    }

    /*
     * Hosts a tabbed search screen: it reacts to the tab list, wires header actions such as the
     * drawer, the home-reset menu icon and login, and requests owner details over the network. Most of
     * its code is a family of attach*Args builders that fill a Bundle with the same core keys (search
     * text, language, country, title, search term, city, area) and then set it as a child fragment's
     * arguments. The builders differ mainly in their source. Some read the live searchParams field,
     * others read a passed JSONObject j and mark the bundle with "frmcache". City and area fall back
     * to stored preferences when the JSON lacks them. Each builder returns the fragment it was given,
     * so a call can be used inline wherever the fragment is created.
     */
    // Closes the search when the tab list contains an "all" tab
    private void checkAllTabs(ArrayList<TabsData.Tabs> mTabs) {

        try {
            // A tab matches only if its name is non-null, not blank and equals "all" ignoring
            // case; the trim is used only for the blank test. For names [" ", "Hotels", "ALL"],
            // the first is skipped as blank, the second fails the compare, and the third matches
            // and ends the scan.
            for (int i = 0; i < mTabs.size(); i++) {
                TabsData.Tabs tab = mTabs.get(i);
                if (tab.getName() != null)
                    if (tab.getName().trim().length() > 0)
                        if (tab.getName().equalsIgnoreCase("all")) {
                            // closeSearch runs before the flag is raised, and the return stops the
                            // loop at the first match, so later tabs are never inspected.
                            closeSearch();
                            hasAllTab = true;
                            return;
                        }
            }

        } catch (Exception e) {
            // Any exception during the scan shows progress and clears hasAllTab, even if a match
            // had been seen.
            showProgress();
            hasAllTab = false;
            e.printStackTrace();
        }

    }

    /**
     * Analytics tracking sits in its own try so a tracking failure cannot stop the drawer from
     * opening. The host is then tested in order: HomeActivity, DefaultSearchTabActivity,
     * SearchTagActivity. The START drawer of the first match with a non-null drawerLayout opens;
     * any other host does nothing, and errors are swallowed.
     */
    private void openNavigationDrawer(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("header", "menu");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (getActivity() != null && getActivity() instanceof HomeActivity
                    && ((HomeActivity) getActivity()).drawerLayout != null) {
                ((HomeActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            } else if (getActivity() != null && getActivity() instanceof DefaultSearchTabActivity
                    && ((DefaultSearchTabActivity) getActivity()).drawerLayout != null) {
                ((DefaultSearchTabActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            } else if (getActivity() != null && getActivity() instanceof SearchTagActivity
                    && ((SearchTagActivity) getActivity()).drawerLayout != null) {
                ((SearchTagActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.START);
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * Builds a GET URL from docid plus the stored "jd_rating" preference (default "0") and the
     * parameters added by HomepageUtils.appendQueryParams, then queues a JSON request whose reply
     * goes to showActionButtons.
     */
    private void fetchOwnerInfo(String docid) {
        // Volley's DefaultRetryPolicy takes the timeout, the retry count and the backoff
        // multiplier. Here that gives one retry, and a multiplier of 1 doubles the timeout, so the
        // first try waits 40000 ms and the retry 80000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        StringBuilder recordCallUrl = new StringBuilder();
        recordCallUrl.append(("https://win.vendor.example/01march2023/"));
        recordCallUrl.append("owner_info.php?docid=");
        recordCallUrl.append(docid);
        // The rating is appended whenever the preference is non-empty, so its default "0" is still
        // sent as "&jd_rating=0".
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_rating", "0") != null
                && PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_rating", "0").length() > 0) {
            recordCallUrl.append("&jd_rating=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_rating", "0"));
        }
        // The builder itself is passed in, and the URL is read only after this call, so anything
        // appended here ends up in the request.
        HomepageUtils.appendQueryParams(recordCallUrl);
        String baseUrl22 = "ownerInfo url:-" + recordCallUrl.toString();
        Request<JSONObject> recordCallRequest = new JsonObjectRequest(Request.Method.GET,
                recordCallUrl.toString(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject baseEvent) {
                        // The whole reply object goes to showActionButtons; the error listener is
                        // empty, so a failed call leaves the screen as it was.
                        showActionButtons(baseEvent);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Headers come from HomepageUtils.getHeaderData each time Volley asks for them,
                // not once at construction.
                return HomepageUtils.getHeaderData();
            }
        };
        recordCallRequest.setRetryPolicy(retryPolicy);
        try {
            // Turning off Volley's cache makes every call reach the network instead of reusing a
            // stored reply.
            recordCallRequest.setShouldCache(false);
            // The event publish and the getCache().clear() call share one try so a failure in
            // either still lets the request be queued.
            VectorApp.getInstance().publishEvent("owner_info");
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is queued under the tag "owner_info", the same name published just above.
        VectorApp.getInstance().addToTaggedQueue(recordCallRequest, "owner_info");
    }

    /**
     * Fills a caller-supplied bundle from searchParams. When text is null or empty, "searchterm"
     * falls back to the searchParams value under HomeActivity.valueKey, so text "" with that key
     * set to "pizza" gives "pizza". It also adds the city and area search tags, and adds from_page
     * only when it is non-blank.
     */
    private Fragment attachSearchArgs(Fragment fragment, Bundle bundle, String text, String title) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : searchParams.optString(HomeActivity.valueKey));
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);
        // CITY uses searchParams "city" when it is non-empty, otherwise the "jd_running_city"
        // preference; AREA does the same with "area" and "jd_running_area", defaulting to "".
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") : PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") : PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        bundle.putString("mCitySearchTag", cityName);
        bundle.putString("mAreaSearchTag", areaName);
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same keys as attachSearchArgs but read from j, with "frmcache" set to true and no city or
     * area search tags.
     */
    private Fragment attachCacheArgs(Fragment fragment, Bundle bundle, String text, String title, JSONObject j) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        bundle.putInt("position", selectedPosition);
        bundle.putBoolean("frmcache", true);
        saveTabDataToBundle(bundle);
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") : PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") : PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        if (j.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", j.optString("from_page", ""));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private AppCompatImageView menuIcon2;

    /**
     * The click acts only when the icon's tag is the Integer 1 and the activity is not finishing.
     * A HomeActivity host resets itself to home, and a DefaultSearchTabActivity host relaunches
     * HomeActivity through HomepageUtils; any other host ignores the click.
     */
    private void setMenuClickListener() {
        try {
            menuIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIcon2.getTag() != null && (Integer) menuIcon2.getTag() == 1) {
                        if (getActivity() != null) {
                            if (!getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                                ((HomeActivity) getActivity()).resetToHome(true);
                            } else if (!getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                                HomepageUtils.relaunchHomeActivity(getActivity());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh bundle from searchParams with "frmsearchtag" set to true. "position" is added
     * only for a non-negative fromPositionInTabs, so passing -1 leaves the key absent. "chash" is
     * copied only when non-blank, and this variant adds no from_page or search tags.
     */
    private Fragment attachSearchTagArgs(Fragment fragment, String text, String title, int fromPositionInTabs) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putBoolean("frmsearchtag", true);
        if (fromPositionInTabs >= 0)
            bundle.putInt("position", fromPositionInTabs);
        try {
            if (searchParams.optString("chash", "").trim().length() > 0)
                bundle.putString("chash", searchParams.optString("chash"));
        } catch (Exception ignored) {
        }
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : searchParams.optString(HomeActivity.valueKey));
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") :
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") :
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fresh-bundle counterpart of attachSearchTagArgs that reads j instead of searchParams, sets
     * "frmcache" instead of "frmsearchtag" and never adds a position.
     */
    private Fragment attachCachedSearchArgs(Fragment fragment, String text, String title, JSONObject j) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putBoolean("frmcache", true);
        try {
            if (j.optString("chash", "").trim().length() > 0)
                bundle.putString("chash", j.optString("chash"));
        } catch (Exception ignored) {
        }
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") :
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") :
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mirrors attachSearchArgs key for key, including the search tags and from_page, but reads j
     * and does not set "frmcache".
     */
    private Fragment attachTabArgs(Fragment fragment, Bundle bundle, String text, String title, JSONObject j) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") :
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") :
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        bundle.putString("mCitySearchTag", cityName);
        bundle.putString("mAreaSearchTag", areaName);
        if (j.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", j.optString("from_page", ""));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the other builders, "searchterm" is the title rather than text, and the "id" and
     * "pid" of data are added. The position is stored unconditionally, and city, area and chash
     * come from searchParams.
     */
    private Fragment attachDataArgs(Fragment fragment, String text, String title, int fromPositionInTabs, TabsData.Data data) {
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putInt("position", fromPositionInTabs);
        saveTabDataToBundle(bundle);
        try {
            if (searchParams.optString("chash", "").trim().length() > 0)
                bundle.putString("chash", searchParams.optString("chash"));
        } catch (Exception ignored) {
        }
        bundle.putString("id", data.getId());
        bundle.putString("pid", data.getPid());
        bundle.putString("searchterm", title);
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") :
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") :
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens LoginActivity with a JSON string {"calledFrom":"bestdeal"} under "VERIFICATIONOBJ".
     * Its result returns to this fragment with request code 997, so any result handling must check
     * that code.
     */
    private void openLoginForResult(View view) {
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        JSONObject j = new JSONObject();
        try {
            j.put("calledFrom", "bestdeal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIntent.putExtra("VERIFICATIONOBJ", j.toString());
        startActivityForResult(mIntent, 997);
    }

    /**
     * The smallest searchParams builder: core keys, city, area and search term only, with no
     * position, from_page, cache flag or search tags.
     */
    private Fragment attachCityArgs(Fragment fragment, Bundle bundle, String text, String title) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("CITY",
                searchParams.optString("city") != null && searchParams.optString("city").length() > 0 ? searchParams.optString("city") :
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                searchParams.optString("area") != null && searchParams.optString("area").length() > 0 ? searchParams.optString("area") :
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : searchParams.optString(HomeActivity.valueKey));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like attachCacheArgs, reading j and setting "frmcache", but it writes no position; from_page
     * is kept when non-blank.
     */
    private Fragment attachFromCacheArgs(Fragment fragment, Bundle bundle, String text, String title, JSONObject j) {
        bundle.putString("searchtext", text);
        bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("title", title);
        bundle.putString("CITY",
                j.optString("city") != null && j.optString("city").length() > 0 ? j.optString("city") :
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA",
                j.optString("area") != null && j.optString("area").length() > 0 ? j.optString("area") :
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
        bundle.putBoolean("frmcache", true);
        if (j.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", j.optString("from_page", ""));
        }
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", ((text != null) && (text.length() > 0)) ? text : j.optString(HomeActivity.valueKey));
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * Handles a tap on the search box of a tabbed search screen and sends the user to the matching
     * search UI. The deciding inputs are the current tab name and the top child fragment. That
     * fragment is found by a tag built from currentTab, tabIndex and the last entry of fragmentIds.
     * News, social, video and image tabs push an in-place search fragment onto the child back stack
     * and focus the input with the keyboard shown. Most other cases launch the AutoSuggest activity
     * with extras that describe the page the tap came from, and the live TV tab opens its own search
     * activity. The fragmentCount, fragmentIds and tabNames fields are shared bookkeeping that every
     * push must update together.
     */
    /**
     * Each in-place search fragment it pushes gets this instance through setListener(this), so this
     * fragment receives their callbacks.
     */
    private AppCompatImageView closeIcon3;
    private TextView emptyStateText;
    private View overlayView2;

    /**
     * IDLE covers every partly scrolled position and also serves as the initial state before any
     * offset has been reported.
     */
    /** State of the app bar: expanded, collapsed or somewhere in between (idle). */
    public enum AppBarState {

        EXPANDED, COLLAPSED, IDLE
    }


    /**
     * Set to true whenever the handler pushes a news, social or video search fragment. The image
     * pushes leave it unchanged.
     */
    /**
     * Set to true whenever the news, social or videos branch pushes a search fragment.
     */
    /**
     * True while an instant-search fragment is in front (resume or showtab flags) and false once
     * it is destroyed or a normal response arrives.
     */
    /**
     * When true, the next selectTab removes the top child fragment and pops the back stack before
     * switching.
     */
    boolean fragmentPushed;


    // Routes a tap on the search box to the current tab's search screen or to the autosuggest screen.
    private boolean handleSearchTouch(View view,MotionEvent event) {

        // Only the initial press is acted on. Every other action returns false, so move and up
        // events go on to normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Looks up the top fragment by tag. For example, with currentTab "news", tabIndex 1
            // and fragmentIds ending in 3, the tag is "morefragmentnews13", and null means no
            // fragment has that tag.
            Fragment morefrag=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
            String clickLog = "autosuggest click : "+currentTab+" "+fragmentLaunched+" "+searchParams.optBoolean("frmhotkey",false)+" "+morefrag;
            // The news, social and videos checks come before any check on fragment type, so on
            // these tabs a B2B result fragment on top never leads to AutoSuggest.
            if(currentTab!=null&&currentTab.equalsIgnoreCase("news")){
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                // A search screen is pushed only over a detail or feed page. Any other top
                // fragment just gets the focus and keyboard handling below.
                if(morefragment instanceof NewsFragment||morefragment instanceof NewsFeedFragment) {
                    fragmentPushed = true;

                    boolean dectag=morefragment instanceof NewsFeedFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    NewsSearchFragment detailFragment = new NewsSearchFragment();
                    detailFragment.setListener(this);
                    // getArguments() is read right after this call, so attachSearchTagArgs must
                    // leave a non-null arguments Bundle on the fragment. Here the seed text is the
                    // live input text.
                    attachSearchTagArgs(detailFragment,searchInput2.getText().toString(),"news",selectedPosition);
                    detailFragment.getArguments().putString("searchtext",searchInput2.getText().toString());
                    detailFragment.getArguments().putBoolean("frmsearchtag",true);
                    // Tab data is written after "searchtext" and "frmsearchtag". If
                    // saveTabDataToBundle writes either key, its value replaces the one set just
                    // above.
                    saveTabDataToBundle(detailFragment.getArguments());

                    // The id goes on the stack before it is used in the tag, then the counter
                    // moves on. With fragmentCount 3 the tag ends in 3, fragmentIds ends in 3 and
                    // fragmentCount becomes 4, so the next lookup builds this fragment's tag.
                    fragmentIds.add(fragmentCount);
                    // replace plus addToBackStack under the same name lets back navigation pop
                    // this search screen and restore the page beneath it.
                    fragmentTransaction.replace(R.id.fragmentContainerNews, detailFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    // Records which tab made the push, one entry per id added to fragmentIds.
                    tabNames.add(currentTab);

                }

                // Any analytics failure is swallowed so it cannot stop the search from opening.
                try{
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName,"Search");
                }catch(Exception ex){}

                try {
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                } catch (Exception e) {

                }

                try {
                    searchInput2.setCursorVisible(true);
                    searchInput2.setFocusable(true);
                    // Focusing and showing the soft keyboard are posted to the view's queue. They
                    // run after the current touch dispatch, once the field has been made
                    // focusable.
                    searchInput2.post(new Runnable() {
                        @Override
                        public void run() {

                            searchInput2.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    // The hint is hidden and its text moved into the editable field with the
                    // cursor at the end, so the visible prompt becomes the starting query.
                    hintTextView.setVisibility(View.GONE);
                    searchInput2.setText(hintTextView.getText().toString());
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                    searchInput2.addTextChangedListener(searchWatcher);

                    // An empty or blank field shows the results view, and any text shows
                    // showEmptyState2. For example, a hint of "   " trims to length 0 and takes
                    // the first path.
                    if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                        showResultsView();
                    } else {
                        showEmptyState2();
                    }
                } catch (Exception ex) {
                }
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("social")){
                // Same flow as news, but it pushes SocialSearchFragment over a social result or
                // feed page.
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                if(morefragment instanceof SocialResultFragment||morefragment instanceof SocialFeedFragment2) {
                    fragmentPushed = true;

                    boolean dectag=morefragment instanceof SocialFeedFragment2;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    SocialSearchFragment detailFragment = new SocialSearchFragment();
                    detailFragment.setListener(this);
                    // Unlike news, the search tag is seeded from the value-key term in
                    // searchParams, while "searchtext" still takes the live input text.
                    attachSearchTagArgs(detailFragment,searchParams.optString(HomeActivity.valueKey),"social",selectedPosition);
                    detailFragment.getArguments().putString("searchtext",searchInput2.getText().toString());
                    detailFragment.getArguments().putBoolean("frmsearchtag",true);
                    saveTabDataToBundle(detailFragment.getArguments());

                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, detailFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);

                }

                try{
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.feedScreenName,"Search");
                }catch(Exception ex){}

                try {
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                } catch (Exception e) {

                }

                try {
                    searchInput2.setCursorVisible(true);
                    searchInput2.setFocusable(true);
                    searchInput2.post(new Runnable() {
                        @Override
                        public void run() {

                            searchInput2.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    hintTextView.setVisibility(View.GONE);
                    searchInput2.setText(hintTextView.getText().toString());
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                    searchInput2.addTextChangedListener(searchWatcher);

                    if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                        showResultsView();
                    } else {
                        showEmptyState2();
                    }
                } catch (Exception ex) {
                }
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("videos")){
                // Same flow for videos, pushing VideoSearchFragment over a video feed or videos
                // page.
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                if(morefragment instanceof VideoFeedFragment||morefragment instanceof VideosTabFragment) {
                    fragmentPushed = true;

                    boolean dectag=morefragment instanceof VideosTabFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    VideoSearchFragment detailFragment = new VideoSearchFragment();
                    detailFragment.setListener(this);
                    attachSearchTagArgs(detailFragment,searchParams.optString(HomeActivity.valueKey),"videos",selectedPosition);
                    detailFragment.getArguments().putString("searchtext",searchInput2.getText().toString());
                    detailFragment.getArguments().putBoolean("frmsearchtag",true);
                    saveTabDataToBundle(detailFragment.getArguments());

                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, detailFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);

                }

                try{
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName,"Search");
                }catch(Exception ex){}

                try {
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                } catch (Exception e) {

                }

                try {
                    searchInput2.setCursorVisible(true);
                    searchInput2.setFocusable(true);
                    searchInput2.post(new Runnable() {
                        @Override
                        public void run() {

                            searchInput2.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    hintTextView.setVisibility(View.GONE);
                    searchInput2.setText(hintTextView.getText().toString());
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                    searchInput2.addTextChangedListener(searchWatcher);

                    if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                        showResultsView();
                    } else {
                        showEmptyState2();
                    }
                } catch (Exception ex) {
                }
            }else if(morefrag!=null && morefrag instanceof B2bResultFragment &&((B2bResultFragment) morefrag).isB2bAutoSuggest()){
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                // This branch passes the plain value-key term. The user_text substitution computed
                // below is not added to this intent.
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey,""));
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}
                intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");

                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);

                // Passes b2bstate 1 and the "b2brsltpge" origin along with location, so
                // AutoSuggest sees a B2B result page with autosuggest on.
                intent.putExtra("b2bstate",1);

                intent.putExtra("from_page","b2brsltpge");
                // containerLayout is the view handed to startTransitionActivity for the launch.
                startTransitionActivity(containerLayout,intent);
                return true;
            }else if(morefrag!=null && morefrag instanceof B2bResultFragment){
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                // The term falls back from the value key to user_text only while loading. With
                // valueKey "plumber", isLoading true and user_text "plum", the term sent is
                // "plum".
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}
                intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA,s);
                // && binds tighter than ||, so this reads (non-null and ResultPageFragment) or
                // B2bResultFragment. instanceof is false for null, so a null morefrag fails both
                // sides.
                if (morefrag != null && morefrag instanceof ResultPageFragment ||morefrag instanceof B2bResultFragment) {
                    intent.putExtra("CITY", cityName);
                    intent.putExtra("AREA", areaName);


                    if(morefrag!=null&&morefrag instanceof ResultPageFragment){
                        intent.putExtra("from_page","rsltpge");}
                }

                startTransitionActivity(containerLayout,intent);

                return true;
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("SHOPPING")) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }

                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                String s =searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }

                    // These checks sit inside the try, so an exception here skips the from_page
                    // extra but the launch still happens.
                    if(morefrag != null && morefrag instanceof ProductResultFragment) {
                        intent.putExtra("from_page","sfrsltpge");
                    }else if(morefrag != null && morefrag instanceof ProductDetailFragment) {
                        intent.putExtra("from_page","sfdtlpg");
                    }
                }catch(Exception ex){}
                intent.putExtra("shop_online",1);

                startTransitionActivity(containerLayout,intent);
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("b2b")) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }

                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey,""));
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}

                intent.putExtra("b2bstate",1);
                startTransitionActivity(containerLayout,intent);
            }

            else if(currentTab!=null&&currentTab.equalsIgnoreCase("IMAGES")) {
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                if(morefragment instanceof com.velrevan.search.entity.ImageSearchFragment){
                    // The result page's items and colour filters travel as parcelable lists under
                    // "data" and "colordata", so the search screen can use them.
                    com.velrevan.search.entity.ImageSearchFragment fragx = (com.velrevan.search.entity.ImageSearchFragment)morefragment;
                    ArrayList<ImageDataModel> items = fragx.getImages();
                    ArrayList<ProductFilter> colors = fragx.getColorFilterItems();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();



                    // The new fragment is kept in moreFragment as well as being pushed, with the
                    // same id bookkeeping as the other pushes.
                    moreFragment = new ImageSearchFragment();
                    ((ImageSearchFragment) moreFragment).setTabSearchCallback(this);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data",items);
                    bundle.putParcelableArrayList("colordata",colors);

                    // search, city and area are put after the tab data, so they win if
                    // saveTabDataToBundle writes the same keys.
                    saveTabDataToBundle(bundle);
                    bundle.putString("search",searchInput2.getText().toString());
                    bundle.putString("city",cityName);
                    bundle.putString("area",areaName);
                    moreFragment.setArguments(bundle);
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, moreFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);

                }
                else if(morefragment instanceof com.velrevan.search.imagesearch.ui.ImageSearchFragment){
                    ArrayList<ImageItem> items = ((com.velrevan.search.imagesearch.ui.ImageSearchFragment) morefragment).getImages();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    moreFragment = new ImageSearchFragment();
                    ((ImageSearchFragment) moreFragment).setTabSearchCallback(this);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("dataland",items);

                    saveTabDataToBundle(bundle);
                    bundle.putString("search",searchInput2.getText().toString());
                    bundle.putString("city",cityName);
                    bundle.putString("area",areaName);
                    moreFragment.setArguments(bundle);
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, moreFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);
                }
                // Unlike the news, social and video branches, the focus and seeding steps below
                // are not in a try. An exception from them reaches the caller of this handler.
                try {
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                } catch (Exception e) {

                }

                searchInput2.setCursorVisible(true);
                searchInput2.setFocusable(true);
                searchInput2.post(new Runnable() {
                    @Override
                    public void run() {

                        searchInput2.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });

                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);

                if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                    showResultsView();
                } else {
                    showEmptyState2();
                }
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("live tv")) {

                try {
                    Intent localIntent = new Intent(getActivity(), SocialLiveTvSearchActivity.class);
                    localIntent.putExtra("search", "");
                    // The language code comes from the SOCIAL_NEW_LANGUGAE_CODE preference and
                    // falls back to "en" when it is unset.
                    localIntent.putExtra(SocialLiveTvActivity.searchAction, PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                    startActivity(localIntent);
                }catch(Exception ex){}
            }else {
                AnalyticsTracker.getInstance().trackEvent("hmpage", "area");
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                // The value-key term is replaced by a non-blank user_text only while isLoading is
                // true.
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, s);
                // Only result pages get the "resultpage" origin and location extras. The other
                // page types below get just a from_page tag.
                if (morefrag != null && morefrag instanceof ResultPageFragment ||morefrag instanceof B2bResultFragment) {
                    intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");
                    intent.putExtra("CITY", cityName);
                    intent.putExtra("AREA", areaName);


                    if(morefrag!=null&&morefrag instanceof ResultPageFragment){
                        intent.putExtra("from_page","rsltpge");}
                }else if(morefrag != null&& morefrag instanceof com.velrevan.search.restaurants.RestaurantListFragment){
                    intent.putExtra("from_page","restaurant_filter");
                }else if(morefrag != null&& morefrag instanceof DetailsPageFragment){
                    intent.putExtra("from_page","dtlpg");
                }else if(morefrag != null&& morefrag instanceof ProductResultFragment){
                    intent.putExtra("from_page","sfrsltpge");
                }else if(morefrag != null&& morefrag instanceof ProductDetailFragment){
                    intent.putExtra("from_page","sfdtlpg");
                }else if(morefrag != null&& morefrag instanceof MovieResultsFragment){
                    intent.putExtra("from_page","movie_filter");
                }else if(morefrag != null&& morefrag instanceof com.velrevan.search.movieresultpage.MovieResultPageFragment){
                    intent.putExtra("from_page","mvrsltpge");
                }
                startTransitionActivity(containerLayout,intent);
            }

            // Every ACTION_DOWN is consumed whichever branch runs, including ones that launch
            // nothing, such as a news tab whose top fragment is not a feed or detail page.
            return true; // Event handled
        }
        // Returning false leaves non-down events to the view's default touch handling.
        return  false;

    }

    /*
     * Drives a tab-based search screen: a collapsing header, a floating button that fans out the tab
     * buttons over an overlay, and a banner image that opens a search activity when tapped. The fields
     * currentTab, tabIndex and fragmentIds together form the tag used to find the child fragment shown
     * under the current tab, which decides whether the banner card is visible. Most view fields are
     * used without null checks, so the layout must be bound to them before any of these methods run.
     */
    private TextView tabNameTextView;

    private ImageView bannerImage;
    private CardView cardContainer;

    public void setHeaderVisibility(boolean headerVisibility) {
        String message = "headerVisibility====" + headerVisibility;
        tabList.setVisibility(View.GONE);
    }

    /**
     * Shows the top search header and expands the app bar.
     */
    public void showHeader() {

        collapsingToolbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        try {

            headerCollapsed = false;
            // The cast throws if bottomLayout's parent is not an AppBarLayout, which is why this
            // sits inside the try.
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) bottomLayout.getLayoutParams();
            // Replacing the flags with SCROLL alone lets the bottom layout scroll away with
            // content; setLayoutParams is needed so the changed flags take effect.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            bottomLayout.setLayoutParams(params);
            // Expands the bar with animation so the header comes back into view even if it had
            // been scrolled off.
            appBarLayout.setExpanded(true, true);
        } catch (Exception e) {
            // Defensive: avoid crashes if views are not initialized
        }

    }

    /**
     * Shows the empty layout and hides the back arrow and header; no other state changes.
     */
    public void showResultsView() {
        emptyLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
    }


    /**
     * The parameter shadows the field of the same name, so the loop animates the passed container
     * while the last step reveals the field's container.
     */
    private void expandMenu(LinearLayout tabContainer) {
        isSearchActive = true;
        // rotationBy adds to the current angle, so each call turns the button a further 45
        // degrees.
        floatingButton.animate().rotationBy(45);

        // Child i is lifted by 55 + 45*i pixels, so children sit at 55, 100, 145 and so on; with
        // no children the loop never runs and the overlay stays hidden.
        for (int i = 0, x = 55; i < tabContainer.getChildCount(); i++, x += 45) {
            String message = "value of x=====" + x;
            // All three calls reach the same ViewPropertyAnimator of the child, so they set one
            // animation: fade to full alpha over 300 ms with no listener.
            tabContainer.getChildAt(i).animate().setDuration(300).alpha(1).setDuration(300).setListener(null);
            tabContainer.getChildAt(i).animate().translationY(-x);
            tabContainer.getChildAt(i).animate().alpha(1).setDuration(300).setListener(null);
            // The overlay and container are revealed once, on the final child.
            if (i == tabContainer.getChildCount() - 1) {
                overlayView.animate().alpha(1).setDuration(300).setListener(null);
                overlayView.setVisibility(View.VISIBLE);
                this.tabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    // Percentage of the view's width that is currently visible on screen
    int visiblePercent(View v) {
        if (v != null) {
            // visibleRect starts as null and is written into here, so it must hold a Rect before
            // this is called.
            v.getLocalVisibleRect(visibleRect);
            int width = v.getWidth();
            // When isWidthBelow is true the result is the visible share, e.g. 100 of 400 pixels
            // gives 25; otherwise it returns 100.
            return isWidthBelow(width) ? visibleRect.width() * 100 / width : 100;
        }
        return 0;
    }



    public void showLocationPermissionDialog() {
        // The positive button passes the dialog and pressed button on to onPermissionDenied; the
        // negative one only cancels.
        DialogInterface.OnClickListener dialogClickListener = (dialog1, which) -> onPermissionDenied(dialog1, which);

        DialogInterface.OnClickListener dialogClickListener2 = (dialog12, which) -> dialog12.cancel();
        new AlertDialog.Builder(getContext())
                .setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied))
                .setMessage("Please enable location permission for using this feature, Click on Settings ---> Permission ---> Location")
                .setPositiveButton("Settings", dialogClickListener)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), dialogClickListener2)
                .show();
    }



    @Override
    public void showFilterResult(String bannerimage, String searchName, JSONObject json, String nationalCatId, String contactDetails, String tabnameOnBanner) {

        // A null or blank URL leaves the banner, card, divider and click listener exactly as they
        // were.
        if (bannerimage != null && bannerimage.trim().length() > 0) {
            try {
                // A null lookup result hides the card below, since null is never an instance of
                // ResultPageFragment.
                Fragment fragmentmore = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + "" + fragmentIds.get(fragmentIds.size() - 1));

                DrawableRequestBuilder glideRequest = Glide.with(VectorApp.getInstance()).load(bannerimage);
                // RESULT caches the transformed image on disk rather than the source data.
                glideRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                glideRequest.placeholder(R.drawable.tile_placeholder);
                glideRequest.dontAnimate();
                glideRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false lets Glide carry on with its normal failure handling
                        // after the banner is hidden.
                        bannerImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        return false;
                    }
                });
                glideRequest.into(bannerImage);
                // The card is shown only when the current child fragment is a result page.
                if (fragmentmore instanceof ResultPageFragment)
                    cardContainer.setVisibility(View.VISIBLE);
                else
                    cardContainer.setVisibility(View.GONE);
            }  catch (Exception e) {
                e.printStackTrace();
            }
            dividerBottom.setVisibility(View.GONE);
            // The listener captures this call's arguments, so a tap always opens the search for
            // the most recently shown banner.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent dialIntent = new Intent(getActivity(), MainActivity.class);
                    dialIntent.putExtra("search", true);
                    dialIntent.putExtra("searchname", searchName);
                    // The JSON is serialized at tap time, not when the banner is set.
                    dialIntent.putExtra("JSON_OBJECT_LIST", json.toString());
                    dialIntent.putExtra("national_catid", nationalCatId);
                    // City and area are URI-encoded before being passed as extras.
                    dialIntent.putExtra("city", Uri.encode(cityName));
                    dialIntent.putExtra("area", Uri.encode(areaName));
                    dialIntent.putExtra("handledintent", true);
                    getActivity().startActivity(dialIntent);
                    getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                }
            });
        }
    }

    /*
     * Runs the search bar of a tabbed results screen whose child fragments are stacked in one
     * container and found again by tags built from the current tab name, tabIndex and a running
     * counter. When the bar is tapped, onAutoSuggestClick reads the tab name and the fragment on top
     * of that stack. For news, social, videos and images it pushes a search fragment in place, fills
     * searchInput2 from the hint and raises the keyboard. For other tabs it opens the AutoSuggest
     * activity, or the live TV search activity, with extras saying which page the search came from.
     * fragmentIds, tabNames and fragmentCount are updated together on every push, so the next lookup
     * finds the new top by its tag.
     */
    /**
     * Pushed search fragments get this instance through setListener, so their callbacks come back to
     * this fragment.
     */
    /**
     * Handles a tap on the search bar. Either a search fragment is pushed into fragmentContainer2
     * and the input is focused, or an activity is started, depending on currentTab and on the
     * fragment now on top.
     */
    public void onAutoSuggestClick() {

        // Fragment currently on top of the child back stack
        Fragment currentFragment2 = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
        String clickInfo = "autosuggest click : " + currentTab + " " + fragmentLaunched + " " + searchParams.optBoolean("frmhotkey", false) + " " + currentFragment2;
        // Branches are tested in order: news, social, videos, a B2bResultFragment on top,
        // shopping, b2b, images, live tv, then the rest. A B2B result page on top therefore takes
        // its branch even when the tab name is "shopping", "b2b" or "images". A null currentTab
        // skips every named tab.
        if (currentTab != null && currentTab.equalsIgnoreCase("news")) {

            Fragment newsCount = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // A search fragment is pushed only when a news list or news detail is on top.
            // Otherwise only the input and keyboard steps below run.
            if (newsCount instanceof NewsFragment || newsCount instanceof NewsTabFragment) {
                fragmentPushed = true;
                boolean detail = newsCount instanceof NewsTabFragment;
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                NewsSearchFragment newsDetailFragment = new NewsSearchFragment();
                newsDetailFragment.setListener(TabSearchFragment.this);
                // attachSearchTagArgs must leave arguments on the fragment, because the next lines
                // call getArguments() with no null check. Those lines then override "searchtext"
                // with the live input text and add the saved tab data.
                attachSearchTagArgs(newsDetailFragment, searchInput2.getText().toString(), "news", selectedPosition);
                newsDetailFragment.getArguments().putString("searchtext", searchInput2.getText().toString());
                newsDetailFragment.getArguments().putBoolean("frmsearchtag", true);
                saveTabDataToBundle(newsDetailFragment.getArguments());

                // The id is added before the commit and the counter is raised afterwards, so the
                // new tag and the new last entry share one value. For example, a count of 5 gives
                // suffix 5 in both places, and the count then becomes 6.
                fragmentIds.add(fragmentCount);
                // The back stack entry is named with the same tag as the fragment, so pressing
                // back pops exactly this search fragment and shows the list it replaced.
                ft.replace(R.id.fragmentContainer2, newsDetailFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            // Tracking is wrapped so that a failure there does not stop the input setup that
            // follows.
            try {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Search");
            } catch (Exception e) {
            }
            try {
                // Moves the cursor to the end of the current text before focus changes. A failure
                // here is ignored, and the later steps still run.
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            try {
                searchInput2.setCursorVisible(true);
                searchInput2.setFocusable(true);
                // Focus and the keyboard request are posted to the input's message queue, so they
                // run after this method returns. getActivity() is read only when the runnable
                // runs.
                searchInput2.post(new Runnable() {
                    @Override
                    public void run() {
                        searchInput2.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                // The hint is hidden and its text is copied into the input as the starting query,
                // with the cursor placed after it.
                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);
                // Text that is blank or only spaces (trim length 0) calls showResultsView. Any
                // other text calls showEmptyState2.
                if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                    showEmptyState2();
                }
                else{
                    showResultsView();
                }
            } catch (Exception e) {
            }

        } else if (currentTab != null && currentTab.equalsIgnoreCase("social")) {

            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // Pushes only when a social result or feed fragment is on top. The flow matches news,
            // except that the tag args use SEARCH_TEXT from searchParams, while "searchtext" holds
            // the typed text.
            if (currentFragment instanceof SocialResultFragment || currentFragment instanceof SocialFeedFragment2) {
                fragmentPushed = true;
                boolean detail = currentFragment instanceof SocialFeedFragment2;
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                SocialSearchFragment socFragment = new SocialSearchFragment();
                socFragment.setListener(TabSearchFragment.this);
                attachSearchTagArgs(socFragment, searchParams.optString(HomeActivity.SEARCH_TEXT), "social", selectedPosition);
                socFragment.getArguments().putString("searchtext", searchInput2.getText().toString());
                socFragment.getArguments().putBoolean("frmsearchtag", true);
                saveTabDataToBundle(socFragment.getArguments());

                fragmentIds.add(fragmentCount);
                // Tag and back stack name use the value fragmentCount had before the increment on
                // the next line, matching the id just added to fragmentIds.
                ft.replace(R.id.fragmentContainer2, socFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            try {
                // Records a search event against the social screen. Any exception is ignored so
                // the setup below still runs.
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.feedScreenName, "Search");
            } catch (Exception e) {
            }
            try {
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            try {
                searchInput2.setCursorVisible(true);
                searchInput2.setFocusable(true);
                searchInput2.post(new Runnable() {
                    @Override
                    public void run() {
                        searchInput2.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);
                // Whether showEmptyState2 or showResultsView is shown depends on the trimmed
                // length of the text just copied in from the hint.
                if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                    showEmptyState2();
                }
                else{
                    showResultsView();
                }
            } catch (Exception e) {
            }

        } else if (currentTab != null && currentTab.equalsIgnoreCase("videos")) {

            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // Pushes a video search fragment only when the top fragment is a VideoFeedFragment or
            // VideosTabFragment instance.
            if (currentFragment instanceof VideoFeedFragment || currentFragment instanceof VideosTabFragment) {
                fragmentPushed = true;
                boolean detail = currentFragment instanceof VideosTabFragment;
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                VideoSearchFragment videoFragment = new VideoSearchFragment();
                videoFragment.setListener(TabSearchFragment.this);
                // As in the social branch, the tag args take SEARCH_TEXT from searchParams, and
                // "searchtext" is then set to the typed text.
                attachSearchTagArgs(videoFragment, searchParams.optString(HomeActivity.SEARCH_TEXT), "videos", selectedPosition);
                videoFragment.getArguments().putString("searchtext", searchInput2.getText().toString());
                videoFragment.getArguments().putBoolean("frmsearchtag", true);
                saveTabDataToBundle(videoFragment.getArguments());

                fragmentIds.add(fragmentCount);
                ft.replace(R.id.fragmentContainer2, videoFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            try {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName, "Search");
            } catch (Exception e) {
            }
            try {
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            try {
                searchInput2.setCursorVisible(true);
                searchInput2.setFocusable(true);
                searchInput2.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after this method returns. It assumes the fragment is still
                        // attached, because getActivity() is used without a check.
                        searchInput2.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);
                if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                    showEmptyState2();
                }
                else{
                    showResultsView();
                }
            } catch (Exception e) {
            }

        } else if (currentFragment2 != null && (currentFragment2 instanceof B2bResultFragment)) {
            if (((B2bResultFragment) currentFragment2).isB2bAutoSuggest()) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                // The "Homeactivity" flag is added only while the foreground activity is a
                // HomeActivity.
                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.TAB_NAME, currentTab);
                // The search term is SEARCH_TEXT, or "" when that key is missing.
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.SEARCH_TEXT, ""));

                String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                try{
                    if(isLoading){
                        text  = searchParams.optString("user_text", "");
                        if(text.trim().length() <= 0){
                            text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                        }
                    }
                }catch (Exception e){}

                intent.putExtra(HomeActivity.PAGE_FROM, "resultpage");

                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);
                // Marks the request as coming from the B2B result page, with b2bstate 1, and
                // passes the saved city and area.
                intent.putExtra("b2bstate", 1);
                intent.putExtra("from_page", "b2brsltpge");
                startTransitionActivity(containerLayout, intent);

            } else {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.TAB_NAME, currentTab);
                String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                // While loading, "user_text" is preferred. A blank value such as "  " has trim
                // length 0 and falls back to SEARCH_TEXT, and missing keys give "".
                try{
                    if(isLoading){
                        text  = searchParams.optString("user_text", "");
                        if(text.trim().length() <= 0){
                            text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                        }
                    }
                }catch (Exception e){}

                intent.putExtra(HomeActivity.PAGE_FROM, "resultpage");
                // The term sent here is the one chosen above, not the raw SEARCH_TEXT.
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, text);

                // This branch needs a B2bResultFragment on top, so this test passes and CITY and
                // AREA are always sent. The "rsltpge" tag is reserved for a ResultPageFragment.
                if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment || currentFragment2 instanceof B2bResultFragment)){
                    intent.putExtra("CITY", cityName);
                    intent.putExtra("AREA", areaName);
                    if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment)){
                        intent.putExtra("from_page", "rsltpge");
                    }
                }

                startTransitionActivity(containerLayout, intent);
            }
        } else if (currentTab != null && currentTab.equalsIgnoreCase("SHOPPING")) {
            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.TAB_NAME, currentTab);
            String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
            try{
                if(isLoading){
                    text  = searchParams.optString("user_text", "");
                    if(text.trim().length() <= 0){
                        text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                    }
                }

                // from_page is "sfrsltpge" for a product result list and "sfdtlpg" for a product
                // detail. It is set inside the try, so it is skipped if an earlier step there
                // throws.
                if(currentFragment2!= null && (currentFragment2 instanceof ProductResultFragment)){
                    intent.putExtra("from_page", "sfrsltpge");
                }else if(currentFragment2!= null && (currentFragment2 instanceof ProductDetailFragment)){
                    intent.putExtra("from_page", "sfdtlpg");
                }
            }catch (Exception e){}

            intent.putExtra("shop_online", 1);

            startTransitionActivity(containerLayout, intent);
        } else if (currentTab != null && currentTab.equalsIgnoreCase("b2b")) {
            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.TAB_NAME, currentTab);
            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.SEARCH_TEXT, ""));

            String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
            try{
                if(isLoading){
                    text  = searchParams.optString("user_text", "");
                    if(text.trim().length() <= 0){
                        text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                    }
                }
            }catch (Exception e){}

            intent.putExtra("b2bstate", 1);
            startTransitionActivity(containerLayout, intent);
        }else if (currentTab != null && currentTab.equalsIgnoreCase("IMAGES")) {
            // The image search fragment receives whatever data the top fragment holds. Result
            // pages pass images under "data" and color filters under "colordata". Landing pages
            // pass images under "dataland".
            Fragment imageCount = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            if (imageCount instanceof com.velrevan.search.entity.ImageSearchFragment) {
                com.velrevan.search.entity.ImageSearchFragment imageFragment = (com.velrevan.search.entity.ImageSearchFragment) imageCount;
                ArrayList<ImageDataModel> detail = imageFragment.getImages();
                ArrayList<ProductFilter> detailcolor = imageFragment.getColorFilterItems();
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // moreFragment is kept as a field, so it stays pointed at the newest image search
                // fragment.
                moreFragment = new ImageSearchFragment();
                ((ImageSearchFragment) moreFragment).setTabSearchCallback(TabSearchFragment.this);
                Bundle bundle = new Bundle();

                bundle.putParcelableArrayList("data", detail);
                bundle.putParcelableArrayList("colordata", detailcolor);
                // Tab data is saved first, so "search", "city" and "area" put afterwards replace
                // any entries with the same keys.
                saveTabDataToBundle(bundle);

                bundle.putString("search", searchInput2.getText().toString());
                bundle.putString("city", cityName);
                bundle.putString("area", areaName);
                moreFragment.setArguments(bundle);

                fragmentIds.add(fragmentCount);
                ft.replace(R.id.fragmentContainer2, moreFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            } else if (imageCount instanceof com.velrevan.search.imagesearch.ui.ImageSearchFragment) {
                com.velrevan.search.imagesearch.ui.ImageSearchFragment imageFragment = (com.velrevan.search.imagesearch.ui.ImageSearchFragment) imageCount;
                ArrayList<ImageItem> detail = imageFragment.getImages();
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                moreFragment = new ImageSearchFragment();
                ((ImageSearchFragment) moreFragment).setTabSearchCallback(TabSearchFragment.this);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("dataland", detail);
                saveTabDataToBundle(bundle);

                bundle.putString("search", searchInput2.getText().toString());
                bundle.putString("city", cityName);
                bundle.putString("area", areaName);
                moreFragment.setArguments(bundle);


                fragmentIds.add(fragmentCount);
                ft.replace(R.id.fragmentContainer2, moreFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            // These input steps run even when neither image fragment is on top. Only the first
            // selection call is guarded, and the rest are not wrapped in a try.
            try {
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            searchInput2.setCursorVisible(true);
            searchInput2.setFocusable(true);
            searchInput2.post(new Runnable() {
                @Override
                public void run() {
                    searchInput2.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            hintTextView.setVisibility(View.GONE);
            searchInput2.setText(hintTextView.getText().toString());
            searchInput2.setSelection(searchInput2.getText().toString().length());
            searchInput2.addTextChangedListener(searchWatcher);
            // Same choice as the other tabs: text that is not blank after trim calls
            // showEmptyState2, and empty text calls showResultsView.
            if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                showEmptyState2();
            }
            else{
                showResultsView();
            }
        } else if (currentTab != null && currentTab.equalsIgnoreCase("live tv")) {

            // Opens live TV search with an empty query and the language code saved in preferences,
            // or "en" if none is stored. It uses a plain startActivity without a transition, and
            // any exception is ignored.
            try {
                Intent intent = new Intent(TabSearchFragment.this.getActivity(), SocialLiveTvSearchActivity.class);
                intent.putExtra("search", "");
                intent.putExtra(SocialLiveTvActivity.searchAction, PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                startActivity(intent);
            }catch(Exception ex){}
        }
        else {
            // Every other tab records this tracking event and opens AutoSuggest with the term
            // chosen by the same loading fallback.
            AnalyticsTracker.getInstance().trackEvent("hmpage", "area");
            Intent intent = new Intent(getActivity(), AutoSuggest.class);

            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.TAB_NAME, currentTab);
            String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
            try{
                if(isLoading){
                    text  = searchParams.optString("user_text", "");
                    if(text.trim().length() <= 0){
                        text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                    }
                }
            }catch (Exception e){}

            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, text);

            // from_page follows the type of the top fragment, and the first match wins. Only
            // result pages also get PAGE_FROM, CITY and AREA. An unknown fragment or an empty
            // lookup result adds no page extras.
            if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment || currentFragment2 instanceof B2bResultFragment)){
                intent.putExtra(HomeActivity.PAGE_FROM, "resultpage");

                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);
                if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment)){
                    intent.putExtra("from_page", "rsltpge");
                }
            }else if(currentFragment2!= null && (currentFragment2 instanceof RestaurantListFragment)){
                intent.putExtra("from_page", "restaurant_filter");
            }else if(currentFragment2!= null && (currentFragment2 instanceof DetailsPageFragment)){
                intent.putExtra("from_page", "dtlpg");
            }else if(currentFragment2!= null && (currentFragment2 instanceof ProductResultFragment)){
                intent.putExtra("from_page", "sfrsltpge");
            }else if(currentFragment2!= null && (currentFragment2 instanceof ProductDetailFragment)){
                intent.putExtra("from_page", "sfdtlpg");
            }else if(currentFragment2!= null && (currentFragment2 instanceof MovieResultsFragment)){
                intent.putExtra("from_page", "movie_filter");
            }else if(currentFragment2!= null && (currentFragment2 instanceof MovieResultPageFragment)){
                intent.putExtra("from_page", "mvrsltpge");
            }
            // The same transition helper is used for every AutoSuggest launch, each time with
            // containerLayout as the first argument.
            startTransitionActivity(containerLayout, intent);
        }
    }

    /**
     * Hides the overlay view. overlayView2 must already be set before this is called.
     */
    public void hideOverlay() {
        overlayView2.setVisibility(View.GONE);
    }

    /*
     * Hosts tab-based search results under a collapsing header and manages overlay child fragments
     * through the child fragment manager: a compare panel and a compare-remove list. Each overlay is
     * found by a fixed tag and is added or removed depending on the size of the product map. Back
     * presses first dismiss those overlays, then look at header and search state and pop the ids stack
     * when the press should go on to the caller. Detail and result children are found by a tag built
     * from currentTab, tabIndex and the last entry in ids, so those three must match the values used
     * when the child was added. Movie callbacks fill the header with a poster, rating and review
     * percentages, a localized title, a release date and secondary info.
     */
    private CardView tabCardContainer;
    private ImageView menuIcon;
    /**
     * Corner radius passed to RoundedCornersTransform when the poster thumbnail is loaded in
     * applyMovieFilter.
     */
    private int cornerRadius;
    AppCompatMultiAutoCompleteTextView searchInput1;
    public FloatingActionButton floatingBtn;
    private View headerView;
    private TextView movieName;
    private TextView labelView;
    private TextView review;
    private TextView ratingLoc;
    private TextView imgeCount;
    RelativeLayout topLayout;
    private RelativeLayout filterBottomSheet;
    String query = "";
    /**
     * Used as a stack: the last element completes the child fragment tag, and handleBackPress
     * removes it whenever a back press is passed on to the caller, so it must not be empty at
     * those points.
     */
    ArrayList<Integer> ids = new ArrayList<>();
    private String previousTab = "";
    private boolean isFirst;

    /**
     * With a non-empty map, adds a ShopCompareFragment under the tag "comparefragment" if none
     * exists yet, passing the map, the sequence list and the controller; if one already exists,
     * only its products are replaced. An empty map removes the existing panel.
     */
    public void toggleCompareFragment(HashMap<String, Product2> compareMap, ProductResultFragment controller, ArrayList<String> seqLis) {
        if (!compareMap.isEmpty()) {
            try {
                // The tag lookup keeps a single compare panel, so repeated calls update the same
                // instance instead of stacking new ones.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("comparefragment");
                if (fragment == null) {
                    rootView.findViewById(R.id.full_compare_fragment).setVisibility(View.VISIBLE);
                    ShopCompareFragment compareFragment1 = new ShopCompareFragment();
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    Bundle data = new Bundle();
                    data.putSerializable("Hashmap", compareMap);
                    data.putSerializable("ArraySeq", seqLis);
                    String debugMessage = "Arjun compare Activity " + data;
                    compareFragment1.setArguments(data);
                    compareFragment1.setController(controller);
                    fragmentTransaction.add(R.id.full_compare_fragment, compareFragment1, "comparefragment");
                    // commit schedules the transaction, so the tag may not be findable until the
                    // transaction has actually run.
                    fragmentTransaction.commit();
                } else {
                    ((ShopCompareFragment) fragment).setProducts(compareMap);
                }
            } catch (Exception ignored) {
            }
        } else {
            // Runs only when the compare map is empty.
            try {
                String debugMessage = "Arjun fragment back count " + getChildFragmentManager().getBackStackEntryCount();
                Fragment fragment = getChildFragmentManager().findFragmentByTag("comparefragment");
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetailsLoaded(DetailsPageFragment detailsData, NewDetailsPojo pojo) {
        Fragment detailsFragment = null;

        try {
            detailsFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + ids.get(ids.size() - 1));
        } catch (Exception ignored) {
        }
        String message = "setupButton is called===" + detailsFragment;
        // instanceof already fails for null, so any non-detail or missing child falls to the else
        // branch.
        if (detailsFragment != null && detailsFragment instanceof DetailsPageFragment) {
            try {
                String detailMessage = "setupButton is called=== 123 " + detailsFragment;
                bindDetailFooter(detailsData, pojo);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            actionContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshTabs() {
        try {
            isOverlayHidden = false;
        } catch (Exception e) {

        }
    }

    /**
     * The remove list appears only when the map holds more than three products. Example: a size of
     * 4 adds the CompareListFragment with the map and the last added product; a size of 3 or less
     * removes it. An instance that already exists is left as it is, not updated.
     */
    public void toggleCompareRemove(HashMap<String, Product2> compareMap, ProductResultFragment controller, Product2 currentProd) {
        if (!compareMap.isEmpty() && compareMap.size() > 3) {
            try {
                CompareListFragment fragment = (CompareListFragment) getChildFragmentManager().findFragmentByTag("compareRemoveFragment");
                if (fragment == null) {
                    rootView.findViewById(R.id.complete_cr_list).setVisibility(View.VISIBLE);
                    CompareListFragment compareFragment1 = new CompareListFragment();
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    Bundle data = new Bundle();
                    data.putSerializable("Hashmap", compareMap);
                    data.putSerializable("LastProduct", currentProd);
                    compareFragment1.setArguments(data);
                    compareFragment1.setController(controller);
                    fragmentTransaction.add(R.id.complete_cr_list, compareFragment1, "compareRemoveFragment");
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
            }
        } else {
            // Runs when the map has three or fewer entries, including when it is empty.
            try {
                CompareListFragment fragment = (CompareListFragment) getChildFragmentManager().findFragmentByTag("compareRemoveFragment");
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the press was handled here and false when the caller should go on with its
     * own back handling. The checks run in a fixed order: the compare panel, then the remove list,
     * then header and search state. Every false path pops ids except the one that restores a
     * collapsed header.
     */
    public boolean handleBackPress() {
        try {
            // Only one overlay is dismissed per press, and the compare panel takes priority over
            // the remove list.
            if (getChildFragmentManager() != null && (getChildFragmentManager().findFragmentByTag("comparefragment") != null || getChildFragmentManager().findFragmentByTag("compareRemoveFragment") != null)) {
                if (getChildFragmentManager().findFragmentByTag("comparefragment") != null) {
                    final ShopCompareFragment fragment = (ShopCompareFragment) getChildFragmentManager().findFragmentByTag("comparefragment");
                    if (fragment != null) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.remove(fragment);
                        fragmentTransaction.commit();
                        return true;
                    }
                }
                final CompareListFragment fragmentList = (CompareListFragment) getChildFragmentManager().findFragmentByTag("compareRemoveFragment");
                if (fragmentList != null) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragmentList);
                    fragmentTransaction.commit();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the header visible and expanded, an active search is collapsed and the press is
        // consumed; otherwise the last id is popped and the press passes on.
        if (collapsingToolbar.getVisibility() != View.GONE && !headerCollapsed) {
            if (isSearchActive) {
                collapseMenu(tabContainer);
                return true;
            } else {
                ids.remove(ids.size() - 1);
                return false;
            }
        }
        // For hotkey searches the id is always popped and the press passes on, without restoring
        // the header.
        if ("hotkey".equalsIgnoreCase(searchParams.optString("filter_type", ""))) {
            ids.remove(ids.size() - 1);
            return false;
        }
        // Restores the header and reopens the sort dialog if the current child is a
        // ResultPageFragment; ids is left unchanged on this path.
        if (headerCollapsed) {
            headerCollapsed = false;
            showHeader();
            Fragment resultPageFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + ids.get(ids.size() - 1));
            if (resultPageFragment != null && resultPageFragment instanceof ResultPageFragment) {
                openSortDialog();
            }
            return false;
        }
        // Same outcome as the expanded-header branch, reached when the header is hidden but not
        // flagged as collapsed.
        if (isSearchActive) {
            collapseMenu(tabContainer);
            return true;
        } else {
            ids.remove(ids.size() - 1);
            return false;
        }
    }

    @Override
    public void showNoResults() {
        try {
            moreLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    @Override
    public void scrollToTop() {
        try {
            if (!isOverlayHidden) {
                filterBottomSheet.setVisibility(View.GONE);
            }
            isOverlayHidden = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void applyMovieFilter(FilterAdapter movieData) {
        if (movieData != null) {
            hideProgress();
            // A non-blank image URL is loaded through Glide with rounded corners, full disk
            // caching and fixed drawable resources; a blank URL loads a fixed drawable resource
            // into menuIcon instead.
            if (movieData.getTrailerImage().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(movieData.getTrailerImage());
                thumbnailRequest.bitmapTransform(new RoundedCornersTransform(getActivity(), cornerRadius, 0));
                thumbnailRequest.error(2131232851);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.placeholder(R.drawable.place_holder_img);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (movieData.getTrailerId().trim().length() > 0) {
                            closeButton.setVisibility(View.VISIBLE);
                            menuIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("disablepause", true);
                                        // EventBus subscribers receive disablepause set to true
                                        // before the trailer player starts.
                                        EventBus.getDefault().post(new DisablePauseEvent(json));
                                    } catch (Exception e) {

                                    }
                                    Intent hero = new Intent(getActivity(), MovieYouTubePlayer.class);
                                    // NEW_TASK lets the player activity start with this flag added
                                    // to the intent.
                                    hero.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    hero.putExtra("key", movieData.getTrailerId());
                                    hero.putExtra("setresult", false);
                                    startActivity(hero);
                                }
                            });
                        }
                        return false;
                    }
                });
                thumbnailRequest.into(menuIcon);
                menuIcon.setVisibility(View.VISIBLE);
            } else {
                DrawableRequestBuilder<Integer> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(2131232851);
                thumbnailRequest.into(menuIcon);
            }
            // Scores are taken as values out of 5 and shown as percentages. Example: "4.2" gives
            // 4.2 * 100 / 5 = 84.0, shown as "84%"; "3.57" gives 71.4, and the int cast shows
            // "71%". A parse failure is caught and leaves the text as it was before.
            float divident = 5;
            try {
                if (movieData.getCriticRating() != null && movieData.getCriticRating().trim().length() > 0) {
                    headerLayout3.setVisibility(View.VISIBLE);
                    float data = Float.parseFloat(movieData.getCriticRating()) * 100 / divident;
                    labelView.setText(getResources().getString(R.string.rating_location) + " ");
                    ratingLoc.setText((int) data + "%");
                } else {
                    labelView.setText(getResources().getString(R.string.rating_location) + " ");
                    ratingLoc.setText("NA");
                    headerLayout3.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            try {
                if (movieData.getUserRating() != null && movieData.getUserRating().trim().length() > 0) {
                    imagesLayout.setVisibility(View.VISIBLE);
                    float data1 = Float.parseFloat(movieData.getUserRating()) * 100 / divident;
                    // The bullet separator is added only when the rating row is visible, so the
                    // review row reads as a continuation of it.
                    if (headerLayout3.getVisibility() == View.VISIBLE) {
                        review.setText("   •   " + getResources().getString(R.string.review) + " ");
                        imgeCount.setText((int) data1 + "%");
                    } else {
                        review.setText(getResources().getString(R.string.review) + " ");
                        imgeCount.setText((int) data1 + "%");
                    }

                } else {
                    review.setText("   •   " + getResources().getString(R.string.review) + " ");
                    imgeCount.setText("NA");
                    imagesLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
        // The title uses the English name when the stored user_lang is "en" and the local name
        // otherwise, with a non-blank suffix joined by one space.
        if (movieData != null && movieData.getMovieDetails() != null) {
            if (movieData.getMovieDetails().getCertificate() != null && movieData.getMovieDetails().getCertificate().trim().length() > 0) {
                if (PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                    movieName.setText(movieData.getMovieDetails().getName() + " " + movieData.getMovieDetails().getCertificate());
                } else {
                    movieName.setText(movieData.getMovieDetails().getLocalName() + " " + movieData.getMovieDetails().getCertificate());
                }
            } else {
                if (PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                    movieName.setText(movieData.getMovieDetails().getName());
                } else {
                    movieName.setText(movieData.getMovieDetails().getLocalName());
                }
            }
            // A blank subtitle leaves emptyText unchanged.
            if (movieData.getMovieDetails().getGenre() != null && movieData.getMovieDetails().getGenre().trim().length() > 0) {
                emptyText.setText(movieData.getMovieDetails().getGenre());
            }
            // Release dates must be in dd-MM-yyyy form. They are shown as the day number plus
            // ordinalSuffixes[day], the month name and the year. Example: day 5 of month 3 uses
            // ordinalSuffixes[5] and months[2], because Calendar months start at zero. A parse
            // failure leaves dateText unchanged.
            SimpleDateFormat simpleCA = new SimpleDateFormat("dd-MM-yyyy");
            if (movieData.getMovieDetails().getReleaseDate() != null && movieData.getMovieDetails().getReleaseDate().trim().length() > 0) {
                try {
                    long milliseconds = simpleCA.parse(movieData.getMovieDetails().getReleaseDate()).getTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(milliseconds);
                    String dateSuffix = HomepageUtils.ordinalSuffixes[calendar.get(Calendar.DAY_OF_MONTH)];
                    String month = new MonthNames().months[calendar.get(Calendar.MONTH)];
                    int year = calendar.get(Calendar.YEAR);
                    dateText.setText(calendar.get(Calendar.DAY_OF_MONTH) + dateSuffix + " " + month + " " + year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (movieData.getMovieDetails().getRunTime() != null && movieData.getMovieDetails().getRunTime().trim().length() > 0) {
                // The secondary info is prefixed with a bullet separator so it follows the date on
                // the same line.
                durationText.setText("  •  " + movieData.getMovieDetails().getRunTime());
            }
        }
    }

    @Override
    public void clearFilters() {
        headerImage.setVisibility(View.VISIBLE);
    }

    /*
     * Fills the footer of a listing's detail page with a call card and an action card, built from a
     * NewDetailsPojo. The caller passes the DetailsPageFragment that owns the detail list. Every click
     * listener follows the same order: it logs an analytics event, sets the pincode and data city on
     * LeadsTracker, logs a lead, and then acts through that fragment (its adapter, its detailRecycler,
     * its detailsJson, its priceArray or its best-deal methods). The public footer views (callCard,
     * actionCard, actionText2, actionContainer) must already be assigned before bindDetailFooter runs,
     * because it only changes their visibility, text and listeners.
     */
    /**
     * Implements three listener interfaces. Of its members, only the footer card fields and
     * bindDetailFooter are used in the code here.
     */
    /**
     * Its visibility decides whether onResume restarts the banner auto-scroll; if it is hidden, no
     * scroll is scheduled.
     */
    private RelativeLayout layoutMiddle;
    private AppCompatImageView backButton;
    private RelativeLayout layoutMiddle2;
    private RelativeLayout layoutMiddle1;

    /**
     * Reads details.getResults() many times with no null check, so the results object must be
     * present. Each listener captures detailFragment and details, so a click always acts on the
     * objects passed in the call that set that listener.
     */
    public void bindDetailFooter(DetailsPageFragment detailFragment, NewDetailsPojo details) {
            // Call button in the footer, hidden when there is no contact or the listing is closed down
            if (details.getResults().getContactList() != null && !details.getResults().getContactList().isEmpty() && !(details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2"))) {
                // For example, a contact list with one number and a closed-down flag of null shows
                // the card, while the same list with flag "2" hides it.
                callCard.setVisibility(View.VISIBLE);
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the fragment's adapter is not yet set, the click does nothing at all,
                        // not even the analytics and lead logging.
                        if (detailFragment.adapter != null) {
                            try {
                                HashMap valueMap = new HashMap();
                                valueMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                valueMap.put(AnalyticsTracker.KEY_ACTION, "Call_footer");
                                // The vertical id "71" is added only when isHotel is exactly "1".
                                // Any failure while logging only prints a stack trace, so the call
                                // still goes ahead.
                                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                    valueMap.put(AnalyticsTracker.KEY_VERTICAL_ID, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(valueMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                // A failure while setting pincode or data city is swallowed on its
                                // own, so trackLead still runs without them.
                                try {
                                    tracker.setPincode(details.getResults().getSpincode());
                                    tracker.setDataCity(details.getResults().getData_city());
                                } catch (Exception e) {
                                }
                                tracker.trackLead("Call_footer", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.referrerSource,0);
                            } catch (Exception e) {
                            }
                            // The call starts only after both tracking steps, and those steps can
                            // never stop it, because their exceptions are caught.
                            detailFragment.adapter.makeCall();
                        }
                    }
                });
            } else {
                callCard.setVisibility(View.GONE);
            }

            BdDetailsShowBean bdDetailShowBean;
            List<VerticalDataBean> verticalList = null;
            // An exception here leaves verticalList null, and the footer then treats the listing
            // as having no vertical action.
            try {
                verticalList = details.getResults().getVertical_dataBean();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            bdDetailShowBean = details.getResults().getBd_detailshowBean();


            // Vertical data takes priority over the best-deal bean. Only the first vertical item
            // supplies the button label and drives what the click does.
            if (verticalList != null && verticalList.size() > 0) {
                actionCard.setVisibility(View.VISIBLE);
                VerticalDataBean verticalDataBean = verticalList.get(0);
                actionText2.setText(verticalDataBean.getButton_text());
                // verticalList is assigned twice, so it is not effectively final and cannot be
                // captured by the anonymous listener. This final copy can be.
                final List<VerticalDataBean> verticalItems = verticalList;
                actionCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            HashMap valueMap = new HashMap();
                            valueMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                            // The action name comes from the label shown when the click happens.
                            // For example, "Book Now" is logged as "Book Now_footer".
                            valueMap.put(AnalyticsTracker.KEY_ACTION, actionText2.getText().toString() + "_footer");
                            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                valueMap.put(AnalyticsTracker.KEY_VERTICAL_ID, "71");
                            }
                            AnalyticsTracker.getInstance().trackEvent(valueMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            try {
                                tracker.setPincode(details.getResults().getSpincode());
                                tracker.setDataCity(details.getResults().getData_city());
                            } catch (Exception e) {
                            }
                            tracker.trackLead(actionText2.getText().toString() + "_footer", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.referrerSource,0);
                        } catch (Exception e) {
                        }
                        // Takes the first button URL of the first vertical item. An empty or
                        // missing list leaves buttonUrlBean null, because the exception is
                        // swallowed.
                        VerticalDataBean.ButtonUrlBean buttonUrlBean = null;
                        try {
                            if (verticalItems.get(0).getButton_url() != null && verticalItems.get(0).getButton_url().get(0) != null) {
                                buttonUrlBean = verticalItems.get(0).getButton_url().get(0);
                            }
                        } catch (Exception e) {
                        }
                        VerticalDataBean verticalDataBean = verticalItems.get(0);
                        // Checks the cases in order: the "movies" flag, then aggregatorCall "1",
                        // then a hotel with prices, and finally a cab booking or a web link. Only
                        // the first case that matches runs.
                        if (verticalDataBean.getFlag() != null && verticalDataBean.getFlag().length() > 0 && verticalDataBean.getFlag().equals("movies")) {
                            // Movies: scroll the detail list to the show timings
                            ((LinearLayoutManager) detailFragment.detailsRecyclerView.getLayoutManager()).scrollToPositionWithOffset(detailFragment.showTimingsPosition, 20);
                        } else if (verticalDataBean != null && verticalDataBean.getAggregatorCall() != null && verticalDataBean.getAggregatorCall().equals("1")) {
                            // Aggregator: enrich every button url with the listing details and show the choice dialog
                            List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
                            try {
                                // Re-parses the raw vertical_data string from detailsJson, so
                                // every click works on a fresh JSONArray. The put calls below
                                // therefore never change detailsJson itself.
                                JSONArray vertical_json_array = new JSONArray(detailFragment.resultsJson.optString("vertical_data"));
                                JSONObject vertical_json_obj = vertical_json_array.optJSONObject(0);
                                JSONArray button_url_Array = vertical_json_obj.optJSONArray("button_url");
                                // Each flag defaults to "0" when its key is absent.
                                String inapp_flag = vertical_json_obj.optString("inapp", "0");
                                String tp_flag = vertical_json_obj.optString("tp", "0");
                                String aggregator_flag = vertical_json_obj.optString("aggregatorCall", "0");
                                // Each button object gets the listing's city, area, paid status,
                                // search id, referral, doc id, name and ds, plus position 0, ll
                                // "dtlpg" and li "website_redirection". The dialog receives these
                                // enriched objects.
                                for (int i = 0; i < button_url_Array.length(); i++) {
                                    button_url_Array.optJSONObject(i).put("city", details.getResults().getCity());
                                    button_url_Array.optJSONObject(i).put("area", details.getResults().getArea());
                                    button_url_Array.optJSONObject(i).put("paidstatus", details.getResults().getPaidstatus());
                                    button_url_Array.optJSONObject(i).put("searchid", details.getSearch_id());
                                    button_url_Array.optJSONObject(i).put("searchrefferal", details.getSearchreferal());
                                    button_url_Array.optJSONObject(i).put("docid", details.getDocId());
                                    button_url_Array.optJSONObject(i).put("cname", details.getResults().getName());
                                    button_url_Array.optJSONObject(i).put("position", 0);
                                    button_url_Array.optJSONObject(i).put("ds", details.getResults().getDs());
                                    button_url_Array.optJSONObject(i).put("ll", "dtlpg");
                                    button_url_Array.optJSONObject(i).put("li", "website_redirection");
                                    jsonObjects.add(button_url_Array.optJSONObject(i));
                                }

                                // The dialog is shown only if parsing and the whole loop finish. A
                                // JSONException skips the dialog and goes straight to the
                                // button-click tracking.
                                DialogManager.showResultsFragmentDialog(detailFragment, jsonObjects, details.getResults().getContactList(), inapp_flag, tp_flag, aggregator_flag, details);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                if (buttonUrlBean != null) {
                                    // Logs the first button's text against the doc id after the
                                    // dialog has been requested.
                                    AnalyticsTracker.getInstance().trackButtonClick("dtlpg", buttonUrlBean.getText(), details.getDocId());
                                }
                            } catch (Exception ex) {
                            }
                        } else if (verticalItems.get(0).getButton_text() != null && verticalItems.get(0).getButton_text().trim().length() > 0 && details.getResults().isHotel() != null && details.getResults().isHotel().equals("1") && detailFragment.hotelPrices != null) {
                            if (detailFragment.hotelPrices != null) {
                                // Passes the price array as its JSON string, with a title taken
                                // from the hotel_price_text resource.
                                HotelPriceSheetFragment fragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", detailFragment.hotelPrices.toString(), VectorApp.getInstance().getResources().getString(R.string.hotel_price_text), details, detailFragment);
                                fragment.setDetailsFragment(detailFragment);
                                detailFragment.showCommonFragment(fragment);
                            }
                        } else {
                            // Null when there is no button URL bean. The later branches check the
                            // bean before they use this value.
                            String buttonUrl = buttonUrlBean != null ? buttonUrlBean.getUrl() : null;
                            // Matches "book a cab" without regard to case. It opens the taxi page
                            // with the listing's coordinates and name as the destination.
                            if (verticalItems.get(0).getButton_text() != null && verticalItems.get(0).getButton_text().trim().length() > 0 && verticalItems.get(0).getButton_text().equalsIgnoreCase("book a cab")) {
                                Intent intent = new Intent(getActivity(), TaxiLandingPage.class);
                                intent.putExtra("tolatitude", details.getResults().getComplat());
                                intent.putExtra("tolongitude", details.getResults().getComplong());
                                intent.putExtra("tolocation", details.getResults().getName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            } else {
                                String buttonText = "";
                                try {
                                    // This case needs both a non-blank text and a non-empty URL.
                                    // The page title is the listing name when the URL has a scheme
                                    // and, once lowercased, contains either of the two listing
                                    // paths. For example, a URL ending in "/streaming/abc" gets
                                    // the listing name; any other URL gets the button's own text.
                                    if (buttonUrlBean != null && buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                                        Uri uri = Uri.parse(buttonUrl);
                                        if (buttonUrl != null && uri.getScheme() != null && (buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") || buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment"))) {
                                            buttonText = details.getResults().getName();
                                        } else {
                                            buttonText = buttonUrlBean.getText();
                                        }
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), buttonText);
                                    } else if (buttonUrlBean != null && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                                        Uri uri = Uri.parse(buttonUrl);
                                        if (buttonUrl != null && uri.getScheme() != null && (buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") || buttonUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment"))) {
                                            buttonText = details.getResults().getName();
                                        } else {
                                            buttonText = verticalItems.get(1).getButton_text();
                                        }
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), buttonText);
                                    }
                                } catch (Exception ex) {
                                    if (buttonUrlBean != null && buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0) {
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                                    } else {
                                        HomepageUtils.launchInternalWebview(getActivity(), buttonUrlBean.getUrl(), verticalItems.get(0).getButton_text());
                                    }
                                }
                            }
                            // Logs the button click for both the cab path and the web-link path,
                            // but only when a button URL bean exists.
                            try {
                                if (buttonUrlBean != null) {
                                    AnalyticsTracker.getInstance().trackButtonClick("dtlpg", buttonUrlBean.getText(), details.getDocId());
                                }
                            } catch (Exception ex) {
                            }
                        }

                        // Runs after every action-card click, whichever case ran. Each click
                        // therefore logs two leads: the "label_footer" one above and this one,
                        // which uses the first item's li value.
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            try {
                                tracker.setPincode(details.getResults().getSpincode());
                                tracker.setDataCity(details.getResults().getData_city());
                            } catch (Exception e) {
                            }
                            tracker.trackLead(verticalItems.get(0).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.referrerSource,0);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (bdDetailShowBean != null) {
                // Best-deal button when no vertical action is configured
                if (bdDetailShowBean != null) {
                    // The label prefers bd_text_ln when HomepageUtils finds it non-empty,
                    // otherwise it falls back to bd_text.
                    actionCard.setVisibility(View.VISIBLE);
                    actionText2.setVisibility(View.VISIBLE);
                    String buttonLabel = "";
                    if (HomepageUtils.isNonEmpty(bdDetailShowBean.getBd_text_ln())) {
                        buttonLabel = bdDetailShowBean.getBd_text_ln();
                    } else {
                        buttonLabel = bdDetailShowBean.getBd_text();
                    }
                    // The label is rendered as HTML, so markup in the text appears as styling
                    // rather than as literal tags.
                    actionText2.setText(Html.fromHtml(buttonLabel));
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                HashMap valueMap = new HashMap();
                                valueMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                valueMap.put(AnalyticsTracker.KEY_ACTION, actionText2.getText().toString() + "_footer");
                                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                    valueMap.put(AnalyticsTracker.KEY_VERTICAL_ID, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(valueMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                try {
                                    tracker.setPincode(details.getResults().getSpincode());
                                    tracker.setDataCity(details.getResults().getData_city());
                                } catch (Exception e) {
                                }
                                tracker.trackLead(actionText2.getText().toString() + "_footer", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), detailFragment.referrerSource,0);
                            } catch (Exception e) {
                            }

                            // A complete user profile opens the best deal directly. Otherwise the
                            // fragment's best-deal flow starts first.
                            if (HomepageUtils.isUserProfileComplete()) {
                                VectorApp.getInstance().getForegroundActivity();
                                detailFragment.openBestDeal(false);
                            } else {
                                detailFragment.loginForBestDeal();
                            }
                        }
                    });

                }
            } else {
                // With neither a vertical action nor a best-deal bean, the action card is hidden.
                actionCard.setVisibility(View.GONE);
            }
            // The container is hidden only when both cards are GONE. If either card is visible,
            // the container keeps whatever visibility it already had.
            if (actionCard.getVisibility() == View.GONE && callCard.getVisibility() == View.GONE) {
                actionContainer.setVisibility(View.GONE);
            }
    }

    /*
     * Runs a tabbed search screen that hosts one child fragment per tab and keeps a shared search box
     * and title line in step with whichever child is in front. Child fragments report back through
     * showErrorResponse, whose JSON flags say whether an instant-search overlay is being destroyed,
     * resumed or shown over a tab; any other response carries a title and search term used to pick the
     * hint and build a styled title. The child is found by a tag built from currentTab, tabIndex and
     * the last entry in fragmentIds, so those three must match the tag used when the child was added.
     * The put*Arguments helpers build the Bundle each child is created with from the selected item's
     * JSON, the tab's data and the shared searchParams, which must be set before any of them runs.
     */
    /**
     * Acts as the listener for its child fragments: BaseDataObjectListener, TabSearchCallback and
     * ResponseListener callbacks all arrive here and drive the header, hint and title updates.
     */
    @Override
    public void showErrorResponse(JSONObject response) {
        // Destroy flag: the instant-search overlay is leaving, so the header comes back, the
        // watcher is detached so typing in searchInput2 no longer reaches it, and the results view
        // is shown again.
        if (response != null && response.optBoolean("frminstasearchdestroy", false)) {
            fragmentPushed = false;
            setHeaderVisibility(true);
            searchInput2.removeTextChangedListener(searchWatcher);

            // Show results view when exiting instant search
            showResultsView();

        } else if (response != null && response.optBoolean("frminstasearchresume", false)) {
            // Resume flag: the overlay is back in front, so the header is hidden and the watcher
            // is attached again.
            fragmentPushed = true;
            setHeaderVisibility(false);
            searchInput2.addTextChangedListener(searchWatcher);
        } else if (response != null && response.optBoolean("frminstasearchshowtab", false)) {
            // Show-tab flag differs from resume only in keeping the header visible while the
            // watcher is still attached.
            fragmentPushed = true;
            setHeaderVisibility(true);
            searchInput2.addTextChangedListener(searchWatcher);
        } else {
            // Any response carrying none of the three flags is treated as a normal tab result: the
            // watcher is detached and the hint and title are rebuilt from the response's "title"
            // and "searchterm".
            fragmentPushed = false;
            searchInput2.removeTextChangedListener(searchWatcher);
            // Show results view when transitioning from instant search to results
            showResultsView();

            if (tabsAdapter != null) {
                String sData = "Inside setTitle Adapter" + response.optString("searchterm",
                        "") + " " + response.optString("title", "") + " " + cityName + " " + areaName;
                // The response title marks the matching tab as selected in the adapter and,
                // through currentTab, picks the child fragment to inspect.
                tabsAdapter.setSelectedTitle(response.optString("title", ""));

                currentTab = response.optString("title", "");
                try {
                    Fragment fragmentForInput = null;
                    // Tag format is "morefragment" + title + tabIndex + last id; for example title
                    // "Videos", tabIndex 2 and last id 7 give "morefragmentVideos27". A mismatch
                    // returns null and leaves the hint untouched.
                    fragmentForInput = getChildFragmentManager().findFragmentByTag(
                            "morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                    if (fragmentForInput != null) {
                        // Chooses the hint by child fragment type. Each branch sets the hint first
                        // and then the roboto_regular typeface inside its own try, so if loading
                        // the font throws, the hint already set stays and only the typeface change
                        // is lost.
                        if (fragmentForInput instanceof SocialFeedFragment2) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.social_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (fragmentForInput instanceof SocialResultFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.social_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof SocialSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.social_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof VideosTabFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.videos_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof VideoFeedFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.videos_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof VideoSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.videos_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof NewsTabFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.news_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof NewsFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.news_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof NewsSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.news_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof com.velrevan.search.entity.ImageSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.images_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof ImageSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.images_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof com.velrevan.search.imagesearch.ui.ImageSearchFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.images_feed_hint));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof SocialLiveTvFragment) {
                            // Live TV sets only the hint (tab_title_5) and keeps whatever typeface
                            // the field already had.
                            searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.tab_title_5));
                        } else if (fragmentForInput instanceof B2bLandingFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.hint_all_seller));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof B2bResultFragment) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.hint_all_seller));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (fragmentForInput instanceof ProductHomeFragment2) {
                            try {
                                searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.hint_product));
                                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_regular));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other child type gets search_feed_hint with no typeface change.
                            searchInput2.setHint(VectorApp.getInstance().getResources().getString(R.string.search_feed_hint));
                        }
                    }
                } catch (Exception e) {
                }

                // The field holds only a single space from here on while the visible title is
                // drawn in hintTextView, so the cursor is hidden.
                searchInput2.setCursorVisible(false);
                // getChildFragmentManager throws when the fragment is not attached, so the second
                // lookup and all title work run only while added to an activity.
                if (isAdded() && getActivity() != null) {
                    Fragment fragmentForInput = null;
                    try {
                        fragmentForInput = getChildFragmentManager().findFragmentByTag(
                                "morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                    } catch (Exception e) {
                    }


                    // Result pages with a non-empty areaName take this branch; result pages whose
                    // areaName is null or empty fall through to the later ResultPageFragment
                    // branch.
                    if (fragmentForInput != null && fragmentForInput instanceof ResultPageFragment
                            && areaName != null && areaName.length() > 0) {
                        SpannableStringBuilder imageBuilder = new SpannableStringBuilder();
                        // While a search is still loading from the editor, the title shows the raw
                        // "user_text" so the user sees exactly what they typed instead of the
                        // server's search term.
                        if (isLoading && searchParams.optString(
                                "user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {

                            // Html.fromHtml turns markup or entities in the text into styled
                            // characters before the spans are applied over the whole length.
                            SpannableString searchTerm = new SpannableString(Html.fromHtml(searchParams.optString(
                                    "user_text", "")));
                            // The search term gets FontIndexSpan(3) and the gray_78 colour across
                            // its full length, the same styling used for the term in every title
                            // branch below.
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);


                        } else {
                            // The term comes from the response's "searchterm", falling back to the
                            // searchParams value under HomeActivity.valueKey when the response has
                            // none.
                            SpannableString searchTerm = new SpannableString(Html.fromHtml(response.optString("searchterm", searchParams.optString(HomeActivity.valueKey))));
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);

                            String sdata = "frg from detail title=====" + areaName;
                            // Area is preferred over city. With term "Cafes" and area "Central"
                            // the title reads "Cafes Central", the leading space separating them
                            // and the location part styled with FontIndexSpan(1), ds_30 colour and
                            // the txt_size_16aa pixel size.
                            if (HomepageUtils.isNonEmpty(areaName)) {

                                SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                        areaName)));
                                contentLocation.setSpan(new FontIndexSpan(1), 0,
                                        contentLocation.length(), 0);
                                contentLocation.setSpan(new ForegroundColorSpan(
                                                VectorApp.getInstance().getResources
                                                        ().getColor(R.color.ds_30)), 0,
                                        contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int locationTextSize = getResources()
                                        .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                        0, contentLocation.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                imageBuilder.append(contentLocation);
                            } else {

                                // City is appended only when no usable area exists; when neither
                                // is non-empty the title is the search term alone.
                                if (HomepageUtils.isNonEmpty(cityName)) {

                                    SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                            cityName)));
                                    contentLocation.setSpan(new FontIndexSpan(1), 0,
                                            contentLocation.length(), 0);
                                    contentLocation.setSpan(new ForegroundColorSpan(
                                                    VectorApp.getInstance().getResources
                                                            ().getColor(R.color.ds_30)),
                                            0,
                                            contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                    int locationTextSize = getResources()
                                            .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                    contentLocation.setSpan(
                                            new AbsoluteSizeSpan(locationTextSize),
                                            0, contentLocation.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    imageBuilder.append(contentLocation);

                                }
                            }

                        }
                        // The input gets a single space while the styled title goes to
                        // hintTextView; the same three steps of single line, end ellipsis and
                        // applyTitleFont close every title branch.
                        searchInput2.setText(" ");
                        hintTextView.setText(imageBuilder, TextView.BufferType.SPANNABLE);
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();
                    } else if (fragmentForInput != null && fragmentForInput instanceof B2bResultFragment) {
                        SpannableStringBuilder imageBuilder = new SpannableStringBuilder();
                        SpannableString searchTerm = new SpannableString(Html.fromHtml(response.optString("searchterm", searchParams.optString(HomeActivity.valueKey))));
                        searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                        searchTerm.setSpan(new ForegroundColorSpan(
                                        VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        imageBuilder.append(searchTerm);

                        String sdata = "frg from detail title=====" + areaName;
                        if (HomepageUtils.isNonEmpty(cityName)) {

                            SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                    cityName)));
                            contentLocation.setSpan(new FontIndexSpan(1), 0,
                                    contentLocation.length(), 0);
                            contentLocation.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources
                                                    ().getColor(R.color.ds_30)), 0,
                                    contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int locationTextSize = getResources()
                                    .getDimensionPixelSize(R.dimen.txt_size_16aa);
                            contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                    0, contentLocation.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(contentLocation);
                        }

                        searchInput2.setText(" ");
                        hintTextView.setText(imageBuilder, TextView.BufferType.SPANNABLE);
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();

                    } else if (fragmentForInput != null && fragmentForInput instanceof SocialLiveTvFragment) {
                        searchInput2.setText(" ");
                        hintTextView.setText("");
                    } else if (fragmentForInput != null && fragmentForInput instanceof ProductHomeFragment2) {
                        searchInput2.setText(" ");
                        hintTextView.setText("");
                    } else if (fragmentForInput != null && fragmentForInput instanceof B2bLandingFragment) {
                        searchInput2.setText(" ");
                        hintTextView.setText("");
                    } else if (fragmentForInput != null && fragmentForInput instanceof ResultPageFragment) {

                        String sdata = "frg from detail 1=====" + fragmentForInput + " " + isLoading + " " + searchParams.optString("user_text", "");
                        SpannableStringBuilder imageBuilder = new SpannableStringBuilder();
                        // Same editor check as the first branch: loading, non-blank "user_text"
                        // and "editor" true select the typed text as the title.
                        if (isLoading && searchParams.optString(
                                "user_text", "").trim().length() > 0 && searchParams.optBoolean("editor", false)) {

                            SpannableString searchTerm = new SpannableString(Html.fromHtml(searchParams.optString(
                                    "user_text", "")));
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);

                        } else {
                            SpannableString searchTerm = new SpannableString(Html.fromHtml(response.optString("searchterm", searchParams.optString(HomeActivity.valueKey))));
                            searchTerm.setSpan(new FontIndexSpan(3), 0, searchTerm.length(), 0);
                            searchTerm.setSpan(new ForegroundColorSpan(
                                            VectorApp.getInstance().getResources().getColor(R.color.gray_78)), 0
                                    , searchTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            imageBuilder.append(searchTerm);

                            // Area first, then city, then nothing, mirroring the first branch's
                            // precedence.
                            if (HomepageUtils.isNonEmpty(areaName)) {

                                SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                        areaName)));
                                contentLocation.setSpan(new FontIndexSpan(1), 0,
                                        contentLocation.length(), 0);
                                contentLocation.setSpan(new ForegroundColorSpan(
                                                VectorApp.getInstance().getResources
                                                        ().getColor(R.color.ds_30)), 0,
                                        contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int locationTextSize = getResources()
                                        .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                        0, contentLocation.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                imageBuilder.append(contentLocation);

                            } else if (HomepageUtils.isNonEmpty(cityName)) {

                                SpannableString contentLocation = new SpannableString(" " + (Html.fromHtml(
                                        cityName)));
                                contentLocation.setSpan(new FontIndexSpan(1), 0,
                                        contentLocation.length(), 0);
                                contentLocation.setSpan(new ForegroundColorSpan(
                                                VectorApp.getInstance().getResources
                                                        ().getColor(R.color.ds_30)), 0,
                                        contentLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int locationTextSize = getResources()
                                        .getDimensionPixelSize(R.dimen.txt_size_16aa);
                                contentLocation.setSpan(new AbsoluteSizeSpan(locationTextSize),
                                        0, contentLocation.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                imageBuilder.append(contentLocation);

                            }
                        }
                        searchInput2.setText(" ");
                        hintTextView.setText(imageBuilder, TextView.BufferType.SPANNABLE);
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();
                    } else {
                        // Children not matched above, or no child found for the tag, get the plain
                        // response "searchterm" as an unstyled title, empty when the key is
                        // absent.
                        searchInput2.setText(" ");
                        hintTextView.setText(response.optString(
                                "searchterm", ""));
                        searchInput2.setSingleLine(true);
                        searchInput2.setEllipsize(TextUtils.TruncateAt.END);
                        applyTitleFont();
                    }
                    // Redraws the tab strip so the title selected earlier in this branch is shown
                    // as current.
                    tabsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the arguments for a tab child. Values from the tab's data d take priority, then the
     * selected item's jobj, then searchParams or stored preferences; d is dereferenced before its
     * null checks, so callers must pass a non-null d.
     */
    public Fragment putTabArguments(Fragment frag, JSONObject jobj, String title, TabsData.Data d) {
        // The stored running area is only the fallback for "AREA" when jobj has no "area" key;
        // "CITY" falls back to the stored running city the same way.
        String running_area = PrefUtil.getString2(getActivity(), "jd_running_area");
        Bundle b = new Bundle();
        b.putString("title", title);
        String sdata = "searchterm==========" + d.getSearch() + " " + jobj;
        // "searchterm" and "SEARCH" always carry the same value: d's search when non-empty,
        // otherwise the searchParams value under HomeActivity.valueKey.
        b.putString("searchterm", d.getSearch() != null && d.getSearch().length() > 0 ?
                d.getSearch() : searchParams.optString(HomeActivity.valueKey));
        b.putString("CITY", jobj.optString(
                "city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        b.putString("AREA", jobj.optString(
                "area", running_area));
        b.putString("SPCALL", jobj.optString(
                "case", "spcall"));
        // STYPE precedence is d.getStype(), then d.getSearch_type(), then jobj "stype", then
        // "category_list". For example a blank stype and a search_type of "product" give
        // "product"; both blank and no jobj key give "category_list".
        if (d != null && d.getStype() != null && d.getStype().trim().length() > 0) {
            b.putString("STYPE", d.getStype());
        } else if (d != null && d.getSearch_type() != null && d.getSearch_type().trim().length() > 0) {
            b.putString("STYPE", d.getSearch_type());
        } else {
            b.putString("STYPE", jobj.optString(
                    "stype", "category_list"));
        }
        b.putString("CATID", jobj.optString(
                "catid", ""));
        b.putString("SEARCH", d.getSearch() != null && d.getSearch().length() > 0 ?
                d.getSearch() : searchParams.optString(HomeActivity.valueKey));
        // N_CATID prefers the tab data's id and otherwise takes jobj "ncatid", which is an empty
        // string when absent.
        b.putString("N_CATID", d.getId() != null && d.getId().length() > 0 ? d.getId() :
                jobj.optString("ncatid"));
        // The flow, referral and option types default to "0", except the referral type, which
        // defaults to HomepageUtils.fallbackUrl.
        b.putString("AREA_FLOW_TYPE",
                jobj.optString("areaflowtype", "0"));
        b.putString("SEARCH_FLOW_TYPE",
                jobj.optString("searchflowtype", "0"));
        b.putString("SEARCH_REFERRAL_TYPE",
                jobj.optString("searchrefferal", HomepageUtils.fallbackUrl));
        b.putString("OPT_TYPE", jobj.optString("opt", "0"));
        // attrVal and mvVal are left out of the bundle entirely when empty, so a receiver sees a
        // missing key rather than a blank string.
        if (jobj.optString("attrVal") != null && jobj.optString("attrVal").length() > 0)
            b.putString("attrVal", jobj.optString("attrVal"));
        if (jobj.optString("mvVal") != null && jobj.optString("mvVal").length() > 0)
            b.putString("mvVal", jobj.optString("mvVal"));
        b.putString("VTL", jobj.optString("vtl", ""));
        // Tab arguments never mark a country change.
        b.putBoolean("COUNTRY_CHANGE", false);
        //instant search new keys
        try {
            // Instant-search keys are copied from searchParams only when non-blank after trimming,
            // so a value of "  " adds nothing; any exception while reading them is ignored and the
            // bundle keeps what was added so far.
            if (searchParams != null) {
                if (searchParams.optString("jdmid", "").trim().length() > 0) {
                    b.putString("jdmid", searchParams.optString("jdmid", ""));
                }
                if (searchParams.optString("jdmbtype", "").trim().length() > 0) {
                    b.putString("jdmbtype", searchParams.optString("jdmbtype", ""));
                }
                if (searchParams.optString("freetext", "").trim().length() > 0) {
                    b.putString("freetext", searchParams.optString("freetext", ""));
                }
                if (searchParams.optString("recentsearch", "").trim().length() > 0) {
                    b.putString("recentsearch", searchParams.optString("recentsearch", ""));
                }
                if (searchParams.optString("autosuggest", "").trim().length() > 0) {
                    b.putString("autosuggest", searchParams.optString("autosuggest", ""));
                }
            }

        } catch (Exception e) {
        }

        // from_page is forwarded only when non-blank.
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            b.putString("from_page", searchParams.optString("from_page", ""));
        }
        // Extra tab data is written into the same bundle after every other key, so a key it shares
        // with them is overwritten by its value, and before the bundle is attached to the
        // fragment.
        saveTabDataToBundle(b);
        frag.setArguments(b);
        // Returns the same fragment instance it was given, now carrying the bundle, so calls can
        // be chained into a transaction.
        return frag;
    }

    /**
     * A retry only hides the header image; nothing else is reset.
     */
    @Override
    public void onRetry() {
        headerImage.setVisibility(View.GONE);
    }

    /**
     * Builds arguments for a child restored from a cached search: every value comes from jobj or
     * the running city and area passed in, with no tab data overriding them, and "frmcache" set to
     * true.
     */
    public Fragment putCacheArguments(Fragment frag, JSONObject jobj, String title, String running_city,
                                      String running_area) {
        Bundle b = new Bundle();
        b.putString("title", title);
        // "searchterm" and "SEARCH" are both the jobj value under HomeActivity.valueKey, and STYPE
        // is jobj "stype" or "category_list", with none of the tab-data precedence used in
        // putTabArguments.
        b.putString("searchterm",
                jobj.optString(HomeActivity.valueKey));
        b.putString("CITY", jobj.optString(
                "city", running_city));
        b.putString("AREA", jobj.optString(
                "area", running_area));
        b.putString("SPCALL", jobj.optString(
                "case", "spcall"));
        b.putString("STYPE", jobj.optString(
                "stype", "category_list"));
        b.putString("CATID", jobj.optString(
                "catid", ""));
        b.putString("SEARCH",
                jobj.optString(HomeActivity.valueKey));
        b.putString("N_CATID",
                jobj.optString("ncatid"));
        b.putString("AREA_FLOW_TYPE",
                jobj.optString("areaflowtype", "0"));
        b.putString("SEARCH_FLOW_TYPE",
                jobj.optString("searchflowtype", "0"));
        b.putString("SEARCH_REFERRAL_TYPE",
                jobj.optString("searchrefferal", HomepageUtils.fallbackUrl));
        b.putString("OPT_TYPE", jobj.optString("opt", "0"));
        if (jobj.optString("attrVal") != null && jobj.optString("attrVal").length() > 0)
            b.putString("attrVal", jobj.optString("attrVal"));
        if (jobj.optString("mvVal") != null && jobj.optString("mvVal").length() > 0)
            b.putString("mvVal", jobj.optString("mvVal"));
        b.putString("VTL", jobj.optString("vtl", ""));
        b.putBoolean("COUNTRY_CHANGE", false);
        // Marks the bundle as coming from cache; putTabArguments never sets this key.
        b.putBoolean("frmcache", true);
        // Unlike putTabArguments, the instant-search keys are read from jobj itself rather than
        // searchParams, again only when non-blank.
        if (jobj != null) {
            try {
                if (jobj.optString("jdmid", "").trim().length() > 0) {
                    b.putString("jdmid", jobj.optString("jdmid", ""));
                }
                if (jobj.optString("jdmbtype", "").trim().length() > 0) {
                    b.putString("jdmbtype", jobj.optString("jdmbtype", ""));
                }
                if (jobj.optString("freetext", "").trim().length() > 0) {
                    b.putString("freetext", jobj.optString("freetext", ""));
                }
                if (jobj.optString("recentsearch", "").trim().length() > 0) {
                    b.putString("recentsearch", jobj.optString("recentsearch", ""));
                }
                if (jobj.optString("autosuggest", "").trim().length() > 0) {
                    b.putString("autosuggest", jobj.optString("autosuggest", ""));
                }
                // b2bautosuggest defaults to true when jobj has no such key, and is always written
                // on this path.
                b.putBoolean("b2bautosuggest", jobj.optBoolean("b2bautosuggest", true));
            }catch (Exception e){
            }
        }

        // from_page still comes from the shared searchParams, so it must be set even on the cache
        // path.
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            b.putString("from_page", searchParams.optString("from_page", ""));
        }
        // Tab data is merged last here too, after every other key and before the bundle is
        // attached.
        saveTabDataToBundle(b);
        frag.setArguments(b);
        return frag;
    }

    /* shopfront arguments for fragment */
    public Fragment putProductArguments(Fragment frag, JSONObject jobj){
        // When jobj has a "data" object, its "pid", "ncatid" and "search" become shopEnid,
        // national_catid and shopSearch, alongside fixed "spcall" case and "1" flags.
        if(jobj.optJSONObject("data")!=null){
            JSONObject jsonObject = jobj.optJSONObject("data");
            Bundle b = new Bundle();
            b.putString("shopCase","spcall");
            b.putString("shopAsFlag","1");
            b.putString("shopEnFlag","1");
            b.putString("shopEnid",  jsonObject.optString("pid"));
            b.putString("national_catid",jsonObject.optString("ncatid"));
            b.putString("shopSearch",jsonObject.optString("search"));
            // from_page is forwarded only on this path; the branch without "data" never adds it.
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                b.putString("from_page", searchParams.optString("from_page", ""));
            }

            String sdata = "launchProductResultPageFragment bundle data : " + b;
            frag.setArguments(b);
        }else{
            // Without a "data" object the bundle is filled with fixed literal product values and
            // the same fixed case and flags.
            Bundle b = new Bundle();
            b.putString("shopCase","spcall");
            b.putString("shopAsFlag","1");
            b.putString("shopEnFlag","1");
            b.putString("shopEnid",  "174500352");
            b.putString("national_catid","11281356");
            b.putString("shopSearch","OnePlus 7T Pro (RAM 8 GB, 256 GB, Glacier Blue)");
            String sdata = "launchProductResultPageFragment bundle data : " + b;
            frag.setArguments(b);
        }

        // Arguments are set in both branches, so the returned fragment always carries a shopfront
        // bundle.
        return frag;
    }

    /*
     * Shows a tabbed search results screen with a swipeable banner carousel, and fills in the
     * arguments of the child result fragments it opens. Banner lists arrive in updateResults, which
     * draws them in a horizontal paging RecyclerView and reports the fully visible banners to
     * LeadsTracker as impressions. While the user scrolls, the qualifying banners are gathered into
     * categoryMap and impressionParams, and each impression call sends both maps whole. The
     * build*Fragment methods read searchParams, cityName and areaName, so these must be set before any
     * of them is called. Each builder stores its JSON under "bundleData", calls saveTabDataToBundle
     * and sets the Bundle as the fragment's arguments.
     */
    private TextView titleView;
    /**
     * Status button toggled by socialplusicon events; it is visible only for a social feed child.
     */
    private AppCompatImageView addStatusButton;
    private RelativeLayout bottomBar;
    private CardView bannerCard;
    private int pageIndex;

    /**
     * Without banners, the else branch hides the carousel and tightens the header. With banners,
     * it installs a fresh adapter and a horizontal layout and adds a scroll listener. That
     * listener gathers the fully visible banners on every scroll and sends impressions when
     * scrolling settles.
     */
    @Override
    public void updateResults(ArrayList<ResultPageBannerModel2> bannerList, JSONObject data, String TagName) {
        if (bannerList != null && bannerList.size() > 0) {
            DebugLog.logVerbose("Sam here impress0 " + bannerList.size());
            bannerItems = bannerList;
            // Drops the old banner adapter before the layout manager and the new adapter are
            // swapped in.
            resultsRecycler.setAdapter(null);

            // Horizontal and not reversed. onScrolled below casts the layout manager to
            // LinearLayoutManager to read the visible positions.
            resultsRecycler.setLayoutManager(new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            SnapHelper snapHelper = new PagerSnapHelper();

            if (!isTabsReady) {
                isTabsReady = true;
                snapHelper.attachToRecyclerView(resultsRecycler);

            }

            // The same white background is set in both branches, so the header looks the same with
            // or without banners.
            headerLayout2.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));

            resultsRecycler.setAdapter(new BannerAdapter(getActivity(), bannerList, "rsltpge"));

            // Used below both as the upper bound of the index range and as the cap on
            // impressionCount.
            bannerCount = bannerList.size();
            // scheduleAutoScroll is called again each time scrolling comes to rest, in
            // onScrollStateChanged.
            scheduleAutoScroll(resultsRecycler, bannerList);

            layoutMiddle.setVisibility(View.VISIBLE);

            // A new listener is added on every non-empty update. Each listener captures the
            // bannerList and TagName of its own call.
            resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // This runs once per settled swipe or fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scheduleAutoScroll(resultsRecycler, bannerList);

                        try {
                            // The check runs before the increment, so bannerCount + 1 calls get
                            // through. With 3 banners, counts 0 to 3 pass, four idle events send
                            // impressions, and later ones are skipped.
                            if (impressionCount <= bannerCount) {
                                impressionCount++;
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                leadsTracker.setSourceTag(TagName);
                                DebugLog.logVerbose("Alex here impress1 ");
                                // The first banner's subheadline and tagline describe the whole
                                // batch, and every headline collected so far is sent in the two
                                // maps.
                                leadsTracker.sendBannerImpressions(categoryMap, bannerList.get(0).getSubheadline(), bannerList.get(0).getTagline(), cityName, areaName,
                                        "impression", "rsltpge", impressionParams, "2");
                            }
                        } catch (Exception e) {
                            DebugLog.logPair("Alex Exception ->", e.toString());
                        }
                    }
                }


                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    DebugLog.logVerbose("Alex here impress112 ");
                    // Each position is -1 when no item is fully visible, which keeps the loop
                    // below from running.
                    int firstCompletelyVisible = ((LinearLayoutManager) resultsRecycler.getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisible = ((LinearLayoutManager) resultsRecycler.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();

                    // Clamps the end of the range to the last valid index. With bannerCount 5 and
                    // lastCompletelyVisible 7, lastIndex is 4. With -1 it stays -1, and the loop
                    // does no work.
                    int lastIndex = (lastCompletelyVisible < bannerCount) ? lastCompletelyVisible : bannerCount - 1;
                    DebugLog.logVerbose("Alex here impress113 " + firstCompletelyVisible + " " + lastCompletelyVisible);
                    // collect the fully visible banners of type "0" or "4" for the impression call
                    for (int i = firstCompletelyVisible; i <= lastIndex; i++) {
                        // Negative positions come from findFirstCompletelyVisibleItemPosition when
                        // nothing is fully visible.
                        if (i >= 0) {
                            try {

                                DebugLog.logVerbose("Alex here impress114 " + firstCompletelyVisible + " " + lastCompletelyVisible);
                                // Only banners whose helper text is exactly "0" or "4" are
                                // recorded for impressions. All others are passed over.
                                if ("0".equals(bannerList.get(i).getHelperText()) || "4".equals(bannerList.get(i).getHelperText())) {
                                    categoryMap.put(bannerList.get(i).getHeadline(), bannerList.get(i));
                                    DebugLog.logVerbose("Alex here impress115 " + firstCompletelyVisible + " " + bannerList.get(i).getFootnote());
                                    // The footnote must be valid JSON. If parsing throws, the
                                    // headline is already in categoryMap but not in
                                    // impressionParams, and the break leaves the later visible
                                    // banners unrecorded for this scroll event.
                                    impressionParams.put(bannerList.get(i).getHeadline(), new JSONObject(bannerList.get(i).getFootnote()));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }


                    // True only when the last fully visible position equals bannerCount, one past
                    // bannerList's last index. This path has no impressionCount cap.
                    if (lastCompletelyVisible == bannerCount) {

                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setSourceTag(TagName);
                            DebugLog.logVerbose("Alex here impress11 ");
                            leadsTracker.sendBannerImpressions(categoryMap, bannerList.get(0).getSubheadline(), bannerList.get(0).getTagline(), cityName, areaName,
                                    "impression", "rsltpge", impressionParams, "2");

                        } catch (Exception e) {
                            DebugLog.logPair("Alex Exception ->", e.toString());
                        }
                    }
                }
            });

        } else {
            // With an empty or null list, the carousel and divider are hidden. The header's bottom
            // margin is set to -5 dp, so at density 3.0 it becomes -15 px.
            layoutMiddle.setVisibility(View.GONE);
            headerLayout2.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout2.getLayoutParams();
            params.bottomMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * -5);
            dividerView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showProgress() {
        bannerCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The tab's search text wins when it is non-empty; otherwise searchParams' value is used. A
     * tab search of "shoes" sets value, shopSearch and searchterm to "shoes", while an empty one
     * uses searchParams. The caller's fragmentData is changed in place. An exception before
     * setArguments, such as a null data.getData(), is caught, and the fragment is returned without
     * new arguments.
     */
    public Fragment buildTabFragment(Fragment fragment, JSONObject fragmentData, String tag, TabsData.Tabs data) {
        try {

            // Copies ncatid into national_catid, or an empty string when ncatid is absent.
            fragmentData.put("national_catid", fragmentData.optString("ncatid", ""));
            fragmentData.put("value", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
            fragmentData.put("shopSearch", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() :
                    searchParams.optString(HomeActivity.valueKey));
            fragmentData.put("shopCase", "spcall");
            fragmentData.put("shopSType", "shopfront");
            Bundle bundle = new Bundle();
            bundle.putString("bundleData", fragmentData.toString());
            saveTabDataToBundle(bundle);
            bundle.putString("searchterm", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
            bundle.putString("title", tag);
            bundle.putString("city", cityName);
            bundle.putString("area", areaName);
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                bundle.putString("from_page", searchParams.optString("from_page", ""));
            }
            String logSentence = "launchProductResultPageFragment bundle data : 7" + fragmentData.toString() + " " + searchParams;

            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Takes the search term from fragmentData's own value key instead of from a tab, and always
     * titles the screen "SHOPPING". As in buildTabFragment, fragmentData is changed in place, and
     * a failure returns the fragment without arguments.
     */
    public Fragment buildShoppingFragment(Fragment fragment, JSONObject fragmentData) {
        try {

            fragmentData.put("national_catid", fragmentData.optString("ncatid", ""));
            fragmentData.put("value", fragmentData.optString(HomeActivity.valueKey));
            fragmentData.put("shopSearch", fragmentData.optString(HomeActivity.valueKey));
            fragmentData.put("shopCase", "spcall");
            fragmentData.put("shopSType", "shopfront");
            Bundle bundle = new Bundle();
            bundle.putString("bundleData", fragmentData.toString());
            saveTabDataToBundle(bundle);
            bundle.putString("searchterm", fragmentData.optString(HomeActivity.valueKey));
            bundle.putString("title", "SHOPPING");
            bundle.putString("city", cityName);
            bundle.putString("area", areaName);
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                bundle.putString("from_page", searchParams.optString("from_page", ""));
            }
            String logSentence = "launchProductResultPageFragment bundle data  1: " + fragmentData.toString() + " " + searchParams;

            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void resetSearch() {
        labelView.setVisibility(View.GONE);
    }

    /**
     * Builds the fragment data from the query string of the tab's path. Each "key=value" pair
     * becomes a JSON entry, and a pair without "=" gets an empty value, so "list?a=1&b" yields
     * a="1" and b="". Values are not URL-decoded. For "k=a=b", only "a" is kept.
     */
    public Fragment buildPathFragment(Fragment fragment, String tag, TabsData.Tabs data) {
        try {
            JSONObject fragmentData = new JSONObject();
            String path = data.getPath();
            // copy the query parameters of the tab path into the fragment data
            String[] split = path.split("\\?", 2)[1].split("&");
            for (int i = 0; i < split.length; i++) {
                String key = split[i].split("=")[0];
                String val = split[i].split("=").length > 1 ? split[i].split("=")[1] : "";
                fragmentData.put(key, val);
            }
            // Written after the query pairs, so these five keys override any query parameter of
            // the same name.
            fragmentData.put("national_catid", data.getData().getId());
            fragmentData.put("value", data.getData().getSearch());
            fragmentData.put("shopSearch", data.getData().getSearch());
            fragmentData.put("shopCase", "spcall");
            fragmentData.put("shopSType", "shopfront");
            Bundle bundle = new Bundle();
            bundle.putString("bundleData", fragmentData.toString());
            saveTabDataToBundle(bundle);
            bundle.putString("searchterm", data.getData().getSearch() != null && data.getData().getSearch().length() > 0 ? data.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
            bundle.putString("title", tag);
            bundle.putString("city", cityName);
            bundle.putString("area", areaName);
            if (searchParams.optString("from_page", "").trim().length() > 0) {
                bundle.putString("from_page", searchParams.optString("from_page", ""));
            }
            String logSentence = "launchProductResultPageFragment bundle data 2: " + fragmentData.toString() + " " + searchParams;

            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }



    /**
     * Sizes the banner image to the screen width less 40 dp and keeps the "W:H" aspect ratio of
     * the pack. On a 1080 px screen at density 3, "16:9" gives a width of 960 and a height of 540.
     * A missing or malformed ratio leaves the old layout size in place.
     */
    @Override
    public void onFilterSelected(ServicePack pack) {
        try {
            String[] aspectRatio = pack.getAspectRatio().split(":");
            Float aspectRatioX = Float.valueOf(aspectRatio[0]);
            Float aspectRatioY = Float.valueOf(aspectRatio[1]);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int widthPx = displayMetrics.widthPixels - (int) (displayMetrics.density * 40.0F);


            int heightPx = (int) (widthPx * aspectRatioY / aspectRatioX);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowIcon.getLayoutParams();
            params.width = widthPx;
            params.height = heightPx;
            arrowIcon.setLayoutParams(params);
        } catch (Exception e) {

        }

        try {
            String imageUrl = pack.getBannerImg();
            // Loads the banner image with rounding. Tapping it opens the pack through
            // openCarouselItem.
            ImageLoader.getInstance().loadImageWithDefaultListener(arrowIcon, imageUrl, 0, 16, ImageLoader.SCALE_ROUNDED, 2131233722, Priority.NORMAL);
            arrowIcon.setOnClickListener(view -> openCarouselItem(pack, view));

            // Sends the pack's result impression 700 ms later on the handler's thread. The pack
            // subtitle must parse as JSON, or the impression is silently skipped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        ResultPageData data = new ResultPageData();
                        data.setDefaultValue("0");
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setSourceTag(pack.getTag());
                        leadsTracker.sendResultImpression(data, "", -1, "impression", "rsltpge", pack.getHint(), pack.getCaption(), new JSONObject(pack.getSubtitle()), pack.getNote(), pack.getFooter());

                    } catch (Exception e) {

                    }

                }
            }, 700);
        } catch (Exception e) {
            arrowIcon.setVisibility(View.GONE);
        }
        arrowIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Unlike the builders above, only the two JSON puts are guarded. A null searchParams or a
     * failing getter after them propagates to the caller. The bundle also carries the current
     * selectedPosition as "position".
     */
    public Fragment buildDataFragment(Fragment fragment, JSONObject fragmentData, String tag, TabsData.Data data) {
        String logSentence = " launchProductResultPageFragment params : " + fragmentData + " " + tag + " " + data.getSearch() + " " + data.getId() + " " + data.getType();


        try {
            fragmentData.put("shopSearch", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
            fragmentData.put("value", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundleData", fragmentData.toString());
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);
        bundle.putString("searchterm", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        bundle.putString("title", tag);
        bundle.putString("city", cityName);
        bundle.putString("area", areaName);
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        String logSentence1 = "launchProductResultPageFragment bundle data 3 : " + fragmentData.toString() + " " + searchParams;

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes fragmentData through unchanged. The search term comes from its value key, the title
     * is always "SHOPPING" and "position" holds selectedPosition.
     */
    public Fragment buildPositionFragment(Fragment fragment, JSONObject fragmentData) {

        Bundle bundle = new Bundle();
        bundle.putString("bundleData", fragmentData.toString());
        bundle.putInt("position", selectedPosition);
        saveTabDataToBundle(bundle);

        bundle.putString("searchterm", fragmentData.optString(HomeActivity.valueKey));
        bundle.putString("title", "SHOPPING");
        bundle.putString("city", cityName);
        bundle.putString("area", areaName);
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        String logSentence = "launchProductResultPageFragment bundle data 4 : " + fragmentData.toString() + " " + searchParams;

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the toolbars and footer, and chooses the header according to which child fragment is
     * on top.
     */
    @Override
    public void openSortDialog() {
        try {

                // The tag is "morefragment" + currentTab + tabIndex + the last fragment id.
                // currentTab "deals", tabIndex 2 and last id 7 give "morefragmentdeals27". An
                // empty fragmentIds list throws here, and the catch below takes the same path as
                // the else branch.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                // A product detail page keeps upHeader hidden. Any other child shows upHeader and
                // hides bottomLayout.
                if (fragment != null && fragment instanceof ProductDetailFragment) {
                    toolbar.setVisibility(View.GONE);
                    collapsingToolbar.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.upHeader).setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.GONE);
                    collapsingToolbar.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.upHeader).setVisibility(View.VISIBLE);
                }


        } catch (Exception e) {
            toolbar.setVisibility(View.GONE);
            collapsingToolbar.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.upHeader).setVisibility(View.VISIBLE);
        }
        try {
            // Records that the header is now collapsed.
            headerCollapsed = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);
        } catch (Exception e) {
            //ignored
        }
    }


    /**
     * Fills the upper-case keys a search results fragment reads. data must be non-null, since the
     * searchterm line dereferences it before any null check. CITY and AREA fall back to the saved
     * running city and area when fragmentData has none.
     */
    public Fragment buildSearchFragment(Fragment fragment, JSONObject fragmentData, String tag, TabsData.Data data) {
        String area = PrefUtil.getString2(getActivity(), "jd_running_area");
        Bundle bundle = new Bundle();
        bundle.putString("title", tag);
        bundle.putString("searchterm", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        bundle.putString("CITY", fragmentData.optString("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        bundle.putString("AREA", fragmentData.optString("area", area));
        bundle.putString("SPCALL", fragmentData.optString("case", "spcall"));
        // STYPE takes the first non-blank of data's stype, then its search_type. Failing both, it
        // is "b2b" when fragmentData's stype is "b2b" or asflg is "6", and otherwise
        // fragmentData's stype, defaulting to "category_list".
        if (data != null && data.getStype() != null && data.getStype().trim().length() > 0) {
            bundle.putString("STYPE", data.getStype());
        } else if (data != null && data.getSearch_type() != null && data.getSearch_type().trim().length() > 0) {
            bundle.putString("STYPE", data.getSearch_type());
        } else {
            if ("b2b".equalsIgnoreCase(fragmentData.optString("stype", "category_list")) || "6".equalsIgnoreCase(fragmentData.optString("asflg"))) {
                bundle.putString("STYPE", "b2b");
            } else {
                bundle.putString("STYPE", fragmentData.optString("stype", "category_list"));
            }
        }
        try {
            if (fragmentData.optString("trkid", "") != null && fragmentData.optString("trkid", "").trim().length() > 0) {
                bundle.putString("trkid", fragmentData.optString("trkid", ""));
            }
        } catch (Exception e) {
        }
        bundle.putString("CATID", fragmentData.optString("catid", ""));
        // frmhotkey is false only for the referrals "home_footer_slide" and "hk", compared without
        // case, and true for every other value, including a missing one.
        if (fragmentData.optString("searchrefferal").equalsIgnoreCase("home_footer_slide" ) || fragmentData.optString("searchrefferal").equalsIgnoreCase("hk")) {
            bundle.putBoolean("frmhotkey", false);
        } else {
            bundle.putBoolean("frmhotkey", true);
        }

        bundle.putString("SEARCH", data.getSearch() != null && data.getSearch().length() > 0 ? data.getSearch() : searchParams.optString(HomeActivity.valueKey));
        // The tab's own id wins when it is non-empty; otherwise fragmentData's ncatid is used.
        bundle.putString("N_CATID", data.getId() != null && data.getId().length() > 0 ? data.getId() : fragmentData.optString("ncatid"));
        bundle.putString("AREA_FLOW_TYPE", fragmentData.optString("areaflowtype", "0"));
        bundle.putString("SEARCH_FLOW_TYPE", fragmentData.optString("searchflowtype", "0"));
        bundle.putString("SEARCH_REFERRAL_TYPE", fragmentData.optString("searchrefferal", HomepageUtils.fallbackUrl));
        bundle.putString("OPT_TYPE", fragmentData.optString("opt", "0"));
        bundle.putString("VTL", fragmentData.optString("vtl", ""));
        bundle.putBoolean("COUNTRY_CHANGE", false);
        // Optional keys are copied only when non-empty, so the receiving fragment can tell an
        // absent value from an empty one.
        if (fragmentData.optString("attrVal") != null && fragmentData.optString("attrVal").length() > 0) {
            bundle.putString("attrVal", fragmentData.optString("attrVal"));
        }
        if (fragmentData.optString("mvVal") != null && fragmentData.optString("mvVal").length() > 0) {
            bundle.putString("mvVal", fragmentData.optString("mvVal"));
        }
        if (data.getPassdata() != null && data.getPassdata().trim().length() > 0) {
            bundle.putString("passdata", data.getPassdata());
        }
        if (searchParams.optString("from_page", "").trim().length() > 0) {
            bundle.putString("from_page", searchParams.optString("from_page", ""));
        }
        if (searchParams.optString("freetext", "").trim().length() > 0) {
            bundle.putString("freetext", searchParams.optString("freetext", ""));
        }
        if (searchParams.optString("recentsearch", "").trim().length() > 0) {
            bundle.putString("recentsearch", searchParams.optString("recentsearch", ""));
        }
        if (searchParams.optString("autosuggest", "").trim().length() > 0) {
            bundle.putString("autosuggest", searchParams.optString("autosuggest", ""));
        }
        // Runs after every other key is written, just before the arguments are set.
        saveTabDataToBundle(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * Hosts search-result tabs and connects them to the header views around them. When an advance
     * best-deal offer arrives, it fills the header and wires a click that opens the deal screen. It
     * also packs search settings into the Bundle given to child result fragments and relaunches a
     * search with the stored city and area. Pause and refresh calls go to the newest child fragment,
     * found by a tag built from currentTab, tabIndex and the last entry of fragmentIds. searchParams
     * is shared state: openSearchPage writes into it and buildSearchArguments reads it, so it must be
     * assigned before either runs.
     */
    private TextView areaView, cityView;
    private DealForm bestDealItem;

    @Override
    public void showBestDeal(DealForm item, String catId, String nCatId, String mega) {
        bestDealItem = item;
        bestDealCatId = catId;
        // bestDealName is filled from nCatId, not from mega; mega is used only as the "name" extra
        // of the deal intent.
        bestDealName = nCatId;

        // If any view call throws, the rest of the setup is skipped silently, including the click
        // listener, so the header is left half filled.
        try {
            cityView.setText(item.getFormHeading());
            areaView.setText(bestDealItem.getFormBtn());
            areaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Logging sits in its own empty catch so that a failed log never stops the
                        // deal screen from opening.
                        LinkedHashMap<String, String> map = new LinkedHashMap();
                        map.put("click", "result_page_advance_bestdeal_header");
                        VectorApp.getInstance().logEvent(getActivity(), map, "result_page_advance_bestdeal_header");
                    } catch (Exception e) {

                    }

                    // Both branches start ABDActivity with the same extras except forLogin: false
                    // for verified users, true for others. Each also tracks its own label, and
                    // both use request code 1078 so the result returns to this fragment.
                    if (HomepageUtils.isUserVerified()) {
                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "abd_verified");
                        Intent instance3 = new Intent(getActivity(), ABDActivity.class);
                        instance3.putExtra("N_CATID", nCatId);
                        instance3.putExtra("name", mega);
                        instance3.putExtra("position", "0");
                        instance3.putExtra("forLogin", false);
                        startActivityForResult(instance3, 1078);
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "abd_nonverified");
                        Intent instance2 = new Intent(getActivity(), ABDActivity.class);
                        instance2.putExtra("N_CATID", nCatId);
                        instance2.putExtra("name", mega);
                        instance2.putExtra("position", "0");
                        instance2.putExtra("forLogin", true);
                        startActivityForResult(instance2, 1078);

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Copies fields from searchArgs into a new Bundle, filling defaults where keys are absent, and
     * adds a few keys taken from searchParams. It then sets the Bundle as the fragment's arguments
     * and returns the same fragment so callers can chain the call.
     */
    public Fragment buildSearchArguments(Fragment fragment, JSONObject searchArgs, String title, String city, String area) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("searchterm", searchArgs.optString(HomeActivity.valueKey));
        String logMessage = "searchterm"+"==========12"+searchArgs+" "+searchArgs.optString("fromhotkey")+" "+searchArgs.optBoolean("showsearch");

        // frmhotkey is true unless the referral equals "home_footer_slide" or "hk", ignoring case;
        // referral "HK" gives false, and a missing referral (empty string) gives true.
        if(!searchArgs.optString("searchrefferal").equalsIgnoreCase("home_footer_slide") && !searchArgs.optString("searchrefferal").equalsIgnoreCase("hk"))
        {
            bundle.putBoolean("frmhotkey", true);
        }
        else
        {
            bundle.putBoolean("frmhotkey", false);
        }

        // Values in searchArgs win; the city and area parameters are used only when those keys are
        // absent.
        bundle.putString("CITY", searchArgs.optString("city", city));
        bundle.putString("AREA", searchArgs.optString("area", area));
        bundle.putString("SPCALL", searchArgs.optString("case", "spcall"));
        // STYPE is forced to "b2b" when stype is b2b or asflg is "6"; for example, stype
        // "category_list" with asflg "6" still yields "b2b".
        if ("b2b".equalsIgnoreCase(searchArgs.optString("stype", "category_list")) || "6".equalsIgnoreCase(searchArgs.optString("asflg"))) {
            bundle.putString("STYPE", "b2b");
        } else {
            bundle.putString("STYPE", searchArgs.optString("stype", "category_list"));
        }
        bundle.putString("CATID", searchArgs.optString("catid", ""));
        bundle.putString("SEARCH", searchArgs.optString(HomeActivity.valueKey));
        bundle.putString("N_CATID", searchArgs.optString("ncatid"));
        bundle.putString("AREA_FLOW_TYPE", searchArgs.optString("areaflowtype", "0"));
        bundle.putString("SEARCH_FLOW_TYPE", searchArgs.optString("searchflowtype", "0"));
        bundle.putString("SEARCH_REFERRAL_TYPE", searchArgs.optString("searchrefferal", HomepageUtils.fallbackUrl));
        bundle.putString("OPT_TYPE", searchArgs.optString("opt", "0"));
        bundle.putString("VTL", searchArgs.optString("vtl", ""));
        bundle.putBoolean("COUNTRY_CHANGE", false);

        // These optional keys are added only when non-empty, so the receiving fragment sees them
        // as absent rather than blank.
        if(searchArgs.optString("attrVal") != null && searchArgs.optString("attrVal").length()>0){
            bundle.putString("attrVal", searchArgs.optString("attrVal"));
        }
        if(searchArgs.optString("mvVal") != null && searchArgs.optString("mvVal").length()>0){
            bundle.putString("mvVal", searchArgs.optString("mvVal"));
        }

        try {
            if(searchArgs.optString("trkid","") != null && searchArgs.optString("trkid","").trim().length()>0) {

                bundle.putString("trkid", searchArgs.optString("trkid", ""));
            }
        }catch (Exception e){

        }

        // Unlike the keys above, these four come from the shared searchParams, not searchArgs;
        // values that are blank after trimming are skipped.
        bundle.putBoolean("frmcache", true);
        if(searchParams.optString("from_page","").trim().length()>0)
            bundle.putString("from_page", searchParams.optString("from_page",""));
        if(searchParams.optString("freetext","").trim().length()>0)
            bundle.putString("freetext", searchParams.optString("freetext",""));

        if(searchParams.optString("recentsearch","").trim().length()>0)
            bundle.putString("recentsearch", searchParams.optString("recentsearch",""));
        if(searchParams.optString("autosuggest","").trim().length()>0)
            bundle.putString("autosuggest", searchParams.optString("autosuggest",""));

        // Tab data is added and arguments set before the fragment is returned, since Android
        // requires setArguments before the fragment is added to a manager.
        saveTabDataToBundle(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dismissDialogs() {
        // Only shows the banner again; no other panel hidden by onLocationChanged is restored
        // here.
        bannerLayout.setVisibility(View.VISIBLE);
    }

    public void refreshMoreFragment() {
        try {
            // If fragmentIds is empty, get(-1) throws IndexOutOfBoundsException, which the catch
            // prints, and nothing is paused.
            Fragment   mFragment = getChildFragmentManager().findFragmentByTag("morefragment"+currentTab+tabIndex+fragmentIds.get(fragmentIds.size() - 1));
            if (mFragment != null && mFragment instanceof MovieResultsFragment) {
                ((MovieResultsFragment) mFragment).pauseCurrentTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshShopfrontFragments() {
        try {
            // Every ProductDetailFragment among the child fragments gets openRateBusiness, so
            // several instances are all triggered.
            List<Fragment> allFragments = getChildFragmentManager().getFragments();
            if(allFragments == null) return;
            for (Fragment fragment : allFragments) {
                if (fragment instanceof ProductDetailFragment) {
                    ((ProductDetailFragment) fragment).openRateBusiness();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshTabMoreFragment() {
        try {

            // Uses the same tag as refreshMoreFragment; the type of the newest fragment decides
            // whether a pause or a news refresh takes effect.
            Fragment   mFragment = getChildFragmentManager().findFragmentByTag("morefragment"+currentTab+tabIndex+fragmentIds.get(fragmentIds.size() - 1));
            if (mFragment != null && mFragment instanceof NewsTabFragment) {
                ((NewsTabFragment) mFragment).refreshContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSearchPage(String ncatId, String search, String stype, String referral, String searchType) {
        try {
            // Writes go into the shared searchParams in place, so these values remain there for
            // later calls that read it.
            searchParams.put("N_CATID", ncatId);
            Intent instance = new Intent(getActivity(), MainActivity.class);
            // The search term replaces the stored value only when it is non-null and non-empty;
            // otherwise the earlier term stays in the JSON sent on.
            if (search != null) {
                if (search.length() > 0) {
                    searchParams.put(HomeActivity.valueKey, search);
                }
            }
            // City and area are stored under both uppercase and lowercase keys, so readers using
            // either spelling find them.
            searchParams.put("CITY", cityName);
            searchParams.put("AREA", areaName);

            searchParams.put("city", cityName);
            searchParams.put("area", areaName);
            searchParams.put("resultpage", "1");
            instance.putExtra("jsonobject", searchParams.toString());

            // A non-blank stype argument is used as given. Otherwise it falls back to
            // searchParams' stype with b2b mapped to category_list; for example, stype null and
            // stored "b2b" give "category_list", and stype " " does the same.
            if (stype != null) {
                if (stype.trim().length() > 0) {
                    instance.putExtra("STYPE", stype);
                } else {
                    if ("b2b".equalsIgnoreCase(searchParams.optString("stype", "category_list"))) {
                        instance.putExtra("STYPE", "category_list");
                    } else {
                        instance.putExtra("STYPE", searchParams.optString("stype", "category_list"));
                    }
                }
            } else {
                if ("b2b".equalsIgnoreCase(searchParams.optString("stype", "category_list"))) {
                    instance.putExtra("STYPE", "category_list");
                } else {
                    instance.putExtra("STYPE", searchParams.optString("stype", "category_list"));
                }
            }
            instance.putExtra("OPT_TYPE", searchParams.optString("opt", "0"));
            instance.putExtra("search", true);
            instance.putExtra("searchterm", search);
            instance.putExtra("handledintent", true);
            instance.putExtra("CITY", cityName);
            instance.putExtra("AREA", areaName);


            // A second Bundle merged through putExtras adds the referral and the current group as
            // from_page on top of the extras already set.
            Bundle bu = new Bundle();
            bu.putString("RESULT_PAGE_SEARCH_REFERRAL_KEY", referral);
            bu.putString("from_page", currentGroup);
            instance.putExtras(bu);


            startActivity(instance);

            // The transition is overridden after startActivity; any exception before startActivity
            // means nothing is launched, and all errors are swallowed.
            getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocationChanged() {
        try {
            // The panels are hidden before stopTimer, so if any view reference throws, the
            // remaining hides and the timer stop are skipped silently.
            moreLayout.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            bestDealLayout.setVisibility(View.GONE);
            stopTimer();
        } catch (Exception e) {
        }
    }

    /*
     * Switches the content of a tabbed search screen when the user picks a tab, either by replacing a
     * child fragment inside the tab container or by starting another activity or a web view. selectTab
     * is the single entry point: it resets the header and search box, drops any fragment pushed over
     * the current tab, logs a header-tab event for the tab being left, and then turns the tab name
     * into a numeric case that picks what to build. The JSON object searchParams feeds almost every
     * branch and must be assigned before any tab is selected. currentTab, tabIndex and the fragmentIds
     * stack together rebuild the tag of the fragment on top, so they must stay in step with the tags
     * written when a fragment is committed.
     */
    private AppCompatImageView closeIcon;
    private AppCompatTextView headerTitle;
    private RelativeLayout rootLayout;

    /**
     * Rebuilds the tab content for tabsVal at position pos. The early returns (same tab, B2B home
     * to search, a tab with a web link) happen before anything is committed. Every other path
     * either commits one fragment tagged "morefragment" + name + tabIndex + counter or starts an
     * activity. Exceptions in each stage are caught locally, so one failing stage does not stop
     * the next.
     */
    public void selectTab(TabsData.Tabs tabsVal, int pos) {
        // The header and search state are reset first, so they are reset even when the method
        // returns early below.
        setHeaderVisibility(true);
        closeSearch();
        try {
            // The text is trimmed before the test, so input holding only spaces gets the regular
            // font.
            if (searchInput2.getText().toString().trim().length() > 0) {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.cabin_bold));
            } else {
                searchInput2.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.cabin_regular));
            }
            // drop the fragment pushed over the current tab before switching
            if (fragmentPushed) {
                // The flag is cleared before the removal, so a failure below does not make the
                // next call try the removal again.
                fragmentPushed = false;
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // The tag is rebuilt from currentTab, tabIndex and the last counter, and it
                // matches the tag used at commit time only if those are unchanged. For example,
                // currentTab "SEARCH", tabIndex 0 and last id 3 give "morefragmentSEARCH03".
                transaction.remove(getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1)));
                transaction.commit();
                // The back stack entry is popped as well, so Back does not come back to the
                // removed fragment.
                getChildFragmentManager().popBackStack();
                try {
                    // This has its own try so that an empty list does not skip hiding the keyboard
                    // and showing the results view.
                    fragmentIds.remove(fragmentIds.size() - 1);
                } catch (Exception e) {
                }
                hideKeyboard();
                showResultsView();
            }
        } catch (Exception ex) {

        }
        try {
            // Leaving a B2B home fragment for the search tab opens the AutoSuggest screen and
            // returns. The tab highlight and currentTab therefore stay unchanged. The test
            // compares currentTab with "b2b" without regard to case and checks the type of the
            // fragment on top.
            if (currentTab != null && currentTab.equalsIgnoreCase("b2b") && tabsVal.getName().equalsIgnoreCase("search") &&
                    getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1)) instanceof B2bLandingFragment)

            {
                try {
                    Intent intent = new Intent(getActivity(), AutoSuggest.class);
                    // The "Homeactivity" flag is added only when the foreground activity is a
                    // HomeActivity.
                    if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                        intent.putExtra("Homeactivity", true);
                    }
                    intent.putExtra(HomeActivity.currentTabKey, tabsVal.getName());
                    // The search term comes from searchParams under valueKey and defaults to an
                    // empty string.
                    intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey, ""));
                    startTransitionActivity(containerLayout, intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        try {
            // The highlight is updated before the same-tab return further down, so picking the
            // current tab again still redraws the strip.
            tabsAdapter.selectedTitle = tabsVal.getName();
            tabsAdapter.notifyDataSetChanged();
            // tab_json may be missing. When the tab's data has no type, reading header_type from a
            // null object throws, and the catch below skips only the analytics.
            JSONObject tabJson = searchParams.optJSONObject("tab_json");
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));

            // A non-empty type in the tab's data wins over header_type from tab_json; the search
            // and shopping branches derive the landing type the same way.
            String landingPageType = "";
            if (tabsVal.getData() != null) {
                if (tabsVal.getData().getType() != null && tabsVal.getData().getType().length() > 0) {
                    landingPageType = tabsVal.getData().getType();
                } else {
                    landingPageType = tabJson.optString("header_type");
                }
            } else {
                landingPageType = tabJson.optString("header_type");
            }
            // An event is logged only when moving to a different tab, and its name depends on the
            // tab being left and the fragment on its top. For example, leaving "SEARCH" with a
            // ResultPageFragment on top and picking "NEWS" logs "hdrtab_rsltpge" with "NEWS".
            if (!currentTab.equalsIgnoreCase(tabsVal.getName())) {
                if (currentTab.equalsIgnoreCase("SEARCH")) {
                    if (currentFragment instanceof ResultPageFragment) {
                        AnalyticsTracker.getInstance().logEvent("hdrtab_rsltpge", tabsVal.getName());
                    }else if(currentFragment instanceof DetailsPageFragment){
                        AnalyticsTracker.getInstance().logEvent("hdrtab_dtlpg", tabsVal.getName());
                    }
                } else if (currentTab.contains("SHOPPING")) {
                    if (currentFragment instanceof ProductDetailFragment) {
                        AnalyticsTracker.getInstance().logEvent("hdrtab_sfrdtlpge", tabsVal.getName());
                    } else{
                        AnalyticsTracker.getInstance().logEvent("hdrtab_sfrsltpge", tabsVal.getName());
                    }
                } else if (currentTab.contains("B2B")) {
                    AnalyticsTracker.getInstance().logEvent("hdrtab_b2brsltpge", tabsVal.getName());
                } else if (currentTab.contains("image")) {
                    AnalyticsTracker.getInstance().logEvent("hdrtab_imagesearch", tabsVal.getName());
                } else {
                    // Generic name built from the tab being left, so leaving "NEWS" logs
                    // "hdrtab_NEWSpge".
                    AnalyticsTracker.getInstance().logEvent("hdrtab_" + currentTab + "pge", tabsVal.getName());
                }
            }

        }catch (Exception ex)
        {

        }
        // Shown for every tab that gets this far; the live TV branch hides it again.
        closeIcon.setVisibility(View.VISIBLE);

        String eventName = "";
        if (tabsVal.getData() != null) {
            if (tabsVal.getData() != null) {
                if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0)
                    eventName = tabsVal.getData().getSearch();
            }
        }

        // Reselecting the showing tab stops here, after the highlight and close icon have been
        // refreshed, and nothing is rebuilt.
        if (currentTab != null && currentTab.equalsIgnoreCase(tabsVal.getName())) {
            return;
        }
        // The transaction is committed only when a fragment is placed in the container. The return
        // paths and branches that start activities leave it uncommitted.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // A tab with data, other than maps, always becomes current. A tab without data, or the
        // maps tab, becomes current only when it has no web link. A maps tab with a link therefore
        // opens its link while currentTab keeps its old value.
        if (tabsVal.getData() == null || tabsVal.getName().toLowerCase(Locale.getDefault()).equalsIgnoreCase("maps")) {
            if (tabsVal.getVlink() == null || tabsVal.getVlink().trim().length() == 0) {
                currentTab = tabsVal.getName();
            }
        } else {
            currentTab = tabsVal.getName();
        }
        // The "IMAGES" test is case-sensitive while the "all" test is not. Any other tab with data
        // and a non-blank link opens an in-app web view and returns after currentTab has already
        // been changed above.
        if (tabsVal.getData() != null && !tabsVal.getName().equals("IMAGES")) {
            if (tabsVal.getVlink() != null && tabsVal.getVlink().trim().length() > 0
                    && !tabsVal.getName().toLowerCase().equalsIgnoreCase("all")) {
                String url = tabsVal.getVlink();
                HomepageUtils.launchInternalWebview(getActivity(), url, "");
                return;
            }
        }

        try {
            // The footer icon, second close icon and header are reset to their defaults here. The
            // movie result and B2B result branches flip the two icons back afterwards.
            selectedPosition = pos;
            hideFooterIcon.setVisibility(View.VISIBLE);
            closeIcon2.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);

            // Maps the lower-cased tab name to a case number; "live tv" must contain its space. An
            // unknown name leaves -1, no case below matches, fr stays null and nothing is
            // committed.
            int listName = -1;
            switch (tabsVal.getName().toLowerCase(Locale.getDefault())) {
                case "all": {
                    listName = 0;
                    break;
                }
                case "social": {
                    listName = 1;
                    break;

                }
                case "news": {
                    listName = 2;
                    break;
                }
                case "videos": {
                    listName = 3;
                    break;
                }
                case "images": {
                    listName = 4;

                    break;

                }


                case "shopping":


                    listName = 6;
                    break;
                case "b2b":
                    listName = 7;
                    break;
                case "search":
                    listName = 8;
                    break;
                case "maps":
                    listName = 9;
                    break;
                case "live tv":
                    listName = 10;

                    break;
            }
            Fragment fr = null;

            switch (listName) {

                case 10: {  //live tv
                    // Hides the close icon that was made visible above.
                    closeIcon.setVisibility(View.GONE);
                    SocialLiveTvFragment fragment = new SocialLiveTvFragment();
                    fr = fragment;
                    fragment.setSearchListener(this);
                    attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                }
                break;
                case 8: {  //search
                    JSONObject tabJson = searchParams.optJSONObject("tab_json");
                    // fails here when the tab has no tab_json
                    tabJson.optString("header_type");

                    Fragment fragment = null;
                    String landingPageType = "";
                    if (tabsVal.getData() != null) {
                        if (tabsVal.getData().getType() != null && tabsVal.getData().getType().length() > 0) {
                            landingPageType = tabsVal.getData().getType();
                        } else {
                            landingPageType = tabJson.optString("header_type");
                        }
                    } else {
                        landingPageType = tabJson.optString("header_type");
                    }
                    // fails here when the tab carries no data
                    tabsVal.getData().getType();
                    // Picks the search tab's content from the landing type. The three home types
                    // open the AutoSuggest screen and leave fragment null, so nothing is committed
                    // here even though currentTab has already become the search tab.
                    switch (landingPageType) {
                        case "shop_home": {
                            try {
                                // Unlike the other two home types, this one logs an event and
                                // passes no tab name or search term to AutoSuggest.
                                AnalyticsTracker.getInstance().logEvent("hmpage", "area");

                                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                                    intent.putExtra("Homeactivity", true);
                                }
                                startTransitionActivity(containerLayout, intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            fragment = null;

                            break;
                        }
                        case "home_page": {
                            try {
                                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                                    intent.putExtra("Homeactivity", true);
                                }
                                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey, ""));
                                startTransitionActivity(containerLayout, intent);
                            } catch (Exception e) {
                            }

                            fragment = null;

                            break;
                        }
                        case "b2b_home": {
                            try {
                                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                                    intent.putExtra("Homeactivity", true);
                                }
                                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey, ""));
                                startTransitionActivity(containerLayout, intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            fragment = null;
                            break;
                        }
                        case "result": {
                            // The footer is hidden, and buildSearchFragment fills the result
                            // fragment's arguments from searchParams and the tab data.
                            hideFooter();
                            fragment = new ResultPageFragment();
                            ((ResultPageFragment) fragment).setTabSearch(this);
                            buildSearchFragment(fragment, searchParams, tabsVal.getName(), tabsVal.getData());
                            break;
                        }

                        case "detail": {
                                // The id and name come from the tab data when present, else from
                                // searchParams "id" and valueKey. For example, tab data with a
                                // null id falls back to searchParams "id".
                                String id = "";
                                if (tabsVal.getData() != null && tabsVal.getData().getId() != null)
                                    id = tabsVal.getData().getId();
                                else
                                    id = searchParams.optString("id");

                                String name = "";
                                if (tabsVal.getData() != null && tabsVal.getData().getSearch() != null)
                                    name = tabsVal.getData().getSearch();
                                else
                                    name = searchParams.optString(HomeActivity.valueKey);

                                fragment = createDetailFragment(name, id);

                                // Writes the tab's id into the shared searchParams, so later
                                // readers, including the DetailActivity bundle further down, see
                                // the tab's id.
                                searchParams.put("id", tabsVal.getData().getId());
                                try {
                                    // Each of these two puts has its own try, so a fragment
                                    // without an arguments bundle still lets the steps after them
                                    // run. The referral type defaults to "gen|list".
                                    fragment.getArguments().putString("SEARCH_REFERRAL_TYPE", searchParams.optString("searchrefferal", "gen|list"));
                                } catch (Exception ex) {
                                }

                                try {
                                    fragment.getArguments().putString("from_page", searchParams.optString("from_page", ""));
                                } catch (Exception ex) {
                                }

                                // These three markers are copied only when their value is exactly
                                // "1".
                                if (searchParams.optString("recentsearch").equals("1")) {
                                    fragment.getArguments().putString("recentsearch", "1");
                                }
                                if (searchParams.optString("freetext").equals("1")) {
                                    fragment.getArguments().putString("freetext", "1");
                                }
                                if (searchParams.optString("autosuggest").equals("1")) {
                                    fragment.getArguments().putString("autosuggest", "1");
                                }
                                // Only a true elUpdated is copied; false leaves the key absent.
                                if (searchParams.optBoolean("elUpdated", false))
                                    fragment.getArguments().putBoolean("elUpdated", true);
                                try {
                                    // seektime is copied only when searchParams has the key, with
                                    // 0 as the fallback if it does not parse as a long.
                                    if (searchParams.has("seektime")) {
                                        fragment.getArguments().putLong("seektime", searchParams.optLong("seektime", 0L));
                                    }
                                } catch (Exception e) {
                                }

                                // org.json optString returns an empty string rather than null for
                                // a missing key, so only the length test filters here. The
                                // same-date flag is copied only together with a non-empty date.
                                if (searchParams.optString(DetailsPageFragment.comingMovieDateKey) != null && searchParams.optString(DetailsPageFragment.comingMovieDateKey).length() > 0) {
                                    fragment.getArguments().putString(DetailsPageFragment.comingMovieDateKey, searchParams.optString(DetailsPageFragment.comingMovieDateKey));
                                    fragment.getArguments().putBoolean(DetailsPageFragment.comingMovieSameDateKey, searchParams.optBoolean(DetailsPageFragment.comingMovieSameDateKey));
                                }
                                try {

                                    // With a non-empty IMAGE value, the detail fragment gets a
                                    // default model built from the name, area, image and selected
                                    // image. It is set again further down, that time with the
                                    // valueKey term as the name.
                                    if (searchParams.optString("IMAGE", "") != null && searchParams.optString("IMAGE", "").length() > 0) {
                                        DeepLinkRouter.getInstance().setDefaultModel(fragment, name, searchParams.optString("AREA", ""), searchParams.optString("IMAGE", ""), searchParams.optString("IMAGE_SELECTED"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    // Optional best-deal texts, category, national category,
                                    // selected area and offer id are copied only when non-empty.
                                    if (searchParams.optString(DetailsPageFragment.bdTextKey) != null && searchParams.optString(DetailsPageFragment.bdTextKey).length() > 0)
                                        fragment.getArguments().putString(DetailsPageFragment.bdTextKey, searchParams.optString(DetailsPageFragment.bdTextKey));
                                    if (searchParams.optString(DetailsPageFragment.bdCaptionKey) != null && searchParams.optString(DetailsPageFragment.bdCaptionKey).length() > 0)
                                        fragment.getArguments().putString(DetailsPageFragment.bdCaptionKey, searchParams.optString(DetailsPageFragment.bdCaptionKey));
                                    if (searchParams.optString(DetailsPageFragment.bdMsgKey) != null && searchParams.optString(DetailsPageFragment.bdMsgKey).length() > 0)
                                        fragment.getArguments().putString(DetailsPageFragment.bdMsgKey, searchParams.optString(DetailsPageFragment.bdMsgKey));

                                    if (searchParams.optString("bestdeal") != null && searchParams.optString("bestdeal").length() > 0)
                                        fragment.getArguments().putString("bestdeal", searchParams.optString("bestdeal"));

                                    if (searchParams.optString("category_name") != null && searchParams.optString("category_name").length() > 0)
                                        fragment.getArguments().putString("category_name", searchParams.optString("category_name"));

                                    if (searchParams.optString("nationalCatId") != null && searchParams.optString("nationalCatId").length() > 0)
                                        fragment.getArguments().putString("nationalCatId", searchParams.optString("nationalCatId"));

                                    if (searchParams.optBoolean(DetailsPageFragment.comingFromListPageKey, false))
                                        fragment.getArguments().putBoolean(DetailsPageFragment.comingFromListPageKey, searchParams.optBoolean(DetailsPageFragment.comingFromListPageKey, false));

                                    if (searchParams.optString("selectedarea") != null && searchParams.optString("selectedarea").length() > 0)
                                        fragment.getArguments().putString("selectedarea", searchParams.optString("selectedarea"));

                                    if (searchParams.optString("offerid") != null && searchParams.optString("offerid").length() > 0)
                                        fragment.getArguments().putString("offerid", searchParams.optString("offerid"));



                                    // These puts run without conditions, so category_name and
                                    // nationalCatId always end up present, as "" when searchParams
                                    // lacks them. The redirection type defaults to 0.
                                    fragment.getArguments().putInt(DetailsPageFragment.redirectionTypeKey, searchParams.optInt(DetailsPageFragment.redirectionTypeKey));
                                    fragment.getArguments().putBoolean("fromlistpage", searchParams.optBoolean("fromlistpage", false));
                                    fragment.getArguments().putBoolean(DetailsPageFragment.comingFromListPageKey, searchParams.optBoolean(DetailsPageFragment.comingFromListPageKey));
                                    fragment.getArguments().putString("category_name", searchParams.optString("category_name"));
                                    fragment.getArguments().putString("nationalCatId", searchParams.optString("nationalCatId"));
                                    if (searchParams.optString("offerid") != null && searchParams.optString("offerid").length() > 0)
                                        fragment.getArguments().putString("offerid", searchParams.optString("offerid"));
                                    if (searchParams.optString("selectedarea") != null && searchParams.optString("selectedarea").length() > 0)
                                        fragment.getArguments().putString("selectedarea", searchParams.optString("selectedarea"));
                                    // When bestdeal is non-blank, the three best-deal texts are
                                    // written again, even when they are empty.
                                    if (searchParams.optString("bestdeal") != null && searchParams.optString("bestdeal").trim().length() > 0) {
                                        fragment.getArguments().putString(DetailsPageFragment.bdTextKey, searchParams.optString(DetailsPageFragment.bdTextKey));
                                        fragment.getArguments().putString(DetailsPageFragment.bdMsgKey, searchParams.optString(DetailsPageFragment.bdMsgKey));
                                        fragment.getArguments().putString(DetailsPageFragment.bdCaptionKey, searchParams.optString(DetailsPageFragment.bdCaptionKey));

                                    }
                                    // Check-in and check-out values are copied only when
                                    // "resutType" is 1.
                                    if (searchParams.optInt("resutType", 0) == 1) {
                                        fragment.getArguments().putString("checkin", searchParams.optString("checkin"));
                                        fragment.getArguments().putString("checkout", searchParams.optString("checkout"));
                                    }

                                    try {

                                        if (searchParams.optString("IMAGE", "") != null && searchParams.optString("IMAGE", "").length() > 0) {
                                            DeepLinkRouter.getInstance().setDefaultModel(fragment, searchParams.optString(HomeActivity.valueKey), searchParams.optString("AREA", ""), searchParams.optString("IMAGE", ""), searchParams.optString("IMAGE_SELECTED"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The stored result page model travels only when coming from a
                                    // list page.
                                    if (resultPage != null && searchParams.optBoolean("fromlistpage", false)) {
                                        fragment.getArguments().putSerializable("result_page_model", resultPage);
                                    }
                                    // The abd flag brings its category id and search string along
                                    // with it.
                                    if (searchParams.optBoolean("abd", false)) {
                                        fragment.getArguments().putBoolean("abd", searchParams.optBoolean("abd", false));
                                        fragment.getArguments().putString("N_CATID", searchParams.optString("N_CATID"));
                                        fragment.getArguments().putString("abdsearch", searchParams.optString("abdsearch"));
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // attachSearchArgs receives the bundle built above, the tab's
                                // search term and the tab name.
                                attachSearchArgs(fragment, fragment.getArguments(), tabsVal.getData().getSearch(), tabsVal.getName());

                            break;
                        }

                        case "filter": {

                            // The restaurant list gets the hotkey flag, the tab data id as vid and
                            // the tab name as title.
                            Bundle extras2 = new Bundle();
                            extras2.putBoolean("frmhotkey", searchParams.optBoolean("frmhotkey"));
                            extras2.putString("vid", tabsVal.getData().getId());
                            extras2.putString("title", tabsVal.getName());
                            fragment = new RestaurantListFragment();
                            ((RestaurantListFragment) fragment).setTabSearchCallback(this);
                            attachSearchArgs(fragment, extras2, tabsVal.getData().getSearch(), tabsVal.getName());
                            break;
                        }

                        case "movie filter": {
                            Bundle extra = new Bundle();
                            // Reads this fragment's own "json" argument. Without it, the bundle
                            // stays empty and the movie fragment is still created.
                            if (getArguments() != null && getArguments().getString("json") != null) {
                                JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
                                extra.putBoolean("frmhotkey", searchParams.optBoolean("frmhotkey"));
                                // VID comes first from the json, then from the tab data id, and
                                // otherwise is one of two fixed ids chosen by whether the stored
                                // running country equals "+91", which is also the default when
                                // nothing is stored.
                                if (jsonObject.optString("vid", "").trim().length() > 0)
                                    extra.putString("VID", jsonObject.optString("vid"));
                                else {

                                    if (tabsVal.getData() != null && tabsVal.getData().getId() != null && tabsVal.getData().getId().length() > 0)
                                        extra.putString("VID", tabsVal.getData().getId());
                                    else if (PrefUtil
                                            .getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91").equalsIgnoreCase("+91"))
                                        extra.putString("VID", "97");
                                    else extra.putString("VID", "106");

                                }
                                extra.putString("SEARCH", jsonObject.optString("SEARCH"));
                                extra.putString("LEVEL", jsonObject.optString("LEVEL"));
                                extra.putString("N_CATID", "");
                                // CITY and AREA fall back to the stored running city and area when
                                // the json leaves them blank.
                                if (jsonObject.optString("CITY", "").trim().length() > 0)
                                    extra.putString("CITY", jsonObject.optString("CITY"));
                                else extra.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                if (jsonObject.optString("AREA", "").trim().length() > 0)
                                    extra.putString("AREA", jsonObject.optString("AREA"));
                                else extra.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
                                extra.putString("LANG", jsonObject.optString("LANG"));
                                try {
                                    // optString with an empty default never returns null, so
                                    // eventtype and tag_id are always copied; eventjson is copied
                                    // only when non-blank.
                                    if (jsonObject.optString("eventtype", "") != null) {
                                        extra.putString("eventtype", jsonObject.optString("eventtype", ""));
                                    }
                                    if (jsonObject.optString("tag_id", "") != null) {
                                        extra.putString("tag_id", jsonObject.optString("tag_id", ""));
                                    }
                                    if (jsonObject.optString("eventjson", "").trim().length() > 0) {
                                        extra.putString("eventjson", jsonObject.optString("eventjson", ""));
                                    }

                                } catch (Exception e) {

                                }
                                // Always set to false for this entry.
                                extra.putBoolean("callfilter", false);
                            }
                            fragment = new MovieResultsFragment();
                            attachCityArgs(fragment, extra, tabsVal.getData().getSearch(), tabsVal.getName());
                            ((MovieResultsFragment) fragment).setParentListener(this);
                            break;
                        }
                        case "movie result": {
                            Bundle extras3 = new Bundle();
                            // The json argument is parsed before either branch. If it is missing,
                            // the exception ends selectTab at the outer catch and nothing is
                            // committed.
                            JSONObject movieData = new JSONObject(getArguments().getString("json")
                            );
                            // With a tab data id, a category list request is built from the stored
                            // city and area and the tab data. Otherwise every field is copied from
                            // the json, with MOVIE_DETAILS set to true.
                            if (tabsVal.getData().getId() != null) {

                                extras3.putString("CITY", PrefUtil.getString2(getActivity(), "jd_running_city"));
                                extras3.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
                                extras3.putString("SPCALL", "spcall");
                                extras3.putString("STYPE","category_list");
                                extras3.putString("SEARCH", tabsVal.getData().getSearch());
                                extras3.putString("CATID", tabsVal.getData().getId());
                                extras3.putString("N_CATID", tabsVal.getData().getId());
                                extras3.putString("comingdate",movieData.optString("comingdate"));

                            } else if (getArguments() != null && getArguments().getString("json") != null) {
                                extras3.putString("CITY", movieData.optString("CITY"));
                                extras3.putString("AREA", movieData.optString("AREA"));
                                extras3.putString("SPCALL", movieData.optString("SPCALL"));
                                extras3.putString("STYPE", movieData.optString("STYPE"));
                                extras3.putString("SEARCH", movieData.optString("SEARCH"));
                                extras3.putString("CATID", movieData.optString("CATID"));
                                extras3.putString("N_CATID", movieData.optString("N_CATID"));
                                extras3.putString("MOVIE_USER_RATING", movieData.optString("MOVIE_USER_RATING"));
                                extras3.putString("MOVIE_JD_RATING", movieData.optString("MOVIE_JD_RATING"));
                                extras3.putBoolean("MOVIE_DETAILS", true);
                                extras3.putString("MOVIE_THUMBNAIL", movieData.optString("MOVIE_THUMBNAIL"));
                                extras3.putString("comingdate",movieData.optString("comingdate"));
                                // Both optString calls return non-null values, so the pop-up
                                // fields are always copied.
                                if(movieData.optString("movie_pop_data") !=null  && movieData.optString("movie_pop_up_name") !=null)
                                {
                                    extras3.putString("movie_pop_data", movieData.optString("movie_pop_data"));
                                    extras3.putString("movie_pop_up_name", movieData.optString("movie_pop_up_name"));
                                }

                            }

                            // The movie result shows the second close icon in place of the footer
                            // icon.
                            hideFooterIcon.setVisibility(View.GONE);
                            closeIcon2.setVisibility(View.VISIBLE);
                            fragment = new MovieResultPageFragment();
                            attachSearchArgs(fragment, extras3, tabsVal.getData().getSearch(), tabsVal.getName());
                            ((MovieResultPageFragment) fragment).setSearchHost(this);


                            break;
                        }
                        case "event_page": {
                            Bundle extraa = new Bundle();
                            if (getArguments() != null && getArguments().getString("json") != null) {
                                JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
                                // Only event_id is taken from the json, and only when the argument
                                // exists.
                                extraa.putString("event_id", jsonObject.optString("event_id"));
                            }
                            fragment = new EventDetailFragment();
                            attachSearchArgs(fragment, extraa, tabsVal.getData().getSearch(), tabsVal.getName());
                        }
                        break;

                        default:
                            // An unknown landing type builds nothing and leaves the tab container
                            // as it was.
                            fragment = null;
                            break;

                    }
                    fr = fragment;
                }
                break;
                case 7: {  //B2b
                    // Only a data type of "b2b_result", compared without regard to case, opens the
                    // B2B result fragment, whose arguments come from putTabArguments.
                    if (tabsVal.getData() != null && (tabsVal.getData().getType() != null && "b2b_result".equalsIgnoreCase(tabsVal.getData().getType()))) {
                        Fragment fragment = new B2bResultFragment();
                        ((B2bResultFragment) fragment).setFilterListener(this);
                        putTabArguments(fragment, searchParams, tabsVal.getName(), tabsVal.getData());
                        fr = fragment;
                        hideFooterIcon.setVisibility(View.GONE);
                        closeIcon2.setVisibility(View.VISIBLE);
                    } else {
                        // The tab is renamed to "B2B", so the commit tag and tabNames use "B2B"
                        // while currentTab keeps the name set earlier.
                        tabsVal.setName("B2B");
                        Fragment fragment = new B2bLandingFragment();
                        ((B2bLandingFragment) fragment).setTabListener(this);
                        fr = fragment;
                        attachSearchTagArgs(fragment, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                    }

                    break;

                }
                case 6: {  //Shopping
                    Fragment fragment = null;

                    try {

                        // Uses the same precedence as before: the data type, then tab_json
                        // header_type. A type outside the four known values leaves checkShopVal at
                        // -1, no case runs and fragment stays null.
                        JSONObject tabJson = searchParams.optJSONObject("tab_json");
                        String landingPageType = "";
                        if (tabsVal.getData() != null) {
                            if (tabsVal.getData().getType() != null && tabsVal.getData().getType().length() > 0) {
                                landingPageType = tabsVal.getData().getType();
                            } else {
                                landingPageType = tabJson.optString("header_type");
                            }
                        } else {
                            landingPageType = tabJson.optString("header_type");
                        }
                        // 0 home, 1 result, 2 intermediate, 3 detail
                        int checkShopVal = -1;
                        switch (landingPageType) {

                            case "shop_result":
                                checkShopVal = 1;
                                break;
                            case "shop_intermediate":
                                checkShopVal = 2;
                                break;
                            case "shop_detail":
                                checkShopVal = 3;
                                break;
                            case "shop_home":
                                checkShopVal = 0;
                                break;
                        }

                        switch (checkShopVal) {

                            case 2: {
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);

                                fragment = new ProductHomeFragment();
                                ((ProductHomeFragment) fragment).setTabListener(this);
                                Bundle gidExtras = new Bundle();
                                gidExtras.putString("gid", searchParams.optString("gid"));
                                attachSearchArgs(fragment, gidExtras, tabsVal.getData().getSearch(), tabsVal.getName());
                                break;
                            }
                            case 1: {
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                                ProductResultFragment resultFragment = new ProductResultFragment();
                                resultFragment.setTabSearch(this);
                                // The result fragment is filled in one of three ways: a
                                // "case_filter" filter type uses the path builder, a non-blank
                                // national_catid uses the data builder, and anything else uses the
                                // tab builder.
                                if (searchParams.optString("filter_type", "").trim().equalsIgnoreCase("case_filter")) {
                                    buildPathFragment(resultFragment, tabsVal.getName(), tabsVal);
                                } else {
                                    if (searchParams.optString("national_catid", "").trim().length() > 0) {
                                        buildDataFragment(resultFragment, searchParams, tabsVal.getName(), tabsVal.getData());

                                    } else {
                                        buildTabFragment(resultFragment, searchParams, tabsVal.getName(), tabsVal);
                                    }
                                }
                                fragment = resultFragment;
                                break;
                            }
                            case 0: {
                                // the shop home opens as its own screen, not inside the tab
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                                Bundle args = new Bundle();
                                args.putBoolean("frmhotkey", searchParams.optBoolean("frmhotkey"));
                                args.putString("vid", searchParams.optString("vid"));
                                args.putString("title", tabsVal.getName());
                                args.putInt("position", pos);
                                ProductHomeFragment2 homeFragment = new ProductHomeFragment2();
                                Bundle bundle = new Bundle();
                                // The fragment is opened with an empty bundle and an empty JSON
                                // object, and fragment stays null, so nothing is committed into
                                // this tab.
                                VectorApp.getInstance().openFragmentScreen(getActivity(), homeFragment, bundle, "producthome", new JSONObject());
                                break;
                            }
                            case 3: {
                                hideFooterIcon.setVisibility(View.VISIBLE);
                                closeIcon2.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                                fragment = new ProductDetailFragment();
                                ((ProductDetailFragment) fragment).setTabSearchListener(this);
                                // The shop detail gets the shared extras bundle; loadArguments is
                                // called after attachSearchArgs has run.
                                attachSearchArgs(fragment, extras, tabsVal.getData().getSearch(), tabsVal.getName());
                                ((ProductDetailFragment) fragment).loadArguments();
                                break;
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fr = fragment;

                    break;

                }
                case 9: {  //Map


                    Intent intent;
                    // Switches on currentQuery rather than on the tab. Every case starts
                    // MainActivity with the page enter and exit animations, and fr is set to null
                    // afterwards, so no fragment is committed.
                    switch (currentQuery) {
                        case "result":
                            // N_CATID is the tab data id when it is non-empty, else searchParams
                            // "ncatid". For example, a tab id of "" gives the ncatid value.
                            searchParams.put("N_CATID", (tabsVal.getData().getId() != null && tabsVal.getData().getId().length() > 0) ? tabsVal.getData().getId() : searchParams.optString("ncatid"));
                            intent = new Intent(getActivity(), MainActivity.class);
                            if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                                searchParams.put(HomeActivity.valueKey, tabsVal.getData().getSearch());
                            }
                            // Overwrites CITY and AREA with the stored city and area fields.
                            // org.json removes a key when it is put with a null value.
                            searchParams.put("CITY", cityName);
                            searchParams.put("AREA", areaName);
                            intent.putExtra("jsonobject", searchParams.toString());
                            // STYPE precedence is data stype, then data search_type, then
                            // searchParams "stype" defaulting to "category_list", where a "b2b"
                            // value is sent as "category_list" instead.
                            if (tabsVal.getData() != null && tabsVal.getData().getStype() != null && tabsVal.getData().getStype().trim().length() > 0) {
                                intent.putExtra("STYPE", tabsVal.getData().getStype());
                            } else if (tabsVal.getData() != null && tabsVal.getData().getSearch_type() != null && tabsVal.getData().getSearch_type().trim().length() > 0) {
                                intent.putExtra("STYPE", tabsVal.getData().getSearch_type());
                            } else {
                                if ("b2b".equalsIgnoreCase(searchParams.optString("stype", "category_list")))
                                    intent.putExtra("STYPE", "category_list");
                                else
                                    intent.putExtra("STYPE", searchParams.optString("stype", "category_list"));
                            }
                            // OPT_TYPE defaults to "0" when searchParams has no "opt".
                            intent.putExtra("OPT_TYPE", searchParams.optString("opt", "0"));
                            intent.putExtra("search", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;
                        case "detail":
                            intent = new Intent(getActivity(), MainActivity.class);
                            if (searchParams.optString("recentsearch").equals("1")) {
                                fr.getArguments().putString("recentsearch", "1");
                            }
                            if (searchParams.optString("freetext").equals("1")) {
                                fr.getArguments().putString("freetext", "1");
                            }
                            if (searchParams.optString("autosuggest").equals("1")) {
                                fr.getArguments().putString("autosuggest", "1");
                            }
                            // The tab data id is added only when searchParams has no "id" yet.
                            if (!searchParams.has("id"))
                                searchParams.put("id", tabsVal.getData().getId());
                            intent.putExtra("jsonobject", searchParams.toString());
                            intent.putExtra("searchResTo", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;
                        case "shop_result":
                            searchParams.put("N_CATID", (tabsVal.getData().getId() != null && tabsVal.getData().getId().length() > 0) ? tabsVal.getData().getId() : searchParams.optString("ncatid"));
                            intent = new Intent(getActivity(), MainActivity.class);
                            // With user info present, individual extras are sent and the national
                            // category comes from searchParams "catid". Otherwise the whole
                            // searchParams goes as a JSON string.
                            if (VectorApp.getInstance().getUserInfo() != null) {
                                intent.putExtra("JSON_OBJECT_LIST", "12345678");
                                intent.putExtra("search", true);
                                intent.putExtra("searchname", tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0 ? tabsVal.getData().getSearch() : searchParams.optString(HomeActivity.valueKey));
                                intent.putExtra("national_catid", searchParams.optString("catid", ""));
                                intent.putExtra("city", cityName);
                                intent.putExtra("area", areaName);

                            } else {
                                intent.putExtra("jsonobject", searchParams.toString());
                            }
                            intent.putExtra("search", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;

                        default:
                            // The default case passes only the tab's search term and the home page
                            // flags.
                            intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra(HomeActivity.valueKey, tabsVal.getData().getSearch());
                            intent.putExtra("FRM_HOME_PAGE", true);
                            intent.putExtra("handledintent", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.page_enter,
                                    R.anim.page_exit);
                            break;
                    }
                    fr = null;
                    break;

                }
                case 4: {  //Images

                    // Image search uses the tab data search term, then its term. With neither, it
                    // shows the all-images fragment with an empty term.
                    if (tabsVal.getData() != null && tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().trim().length() > 0) {
                        fr = new ImageSearchFragment();
                        attachDataArgs(fr, "", tabsVal.getData().getSearch(), pos, tabsVal.getData());
                        ((ImageSearchFragment) fr).setTabSearchCallback(this);
                    } else {
                        if (tabsVal.getData() != null && tabsVal.getData().getTerm() != null && tabsVal.getData().getTerm().trim().length() > 0) {
                            fr = new ImageSearchFragment();
                            attachDataArgs(fr, "", tabsVal.getData().getTerm(), pos, tabsVal.getData());
                            ((ImageSearchFragment) fr).setTabSearchCallback(this);
                        } else {
                            fr = new com.velrevan.search.imagesearch.ui.ImageSearchFragment();
                            attachSearchTagArgs(fr, "", tabsVal.getName(), pos);
                            ((com.velrevan.search.imagesearch.ui.ImageSearchFragment) fr).setResultListener(this);
                        }


                    }
                    break;

                }

                case 3: { //video
                    // When the selected tab is the default one, the tab data's own search term
                    // picks a results fragment. Otherwise searchParams "searchterm" decides. With
                    // no term, the video feed is shown with the valueKey term.
                    if (activeTabIndex == defaultTabIndex) {
                        if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                            fr = new VideoFeedFragment();
                            ((VideoFeedFragment) fr).setPageListener(this);
                            attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);

                        } else {
                            // Shows the header again, after headerLayout was hidden above, for the
                            // feed view only.
                            setHeaderVisibility(true);
                            fr = new VideosTabFragment();
                            ((VideosTabFragment) fr).setCallback(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    } else {
                        if (searchParams != null && searchParams.optString("searchterm", "").trim().length() > 0) {
                            fr = new VideoFeedFragment();
                            ((VideoFeedFragment) fr).setPageListener(this);
                            attachSearchTagArgs(fr, searchParams.optString("searchterm", ""), tabsVal.getName(), pos);

                        } else {
                            setHeaderVisibility(true);
                            fr = new VideosTabFragment();
                            ((VideosTabFragment) fr).setCallback(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                }


                break;
                case 1: { //social
                    // Follows the same rule as videos: the tab data term, or searchParams
                    // "searchterm" for a non-default tab, opens results, and otherwise the social
                    // feed with the valueKey term.
                    if (activeTabIndex == defaultTabIndex) {
                        if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                            fr = new SocialResultFragment();
                            ((SocialResultFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new SocialFeedFragment2();
                            ((SocialFeedFragment2) fr).setNavigator(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    } else {
                        if (searchParams!=null&&searchParams.optString("searchterm","").trim().length()>0) {
                            fr = new SocialResultFragment();
                            ((SocialResultFragment) fr).setTabListener(this);
                            attachSearchTagArgs(fr, searchParams.optString("searchterm"), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new SocialFeedFragment2();
                            ((SocialFeedFragment2) fr).setNavigator(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                    break;

                }
                case 2: { //news
                    // News follows the same pattern, choosing between the news detail fragment for
                    // a term and the news feed with the header shown.
                    if (activeTabIndex == defaultTabIndex) {
                        if (tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().length() > 0) {
                            fr = new NewsFragment();
                            ((NewsFragment) fr).setTabCallback(this);
                            attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new NewsTabFragment();
                            ((NewsTabFragment) fr).setListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    } else {
                        if (searchParams != null && searchParams.optString("searchterm", "").trim().length() > 0) {
                            fr = new NewsFragment();
                            ((NewsFragment) fr).setTabCallback(this);
                            attachSearchTagArgs(fr, searchParams.optString("searchterm", ""), tabsVal.getName(), pos);
                        } else {
                            setHeaderVisibility(true);
                            fr = new NewsTabFragment();
                            ((NewsTabFragment) fr).setListener(this);
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                    break;

                }

                case 0: {//all

                    fr = new SocialFeedFragment();
                    ((SocialFeedFragment) fr).setTabCallback(this);


                    // The search term precedence is the tab data search, then searchParams
                    // "searchterm", then valueKey.
                    if (tabsVal.getData() != null && tabsVal.getData().getSearch() != null && tabsVal.getData().getSearch().trim().length() > 0) {
                        attachSearchTagArgs(fr, tabsVal.getData().getSearch(), tabsVal.getName(), pos);
                    } else {
                        if (searchParams != null && searchParams.optString("searchterm", "").trim().length() > 0) {
                            attachSearchTagArgs(fr, searchParams.optString("searchterm", ""), tabsVal.getName(), pos);
                        } else {
                            attachSearchTagArgs(fr, searchParams.optString(HomeActivity.valueKey), tabsVal.getName(), pos);
                        }
                    }
                    // The whole tab object is stored as "tabdata". This relies on
                    // attachSearchTagArgs having given the fragment an arguments bundle.
                    fr.getArguments().putSerializable("tabdata", tabsVal);
                    break;

                }
            }
            if (fr != null) {
                // A detail fragment is not committed. Instead, DetailActivity is started with all
                // of searchParams as a string and the "landingtype" fragment type, and the hosting
                // activity is finished.
                if (fr instanceof DetailsPageFragment) {
                    try {
                        Intent detailpageintent = new Intent(getActivity(), DetailActivity.class);
                        JSONObject jsonObject = searchParams;
                        detailpageintent.putExtra("bundle", jsonObject.toString());
                        detailpageintent.putExtra("fragmenttype", "landingtype");
                        startActivity(detailpageintent);
                        getActivity().overridePendingTransition(R.anim.page_enter,
                                R.anim.page_exit);
                        getActivity().finish();
                    } catch (Exception e) {

                    }
                } else {
                    // The counter is pushed before the commit, so the last fragmentIds entry names
                    // this fragment. replace swaps out whatever the container held, and the same
                    // string serves as tag and back stack name. For example, "NEWS" with tabIndex
                    // 0 and fragmentCount 1 gives "morefragmentNEWS01", and the count becomes 2.
                    fragmentIds.add(fragmentCount);
                    transaction.replace(R.id.all_tabs_fragments_layout, fr, "morefragment" + tabsVal.getName() + tabIndex + fragmentCount).addToBackStack("morefragment" + tabsVal.getName() + tabIndex + fragmentCount);
                    transaction.commit();
                    fragmentCount += 1;
                    tabNames.add(tabsVal.getName());
                }
            }
            // Set even when fr was null and nothing was committed.
            fragmentLaunched = true;
        } catch (Exception e) {
            // Any earlier failure lands here and only prints the trace. State changed before the
            // failure, such as currentTab and selectedPosition, is kept.
            e.printStackTrace();
        }
    }

    /*
     * Hosts a tab screen whose current child fragment is looked up in the child fragment manager by a
     * tag built from currentTab, tabIndex and the last entry of fragmentIds. Header actions such as
     * share, competitors plan, dealer skip and movie-tab resume are routed to that child according to
     * its type. The fragment also implements callbacks that children and adapters use to show or hide
     * header, bottom-bar and banner views, and it fills a best-deal list from a selected service pack.
     * A Timer drives banner auto-scrolling, and the isTimerScheduled flag keeps a second schedule from
     * starting while one is active.
     */
    /**
     * Implements three callbacks: the base data listener, TabSearchCallback for the visibility
     * switches used below, and ResponseListener, which receives replies to the share-URL requests sent
     * with this fragment as listener.
     */
    private static boolean sessionFlag;
    Timer autoScrollTimer;
    private RelativeLayout headerlayout3;
    private RelativeLayout footerLayout;
    private TextView indicatorText;
    private RelativeLayout searchLayout;
    private RelativeLayout toolbarLayout;

    /**
     * Supplies the per-banner scroll interval to scheduleAutoScroll, indexed modulo
     * bannerCount, so an index past the list size throws and drops to the 3 s fallback.
     */
    ArrayList<ResultPageBannerModel2> bannerList;
    /**
     * Set to true only in scheduleAutoScroll; while it is true, further calls there schedule
     * nothing.
     */
    boolean isTimerScheduled;

    public void refreshMoreFragment2() {
        try{
            // Only a MovieResultsFragment child is told to resume its current tab; any other child
            // type, or no child under the tag, leaves everything unchanged.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab + tabIndex + (fragmentIds.get(fragmentIds.size() - 1)));

            if (fragment != null ) {
                if (fragment instanceof MovieResultsFragment) {
                    ((MovieResultsFragment) fragment).resumeCurrentTab();
                }
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void trackCompetitorsPlan() {
        // Tracking has its own try, so an analytics failure still lets the competitors plan open
        // below.
        try {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "competitors_plan");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // Only a ResultPageFragment child reacts; a failed lookup, such as with an empty
            // fragmentIds, is printed and ignored.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab + tabIndex + (fragmentIds.get(fragmentIds.size() - 1)));

            if (fragment != null) {
                if (fragment instanceof ResultPageFragment) {
                    ((ResultPageFragment) fragment).showCompetitorsPlan();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showEmptyState() {
        // Hides the secondary title; showTitleText makes it visible again.
        titleText2.setVisibility(View.GONE);

    }

    @Override
    public void setTabEnabled(boolean isTabEnabled, int tabIndex) {
        try{
            // An Integer tag of 1 left by an earlier call shows the bottom layout here; a tag of
            // another type throws ClassCastException, which is swallowed.
            if (bottomLayout.getTag() != null){
                if (((int)bottomLayout.getTag()) == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception ex){ }

        try{
            // A negative index keeps the tag stored earlier, so only indexes 0 and up are
            // remembered for the next call.
            if(tabIndex >= 0){
                bottomLayout.setTag(tabIndex);
            }

            // The visibility chosen here overrides whatever the tag check above set.
            if (isTabEnabled == true) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){

        }

    }

    @Override
    public void onVisibilityChanged(boolean isHidden) {
        // A true isHidden shows the action container; false hides it.
        if(isHidden){
            actionContainer.setVisibility(View.VISIBLE);
        }else
        {
            actionContainer.setVisibility(View.GONE);
        }
    }


    public void shareCurrentFragment(){
        try {
            // Dispatches on the current child's type, testing branches top to bottom, so if one
            // listed class extends another, the first matching branch wins.
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab + tabIndex + (fragmentIds.get(fragmentIds.size() - 1)));

            if (currentFragment != null) {
                if (currentFragment instanceof SocialFeedFragment) {
                    SocialFeedFragment allTabFragment = (SocialFeedFragment) currentFragment;
                    // Most branches ask the tracker for a share URL built from the child's
                    // getShareParams(), passing shareUrlRequestCode and this fragment as listener,
                    // so the result arrives through the ResponseListener callback instead of being
                    // returned here.
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), allTabFragment.buildSaveParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ResultPageFragment) {
                    ResultPageFragment resultPageFragment = (ResultPageFragment) currentFragment;
                    try {
                        // The tracking call is wrapped on its own, so a tracking error does not
                        // stop the share request on the next line.
                        AnalyticsTracker.getInstance().trackEvent("header", "topshare");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), resultPageFragment.getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof RestaurantListFragment) {
                    RestaurantListFragment resultPageFragment = (RestaurantListFragment) currentFragment;
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), resultPageFragment.getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ProductResultFragment) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ProductResultFragment) currentFragment).buildShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ProductDetailFragment) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ProductDetailFragment) currentFragment).buildShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ProductHomeFragment2) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ProductHomeFragment2) currentFragment).buildShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ProductResultFragment) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ProductResultFragment) currentFragment).buildShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof SocialFeedFragment2) {
                    SocialFeedFragment2 socialFeedFragment = (SocialFeedFragment2) currentFragment;

                    // In the feed, news and video branches the share request runs before tracking,
                    // so if the request throws, the outer catch skips the tracking call.
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), socialFeedFragment.buildShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.feedScreenName, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof NewsTabFragment) {
                    NewsTabFragment socialFeedFragment = (NewsTabFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), socialFeedFragment.buildShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof NewsFragment) {
                    NewsFragment socialFeedFragment = (NewsFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), socialFeedFragment.buildInsertParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof SocialSearchFragment2) {
                    // nothing to share on this screen

                } else if (currentFragment instanceof NewsSearchFragment2) {
                    // nothing to share on this screen

                } else if (currentFragment instanceof VideoFeedFragment) {

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((VideoFeedFragment) currentFragment).buildSaveSearchParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof VideosTabFragment) {

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((VideosTabFragment) currentFragment).buildShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.videosScreenName, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof SocialResultFragment) {

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((SocialResultFragment) currentFragment).getShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.feedScreenName, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof MovieResultsFragment) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((MovieResultsFragment) currentFragment).getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof MovieResultPageFragment) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Movie and event pages skip the share-URL request and pass their own share
                    // data straight to ShareManager with the current activity.
                    ShareManager.getInstance().share(getActivity(), ((MovieResultPageFragment) currentFragment).getShareData(), "", "", "1", null, false);

                } else if (currentFragment instanceof EventDetailFragment) {

                    ShareManager.getInstance().share(getActivity(), ((EventDetailFragment) currentFragment).getShareData(), "", "", "1", null, false);

                } else if (currentFragment instanceof DetailsPageFragment) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("dtlpg", "share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    DetailsPageFragment detailPageFragment = (DetailsPageFragment) currentFragment;

                    // The detail page carries out the share itself; no request goes through the
                    // tracker.
                    detailPageFragment.shareDetails();

                } else if (currentFragment instanceof com.velrevan.search.imagesearch.ui.ImageSearchFragment) {
                    com.velrevan.search.imagesearch.ui.ImageSearchFragment allImageSearchFragment = (com.velrevan.search.imagesearch.ui.ImageSearchFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), allImageSearchFragment.buildRequestParams(), shareUrlRequestCode,this);

                }  else if (currentFragment instanceof ImageSearchFragment) {
                    ImageSearchFragment imageSearchFragment = (ImageSearchFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), imageSearchFragment.buildAnalyticsParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof com.velrevan.search.entity.ImageSearchFragment) {
                    com.velrevan.search.entity.ImageSearchFragment imageSearchFragment = (com.velrevan.search.entity.ImageSearchFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), imageSearchFragment.buildSearchEventParams(), shareUrlRequestCode,this);

                }else if (currentFragment instanceof B2bLandingFragment) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bhome", "topshare");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    B2bLandingFragment b2bHomeFragment = (B2bLandingFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), b2bHomeFragment.buildShareParams(), shareUrlRequestCode,this);

                }else if (currentFragment instanceof ProductDetailFragment) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "topshare");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ProductDetailFragment b2bHomeFragment = (ProductDetailFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), b2bHomeFragment.buildShareParams(), shareUrlRequestCode,this);

                }else if (currentFragment instanceof B2bResultFragment) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "topshare");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        B2bResultFragment b2bHomeFragment = (B2bResultFragment) currentFragment;
                        // This branch has its own try, so a failure building or sending the
                        // request is printed here without reaching the outer catch.
                        AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), b2bHomeFragment.getShareParams(), shareUrlRequestCode,this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (currentFragment instanceof CatalogueFragment2) {

                    CatalogueFragment2 b2bHomeFragment = (CatalogueFragment2) currentFragment;
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), b2bHomeFragment.getShareParams(), shareUrlRequestCode,this);

                } else {
                    // The remaining search screens only record a HeaderShare event and start no
                    // share; a child of any other type does nothing.
                    if (currentFragment instanceof SocialSearchFragment) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("Social_Search", "HeaderShare");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (currentFragment instanceof NewsSearchFragment) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("News_Search", "HeaderShare");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (currentFragment instanceof VideoSearchFragment) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("Videos_Search", "HeaderShare");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void reloadPage() {
        // The banner layout is hidden only when the flag is false, and the flag is cleared
        // afterwards. Setting it true therefore spares the banner for exactly one reload: the
        // first call keeps the banner, and a second call hides it.
        if(isOverlayHidden == false ){
            bannerLayout.setVisibility(View.GONE);
        }
        isOverlayHidden = false;
    }

    public void skipToDealerTab() {
        try{
            TabsData data = (TabsData) baseClass.get();
            for (int i = 0; i < data.getTabs().size(); i++) {
                if ((data.getTabs().get(i) != null) && (data.getTabs().get(i).getName().equalsIgnoreCase("search"))) {
                    break;
                }
            }

            // If the tab-data cast or the tag lookup throws, the catch below prints it and no skip
            // happens.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment"+  currentTab + tabIndex + (fragmentIds.get(fragmentIds.size() - 1)) );

            if (fragment != null ) {
                // Only a ProductResultFragment child is sent to its dealers section; a tracking
                // error is dropped silently, so the skip still runs.
                if (fragment instanceof ProductResultFragment) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("sfresultpage", "skiptodealer");
                    } catch (Exception e) {}
                    ((ProductResultFragment) fragment).skipToDealers();

                }
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void sendCityUpdate(){
        try {
            // Nothing is sent when the static tracker on HomeActivity is null, and any exception,
            // such as a JSONException from put, is swallowed.
            if (HomeActivity.dataHelper != null) {
                // The tracker calls run in the order j, i, l, receiving this fragment, then the
                // location object, then this fragment; keep that order when changing the method.
                HomeActivity.dataHelper.register(this);

                JSONObject locationObject = new JSONObject();
                locationObject.put("cityupdated", true);

                // The city comes from the jd_user_city preference, falls back to jd_running_city,
                // then to an empty string; the area is read the same way from jd_user_area and
                // jd_running_area.
                String getcurrentCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                locationObject.put("city", getcurrentCity);

                String getcurrentArea = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                locationObject.put("area", getcurrentArea);

                HomeActivity.dataHelper.post(locationObject);
                HomeActivity.dataHelper.unregister(this);
            }
        }
        catch (Exception ex){}
    }

    @Override
    public void onItemSelected(ServicePack servicePack, String bestDealCatId, String bestDealName) {
        try {

            DebugLog.logVerbose("Alex here noimpress11 ");

            // The best-deal id and name are stored even when the pack is null, and the app bar is
            // made non-scrollable before the list is filled.
            this.bestDealCatId = bestDealCatId;
            this.bestDealName = bestDealName;
            setAppBarScrollable(false);
            // With a null service pack, only the ids are stored and the app bar is locked; the
            // texts, list and button keep their previous state.
            if(servicePack != null) {
                // mark the first service flagged as selected
                for (int i = 0; i < servicePack.getServices().size(); i++) {
                    // Only the first service with selectedFlag 1 is selected; if none has it, the
                    // pack keeps its earlier selected service, which may be null.
                    if (servicePack.getServices().get(i).getSelectedFlag() == 1) {
                        servicePack.setSelectedService(servicePack.getServices().get(i));
                        break;
                    }
                }
                emptyStateText.setText(servicePack.getHeaderText());
                actionView.setText(servicePack.getButtonText());

                // A layout manager is attached only once; later calls reuse it.
                if(resultsList.getLayoutManager() == null) {
                    resultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                // The adapter is cleared just before the check below, so the check always passes
                // and a new BannerAdapter for the current city and area replaces the list on every
                // call.
                resultsList.setAdapter(null);

                resultsList.removeAllViews();
                // The service pack's rows (resultpage.banner's adapter; the name BannerAdapter is
                // taken here by the result-page banner strip's).
                RecyclerView.Adapter bannerAdapter;
                if (resultsList.getAdapter() == null) {
                    bannerAdapter = new com.velrevan.search.resultpage.banner.BannerAdapter(getActivity(), servicePack, cityName, areaName);
                    resultsList.setAdapter(bannerAdapter);
                }
                // The pack is copied to a final local so the anonymous click listener can capture
                // it.
                final ServicePack tempServicePack = servicePack;

                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click opens the selected service's link with the source "ods"; when no
                        // service is selected, the click does nothing.
                        if (tempServicePack.getSelectedService() != null)
                            AnalyticsTracker.getInstance().openLink(getActivity(), tempServicePack.getSelectedService().getLink(), null, "ods");
                    }
                });
            }
        }
        catch (Exception ex){}

    }

    @Override
    public void closeSearch() {
        // Hides the banner card holding the best-deal content.
        bannerCard.setVisibility(View.GONE);
    }

    public Fragment getCurrentMoreFragment(){
        try {
            // Returns the child under the current tag, or null when none exists or the lookup
            // throws, for example with an empty fragmentIds.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + (fragmentIds.get(fragmentIds.size() - 1)));
            if (fragment != null) {
                return fragment;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void clearResults() {
        // Only the count text is changed: it becomes visible.
        countText3.setVisibility(View.VISIBLE);
    }

    public void saveTabDataToBundle(Bundle outState){
        try{
            // The tab data is wrapped in a new BaseClass before being put in the bundle, and only
            // when it is non-null; a failed cast or a null outState is swallowed, leaving the
            // bundle without the key.
            TabsData data = (TabsData) baseClass.get();

            BaseClass tabDataBaseClass = new BaseClass();
            tabDataBaseClass.add(data);

            if(data != null){
                outState.putSerializable(headerTabDataKey, tabDataBaseClass);
            }
        }
        catch (Exception ex){
        }
    }


    public void startTransitionActivity(View view, Intent intent) {
        // On Lollipop and later, the "transition" extra is added and the given view is shared with
        // the launched activity under the transition name "autosuggest", which the target's view
        // must also carry for the scene transition to pair them.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            intent.putExtra("transition", true);
            Pair<View, String> pair = Pair.create(view, "autosuggest");

            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    pair);
            // Both paths use request code 111, so the launched activity's result comes back
            // through onActivityResult with that code.
            startActivityForResult(intent, 111, options.toBundle());

        } else {
            startActivityForResult(intent, 111);
        }

    }

    // Schedules the banner auto-scroll using the interval (seconds) of the next banner, 3 s by default.
    public void scheduleAutoScroll(RecyclerView view, ArrayList<ResultPageBannerModel2> list) {
        // Needs more than one banner and no timer already scheduled, so a single banner never
        // auto-scrolls.
        if (list.size() > 1 && !isTimerScheduled) {
            if (autoScrollTimer == null) {
                autoScrollTimer = new Timer();
            } else {
                // An existing timer is cancelled and replaced, because a cancelled java.util.Timer
                // rejects new tasks with IllegalStateException.
                autoScrollTimer.purge();
                autoScrollTimer.cancel();
                autoScrollTimer = null;
                autoScrollTimer = new Timer();
            }
            isTimerScheduled = true;
            try {
                autoScrollTask = new AutoScrollTask(this, view);
                int position;
                // The interval is taken from the banner after the last fully visible one. With
                // item 2 fully visible and bannerCount 3, (2 + 1) % 3 gives 0, wrapping to the
                // first banner; when no item is fully visible, the position (-1) becomes 0.
                if (((LinearLayoutManager) view.getLayoutManager()).findLastCompletelyVisibleItemPosition() < 0) {
                    position = 0;
                } else {
                    position = (((LinearLayoutManager) view.getLayoutManager()).findLastCompletelyVisibleItemPosition() + 1)
                            % bannerCount;
                }
                String interval = bannerList.get(position).getScrollInterval();
                int seconds;
                if (interval != null && interval.trim().length() > 0) {
                    // The interval string must parse as whole seconds: "5" gives a 5000 ms first
                    // delay and period.
                    seconds = Integer.valueOf(interval);
                } else {
                    seconds = 3;
                }
                long period = seconds * 1000;
                autoScrollTimer.schedule(autoScrollTask, period, period);
            } catch (Exception e) {
                // Any failure above, such as a non-numeric interval, a bannerCount of 0 or a
                // missing layout manager, falls back to a 3000 ms delay and period with the task
                // already built.
                autoScrollTimer.schedule(autoScrollTask, 3000L, 3000L);
            }
        }
    }

    public void showTitleText() {
        // Undoes showEmptyState by making the secondary title visible again.
        titleText2.setVisibility(View.VISIBLE);
    }

    public void setIndicatorVisible(Boolean isVisible) {
        LogUtil.log("Sam here poss " + isVisible);
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (isVisible) {
            LogUtil.log("Sam here pos1 " + isVisible);
            indicatorText.setVisibility(View.VISIBLE);
        } else {
            indicatorText.setVisibility(View.GONE);
        }
    }

    /*
     * Hosts a tabbed search screen whose current child fragment is always found by the tag
     * "morefragment" + currentTab + tabIndex + the last entry of fragmentIds. Clicks from child
     * adapters arrive as JSON and are routed by their "type" string to a new search, a result or
     * detail page, or a child fragment opened through VectorApp, with the fragment's cityName and
     * areaName added where needed. Activity results refresh the current child, change its area, pass
     * on a location result or resume a flow after verification. When the enter animation ends, the
     * current child gets a share event and any pending tab data in baseClass is delivered once.
     */
    /**
     * Acts as the listener handed to the child fragments and controllers it creates, so their clicks
     * and data callbacks come back into the methods below.
     */
    /**
     * Cancelled by stopTimer only while isAutoScrolling is true.
     */
    Timer refreshTimer;
    private TextView errorText;
    private RelativeLayout resultLayout;
    private RelativeLayout carouselLayout;
    private RecyclerView searchesList;
/**
 * errorSource and cityName3 are recorded by showErrorPage; the bestDeal fields supply the
 * arguments for the share dialog that opens after a verification result marked "bestdeal".
 */
private String cityName3, errorSource;
    private TextView searchesCountText;
/**
 * Replaced by the city from an area-picker result and passed to every search or result page opened
 * from a click.
 */
    /**
     * errorTitle, errorSource, cityName3 and currentGroup are kept so a location grant arriving
     * under request code 7777 can replay openSearchPage with the same arguments; if they were
     * never set, the replay uses null for each.
     */
private String errorTitle;
    /**
     * At animation end, activeTabIndex is compared with the two defaults to choose between
     * delivering tab data and reporting a failure.
     */
    private int defaultTabIndex2;

    /**
     * Routes a click from a child adapter by its "type" field; unknown types do nothing, and any
     * exception from JSON puts, casts or missing bundles is caught at the end, so a bad item just
     * opens nothing.
     */
    public void onChildAdapterItemClick(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                getChildFragmentManager().beginTransaction();
                String logMessage = "onChildAdapterItemClick type : " + jsonObject.optString("type") + " " + jsonObject;
                String type = jsonObject.optString("type");
                String fromPage;
                // A missing or whitespace-only "from_page" becomes an empty string, which is then
                // passed on in every header object built below.
                if (jsonObject.optString("from_page") != null && jsonObject.optString("from_page").trim().length() > 0) {
                    fromPage = jsonObject.optString("from_page");
                } else {
                    fromPage = "";
                }
                String typeMessage = "onChildAdapterItemClick type : " + type;
                // This empty bundle is what the "shop_allCat" and "shop_offers" fragments are
                // opened with.
                Bundle bundle = new Bundle();
                // When the click carries a non-empty search term the tabs are refreshed before the
                // click is routed.
                if (jsonObject.optString(HomeActivity.SEARCH_TERM_KEY) != null && jsonObject.optString(HomeActivity.SEARCH_TERM_KEY).length() > 0) {
                    for (int i = 0; i < tabs.size(); i++) {
                        TabsData.Tabs tab = tabs.get(i);
                        int position = tabIndex2;
                    }
                    refreshTabs();
                }
                switch (type) {
                    case "b2bproductresult":
                        // Acts only when "isB2BResult" is true; otherwise the click is dropped.
                        if (jsonObject.optBoolean("isB2BResult", false)) {
                            JSONObject extraParams = new JSONObject();
                            try {
                                extraParams.put(HomeActivity.SEARCH_TYPE_KEY, "b2b");
                                extraParams.put("isB2BResult", true);
                                extraParams.put("from_page", fromPage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Starts a fresh search with the clicked item's "search" text and this
                            // fragment's current city and area, carrying the b2b flags and
                            // from_page in the extra parameters.
                            HomepageUtils.startSearch(getActivity(), "spcall", "b2b", jsonObject.optString("search"), "", "", "0", "0", cityName, areaName,
                                    "-1", HomepageUtils.SEARCH_SOURCE, extraParams);
                        }
                        break;
                    case "b2bproductdetail": {
                        JSONObject headerParams = new JSONObject();
                        // The incoming click object itself is tagged with the b2b search type
                        // before it is handed to the result page, so the caller's JSON is changed.
                        jsonObject.put(HomeActivity.SEARCH_TYPE_KEY, "b2b");
                        headerParams.put("from_page", fromPage);
                        HomepageUtils.openSearchResult(jsonObject, headerParams, getActivity());
                        break;
                    }
                    case "shop_result": {
                        new ProductResultFragment().setTabSearch(this);
                        JSONObject headerParams = new JSONObject();
                        headerParams.put("header_type", "shop_result");
                        headerParams.put("from_page", fromPage);
                        // City and area are written into the click object so the shop result page
                        // uses the location this fragment currently holds, including one changed
                        // through the area picker.
                        jsonObject.put("city", cityName);
                        jsonObject.put("area", areaName);
                        HomepageUtils.openSearchResult(jsonObject, headerParams, getActivity());
                        String bundleMessage = "bundle object from onChildAdapterItemClick : " + jsonObject;
                        break;
                    }
                    // Skipped when the fragment is detached, since there is no activity to open
                    // the detail page from.
                    case "shop_details":
                        if (getActivity() != null) {
                            JSONObject detailParams = new JSONObject();
                            // "bundleData" must be a Bundle; its product name fills the three term
                            // fields and shopEnID becomes "pid", each defaulting to an empty
                            // string when absent.
                            Bundle bundleData = (Bundle) jsonObject.opt("bundleData");
                            String bundleMessage = "Product detail bundle onChildAdapterItemClick : " + jsonObject;
                            try {
                                detailParams.put(HomeActivity.SEARCH_TERM_KEY, bundleData.getString("productName", ""));
                                detailParams.put("title", bundleData.getString("productName", ""));
                                detailParams.put("searchterm", bundleData.getString("productName", ""));
                                detailParams.put("frmhotkey", false);
                                detailParams.put("pid", bundleData.getString("shopEnID", ""));
                                // Because this put comes after the earlier false, "frmhotkey" ends
                                // up true.
                                detailParams.put("frmhotkey", true);
                                detailParams.put("city", cityName);
                                detailParams.put("area", areaName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONObject headerParams = new JSONObject();
                            headerParams.put("header_type", "shop_detail");
                            headerParams.put("from_page", fromPage);
                            HomepageUtils.openSearchDetail(detailParams, headerParams, getActivity(), bundleData);
                        }
                        break;
                    // Builds a new search object instead of forwarding the click; "filter_type"
                    // copies the click's type, which in this branch is always "shop_intermediate".
                    case "shop_intermediate": {
                        JSONObject searchData = new JSONObject();
                        try {
                            searchData.put(HomeActivity.SEARCH_TERM_KEY, jsonObject.optString("search_term"));
                            searchData.put("title", jsonObject.optString("search_term"));
                            searchData.put("searchterm", jsonObject.optString("search_term"));
                            searchData.put("frmhotkey", true);
                            searchData.put("filter_type", jsonObject.optString("type"));
                            searchData.put("gid", jsonObject.optString("gid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject headerParams = new JSONObject();
                        headerParams.put("header_type", "shop_intermediate");
                        headerParams.put("from_page", fromPage);
                        HomepageUtils.openSearchResult(searchData, headerParams, getActivity());
                        break;
                    }
                    // Copies the search-origin flags from searchParams into this fragment's own
                    // arguments bundle, which is then passed to the detail page; for example
                    // searchParams {"recentsearch":"1"} adds recentsearch "1", while flags set
                    // earlier are never removed.
                    case "detail": {
                        String resultMessage = "result jsonObj 2===" + jsonObject;
                        JSONObject headerParams = new JSONObject();
                        headerParams.put("header_type", "detail");
                        headerParams.put("from_page", fromPage);
                        // getArguments() must be non-null here, as it is written to directly.
                        Bundle arguments = getArguments();
                        arguments.putSerializable(headerTabDataKey, (BaseClass) jsonObject.opt(headerTabDataKey));
                        if (searchParams.optString("recentsearch").equals("1")) {
                            arguments.putString("recentsearch", "1");
                        }
                        if (searchParams.optString("freetext").equals("1")) {
                            arguments.putString("freetext", "1");
                        }
                        if (searchParams.optString("autosuggest").equals("1")) {
                            arguments.putString("autosuggest", "1");
                        }
                        String resultMessage2 = "result jsonObj 3===" + jsonObject;
                        HomepageUtils.openSearchDetail(jsonObject, headerParams, getActivity(), arguments);
                        break;
                    }
                    case "shop_allCat": {
                        // The analytics event is sent before the category fragment is opened.
                        AnalyticsTracker.getInstance().trackEvent("sflpg", "SF_Categories");
                        ProductCategoryFragment allCategoryFragment = new ProductCategoryFragment();
                        allCategoryFragment.setSearchTab(this);
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), allCategoryFragment, bundle, "productallcat", new JSONObject());
                        break;
                    }
                    case "shop_offers": {
                        ProductsOfferFragment offersFragment = new ProductsOfferFragment();
                        offersFragment.setSearchTab(this);
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), offersFragment, bundle, "productoffer", new JSONObject());
                        break;
                    }
                    // Unlike the two shop branches above, this and the next two branches open
                    // their fragment with the bundle carried in the click's "bundle" field.
                    case "shop_limited_result": {
                        LimitedResultFragment limitedResultFragment = new LimitedResultFragment();
                        limitedResultFragment.setCallback(this);
                        Bundle fragmentBundle = (Bundle) jsonObject.opt("bundle");
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), limitedResultFragment, fragmentBundle, "productlimitedresult", new JSONObject());
                        break;
                    }
                    case "restaurant_cuisines": {
                        RestaurantListFragment restaurantListFragment = new RestaurantListFragment();
                        restaurantListFragment.setTabSearchCallback(this);
                        Bundle fragmentBundle = (Bundle) jsonObject.opt("bundle");
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), restaurantListFragment, fragmentBundle, "restaurant_cuisines", new JSONObject());
                        break;
                    }
                    case "fashion_intermediate": {
                        ProductHomeFragment fashionFragment = new ProductHomeFragment();
                        fashionFragment.setTabListener(this);
                        Bundle fragmentBundle = (Bundle) jsonObject.opt("bundle");
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), fashionFragment, fragmentBundle, "fashion_intermediate", new JSONObject());
                        break;
                    }
                    // Unrecognised types are ignored.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                String exMessage = "onChildAdapterItemClick exception  : " + e.toString();
            }
        }
    }

    /**
     * Records impressions for the received carousel, binds its items to resultsRecycler, shows its
     * title on actionText, and routes the title and logo clicks with the original request JSON;
     * the layout is made visible only after the adapter is in place.
     */
    public void onCarouselDataReceived(ResultPageData resultPageData, JSONObject jsonObject, String search) {
        addImpressionListener(resultPageData, cityName, areaName, search);
        resultsRecycler.setAdapter(new ProductCarouselAdapter2(resultPageData.getMarketItems(), resultPageData.getExtras(), getActivity(), cityName, areaName, search, jsonObject, "rsltpage"));
        actionText.setText(resultPageData.getTitle());
        actionText.setOnClickListener(view -> onIntermediateClick(jsonObject, view));
        logoImage.setOnClickListener(view -> onViewAllClick(jsonObject, view));
        carouselLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the error details and replaces the tabbed screen with the fail layout: toolbar,
     * middle section, bottom sheet and tab list are hidden, and the top margin of exp_content is
     * set to 0.
     */
    public void showErrorPage(String title,String message,String source,String city) {
        errorTitle=title;
        cityName3=city;
        errorSource=source;
        layoutMiddle.setVisibility(View.GONE);


        toolbar.setVisibility(View.GONE);
        bottomSheetLayout.setVisibility(View.GONE);
    tabList.setVisibility(View.GONE);
        LinearLayout expContent=rootView.findViewById(R.id.exp_content);
        // The cast requires exp_content to sit directly inside a FrameLayout; the params object is
        // changed in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expContent.getLayoutParams();
        layoutParams.topMargin = 0;
        failLayout.setVisibility(View.VISIBLE);
        countText.setText(title);
        subtitleText2.setText(message);
        // The badge is bound even on the error page so the bottom layout still shows it.
        bindNotificationBadge(cricketText, bottomLayout, getActivity());
    }

    /**
     * Purges and cancels the timer only while isAutoScrolling is true and then clears the flag, so
     * repeated calls do nothing; a null timer with the flag set still clears the flag.
     */
    public void stopTimer(){
        if(isAutoScrolling) {
            if(refreshTimer!=null) {
                refreshTimer.purge();
                refreshTimer.cancel();
            }
            isAutoScrolling =false;

        }

    }


    /**
     * Swaps the hide icon for the close icon and, only when the host is a SearchTagActivity that
     * is not finishing, asks it to hide its bottom bar; any exception is swallowed.
     */
    public void hideFooter(){

        try {
            String hideFooter ="on item click setHideFooter : " + getActivity();

            hideFooterIcon.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.VISIBLE);
            if(getActivity() != null && !getActivity().isFinishing( ) ) {
                if (getActivity() instanceof SearchTagActivity) {

             ((SearchTagActivity) getActivity()).hideBottomBar();

                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Chooses one branch by request code, the first match winning; every branch that touches the
     * current child finds it by the shared tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter result: a refresh is marked pending, the filter layout is hidden, and the current
        // child is refreshed only if it is a ResultPageFragment.
        if (1078 == requestCode && null != data) {
            try {

                isRefreshPending = true;
                filterLayout.setVisibility(View.GONE);
                Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                if (fragment != null && fragment instanceof ResultPageFragment) {
                    ((ResultPageFragment) fragment).refresh();
                }
            } catch (Exception e) {
            }
        } else if (111 == requestCode && 333 == resultCode && null != data) {

            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            try{
                // "areadata" is parsed to update cityName and areaName (area defaults to empty);
                // if parsing fails the old values stay, but the raw string is still forwarded
                // below.
                JSONObject jsonObject = new JSONObject(data.getStringExtra("areadata"));
                cityName =jsonObject.optString("city");
                areaName=jsonObject.optString("area","");

            }catch (Exception e){

            }
            // The raw area JSON goes to whichever child type is showing: updateArea for a result
            // page, updateFromJson for a B2B result page; other child types receive nothing.
            if (fragment != null &&fragment instanceof ResultPageFragment) {
                ResultPageFragment resultFragmant = (ResultPageFragment) getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                resultFragmant.updateArea(data.getStringExtra("areadata"));
            } else if (fragment != null &&fragment instanceof B2bResultFragment) {
                B2bResultFragment b2bResultFragment = (B2bResultFragment) getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                b2bResultFragment.updateFromJson(data.getStringExtra("areadata"));
            }
        }
        else if (requestCode == 777){
            if (null != data){
                // Location result is handed to DeepLinkRouter with false as its first argument,
                // only when data is present.
                DeepLinkRouter.getInstance().handleLocationResult(false,getActivity(),data);
            }
        } else if (requestCode == 997 && resultCode == 7 && NetworkUtils.getInstance().isConnected(getActivity()) && HomepageUtils.isLoggedIn() && null != data) {
            if (data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                try {
                    JSONObject verficationobj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if(verficationobj.optString("calledFrom","").equals("fromSocialStatus")){
                        // Verification for a social status opens AddStatusActivity with 0 as the
                        // FROM_STATUS_EXTRA_KEY extra.
                        Intent intent = new Intent(getActivity(), AddStatusActivity.class);
                        intent.putExtra(AddStatusActivity.FROM_STATUS_EXTRA_KEY, 0);
                        startActivity(intent);
                    }else if (verficationobj.optString("calledFrom", "").equals("bestdeal")){
                        // Verification for a best deal reopens the share dialog with the fields
                        // stored before it began.
                        openShareDialog(bestDealCity,bestDealArea,bestDealCatId,bestDealName);
                    }

                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Registers with the default EventBus when created; any registration exception is swallowed so
     * creation still completes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    /**
     * Without a custom animation (nextAnim 0) the default is returned and no listener is attached,
     * so the end-of-animation work below only runs for transactions that supply an animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

            String logMesg ="onAnimationStart onCreateAnimation called ==== transit==" + transit + " enter==" + enter + "  nextAnim==" + nextAnim + " " + animationEnded;
            super.onCreateAnimation(transit, enter, nextAnim);

            if(nextAnim == 0){
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            else {

                // The loaded animation is the one returned to the fragment manager, so its
                // listener fires when the transaction actually animates.
                final Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);

                // Once the enter animation has finished, notify the visible child fragment and deliver pending tab data
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        String logMesg ="onAnimationStart 1  start is called ====" + arg0;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        String mesg ="onAnimationStart 0 endis called ====" + arg0;

                        if (animationEnded)
                            return ;
                        animationEnded = true;
                        try {


                            // Finds the current child by the shared tag; a ShareEvent(true) goes
                            // to it only if it is a SocialFeedFragment2, MovieResultsFragment,
                            // ProductHomeFragment2 or B2bLandingFragment.
                            Fragment fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                            if (fragment != null && fragment instanceof SocialFeedFragment2) {
                                SocialFeedFragment2 socialFeedFragment = (SocialFeedFragment2) fragment;
                                socialFeedFragment.onShareComplete(new ShareEvent(true));
                            }

                            if (fragment != null && fragment instanceof MovieResultsFragment) {
                                MovieResultsFragment movieResultsFragment = (MovieResultsFragment) fragment;
                                movieResultsFragment.onShareComplete(new ShareEvent(true));
                            }
                            if (fragment != null) {
                                boolean isRestaurantList = fragment instanceof RestaurantListFragment;
                            }
                            if (fragment != null && fragment instanceof ProductHomeFragment2) {
                                ProductHomeFragment2 productHomeFragment22 = (ProductHomeFragment2) fragment;
                                productHomeFragment22.handleShareEvent(new ShareEvent(true));
                            }
                            if (fragment != null && fragment instanceof B2bLandingFragment) {
                                B2bLandingFragment b2bHomeFragment = (B2bLandingFragment) fragment;
                                b2bHomeFragment.handleShareEvent(new ShareEvent(true));
                            }
                        } catch (Exception e) {

                        }

                            // Kept in its own try so that a failed child lookup does not stop
                            // pending tab data from being delivered.
                            try {
                                if (baseClass!=null) {

                                // If the selected tab is the first default the data is delivered;
                                // if it is the second default a failure is reported; any other
                                // index delivers nothing, and when both defaults are equal only
                                // the delivery runs.
                                if (activeTabIndex == defaultTabIndex)
                                    onTabDataReceive(baseClass);
                                else if (activeTabIndex  == defaultTabIndex2)
                                    onTabDataFail();

                                }

                            } catch (Exception e) {
                            }


                    }
                });
                return animation;
            }


    }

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
    /**
     * Nearly every field below is a view reference that is assigned once, inside the single inflation
     * pass of onCreateView. Because rootView is cached, those references stay valid for the life of
     * the fragment instance. The public and package-private fields can be read or changed directly by
     * other classes, so a rename or type change here may reach beyond this class.
     */
    /**
     * Banner target; showBanner resizes its layout params to the banner's width and height before
     * loading the image into it.
     */
    private ImageView bannerImageView;
    /**
     * Four density-independent pixels converted to physical pixels once in onCreateView. The cast
     * truncates the fraction, so a density of 1.5 gives 6 and a density of 2.75 gives 11.
     */
    private int iconPadding;
    private AppCompatImageView searchIcon;
    /**
     * Suffix of the preference key for the notification count. It is assigned from the
     * "jd_running_country" preference only near the end of onCreateView, so both badge lookups
     * earlier in that method run with the value the field holds at that point.
     */
    /**
     * Shown as the subtitle of the enquiry form in both branches of openShareDialog.
     */
    private String cityName2 = "";
    private boolean isFragmentLaunched;

    // Reports transitions of the app bar between expanded, collapsed and in-between states.
    /**
     * Turns raw offsets into three states and calls onStateChanged only when the state changes, so
     * repeated offsets within one state produce a single callback. As a non-static inner class,
     * each listener keeps a reference to this fragment.
     */
    /**
     * Turns raw AppBarLayout offsets into the three AppBarState values and calls onStateChanged
     * only when the state actually changes, not on every scroll pixel.
     */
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
        fabBottomLayout = (RelativeLayout) rootView.findViewById(R.id.fabBottomLayout);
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
        // the loading indicator that setLoading shows and hides (it was looked up nowhere)
        indicatorText = rootView.findViewById(R.id.indicatorText);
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
        countText2 = (AppCompatTextView) rootView.findViewById(R.id.countText2);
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
        // defaulting to "0". A value of "150" shows "99+", "7" shows "7", and "0" hides the badge.
        // A non-numeric value throws NumberFormatException, which is printed, and the badge keeps
        // its previous state.
        if (badgeCount != null && callLayout != null) {
            try {
                if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings(
                        "NEW_NOTIFICATION_COUNT", cityName2), "0")) > 99) {
                    badgeCount.setText("99+");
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
                badgeCount.setText("99+");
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
                lastQuery = searchParams.optString(HomeActivity.valueKey, "");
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
                            Gson jsonMapper = new Gson();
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

                            // The chosen jsonData string and TabsData.class go to jsonMapper.fromJson. A
                            // non-null result is passed to loadTabs with a null search object,
                            // which differs from the header-data path that uses setupTabs with the
                            // parsed search object.
                            TabsData tabsData1 = jsonMapper.fromJson(jsonData, TabsData.class);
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
        closeIcon.setOnClickListener(this::handleBackPress);
        titleText2.setOnClickListener(view -> openAutoSuggest());
        bannerCard.setOnClickListener(this::openLoginForResult);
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
                        HomepageUtils.openMenu(getActivity(), true);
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

    /*
     * Hosts a tabbed search screen as an AndroidX Fragment that reacts to EventBus messages, runtime
     * permission results, network responses and failed tab loading. Sticky DisablePauseEvent payloads
     * are routed by JSON flags to tab selection, app bar expansion, scroll mode, a status button's
     * visibility and a pause flag. Child fragments are looked up by a tag built from currentTab,
     * tabIndex and the last entry of fragmentIds, so those three must stay in step with how children
     * were added. onPause stops a timer that onResume restarts only while the middle layout is
     * visible, and onTabDataFail builds a built-in tab list from text when loading fails.
     */
    /**
     * Serves as the receiver for three listener contracts; onResponseSuccess and onTabDataFail below
     * are overrides that carry part of them out, alongside the TabSearchCallback role.
     */
    private boolean isLoaded;

   @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so that any exception from EventBus is swallowed and the rest
        // of destruction is unaffected.
        try{
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        catch (Exception e){

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread; because the subscription is sticky, the most recently posted
     * DisablePauseEvent is also delivered when this object registers, and only the floatingbutton
     * branches remove it, so other payloads stay cached and arrive again on the next registration.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DisablePauseEvent event) {
        try {
            // A payload with no data does nothing at all.
            if (event.getData() != null) {
                // A non-blank tabname takes priority over every other flag in this first chain;
                // the comparison uses the untrimmed value, so "news" matches a tab named NEWS but
                // " news" does not.
                if (event.getData().optString("tabname", "").trim().length() > 0) {
                    // Linear scan that stops at the first name match; if no tab matches, nothing
                    // is selected and no other flag in this chain is checked.
                    for (int i = 0; i < tabs.size(); i++) {
                        if (tabs.get(i).getName().equalsIgnoreCase(event.getData().optString("tabname", ""))) {
                            selectTab(tabs.get(i), i);
                            break;
                        }
                    }
                } else if (event.getData().optBoolean("scrolltotopforce",false)) {
                    String message = "scrolltotop is comming here ====" + event.getData().optBoolean("scrolltotop", false);
                    try {
                        appBarLayout.setExpanded(true, true);
                    } catch (Exception e2) {
                    }

                } else if (event.getData().optBoolean("scrolltotop",false)) {
                    String message = "scrolltotop is comming here ====" + event.getData().optBoolean("scrolltotop", false);
                    try {
                        appBarLayout.setExpanded(true, true);
                    } catch (Exception e2) {
                    }

                } else if(event.getData().optBoolean("changescroll",false)){
                    setAppBarScrollable(event.getData().optBoolean("scrollenteralways",false));

                } else if (event.getData().optBoolean("floatingbutton_show", false)) {
                    try {
                        String id = event.getData().optString("document_id");
                        fetchOwnerInfo(id);
                        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
                    } catch (Exception e2) {
                    }
                } else if (event.getData().optBoolean("floatingbutton_hide", false)) {
                    try {
                        collapseMenu(tabContainer);
                        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
                    } catch (Exception e2) {
                    }
                }
                // This second chain runs independently of the first, so one payload can, for
                // example, both select a tab and change the status button.
                if (event.getData().optBoolean("socialplusicon", false)) {
                    // The button can only appear when show is exactly "1"; optString returns a
                    // string form of the value, so a numeric 1 also compares equal, while a
                    // missing key defaults to "0".
                    if (event.getData().optString("show", "0").equals("1")) {
                        try {
                            // Uses the same tag scheme as onResume but without a size check; with
                            // an empty fragmentIds the index lookup throws and the catch hides the
                            // button.
                            Fragment f = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                            // The status button is shown only while the newest child fragment is a
                            // SocialFeedFragment2; any other child, or none found, hides it.
                            if (f != null && f instanceof SocialFeedFragment2) {
                                addStatusButton.setVisibility(View.VISIBLE);
                            } else {
                                addStatusButton.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            addStatusButton.setVisibility(View.GONE);

                        }

                    } else {
                        addStatusButton.setVisibility(View.GONE);

                    }

                } else if (event.getData().optBoolean("disablepause", false)) {
                    isOverlayHidden=true;
                }

            }

        } catch (Exception e) {

        }


    }




    @Override
    public void onPause() {
        // The flag is cleared on every pause, so a disablepause event holds only for the current
        // foreground period.
        super.onPause();
        isOverlayHidden=false;

        // Pairs with the scheduleAutoScroll call in onResume so the timer does not run while the
        // fragment is paused.
        stopTimer();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Three request codes are handled; any other code falls through with no action.
        switch (requestCode) {

            case 7007:
                // The map is seeded with RECORD_AUDIO at 0, which equals
                // PackageManager.PERMISSION_GRANTED, so if the result arrays do not list
                // RECORD_AUDIO, the check below still treats it as granted.
                HashMap<String, Integer> requests1 = new HashMap<>();
                requests1.put(android.Manifest.permission.RECORD_AUDIO, 0);
                // Null or empty grant results skip the check and go straight to the denied dialog.
                if (grantResults != null && grantResults.length > 0) {

                    // Pairs each permission with the grant result at the same index, overwriting
                    // the seeded value; for example permissions [RECORD_AUDIO] with results [-1]
                    // leave -1, which fails the check below.
                    for (int i = 0; i < permissions.length; i++) {

                        requests1.put(permissions[i], grantResults[i]);

                    }
                    // A value of 0 starts the ordinary voice search; every other outcome ends in
                    // the same denied dialog, whether or not a rationale could be shown.
                    if (requests1.containsKey(android.Manifest.permission.RECORD_AUDIO) && requests1.get(android.Manifest.permission.RECORD_AUDIO) == 0) {
                        startVoiceSearch();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.RECORD_AUDIO)) {

                        // The same message and arguments are used in the rationale branch and the
                        // else branch, so both outcomes look identical to the user.
                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                    } else {


                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                    }
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                }
                break;

            case 7009:
                // Same decision as request code 7007, including the RECORD_AUDIO seed of 0, but a
                // grant starts the B2B voice search instead.
                HashMap<String, Integer> requests11 = new HashMap<>();
                requests11.put(android.Manifest.permission.RECORD_AUDIO, 0);
                if (grantResults != null && grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {

                        requests11.put(permissions[i], grantResults[i]);

                    }
                    if (requests11.containsKey(android.Manifest.permission.RECORD_AUDIO) && requests11.get(android.Manifest.permission.RECORD_AUDIO) == 0) {
                        // Reached only when the RECORD_AUDIO value is 0 after merging the results.
                        startB2bVoiceSearch();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.RECORD_AUDIO)) {

                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                    } else {

                        AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);
                    }
                } else {
                    // Empty or null grant results end here with the denied dialog.
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),"Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",101,null);

                }
                break;

            case 7777:
                // Unlike the microphone cases there is no seed, so a result without
                // ACCESS_FINE_LOCATION fails containsKey and counts as not granted.
                HashMap<String, Integer> requests = new HashMap<>();

                // Assumes permissions and grantResults have matching lengths, pairing them by
                // index.
                for (int i = 0; i < permissions.length; i++) {
                    requests.put(permissions[i], grantResults[i]);
                }
                if (requests.containsKey(android.Manifest.permission.ACCESS_FINE_LOCATION) && requests.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == 0) {

                    // Replays the search with the arguments saved before the request, plus the
                    // shared static HomepageUtils.categoryId read at this moment.
                    openSearchPage(errorSource, errorTitle, cityName3, HomepageUtils.categoryId, currentGroup);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // When a rationale could be shown, nothing is displayed on screen in this
                    // branch.
                    getClass().getSimpleName();

                } else {
                    // Reached when no rationale is offered; a long toast appears first, then the
                    // location permission dialog.
                    Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    showLocationPermissionDialog();

                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(JSONObject output, String requestCode, int statusCode) throws JSONException {
        // Only share-URL responses are handled; any other request code is ignored, and the status
        // code is not consulted.
        if (requestCode.equalsIgnoreCase(shareUrlRequestCode)) {

            // handleShareResponse may throw JSONException, which propagates to the caller as
            // declared.
            handleShareResponse(output);

        }

    }



    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the notification badge on every resume; any failure here, or in the child
            // lookup below, is printed and does not stop the rest of onResume.
            bindFragmentNotificationBadge(badgeCount, callLayout, getActivity());

            // The size guard keeps the last-element lookup from running on an empty list.
            if (fragmentIds.size() > 0) {
                Fragment f = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                if (f != null) {
                    // Marks the newest child fragment as visible again after the parent resumes.
                    f.setUserVisibleHint(true);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Hides the keyboard after a delay; failures are ignored.
            HomepageUtils.hideKeyboardDelayed(getActivity());

        } catch (Exception e) {
        }

        // The auto-scroll restarts only while layoutMiddle is visible, matching the stopTimer call
        // in onPause.
        if (layoutMiddle.getVisibility() == View.VISIBLE) {
            try {
                scheduleAutoScroll(resultsRecycler, bannerItems);

            } catch (Exception e) {

            }
        }
    }


    /** Falls back to a built-in tab layout when the tab data could not be loaded. */
    @Override
    public void onTabDataFail() {
        try {

            // The index is reset before any parsing, so it changes even if the rest of this method
            // throws.
            activeTabIndex = defaultTabIndex2;


            Gson mapper = new Gson();
            // This local shadows the field of the same name; it first holds the tab key read from
            // searchParams, defaulting to empty, and is later reused to hold the fallback JSON
            // text.
            String currentTab = searchParams.optString(HomeActivity.currentTabKey, "");
            String message = "currentTab default 1234====" + currentTab;

            // Matches "b2b" case-insensitively; any other value, including empty, selects the
            // general list.
            if (currentTab != null && currentTab.length() > 0 && currentTab.equalsIgnoreCase("b2b")) {

                // B2B fallback with eight tabs in which only B2B has active set to 1, while SEARCH
                // comes first with active 0.
                currentTab = "{\n" +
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
                        "      \"vlink\": \"https://www.localfinder.example/image-search/?city=Bangalore&lat=&long=&version=550&wap=1&source=1&nh=1&hide_header=1&q=&nd=1\",\n" +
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

                // General fallback list in which only SEARCH has active set to 1; every other tab
                // has active 0.
                currentTab = "{\n" +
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
                        "            \"vlink\": \"https://www.localfinder.example/image-search/?city=Mumbai&lat=&long=&version=403&wap=1&source=1&nh=1&hide_header=1&q=\",\n" +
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
                        "            \"vlink\": \"https://www.localfinder.example/verticals/stocks/home?hide_header=1\",\n" +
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
                        "            \"vlink\": \"https://www.localfinder.example/streaming?wap=1&source=1&nh=1&hide_header=1&version=\",\n" +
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
                        "            \"vlink\": \"https://wap.localfinder.example/verticals/music/home?hide_header=1&source=1&shv=1.3&v=1.0\",\n" +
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
                        "            \"vlink\": \"http://wap.localfinder.example/radio/?&city=Mumbai&area=&abtest=&wap=1&source=1&version=403&nh=1&hide_header=1\",\n" +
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
                        "            \"vlink\": \"https://wap.localfinder.example/verticals/cricket?hide_header=1&ver=1.37&v=20190622&city=Mumbai&area=&abtest=&wap=1&source=1&version=403&nh=1&hide_header=1\",\n" +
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
                        "            \"vlink\": \"https://wap.localfinder.example/verticals/hotel-booking?hide_header=1&source=1&ver=2.2\",\n" +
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
                        "            \"vlink\": \"http://wap.localfinder.example/verticals/flights?vrtf=0&source=1&native=&version=\",\n" +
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
                        "            \"vlink\": \"http://wap.localfinder.example/bus.php?source=1&native=&version=\",\n" +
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
                        "            \"vlink\": \"https://www.localfinder.example/travel/Train-Booking?hide_header=1&source=1&ver=1.1\",\n" +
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
                        "            \"vlink\": \"https://www.localfinder.example/online-bill-payment\",\n" +
                        "            \"searchText\": \"\",\n" +
                        "            \"active\": 0,\n" +
                        "            \"intabs\": 0,\n" +
                        "            \"data\": {}\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";
            }
            // The chosen text and TabsData.class are passed to fromJson, and the result is typed as
            // TabsData.
            TabsData tabsData = mapper.fromJson(currentTab, TabsData.class);

            // Keeps the result in baseClass before showing it, so the stored value is replaced
            // even if showTabData later throws.
            baseClass = tabsData;
            showTabData(tabsData);
        } catch (Exception e) {
            // Any failure, from a null searchParams through showTabData, is only printed;
            // baseClass keeps whatever value it had before, unless the failure comes after the
            // assignment.
            e.printStackTrace();
        }


    }

    /*
     * Hosts a row of tabs above a container of nested child fragments and handles callbacks from those
     * children. It receives tab and home data through listener callbacks, saves the running city, area
     * and state to preferences, and toggles overlay views such as the bottom bar, card container and
     * more layout. Several methods find the current child by the tag "morefragment" + currentTab +
     * tabIndex + the last entry of fragmentIds, so those three fields must match the tag each child
     * was added under. The notification badge reads a per-country count from preferences.
     * openShareDialog fills an enquiry form and submits it through the current ResultPageFragment.
     */
    /**
     * Static, so every instance shares it. It is set true when locationInput gains focus and false
     * when searchInput gains focus, and openShareDialog reads it to put focus back on whichever
     * field last had it.
     */
    private static boolean isTabsLoaded;

    /**
     * Stores the payload, resets the selected tab, saves the "hmtb" array, reconciles the running
     * city, area and state preferences, and then calls showTabData. The cast to TabsData below is
     * outside any try, so a payload that is not a TabsData throws out of this method, while a
     * failed HomeData cast in the first block is swallowed.
     */
    @Override
    public void onTabDataReceive(BaseClass baseData) {
        this.baseClass = baseData;

        activeTabIndex = defaultTabIndex;
        try {
            HomeData data1 = (HomeData) baseData.get();
            // Converting the object to JSON with Gson lets the "hmtb" array be read by its
            // serialized name. Only a non-empty array is saved, so a missing or empty one leaves
            // the previously saved value in place.
            Gson g = new Gson();
            String jsonString = g.toJson(data1);
            JSONObject detaillasttab = new JSONObject(jsonString);
            if (detaillasttab.optJSONArray("hmtb") != null && detaillasttab.optJSONArray("hmtb").length() > 0) {
                PrefUtil.putString2(VectorApp.getInstance(), "home_page_tab_array_data", detaillasttab.optJSONArray("hmtb").toString());
            }
        } catch (Exception e) {
        }

        TabsData bean = (TabsData) baseData.get();

        // cityName and areaName keep their previous values when the bean has a blank value.
        // tabCity and tabArea fall back to "" instead, and only they drive the preference updates
        // below.
        if (bean != null && bean.getCity() != null && bean.getCity().trim().length() > 0) {
            cityName = bean.getCity();
        }
        String tabCity="";
        if (bean != null && bean.getCity() != null && bean.getCity().trim().length() > 0) {
            tabCity= bean.getCity();
        }
        if (bean != null && bean.getArea() != null && bean.getArea().trim().length() > 0) {
            areaName = bean.getArea();
        }
        String tabArea="";
        if (bean != null && bean.getArea() != null && bean.getArea().trim().length() > 0) {
            tabArea= bean.getArea();
        }
        String sState="";
        if (bean != null && bean.getScode() != null) {
            sState = bean.getScode();
        }

        areaName = Uri.decode(areaName);
        // Matching is case-insensitive against the saved running city. A different city overwrites
        // city, area and state, sets the detected flag to 1 and calls sendCityUpdate.
        if (tabCity != null && !tabCity.isEmpty()) {
            if (!tabCity.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))) {
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", tabCity);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", tabArea);
                if (sState != null && sState.trim().length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", sState);
                }
                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                sendCityUpdate();
            } else if (tabArea != null && !tabArea.isEmpty()) {
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", tabCity);
                if (!tabArea.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""))&& tabCity.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))) {
                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                }
                if (sState != null && sState.trim().length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", sState);
                }
                PrefUtil.putString2(VectorApp.getInstance(),"jd_running_area",tabArea);
            } else if (tabCity.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")) && (tabArea != null && !tabArea.isEmpty())) {
                if (!tabArea.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", tabArea);
                }
                if (sState != null && sState.trim().length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", sState);
                }
                PrefUtil.putString2(VectorApp.getInstance(),"jd_running_area",tabArea);
                PrefUtil.getString2(VectorApp.getInstance(),"jd_running_area");
            }
        }
        showTabData(bean);
    }

    /**
     * Opens the AutoSuggest screen with the current tab and a prefilled search term. When the
     * current child is a result page, it also passes the "resultpage" source and the current city
     * and area.
     */
    @Override
    public void showLoginPrompt() {
        try {
            Fragment fragment1 = null;

            fragment1 = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));

            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            // The "Homeactivity" extra is added only when the foreground activity is a
            // HomeActivity.
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.currentTabKey, currentTab);

            String prefilledVal = searchParams.optString(HomeActivity.valueKey, "");
            try {
                // Example: with isLoading true, value "pizza" and user_text "piz", the prefill
                // becomes "piz". A blank user_text keeps "pizza".
                if (this.isLoading && searchParams.optString("user_text", "").trim().length() > 0) {
                    prefilledVal = searchParams.optString("user_text", "");
                }
            } catch (Exception e) {
            }

            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, prefilledVal); //prefill input
            if (fragment1 != null && (fragment1 instanceof ResultPageFragment || fragment1 instanceof B2bResultFragment)) {

                intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");
                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);
            }
            startTransitionActivity(containerLayout, intent);
        } catch (Exception e) {
        }
    }

    /**
     * Each step has its own try, so a failure while detaching rootView still lets the child
     * container be cleared. removeAllViews on rootView's parent removes every child of that
     * parent, not only rootView.
     */
    public void clearViews() {
        try {
            if (rootView != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        } catch (Exception e) {
        }


        try {
            if (fragmentContainer != null) {
                fragmentContainer.removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when fragmentIds is empty. The current child is looked up once here and
     * captured by the click listener, so the analytics label matches the child present when the
     * badge was bound, not when it is clicked.
     */
    public void bindFragmentNotificationBadge(TextView tvCount, RelativeLayout containerLayout, Activity activity) {
        try {
            if(fragmentIds.size()>0) {
                final Fragment fragment1 = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));

            // The count is stored per country under "NEW_NOTIFICATION_COUNT" plus the running
            // country code, which defaults to "in".
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

            if (tvCount != null && containerLayout != null) {
                try {
                    // A stored "150" shows "99+", a stored "7" shows "7", and "0" or less hides the
                    // badge. A non-numeric value throws NumberFormatException, which is caught and
                    // leaves the badge unchanged.
                    if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 99){
                        tvCount.setText("99+");
                        tvCount.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 0) {
                        tvCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0"));
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                containerLayout.setOnClickListener((View view) -> {
                    DebugLog.logVerbose("movie notif click00");

                    // Only B2B home or B2B result children send a tracking event here, and a
                    // detail page child tracks through its adapter when that adapter exists.
                    if (fragment1 instanceof B2bLandingFragment) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2bhome", "notifications");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (fragment1 instanceof B2bResultFragment) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "notifications");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        if (fragment1 instanceof DetailsPageFragment) {
                            if (((DetailsPageFragment) fragment1).adapter != null) {
                                ((DetailsPageFragment) fragment1).adapter.trackClick("notifications");
                            }
                        }
                    } catch (Exception e) {
                    }

                    // A complete profile resets the stored count to "0", hides the badge and opens
                    // the notification screen. Otherwise LoginActivity starts with a verification
                    // object whose calledFrom is "notificationsfromlogin".
                    if (HomepageUtils.isUserProfileComplete()) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                            tvCount.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        NotificationFragment fr = new NotificationFragment();
                        Bundle extras = new Bundle();
                        VectorApp.getInstance().openFragmentScreen(activity, fr, extras, "notification", new JSONObject());
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject verificationObj = new JSONObject();
                        try {
                            verificationObj.put("calledFrom", "notificationsfromlogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                        activity.startActivity(intent);
                    }
                });
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the card container unless the skip flag is set. Unlike hideKeyboard, it leaves the
     * flag unchanged.
     */
    @Override
    public void scrollToNextTab() {
        if (!isOverlayHidden) {
            cardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same badge and click rules as bindFragmentNotificationBadge, but it needs no child
     * fragment, so it also runs when fragmentIds is empty. Every click tracks the same
     * "rsltpge"/"notification" event.
     */
    public void bindNotificationBadge(TextView tvCount, RelativeLayout containerLayout, Activity activity) {
        try {
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (tvCount != null && containerLayout != null) {
                try {
                    if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 99){
                        tvCount.setText("99+");
                        tvCount.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 0) {
                        tvCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0"));
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                containerLayout.setOnClickListener((View view) -> {
                    AnalyticsTracker.getInstance().trackEvent("rsltpge", "notification");
                    if (HomepageUtils.isUserProfileComplete()) {
                        try {
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                            tvCount.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        NotificationFragment fr = new NotificationFragment();
                        Bundle extras = new Bundle();
                        VectorApp.getInstance().openFragmentScreen(activity, fr, extras, "notification", new JSONObject());
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject verificationObj = new JSONObject();
                        try {
                            verificationObj.put("calledFrom", "notificationsfromlogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                        activity.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the bottom bar unless a refresh is pending. The catch covers the case where the bottom
     * bar view has not been bound yet.
     */
    @Override   
    public void onPageSelected() {
        try {
            if (!isRefreshPending) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both the header and the collapsing toolbar must be direct children of an AppBarLayout, or
     * the cast fails and the catch skips the change. With ENTER_ALWAYS they reappear on any
     * downward scroll. With SCROLL alone they return only once the content is scrolled back to the
     * top.
     */
    public void setAppBarScrollable(boolean scrollable) {
        try {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) headerLayout2.getLayoutParams();
            if (scrollable) {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            // The changed flags take effect only after the params are set back on the view.
            headerLayout2.setLayoutParams(params);

            AppBarLayout.LayoutParams params2 = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            if (scrollable) {
                params2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                params2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            }
            collapsingToolbar.setLayoutParams(params2);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the enquiry form. With a complete profile, the name comes from the app user name, or
     * from "jd_user_name" when that is blank, and the number comes from "jd_user_number"; both
     * fields are locked. Otherwise both fields are cleared and editable, and a tap on the name
     * field calls openLoginForResult.
     */
    @Override
    public void openShareDialog(String city, String area, String catId, String name) {
        try {
            bestDealCity = city;
            bestDealArea = area;
            bestDealCatId = catId;
            bestDealName = name;

            if (HomepageUtils.isUserProfileComplete()) {
                if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
                    searchInput.setText(VectorApp.getInstance().getUserName());
                } else {
                    searchInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                }
                locationInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                locationInput.setEnabled(false);
                searchInput.setEnabled(false);
                subtitleText.setText(cityName2);
            } else {
                searchInput.setText("");
                locationInput.setText("");
                searchInput.setEnabled(true);
                locationInput.setEnabled(true);
                subtitleText.setText(cityName2);
                searchInput.setOnClickListener((View view) -> {
                    openLoginForResult(view);
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A non-blank area is rendered as HTML, using the compact-mode overload on API 24 and
            // above.
            if (area != null && area.trim().length() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // for 24 api and more
                    headerText.setText(Html.fromHtml(area, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    // or for older api
                    headerText.setText(Html.fromHtml(area));
                }
            } else {
                // The case-sensitive replacements only strip "now"/"Now". For example, "Enquire
                // Now" becomes "Enquire " and fills "%%%%" in the template, with the city in
                // "####". A null city makes replace throw, and the outer catch then skips the
                // focus and listener setup below.
                if (lastQuery != null && lastQuery.toLowerCase(Locale.getDefault()).contains("enquire")) {
                    lastQuery = lastQuery.replace("now", "");
                    lastQuery = lastQuery.replace("Now", "");
                    headerText.setText(VectorApp.getInstance().getResources().getString(R.string.str_now_m).replace("%%%%", lastQuery).replace("####", city));

                } else if (lastQuery != null && lastQuery.toLowerCase(Locale.getDefault()).contains("special")) {
                    // "offers" is stripped before "offer", so "Special Offers" loses the whole
                    // word rather than leaving a trailing "s".
                    lastQuery = lastQuery.replace("offers", "");
                    lastQuery = lastQuery.replace("Offers", "");
                    lastQuery = lastQuery.replace("offer", "");
                    lastQuery = lastQuery.replace("Offer", "");
                    headerText.setText(VectorApp.getInstance().getResources().getString(R.string.str_Offers_m).replace("%%%%", lastQuery).replace("####", city));
                } else {
                    headerText.setText(VectorApp.getInstance().getResources().getString(R.string.str_Book_s_in_m).replace("%%%%", lastQuery).replace("####", city));
                }
            }
            // Puts focus back on the field that last had it, as recorded in the static flag by the
            // focus listeners below.
            if (isTabsLoaded) {
                locationInput.requestFocus();
            } else {
                searchInput.requestFocus();
            }
            searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isTabsLoaded = false;
                    }
                }
            });
            locationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isTabsLoaded = true;
                    }
                }
            });
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Checks run in order and stop at the first failure. The name must be
                    // non-blank, and the number must be exactly 10 characters after trimming. The
                    // check counts characters only and does not test for digits.
                    if (searchInput.getText().toString().trim().length() == 0) {
                        searchInput.requestFocus();
                        searchInput.setError("Please enter a valid name");
                    } else if (locationInput.getText().toString().trim().length() != 10) {
                        locationInput.requestFocus();
                        locationInput.setError("Please enter a valid mobile no.");
                    }
                    else{
                        try{
                            // The enquiry is submitted only when the current child is a
                            // ResultPageFragment; any other child leaves the click with no effect.
                            Fragment f1 = getChildFragmentManager()
                                    .findFragmentByTag("morefragment" + currentTab+ tabIndex+ fragmentIds.get(fragmentIds.size()-1));
                            if (f1 != null && f1 instanceof ResultPageFragment) {
                                ((ResultPageFragment) f1).submitEnquiry(getActivity(), true, 0,false);
                            }
                        }catch (Exception e){
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the semibold font to searchInput2. ResourcesCompat.getFont throws when the font
     * resource cannot be loaded, and the catch then leaves the typeface unchanged.
     */
    public void applyTitleFont() {
        try {
            Typeface typeface = null;

            typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.montserrat_semibold);
            searchInput2.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides moreLayout with the same one-shot skip flag that hideKeyboard uses.
     */
    @Override
    public void showSortBar() {
        try {
            if (!isOverlayHidden) {
                moreLayout.setVisibility(View.GONE);
            }
            isOverlayHidden = false;
        } catch (Exception e) {
        }

    }

    // ================= TAB HANDLING =================
    public void setupTabs(TabsData response, JSONObject args) {
        // The adapter is created and set only once, with selection turned off. Later calls replace
        // the tabs field but do not rebuild the adapter.
        tabs = response.getTabs();

        if (tabList.getAdapter() == null) {
            tabsAdapter = new TabsAdapter(getActivity(), tabs, this);
            tabsAdapter.setClickEnabled(false);
            tabList.setAdapter(tabsAdapter);
        }
    }

    /**
     * Shows the card container unconditionally, undoing a hide made by scrollToNextTab.
     */
    @Override
    public void onResume2() {
        cardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps a reference to the given data in the public field without copying it.
     */
    public void showResultDetails(ResultPageData resultPage) {
        this.resultPage = resultPage;
    }

    /*
     * Shows a tabbed search screen. A horizontal tab strip (tabList backed by TabsAdapter) is filled
     * from TabsData, a tappable banner image is loaded with Glide, and callbacks toggle header and
     * back controls. loadTabs is the first pass: it stores the tabs, optionally swaps in localized
     * display names chosen by the saved "user_lang" preference, and installs an adapter flagged as not
     * yet loaded. showTabData later pushes the loaded tabs into that same adapter, picks the tab to
     * open from searchParams or the tabs' own fields, then selects and highlights it. The tabs list,
     * searchParams, currentQuery, tabIndex2, hotkeyHandled and fragmentLaunched are state shared
     * between these steps.
     */
    /**
     * Acts as the data listener, the tab listener and the banner listener, so tab payloads, tab-strip
     * events and banner data all arrive through the overrides below.
     */
    private TextView cancelText;

    /**
     * Hides the empty layout and the header and shows backImage.
     */
    public void showEmptyState2() {
        emptyLayout.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBanner(SliderImage banner) {
        // Every failure in this method is swallowed, and each layout step has its own try, so a
        // failed resize or margin change does not stop the image from loading.
        try {
            if (!bannerLoaded) {
                bannerLoaded = true;
                if (banner != null) {
                    try {
                        // The banner's width and height are applied directly as layout-param pixel
                        // values.
                        ViewGroup.LayoutParams layoutParams = bannerImageView.getLayoutParams();
                        layoutParams.width = banner.getWidth();
                        layoutParams.height = banner.getHeight();
                        bannerImageView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                    try {
                        if (headerImage != null) {
                            if (headerImage.getVisibility() == View.VISIBLE) {

                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // The cast requires bottomLayout2 to sit in a RelativeLayout; a
                        // ClassCastException there is caught and leaves the margin as it was.
                        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) bottomLayout2.getLayoutParams();
                        // Converts 150 dp to pixels with the display density. For example, density
                        // 2.0 gives 300 px and density 3.0 gives 450 px; the cast truncates any
                        // fraction.
                        par.bottomMargin = (int) (150 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        bottomLayout2.setLayoutParams(par);
                    } catch (Exception e) {
                    }
                    // With a blank or null image path nothing is loaded and the click listener is
                    // left untouched.
                    if (banner.getImagePath() != null && banner.getImagePath().trim().length() > 0) {
                        final DrawableRequestBuilder<String> gc = Glide.with(VectorApp.getInstance()).load(banner.getImagePath());
                        // DiskCacheStrategy.RESULT keeps only the final transformed image in
                        // Glide's disk cache, not the original source.
                        gc.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        gc.dontAnimate();
                        // BannerImageListener receives this fragment and the banner, so it can
                        // refer back to both.
                        gc.listener(new BannerImageListener(TabSearchFragment.this, banner));
                        gc.into(bannerImageView);

                        // A click handler is attached only when a redirect path exists; otherwise
                        // any earlier handler is removed so the banner stops redirecting.
                        if (banner.getRedirectPath() != null && banner.getRedirectPath().trim().length() > 0) {
                            bannerImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Fragment fragment;
                                        // The tag is built by concatenation. For example,
                                        // currentTab "news", tabIndex 2 and a last id of 7 give
                                        // "morefragmentnews27". The type of the fragment found
                                        // under that tag decides which analytics screen label is
                                        // sent.
                                        fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + String.valueOf(fragmentIds.get(fragmentIds.size() - 1)));
                                        if (fragment != null && fragment instanceof DetailsPageFragment)
                                            AnalyticsTracker.getInstance().trackEvent("detailspage", "iplstrip");
                                        else if (fragment != null && fragment instanceof ResultPageFragment)
                                            AnalyticsTracker.getInstance().trackEvent("resultpage", "iplstrip");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Opens the redirect in the internal webview only when a
                                    // network is available; otherwise it shows the no-internet
                                    // toast.
                                    if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                                        HomepageUtils.launchInternalWebview(getActivity(), banner.getRedirectPath(), "Justdial");
                                    } else {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                                    }

                                }
                            });
                        } else {
                            bannerImageView.setOnClickListener(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseFailure(String message) {

    }

    /**
     * Runs before the full tab data arrives. It creates the adapter only when tabList has none, so
     * a later call replaces the tabs field without passing the new list to an existing adapter.
     */
    public void loadTabs(TabsData data,JSONObject searchParams2) {
        tabs = data.getTabs();
        // Localization is skipped for the default "en". The comparison here ignores case, but the
        // map lookup below uses the stored preference value exactly as saved.
        if(!PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang", "en").equalsIgnoreCase("en")){
            try{
                // Localized tab names, each entry written as {'lang : name',...}
                JSONObject jsonObject = new JSONObject("{\n" +
                        "\t\"SEARCH\": \"{'hi : \u0916\u094b\u091c','ta : \u0ba4\u0bc7\u0b9f\u0bb2\u0bcd','mr : \u0936\u094b\u0927','gu : \u0ab6\u0acb\u0aa7','bn : \u0985\u09a8\u09c1\u09b8\u09a8\u09cd\u09a7\u09be\u09a8'}\",\n" +
                        "\t\"MAPS\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aa8\u0a95\u0ab6\u0acb','bn : \u09ae\u09cd\u09af\u09be\u09aa'}\",\n" +
                        "\t\"IMAGES\": \"{'hi : \u0907\u092e\u0947\u091c\u093f\u0938','ta : \u0baa\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a9b\u0aac\u0ac0\u0a93','bn : \u099a\u09bf\u09a4\u09cd\u09b0'}\",\n" +
                        "\t\"NEWS\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930 ','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\",\n" +
                        "\t\"SOCIAL\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0936\u0932','gu : \u0ab8\u0acb\u0ab6\u0abf\u0aaf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2'}\",\n" +
                        "\t\"VIDEOS\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\",\n" +
                        "\t\"SHOPPING\": \"{'hi : \u0916\u0930\u0940\u0926\u093e\u0930\u0940','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0a96\u0ab0\u0ac0\u0aa6\u0ac0','bn : \u09b6\u09aa\u09bf\u0982'}\",\n" +
                        "\t\"LIVE TV\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5\u0ac7 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\",\n" +
                        "\t\"SHARE PRICE\": \"{'hi : \u0936\u0947\u092f\u0930 \u092a\u094d\u0930\u093e\u0907\u0938','ta : \u0baa\u0b99\u0bcd\u0b95\u0bc1 \u0bb5\u0bbf\u0bb2\u0bc8','mr : \u0936\u0947\u0905\u0930 \u092a\u094d\u0930\u093e\u0907\u0938','gu : \u0ab6\u0ac7\u0ab0 \u0a95\u0abf\u0a82\u0aae\u0aa4','bn : \u09b6\u09c7\u09af\u09bc\u09be\u09b0\u09c7\u09b0 \u09a6\u09be\u09ae'}\",\n" +
                        "\t\"MOVIES ONLINE\": \"{'hi : \u0911\u0928\u0932\u093e\u0907\u0928 \u092b\u093f\u0932\u094d\u092e\u0947\u0902','ta : \u0bae\u0bc2\u0bb5\u0bbf \u0b86\u0ba9\u0bcd\u0bb2\u0bc8\u0ba9\u0bcd','mr : \u0911\u0928\u0932\u093e\u0907\u0928 \u0938\u093f\u0928\u0947\u092e\u093e','gu : \u0a93\u0aa8\u0ab2\u0abe\u0a87\u0aa8 \u0a9a\u0ab2\u0a9a\u0abf\u0aa4\u0acd\u0ab0\u0acb','bn : \u09b8\u09bf\u09a8\u09c7\u09ae\u09be \u0985\u09a8\u09b2\u09be\u0987\u09a8'}\",\n" +
                        "\t\"MUSIC\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\",\n" +
                        "\t\"RADIO\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bbe\u0ba9\u0bc6\u0bbe\u0bb2\u0bbf','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\",\n" +
                        "\t\"CRICKET\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\",\n" +
                        "\t\"HOTELS\": \"{'hi : \u0939\u094b\u091f\u0932\u094d\u0938','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2\u0acd\u0ab8','bn : \u09b9\u09cb\u099f\u09c7\u09b2'}\",\n" +
                        "\t\"FLIGHTS\": \"{'hi : \u092b\u094d\u0932\u093e\u0907\u091f\u094d\u0938','ta : \u0bb5\u0bbf\u0bae\u0bbe\u0ba9\u0b99\u0bcd\u0b95\u0bb3\u0bcd','mr : \u0909\u0921\u094d\u0921\u093e\u0923\u0947','gu : \u0a89\u0aa1\u0acd\u0aa1\u0aaf\u0aa8','bn : \u0989\u09a1\u09bc\u09be\u09a8'}\",\n" +
                        "\t\"BUS TICKETS\": \"{'hi : \u092c\u0938 \u091f\u093f\u0915\u091f','ta : \u0baa\u0bb8\u0bcd \u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u092c\u0938 \u0924\u093f\u0915\u093f\u091f\u0947','mr : \u092c\u0938 \u0924\u093f\u0915\u093f\u091f\u0947','gu : \u0aac\u0ab8 \u0a9f\u0abf\u0a95\u0abf\u0a9f','bn : \u09ac\u09be\u09b8\u09c7\u09b0 \u099f\u09bf\u0995\u09bf\u099f'}\",\n" +
                        "\t\"TRAIN TICKETS\": \"{'hi : \u0930\u0947\u0932 \u091f\u093f\u0915\u091f','ta : \u0bb0\u0baf\u0bbf\u0bb2\u0bcd \u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr :  \u091f\u094d\u0930\u0947\u0928 \u0924\u093f\u0915\u093f\u091f\u0947','gu : \u0a9f\u0acd\u0ab0\u0ac7\u0aa8 \u0a9f\u0abf\u0a95\u0abf\u0a9f','bn : \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u099f\u09bf\u0995\u09bf\u099f'}\",\n" +
                        "\t\"RECHARGE\": \"{'hi : \u0930\u093f\u091a\u093e\u0930\u094d\u091c','ta : \u0bb1\u0bbf\u0b9a\u0bbe\u0bb0\u0bcd\u0b9c\u0bcd','mr : \u0930\u093f\u091a\u093e\u0930\u094d\u091c ','gu : \u0ab0\u0abf\u0a9a\u0abe\u0ab0\u0acd\u0a9c','bn : \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c'}\"\n" +
                        "}");
                // Tabs are looked up by their exact name, such as "SEARCH" or "LIVE TV"; a tab
                // whose name is not in the table keeps its name unchanged.
                for(int i=0;i<tabs.size();i++){
                    if(jsonObject.optString(tabs.get(i).getName(),"").trim().length()>0){
                        String lang = jsonObject.optString(tabs.get(i).getName(),"");
                        if(lang !=null && lang.trim().length()>0){
                            Map<String,String> map = new HashMap<>();
                            // Parsing trace: "{'hi : X','ta : Y'}" loses its quotes and becomes
                            // "{hi = X,ta = Y}". Dropping the first and last characters and
                            // splitting on commas gives "hi = X", which splits on "=" into the
                            // trimmed pair hi and X. A repeated language key keeps its later
                            // value.
                            String replaced = lang.replace("\'","").replace(":","=");
                            String[] array = replaced.substring(1,replaced.length()-1).split(",");
                            for(int j=0;j<array.length;j++){
                                String[] key_value = array[j].split("=");
                                map.put(key_value[0].trim(),key_value[1].trim());
                            }
                            // nameln is set only when the table has an entry for the user's
                            // language; other tabs keep whatever nameln they had.
                            if(map.get(PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang", "en"))!=null){
                                tabs.get(i).setNameln(map.get(PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang", "en")).trim());
                            }
                        }

                    }

                }

            }catch (JSONException e){
                // If the literal fails to parse, tab names stay as they were and the adapter is
                // still installed below.
                e.printStackTrace();
            }
        }

        if(tabList.getAdapter()==null){
            tabsAdapter = new TabsAdapter(getActivity(), tabs,this);
            // Preliminary tabs take no taps until showTabData has loaded the real ones.
            tabsAdapter.setClickEnabled(false);
            tabList.setAdapter(tabsAdapter);
        }
    }

    public void showLoader() {

    }

    public void hideLoader() {

    }

    @Override
    public void setSwipeEnabled(boolean isEnabled) {
        // The swipe flag controls only the back button's visibility.
        if(isEnabled){
            backButton.setVisibility(View.VISIBLE);
        }else{
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Second pass: refreshes the adapter with the loaded tabs, chooses activePos, derives
     * currentQuery and tabIndex2 from the maps tab, then selects and highlights the chosen tab.
     * Any exception skips the remaining steps, but fragmentLaunched is still cleared.
     */
    public void showTabData(TabsData data) {
        try {
            tabs = data.getTabs();

            String name = "settabData called : " + tabs.toString();
            checkAllTabs(tabs);
            int activePos = 0;
            // Reuses the adapter created by loadTabs when there is one and passes it the new list,
            // so the strip keeps its adapter instance.
            if(tabList.getAdapter()==null){
                tabsAdapter = new TabsAdapter(getActivity(), tabs,this);
                tabsAdapter.setClickEnabled(true);
                tabList.setAdapter(tabsAdapter);
            }else{
                tabsAdapter.setClickEnabled(true);
                tabsAdapter.setTabs(tabs);
            }
            // Tab to open: the requested one, else the active one, else the one matching header_type
            if (searchParams != null && searchParams.optString("selectedtab", "").trim().length() > 0) {
                String name2 ="Set Tab Data selectedtab : "+searchParams.optString("selectedtab", "");
                for (int i = 0; i < tabs.size(); i++) {
                    // The tab name is lowercased with the default locale, but selectedtab is
                    // compared as given. "maps" matches a tab named "MAPS", while "Maps" matches
                    // nothing and leaves activePos at 0.
                    if (tabs.get(i).getName() != null && tabs.get(i).getName().toLowerCase(Locale.getDefault()).equals(searchParams.optString("selectedtab", ""))) {
                        activePos = i;
                        break;
                    }

                }

            }else if (activeTabIndex == defaultTabIndex) {
                for (int i = 0; i < tabs.size(); i++) {
                    // Only an active value of exactly 1 counts, and the first such tab wins; a
                    // null flag is skipped.
                    if (tabs.get(i) != null && tabs.get(i).getActive() != null && 1 == tabs.get(i).getActive()) {
                        activePos = i;
                        String name2 ="Set Tab Data getActive : "+tabs.get(activePos).getActive();
                        break;
                    }

                }

            } else if (searchParams != null && searchParams.optJSONObject("tab_json")!=null && searchParams.optJSONObject("tab_json").optString("header_type", "").trim().length()>0) {
                try {
                    for (int i = 0; i < tabs.size(); i++) {
                        try {
                            if (tabs.get(i) != null && tabs.get(i).getData() != null && tabs.get(i).getData().getType() != null && tabs.get(i).getData().getType().equalsIgnoreCase(searchParams.optJSONObject("tab_json").optString("header_type", ""))) {
                                activePos = i;
                                String name2 ="Set Tab Data getActive : "+tabs.get(activePos).getActive();
                                break;
                            }
                        }catch (Exception e){

                        }
                    }
                }catch (Exception e){

                }
            }
            // currentQuery comes from the maps tab's data type when that type is non-empty,
            // otherwise from tab_json's header_type. With several maps tabs, the last one decides.
            for (int i = 0; i < tabs.size(); i++) {
                if(tabs.get(i)!=null && "maps".equalsIgnoreCase(tabs.get(i).getName())) {
                    JSONObject compObj = searchParams.optJSONObject("tab_json");
                    if(tabs.get(i).getData()!=null && tabs.get(i).getData().getType()!=null && tabs.get(i).getData().getType().length()>0) {
                        currentQuery = tabs.get(i).getData().getType();
                    } else
                        currentQuery = compObj.optString("header_type");
                }
            }
            for (int i = 0; i < tabs.size(); i++){
                if(tabs.get(i)!=null && "maps".equalsIgnoreCase(tabs.get(i).getName()))
                    tabIndex2 = i;
            }
            // The tab is opened only when no hotkey has already handled navigation.
            if (!hotkeyHandled)
                selectTab(tabs.get(activePos),activePos);

            // Resets the tab views before the adapter is told which tab is selected by name, then
            // refreshes the whole strip so the highlight shows.
            resetTabs();
            if(tabsAdapter!=null){
                tabsAdapter.setSelectedTitle(tabs.get(activePos).getName());
                tabsAdapter.notifyDataSetChanged();
            }

            // The progress bar is hidden only when everything above succeeded; after an exception
            // it stays visible.
            progressBar.setVisibility(View.GONE);



        } catch (Exception e){
            e.printStackTrace();
        }
        // Outside the try, so the flag is cleared whether or not the steps above completed.
        fragmentLaunched = false;
    }

    /**
     * Called by DefaultSearchTabActivity after Back has emptied this screen's child stack: nothing
     * is pushed over the tabs any more, as after the removal in selectTab.
     */
    public void onChildStackCleared() {
        fragmentPushed = false;
        hideKeyboard();
        showResultsView();
    }

    // Callbacks from child pages. Those that concern the tab screen itself run here; those that
    // concern a result page go on to the page in front when it takes them.

    @Override
    public void onRefresh2() {
        refreshMoreFragment();
    }

    @Override
    public void setLoading(Boolean selected) {
        setIndicatorVisible(selected);
    }

    @Override
    public void setLoadingState(boolean loading) {
        setIndicatorVisible(loading);
    }

    @Override
    public void onNoResults() {
        showNoResults();
    }

    @Override
    public void showNoNetwork() {
        showNoResults();
    }

    @Override
    public void notifyTabChanged() {
        refreshTabs();
    }

    @Override
    public void notifyDataChanged() {
        refreshTabs();
    }

    @Override
    public void refreshList() {
        refreshMoreFragment();
    }

    @Override
    public void reloadTopics() {
        reloadPage();
    }

    @Override
    public void openWebPage(String url, String title, String packName, String searchShortUrl) {
        HomepageUtils.openWebPage(getActivity(), url, title);
    }

    /** A tapped result arrives as the same JSON as an adapter click ("type" "detail" etc.). */
    @Override
    public void showAdResponse(JSONObject adresponse) {
        onChildAdapterItemClick(adresponse);
    }

    /** Children report their title and search term here to update the header. */
    @Override
    public void showSearchResponse(JSONObject jsonObject) {
        showErrorResponse(jsonObject);
    }

    @Override
    public void setTabVisible(boolean visible, int position) {
        setTabEnabled(visible, position);
    }

    @Override
    public void showTabBar() {
        showHeader();
    }

    @Override
    public void showError() {
        showErrorPage(errorTitle, subtitleText2.getText().toString(), errorSource, cityName3);
    }

    @Override
    public void clearSelection() {
        clearResults();
    }

    @Override
    public void closeFilterSheet() {
        dismissDialogs();
    }

    @Override
    public void showSortOptions() {
        openSortDialog();
    }

    @Override
    public void navigateToProfile() {
        showLoginPrompt();
    }

    @Override
    public void trackTabSelection(String tabTag, String subTabName, String eventLabel) {
        AnalyticsTracker.getInstance().trackEvent(tabTag, eventLabel);
    }

    @Override
    public void showResultDetails(ResultPageModel item) {
        if (getCurrentMoreFragment() instanceof TabSearchCallback) {
            ((TabSearchCallback) getCurrentMoreFragment()).showResultDetails(item);
        }
    }

    @Override
    public void updateDetails(ResultPageModel resultPageModel, JSONObject locdata, String searchTerm2) {
        if (getCurrentMoreFragment() instanceof TabSearchCallback) {
            ((TabSearchCallback) getCurrentMoreFragment()).updateDetails(resultPageModel, locdata, searchTerm2);
        }
    }

    @Override
    public void showResultFilter(ResultPageItem item) {
        if (getCurrentMoreFragment() instanceof TabSearchListener) {
            ((TabSearchListener) getCurrentMoreFragment()).showResultFilter(item);
        }
    }

    @Override
    public void showFilterSheet() {
        if (getCurrentMoreFragment() instanceof TabSearchListener) {
            ((TabSearchListener) getCurrentMoreFragment()).showFilterSheet();
        }
    }

    @Override
    public void applyAdvancedFilter(ResultPageBanner banner) {
        if (getCurrentMoreFragment() instanceof TabSearchListener) {
            ((TabSearchListener) getCurrentMoreFragment()).applyAdvancedFilter(banner);
        }
    }

    @Override
    public void openBestDeal(FormConfig formConfig, String reqType, String inapp, String comeFrom) {
        if (getCurrentMoreFragment() instanceof TabSearchListener) {
            ((TabSearchListener) getCurrentMoreFragment()).openBestDeal(formConfig, reqType, inapp, comeFrom);
        }
    }

    @Override
    public void openCategorySearch(String catId, String catName, JSONObject catItemJson, String sponser, String comeFrom, String mAdstype) {
        if (getCurrentMoreFragment() instanceof TabSearchListener) {
            ((TabSearchListener) getCurrentMoreFragment()).openCategorySearch(catId, catName, catItemJson, sponser, comeFrom, mAdstype);
        }
    }

    @Override
    public void openSubTab(String categoryName, String subTabName, String tabTag, String catSubId) {
        if (getCurrentMoreFragment() instanceof TabSearchListener) {
            ((TabSearchListener) getCurrentMoreFragment()).openSubTab(categoryName, subTabName, tabTag, catSubId);
        }
    }

    @Override
    public void showMovieDetails(MovieRatings movieRatings) {
        if (getCurrentMoreFragment() instanceof TabSearchListener) {
            ((TabSearchListener) getCurrentMoreFragment()).showMovieDetails(movieRatings);
        }
    }

    // Header and bar calls of the result pages this screen hosts.

    /** A marketplace strip sent outside the result list is drawn as this screen's carousel. */
    @Override
    public void showMarketPlace(ResultPageData marketPlace, JSONObject locationData, String searchTerm) {
        onCarouselDataReceived(marketPlace, locationData, searchTerm);
    }

    /** A result page came to the front: the header is drawn for it. */
    @Override
    public void onResultPageShown() {
        resetTabs();
    }

    /**
     * The result page's term and its area (or city) become the header title, drawn by resetTabs
     * from searchParams and areaName.
     */
    @Override
    public void setSearchTitle(String searchTerm, String location, String searchType, String nationalCatId) {
        try {
            searchParams.put(HomeActivity.valueKey, searchTerm);
            searchParams.put("stype", searchType);
            searchParams.put("N_CATID", nationalCatId);
        } catch (Exception e) {
        }
        areaName = location;
        resetTabs();
    }

    @Override
    public void hideSortView() {
        moreLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideFilterView() {
        filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLocationView() {
        locationInput.setVisibility(View.GONE);
    }

    /** Hides the map entry (countText2 opens the map search). */
    @Override
    public void hideMapView() {
        countText2.setVisibility(View.GONE);
    }

    /** The header comes back expanded when the result page goes away. */
    @Override
    public void resetScrollState() {
        headerCollapsed = false;
        appBarLayout.setExpanded(true, false);
    }

    /** The movie results pager turned to its events page: the search header is shown again. */
    @Override
    public void showEventBar() {
        showHeader();
    }

    @Override
    public void showMovieBar() {
        showHeader();
    }

    /** A product detail page hides the toolbars and its header (openSortDialog's detail branch). */
    @Override
    public void hideSearchBar() {
        openSortDialog();
    }

    @Override
    public void hideTabs() {
        setHeaderVisibility(false);
    }

    /** A detail page on top went away: the header is drawn for the child now in front. */
    @Override
    public void onDetailsDestroyed() {
        resetTabs();
    }
}

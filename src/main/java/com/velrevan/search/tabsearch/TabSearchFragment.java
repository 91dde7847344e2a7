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
import com.velrevan.search.detailpage.DetailPageFragment;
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

/**
 * Implements three listener interfaces so child fragments and network callbacks can report back
 * here; createDetailFragment passes this instance to DetailPageFragment.newInstance as its
 * callback.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    /**
     * Key string kept alongside the numeric request codes below; all of these are public statics
     * shared by every instance.
     */
    public static String shareUrlRequestCode = "share_url_requestcode";
    public static int spanCountDefault = 1;
    public static int locationRequestCode = 2;
    public static int notificationRequestCode = 3;
    /**
     * Public static and not final, so any code can change it for every instance at runtime.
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
    public static String headerTabDataKey = "header_tab_data";
    private RelativeLayout headerLayout;
    private AppCompatImageView backImage;
    private RelativeLayout headerLayout2;
    private AppCompatImageView notificationImage;
    Fragment moreFragment;
    private RelativeLayout headerLayout3;
    private AppCompatImageView backImageBottom;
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
    private CenterLayoutManager centerLayoutManager;
    private String cityName;
    private TabsAdapter tabsAdapter;
    private String areaName;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView categoryImage;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView arrowIcon;
    private AppCompatImageView closeButton;
    Timer scrollTimer;
    private int selectedPosition;
    private AppCompatImageView addButton;
    private TimerTask autoScrollTask;
    private AppCompatImageView settingsImage;
    private AppCompatImageView searchMenuImage;
    private AppCompatImageView iconBottom;
    private AppCompatImageView hideFooterIcon;
    private AppCompatImageView backImage2;
    AppCompatMultiAutoCompleteTextView searchInput2;
    TextView hintTextView;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomSheetLayout;
    public ResultPageModel resultPage;
    private RelativeLayout filterLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout bestDealLayout;
    private ContentLoadingProgressBar progressBar;
    RelativeLayout containerLayout;
    private RelativeLayout failLayout;
    private RelativeLayout loadingContainer;
    public FloatingActionButton floatingButton;
    View overlayView;
    int tabIndex2;
    private View dividerView;
    private LinearLayout tabContainer;
    private View footerView;
    LinearLayout actionList;
    private View dividerBottom;
    private RelativeLayout emptyLayout;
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
    public LinearLayout actionContainer;
    /**
     * Boxed Boolean starting at FALSE, so reads can unbox it without a null check.
     */
    public Boolean hasAllTab = Boolean.FALSE;
    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    /**
     * Starts null; openAutoSuggest reads it without a null check, so it must be set before the
     * search box can be tapped, and createDetailFragment checks it before use.
     */
    JSONObject searchParams = null;
    Bundle extras = new Bundle();
    String currentQuery = "";
    int tabIndex = 0;
    private int fragmentCount = 0;
    /**
     * Child fragment tags end with the last value in this list, so it must hold at least one entry
     * before scrollToTop or startVoiceInput can find the current fragment.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    private ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Together with tabIndex and the last fragment id, forms the child fragment tag "morefragment"
     * + currentTab + tabIndex + id, e.g. "all", 0 and 3 give "morefragmentall03"; startVoiceInput
     * also compares it case-insensitively with "b2b".
     */
    String currentTab = "";
    private String lastQuery = "";
    private String currentGroup = "";
    private int lastTabPosition;
    private int selectedTabIndex;
    private int defaultTabIndex;
    private int impressionCount;
    private boolean animationEnded;
    boolean hotkeyHandled;
    /**
     * When true, openAutoSuggest pre-fills the user's own typed text instead of the stored search
     * term.
     */
    private boolean isLoading;
    boolean isOverlayHidden;
    private String mapSource;
    private boolean bannerLoaded;
    private boolean impressionSent;
    private boolean isRefreshPending;
    private boolean headerCollapsed;
    private String bestDealCity;
    private String bestDealArea;
    private String bestDealCatId;
    private String bestDealName;
    private LinkedHashMap<String, JSONObject> impressionParams;
    LinkedHashMap<String, ResultPageBannerModel2> categoryMap;
    private int bannerPosition;
    private boolean isTabsReady;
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
    private LinkedHashMap<String, JSONObject> actionDataMap;
    private boolean bannerLoadFailed;
    /**
     * Starts as an empty Rect, so isWidthBelow returns false until something fills it with a
     * measured width.
     */
    Rect visibleRect;
    private boolean isSearchActive;
    private boolean isSearchPending;
    Timer pollTimer;
    private TextWatcher searchWatcher;

    public TabSearchFragment() {
        new Timer();
        // -1 marks that no tab position has been recorded yet, since 0 is a valid position.
        lastTabPosition = -1;
        // Starts at 1 while defaultTabIndex starts at 0, so the two indices begin different.
        selectedTabIndex = 1;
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

                    DeepLinkRouter.getInstance().openUrl(getActivity(), data.optString("redirection_url"), null, null);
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

                    DeepLinkRouter.getInstance().openUrl(getActivity(), data.optString("redirection_url"), null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception ex) {


        }

    }

    private void hideKeyboard() {
        try {
            // The no-argument Handler posts to the looper of the calling thread, so this must run
            // on a thread that has one, usually the main thread.
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    // Checked again inside run because the activity may have gone or begun
                    // finishing during the 500 ms delay.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            ((InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(getActivity()
                                            .findViewById(android.R.id.content).getWindowToken(), 0);
                        } catch (Exception ee) {
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sets the shared static voice flag before launching; the result returns with request code
     * 777, the same code the B2B variant uses.
     */
    private void startVoiceSearch() {
        VoiceSettings.voiceEnabled = true;

        Intent intent1 = new Intent(getActivity(), SpeechActionActivity.class);
        intent1.putExtra("CITY", cityName);
        intent1.putExtra("AREA", areaName);
        // Both voice launchers share code 777; only the "b2b" extra set in startB2bVoiceSearch
        // tells the two requests apart.
        startActivityForResult(intent1, 777);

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
        Intent intent1 = new Intent(getActivity(), SpeechActionActivity.class);
        // The "b2b" extra is the only difference from startVoiceSearch.
        intent1.putExtra("b2b", true);
        intent1.putExtra("CITY", cityName);
        intent1.putExtra("AREA", areaName);
        startActivityForResult(intent1, 777);
    }



    /**
     * Falls back to a fixed analytics label when the item's label is null or blank.
     */
    private void openCarouselItem(ServicePack item, View view) {
        if (item.getEventLabel() != null && item.getEventLabel().trim().length() > 0) {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", item.getEventLabel());
        } else {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "Carousel_homeLoans_search");
        }
        // A redirect type of exactly "1" opens the link through the tracker along with the shared
        // category id; any other value, including null, opens it as a web URL.
        if ("1".equals(item.getRedirectType())) {
            AnalyticsTracker.getInstance().openLink(getActivity(), item.getUrl(), null, HomepageUtils.categoryId);
        } else {
            HomepageUtils.openWebUrl(getActivity(), item.getUrl(), "");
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
                                LinearLayout root = (LinearLayout) getActivity().getLayoutInflater().inflate(2131559094, null);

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
        AndroidMPermissionSupport.openPermissionSettings(getActivity(), 7777);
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
            bundle.putString(AnalyticsEvents.categoryKey(), AnalyticsEvents.categoryValue());
            bundle.putString(AnalyticsEvents.actionKey(), "Map");
            bundle.putString(AnalyticsEvents.labelKey(), "Map");
            bundle.putString(AnalyticsEvents.screenKey(), "Map");
            AnalyticsEvents.logEvent(AnalyticsEvents.eventName(), bundle);
        } catch (Exception ignored) {
        }
        // With fine location granted, it opens the search page straight away; otherwise it only
        // asks for permission with 7777, and the map is not opened in this call.
        if (AndroidMPermissionSupport.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            openSearchPage(mapQuery, mapCity, mapArea, HomepageUtils.categoryId, this.mapSource);
        } else {
            AndroidMPermissionSupport.requestLocationPermission(this, 7777);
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
                if (AndroidMPermissionSupport.checkMicrophonePermission(TabSearchFragment.this, 7009)) {
                    startB2bVoiceSearch();
                }
            } else if (mainFragment != null && mainFragment instanceof B2bResultFragment) {
                if (AndroidMPermissionSupport.checkMicrophonePermission(TabSearchFragment.this, 7007)) {
                    startVoiceSearch();
                }
            } else if (mainFragment != null && mainFragment instanceof ResultPageFragment) {
                if (AndroidMPermissionSupport.checkMicrophonePermission(TabSearchFragment.this, 7007)) {
                    startVoiceSearch();
                }
            } else {
                // On a detail page, records a "voice" click on its adapter, when present, before
                // opening the generic voice search.
                try {
                    if (mainFragment != null && mainFragment instanceof DetailPageFragment) {
                        if (mainFragment instanceof DetailPageFragment && ((DetailPageFragment) mainFragment).adapter != null) {
                            ((DetailPageFragment) mainFragment).adapter.trackClick("voice");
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
        fragment = DetailPageFragment.newInstance(query, tabName, this);
        try {
            // Passes on the page origin only when frmpage is non-blank, so the detail page keeps
            // its own default otherwise.
            if (searchParams != null && searchParams.optString("frmpage", "").trim().length() > 0) {
                ((DetailPageFragment) fragment).setSearchOrigin(searchParams.optString("frmpage", ""));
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
                Intent intent1 = new Intent(getActivity(), ARActivity.class);
                // REORDER_TO_FRONT brings an AR activity already in the task to the front instead
                // of starting a second copy.
                intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivity(intent1);
                // Applies the given enter and exit animations by resource id; it must follow
                // startActivity for the transition to apply.
                getActivity().overridePendingTransition(2130772062, 2130772063);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

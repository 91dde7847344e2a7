package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.NetworkUtil;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideoFeedFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener,
        AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {

    public ArrayList<String> recentSearches;
    RecyclerView.SmoothScroller smoothScroller;
    private CenterLayoutManager layoutManager;
    private ImageView bannerImage;
    private boolean locationResolved = false;

    PopupWindow popupMenu;

    private boolean landingShown = false;
    private boolean cityChanged2 = false;
    private String cityName2 = "";
    int activeTabIndex;
    private String countryCode = "";
    private String udid;
    private boolean initialized;
    private ArrayList bannerItems = new ArrayList<>();
    private ArrayList<FeedEntry> feedItems;

    private View.OnTouchListener touchListener;
    private boolean isPaused;
    private int firstVisiblePosition;
    private int totalItemCount;
    private int retryCount2;
    int currentPlayingIndex;

    private boolean hintPaused;
    private boolean footerRefreshing;
    private Activity hostActivity;
    String beforeAge;
    String lastRevId;
    public int failedPostCount;
    public int promoShownTo;
    public int failedInboxCount;
    public int promoClickTo;
    public String acceptPrefix;
    private String inboxPrefix;
    private String postPrefix;
    private HashMap<String, Integer> inboxCountMap;
    private HashMap<String, Integer> postCountMap;

    private LinearLayout mainLayout;
    private CardView topCard;
    private CardView bottomCard;
    public RelativeLayout rootLayout;
    private Container feedContainer;
    private FeedAdapter feedAdapter2;
    private RelativeLayout contentLayout;
    com.google.android.play.core.install.b installStateListener;
    ArrayList<CarouselItem> carouselItems;
    public ArrayList<Integer> selectedIds;
    String[] permissionList;
    /**
     * Holds one tag suffix per landing fragment shown, oldest first.
     */
    private ArrayList<Integer> backStackIds;
    /**
     * This is the next landing tag suffix. It only ever increases, so tags are never reused.
     */
    private int footerIndex;

    @k.j.b.h_2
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
                            ((DrawerFragment) fragment4map).reloadMenu();
                        }
                        showLocationTextOnUi();
                        locationResolved = true;
                        setupSocialFooterV2();
                        ContactSync.getInstance(HomeActivity.this).fetchUdid(countryCode, HomepageHelper.getCountryDialCode(VectorApp.getInstance(), countryCode), "GET_UDID_ONLY_REQUESTTAG", HomeActivity.this);
                    } else {
                        final Fragment fragment4map = getSupportFragmentManager().findFragmentByTag("profile");
                        if (fragment4map != null) {
                            ((DrawerFragment) fragment4map).reloadMenu();
                        }
                        showLocationTextOnUi();
                        locationResolved = true;
                        reloadHome();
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
        if (VectorApp.getInstance().hasLocation) {
            i.putExtra("customuserLat", VectorApp.getInstance().speed);
            i.putExtra("customuserLon", VectorApp.getInstance().bearing);
        } else {
            i.putExtra("userLat", VectorApp.getInstance().getLatitude());
            i.putExtra("userLon", VectorApp.getInstance().getLongitude());
        }
        i.putExtra("FRM_HOME_PAGE", true);
        startActivity(i);
        overridePendingTransition(2130772056, 2130772057);
    }

    public void openTab(int i) {
        selectTab(this, i);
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

    /**
     * This rect is shared by every call, and each call overwrites it before reading.
     */
    final Rect visibleRect = new Rect();

    @Override
    public void seekTo(int i) {
        // Stores the given index plus one. This value is what showLandingFragment later passes to
        // pauseVideoAt.
        currentPlayingIndex = i + 1;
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
            fragmentTransaction.setCustomAnimations(2130772006, 2130772007, 2130772005, 2130772008);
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
            overridePendingTransition(2130772056, 2130772057);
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
                    ((SocialFeedFragment) fragment4map).scrollFeedToTop();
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

    public static String favouriteKey = "favourite", valueKey = "value", socialTabName = "SOCIAL", fragmentKey = "frmfragment";
    public static int defaultTab = 1;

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


}

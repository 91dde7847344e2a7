package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.b2b.ProductDetailFragment;
import com.velrevan.search.b2b.ProductDetailFragment2;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.carousel.TravelFragment;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.events.SelectedFlag;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the home screen. It hosts the feed list, a bottom sheet and a popup container for
 * fragments opened on top, and it keeps backStackIds in step with that container for back
 * handling.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback,
        SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener,
        AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener,
        FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {

    public static String favouriteKey = "favourite";
    public static int defaultTab = 1;
    public static String valueKey = "value";
    public static String searchTabName = "SEARCH";
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";

    private LinearLayout footerLayout3;
    protected Runnable pendingRunnable;
    private RecyclerView feedRecyclerView;
    private RelativeLayout categoryLayout;
    private Activity hostActivity;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    public RelativeLayout headerLayout;
    private ConstraintLayout contentLayout3;
    private Container feedContainer;
    private HomeFeedAdapter feedAdapter2;
    private View overlayView;
    private LinearLayout footerLayout2;
    private RelativeLayout errorLayout;
    ImageView clearButton;
    private View.OnTouchListener touchListener;
    private Dialog progressDialog;
    private RelativeLayout rootLayout;
    private boolean initialized = false;
    private boolean isPaused = false;
    private ArrayList<HomeCard> feedItems;
    ArrayList<HomeSection3> allCategories;
    private String cityName;
    private String areaName;
    private int footerIndex;
    protected final Handler mainHandler;
    private boolean headerCollapsed;
    private long lastTimerTick;
    boolean isFavourites;
    private int lastIndex;
    private int retryCount;
    private boolean hintPaused;
    private boolean isLaunching;
    private int errorCount;
    private boolean cityChanged;
    ArrayList<CarouselSection> carouselItems;
    private HashMap<Integer, Integer> emoCounts;
    private HashMap<Integer, Float> itemHeights;
    int currentPlayingIndex;
    public String categoryId;
    /**
     * These are the ids of the landing fragments opened over home, oldest first.
     */
    private ArrayList<Integer> backStackIds;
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
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name it clears the whole
                // fragment back stack. backStackIds is cleared afterwards to match.
                getSupportFragmentManager().popBackStackImmediate(null, 1);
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
            if (getTopFragment() != null && (getTopFragment() instanceof CatalogueFragment
                    || getTopFragment() instanceof ProductDetailFragment2
                    || getTopFragment() instanceof ProductDetailFragment)) {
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
        openFeedItem(l, item, position);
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
                            ((TopicFragment) myfragment).publishRelatedEvent();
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

    @Override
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
                        NewHotkeyVideo a = new NewHotkeyVideo();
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
                getSupportFragmentManager().popBackStackImmediate(null, 1);
                findViewById(R.id.popup_fragment).setVisibility(View.GONE);
                showLandingIfHidden();
                hintPaused = false;
                refreshLocationPrefs();
                onResume();
                openTab(TabSearchFragment.selectedTab);
                backStackIds.clear();
            } else {
                // States: 3 expanded, 6 half expanded, 4 collapsed
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 3 && findViewById(R.id.popup_fragment) != null && findViewById(R.id.popup_fragment).getVisibility() == View.GONE) {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                        bottomSheetBehavior.setState(6);
                    } else {
                        bottomSheetBehavior.setState(4);
                    }
                    // After the sheet is lowered the feed returns to its first row.
                    feedRecyclerView.scrollToPosition(0);
                }
            }
        } catch (Exception e) {
        }
    }
}

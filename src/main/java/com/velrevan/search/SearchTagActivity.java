/*
 * Hosts a stack of full-screen pages inside one container, picking the first page in onCreate from
 * the intent's "fragmenttype" string. Every page is pushed with a replace-plus-back-stack
 * transaction tagged "LandingFragment" plus an ever-growing counter, and each counter value is
 * also kept in fragmentIds so back handling can find the top page by tag. Back presses go first to
 * the drawer and to a top TabSearchFragment's child stack, then pop this activity's stack, and
 * finish it once one or zero entries remain, relaunching the home screen when needed. EventBus
 * events, registered at the end of onCreate and dropped in onDestroy, switch the bottom bar,
 * container margin, banner and tab badges.
 */
package com.velrevan.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.resultpage.advancebestdeal.ABDActivity;
import com.velrevan.search.Bus.BusSearchFragment;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.b2b.DescriptionFragment;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bImageGridFragment;
import com.velrevan.search.b2b.B2bLandingFilterFragment;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.B2bSpecsFragment;
import com.velrevan.search.b2b.CategoryListDialog;
import com.velrevan.search.b2b.ProductDetailFragment;
import com.velrevan.search.b2b.ProductGalleryFragment;
import com.velrevan.search.carousel.TravelPageFragment;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.detailpage.AlsoListedFragment;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.favourites.FavouritesFragment;
import com.velrevan.search.filters.FilterFragment;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.gcm.NotificationSettingFragment;
import com.velrevan.search.homepage.B2bListFragment;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.FooterSheetFragment;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.imagedetail.ImageClickFragment;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.menu.JdWebFragment;
import com.velrevan.search.menu.MenuMoreFragment;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.movieresultpage.MovieResultFragment2;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.artist.ArtistDetailFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultHostFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductCategoryFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.LimitedResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductsOfferFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.shopfront.util.ProductDetailsPage;
import com.velrevan.search.social.SearchEvent;
import com.velrevan.search.social.BottomBarStateEvent;
import com.velrevan.search.social.SocialRefreshEvent;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.events.BannerDataEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.social.events.SocialRefreshTriggerEvent;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.social.news.NewsFragment3;
import com.velrevan.search.social.news.SocialNewsFeedFragment;
import com.velrevan.search.social.savedposts.SavedPostsFragment;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.fragments.TransactionFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that keeps its own page bookkeeping (fragmentIds, fragmentCounter) next to the support
 * FragmentManager's back stack; the two must be changed together, or tag lookups in the back
 * handlers will find the wrong page or none.
 */
public class SearchTagActivity extends BaseActivity implements ActivityCallback, ActivityFragmentHost {
    /**
     * Every page transaction targets this container, and both back handlers branch on whether it
     * is visible.
     */
    private FrameLayout landingContainer;
    /**
     * Set from inflate with a non-null root, so it holds that root view and not the inflated
     * layout's own top view.
     */
    private View inflatedRoot;
    private View toolbarView;
    private View progressView;
    private View searchBarView;
    private View tabBarView;
    /**
     * Becomes true in hideBottomBar and nothing in this class sets it back, so from then on
     * setBottomMarginEnabled and onStart leave the bottom bar hidden.
     */
    private boolean bottomBarHidden = false;
    // numbers of the landing fragments on the back stack, used in their tags
    private ArrayList<Integer> fragmentIds = new ArrayList();
    /**
     * Only ever increases, so two pages pushed by one activity instance never share a tag: the
     * first push uses "LandingFragment0", the next "LandingFragment1", and so on.
     */
    public int fragmentCounter = 0;
    /**
     * Created on the first banner event that has items and reused by later show and hide calls.
     */
    private ChatPopupHelper bannerHelper;

    /**
     * Opens the filter page after a result with code 10, copying CITY, AREA, VID, FILTER_RESPONSE
     * and SEARCH from the result intent and always setting frmMap to true.
     */
    private void showFilter(Intent data) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("CITY", data.getStringExtra("CITY"));
        arguments.putString("AREA", data.getStringExtra("AREA"));
        arguments.putString("VID", data.getStringExtra("VID"));
        arguments.putString("FILTER_RESPONSE", data.getStringExtra("FILTER_RESPONSE"));
        arguments.putString("SEARCH", data.getStringExtra("SEARCH"));
        arguments.putBoolean("frmMap", true);
        // The page is opened through VectorApp.openFragmentScreen under the tag "filter", not
        // through showFragment, so fragmentCounter and fragmentIds do not change here.
        VectorApp.getInstance().openFragmentScreen(SearchTagActivity.this, filterPageFragment, arguments, "filter", new JSONObject());
    }

    /**
     * Returns the first fragment in getFragments order that is non-null, visible and not the
     * drawer; it returns null when none matches or when the lookup throws.
     */
    @Override
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = null;
        try {
            fragments = fragmentManager.getFragments();

            if (fragments != null) {
                // Order matters: when several fragments are visible, only the first one found is
                // reported, and the drawer is skipped so it never counts as the current page.
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible()) {
                        if (!(fragment instanceof DrawerFragment))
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
     * Wraps the base context in the stored "user_lang" locale, defaulting to "en", before super
     * attaches it, so every resource this activity loads uses that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String lan = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lan));
    }

    /**
     * Because every exit goes through finish, including the many calls in the back handlers, they
     * all play the same closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
    }

    /**
     * Pushes a TabSearchFragment built from the given JSON and records its number. If anything
     * throws before commit, nothing is pushed and the counter stays as it was. Example: with
     * fragmentCounter at 3, the page is tagged and stacked as "LandingFragment3", 3 is appended to
     * fragmentIds, and the counter becomes 4.
     */
    public void addLandingFragment(JSONObject data) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            TabSearchFragment fragment = new TabSearchFragment();
            Bundle arguments = new Bundle();
            // The page receives its own number, which matches the tag suffix used below.
            arguments.putInt("fragmentnumber", fragmentCounter);
            arguments.putString("json", data.toString());
            fragment.setArguments(arguments);
            // The four ids are the enter, exit, pop-enter and pop-exit animations, so popping this
            // page back also animates.
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // The tag and the back-stack name are the same string, which lets the back handlers
            // rebuild the tag from the last entry of fragmentIds and find the top page.
            fragmentTransaction.replace(R.id.landingContainer, fragment, "LandingFragment" + fragmentCounter).addToBackStack("LandingFragment" + fragmentCounter);

            // commit only schedules the transaction, so the new page is not attached yet when this
            // method returns.
            fragmentTransaction.commit();
            landingContainer.setVisibility(View.VISIBLE);
            landingContainer.setBackgroundColor(getResources().getColor(R.color.white));
            // The id is recorded only after commit succeeds, keeping fragmentIds in step with the
            // pages actually pushed.
            fragmentIds.add(fragmentCounter);
            fragmentCounter++;
        } catch (Exception e) {
            e.printStackTrace();
            String err = "getLandingFragment exception : " + e.toString();
        }
    }

    /**
     * Same push as addLandingFragment, but the caller's own Bundle becomes the page's arguments,
     * with fragmentnumber and json written into it; the caller's object is changed, not copied.
     */
    public void addLandingFragmentWithBundle(JSONObject data, Bundle arguments1) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            TabSearchFragment fragment = new TabSearchFragment();
            // A null bundle throws on the next line, and the catch below leaves the stack and the
            // counter unchanged; onCreate only calls this method when the extra is present.
            Bundle arguments = arguments1;
            arguments.putInt("fragmentnumber", fragmentCounter);
            arguments.putString("json", data.toString());

            String err = "getLandingFragment bundle data : " + data.toString();
            fragment.setArguments(arguments);
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

            fragmentTransaction.replace(R.id.landingContainer, fragment, "LandingFragment" + fragmentCounter).addToBackStack("LandingFragment" + fragmentCounter);

            fragmentTransaction.commit();
            landingContainer.setVisibility(View.VISIBLE);
            landingContainer.setBackgroundColor(getResources().getColor(R.color.white));
            fragmentIds.add(fragmentCounter);
            fragmentCounter++;
        } catch (Exception e) {
            e.printStackTrace();
            String err = "getLandingFragment exception : " + e.toString();
        }
    }

    /**
     * Hides the bottom bar for good and drops the container's bottom margin to 0; any failure is
     * ignored.
     */
    public void hideBottomBar() {
        try {
            // The flag is set before any view is touched, so even if the view changes throw, later
            // calls to setBottomMarginEnabled still take the hidden path.
            bottomBarHidden = true;
            bottomBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landingContainer.getLayoutParams();
            layoutParams.bottomMargin = 0;
            landingContainer.setLayoutParams(layoutParams);

        } catch (Exception e) {

        }
    }

    /**
     * Flag true gives the container no margins at all; flag false keeps a bottom margin of 70 dp
     * converted to pixels. While the bar is hidden, the flag is ignored and hideBottomBar runs
     * again.
     */
    @Override
    public void setBottomMarginEnabled(boolean flag) {
        try {
            if (bottomBarHidden) {
                hideBottomBar();
            } else {
                if (flag) {
                    landingContainer.setBackgroundColor(getResources().getColor(R.color.white));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landingContainer.getLayoutParams();
                    layoutParams.setMargins((int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0);
                    landingContainer.setLayoutParams(layoutParams);
                } else {
                    landingContainer.setBackgroundColor(getResources().getColor(R.color.white));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landingContainer.getLayoutParams();
                    // The bottom margin is 70 times the display density, for example 140 px at
                    // density 2.0. The other three sides multiply 0 by the density and so are
                    // always 0.
                    layoutParams.setMargins((int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    landingContainer.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts MainActivity with the user's coordinates and a FRM_HOME_PAGE marker; this activity
     * stays open. It is called once fine location permission has been granted.
     */
    public void openHomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        // With location enabled, the min latitude and longitude go out under the "customuser"
        // keys; otherwise the getLatitude2 and getLongitude2 values go under "userLat" and
        // "userLon", so the receiver has to check both key pairs.
        if (VectorApp.getInstance().isLocationEnabled) {
            intent.putExtra("customuserLat", VectorApp.getInstance().minLatitude);
            intent.putExtra("customuserLon", VectorApp.getInstance().minLongitude);
        } else {
            intent.putExtra("userLat", VectorApp.getInstance().getLatitude2());
            intent.putExtra("userLon", VectorApp.getInstance().getLongitude2());
        }
        intent.putExtra("FRM_HOME_PAGE", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
    }

    /**
     * Pushes any fragment as the new top page, with the same tag, counter and fragmentIds
     * bookkeeping as addLandingFragment, but nothing is caught here: onCreate's outer catch
     * absorbs failures. The arguments must be non-null, because they are written to before the
     * check at the transition.
     */
    public void showFragment(Fragment fragment, Bundle arguments) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Language, country, city and area from preferences are written over any values the caller
        // put under the same keys, so these four always reflect the stored settings.
        arguments.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        arguments.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        arguments.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        arguments.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
        fragment.setArguments(arguments);
        // A "frommsg" flag of true skips the custom transition, so the page appears without
        // animation.
        if (arguments != null && !arguments.getBoolean("frommsg", false)) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        }
        fragmentTransaction.replace(R.id.landingContainer, fragment, "LandingFragment" + fragmentCounter).addToBackStack("LandingFragment" + fragmentCounter);
        fragmentTransaction.commit();
        landingContainer.setVisibility(View.VISIBLE);
        landingContainer.setBackgroundColor(getResources().getColor(R.color.white));
        fragmentIds.add(fragmentCounter);
        fragmentCounter++;
    }

    /**
     * Same bookkeeping as showFragment, without the "frommsg" check and with only an enter and an
     * exit animation.
     */
    public void showFragmentAnimated(Fragment fragment, Bundle arguments) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        arguments.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        arguments.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        arguments.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        arguments.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
        fragment.setArguments(arguments);
        // The two-argument form sets no pop animations, so leaving this page has no custom
        // transition.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        fragmentTransaction.replace(R.id.landingContainer, fragment, "LandingFragment" + fragmentCounter).addToBackStack("LandingFragment" + fragmentCounter);
        fragmentTransaction.commit();
        landingContainer.setVisibility(View.VISIBLE);
        landingContainer.setBackgroundColor(getResources().getColor(R.color.white));
        fragmentIds.add(fragmentCounter);
        fragmentCounter++;
    }

    /**
     * Back handling that the app triggers itself. The steps are: close an open drawer; let the top
     * TabSearchFragment consume the press; notify a top NewsDetailFragment2 or TopicFragment; drop
     * the top id; then finish or pop according to the activity's back-stack count.
     */
    public void handleBackNavigation() {

        try {
            // An open drawer takes the whole press and no page is touched.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return;
            }
            // The top page is found by rebuilding its tag from the last recorded id.
            if (fragmentIds.size() > 0) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + fragmentIds.get(fragmentIds.size() - 1));
                if(fragment instanceof TabSearchFragment && fragment!=null) {
                    // TabSearchFragment gets a chance only when its child manager has entries, and
                    // it stops the press by returning true from handleBackPress.
                    if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        if (((TabSearchFragment) fragment).handleBackPress()) {
                            return;
                        }
                    }
                }
                try {
                    // These pages only receive their own back callbacks here; control then carries
                    // on, and the activity-level pop below still happens.
                    if (fragment != null && fragment instanceof NewsDetailFragment2) {
                        NewsDetailFragment2 newsDetailFragment2 = (NewsDetailFragment2) fragment;
                        newsDetailFragment2.onBackPressed();
                    } else if (fragment != null && fragment instanceof TopicFragment) {
                        TopicFragment topicFragment = (TopicFragment) fragment;
                        topicFragment.stopVideoPlayback();
                    }
                } catch (Exception e) {
                }
                // The last id is dropped whether or not a page was found under its tag, which
                // keeps it paired with the pop or finish that follows.
                fragmentIds.remove(fragmentIds.size() - 1);
            }

            // With the container hidden, nothing more happens after the id is dropped.
            if (landingContainer.getVisibility() == View.VISIBLE) {
                // With 0 or 1 entries, leaving would empty the container, so the activity
                // finishes, relaunching the home activity first when it is not running.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (!HomepageUtils.isHomeActivityRunning(this)) {
                        HomepageUtils.relaunchHomeActivity(this);
                        finish();
                    } else {
                        finish();
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    if (!HomepageUtils.isHomeActivityRunning(this)) {
                        HomepageUtils.relaunchHomeActivity(this);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    // The pop runs at once, so the count checked on the next line already reflects
                    // it. Example: 3 entries become 2 and the activity stays; 2 become 1 and it
                    // also stays.
                    getSupportFragmentManager().popBackStackImmediate();
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        if (!HomepageUtils.isHomeActivityRunning(this)) {
                            HomepageUtils.relaunchHomeActivity(this);
                            finish();
                        } else {
                            finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to highlightTabs with this activity and the given position.
     */
    public void openTab(int position) {
        highlightTabs(this, position);
    }

    /**
     * The order of checks decides which branch handles a result: request 995 stops first, then
     * result codes 111 and 10 are checked whatever the request, and only after that requests 777
     * and 997. For example, request 777 with result 10 opens the filter and never reaches the
     * voice branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = "onActivityResult is called===" + data;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 995) {
            return;
        } else if (resultCode == 111) {
            msg = "onActivityResult is called2===" + resultCode + "data===" + data.getStringExtra("tabData");

            try {
                // A non-empty "tabData" string is parsed and pushed as a new landing page; invalid
                // JSON is printed and nothing is pushed.
                if (data.getStringExtra("tabData") != null && data.getStringExtra("tabData").length() > 0) {
                    addLandingFragment(new JSONObject(data.getStringExtra("tabData")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 10) {
            // Result 10 opens the filter only when "from_auto" is true; otherwise it is ignored.
            if (data.getBooleanExtra("from_auto", false)) {
                showFilter(data);
            }
        } else if (requestCode == 777) {
            // Hands the voice result to DeepLinkRouter with false as its first argument.
            if (data != null) {
                final DeepLinkRouter deepLinkRouter = DeepLinkRouter.getInstance();
                deepLinkRouter.handleVoiceIntent(false, this, data);
            }
        } else if (requestCode == 997 && resultCode == 7) {

            // Acts only with a network and a complete user profile, and only when VERIFICATIONOBJ
            // holds non-blank JSON.
            if (NetworkUtils.getInstance().isNetworkAvailable(this) && HomepageUtils.isUserProfileComplete()) {
                if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        // optString defaults to "", so a missing calledFrom never matches and the
                        // result is ignored.
                        String calledFrom = jsonObject.optString("calledFrom", "");
                        if (calledFrom.equals("footerloginneeded")) {

                            // The HomeTile from "footerdata" is replayed as a footer click with
                            // source "footer_" plus its name. A missing tile throws, and the empty
                            // catch below swallows it.
                            HomeTile homeTile = (HomeTile) data.getSerializableExtra("footerdata");
                            final DeepLinkRouter deepLinkRouter = DeepLinkRouter.getInstance();
                            deepLinkRouter.handleFooterClick(homeTile, this, "footer_" + homeTile.getName(), false, false);
                        }
                    } catch (Exception e) {

                    }

                }
            }

        }
    }

    /**
     * System back handling. It differs from handleBackNavigation in that it relaunches home only
     * when this is the app's single task and VectorApp is not busy, it steps a top
     * TabSearchFragment's child stack itself, and it does not notify TopicFragment.
     */
    @Override
    public void onBackPressed() {

        try {
            // An open drawer takes the whole press, as in handleBackNavigation.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return;
            }
            if (fragmentIds.size() > 0) {

                try {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + fragmentIds.get(fragmentIds.size() - 1));

                    // This whole branch runs only for a TabSearchFragment whose child stack is
                    // non-empty, and it always returns, so the activity-level logic below is
                    // skipped for such pages.
                    if (fragment != null && fragment instanceof TabSearchFragment && fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {

                        // When the page handles the press itself, no stack is touched.
                        if (((TabSearchFragment) fragment).handleBackPress()) {
                            return;
                        }
                        // Child and activity stacks each hold one entry, so popping either would
                        // leave nothing; the activity finishes instead. Example: 1 child entry and
                        // 1 activity entry means finish.
                        if (fragment.getChildFragmentManager().getBackStackEntryCount() == 1 && getSupportFragmentManager().getBackStackEntryCount() == 1) {
                            // Home is relaunched only when VectorApp exists and is not busy and
                            // this is the app's only task; in every other case the activity simply
                            // finishes.
                            if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy) {
                                if (HomepageUtils.countAppTasks(this) == 1) {
                                    HomepageUtils.relaunchHomeActivity(this);
                                    finish();
                                    return;
                                }
                            }
                            finish();
                            return;
                        }
                        // The child pop runs at once, so the count on the next line is up to date.
                        fragment.getChildFragmentManager().popBackStackImmediate();
                        // Once the child stack is empty, clearViews resets the page, and the
                        // activity stack count decides whether to finish or to pop.
                        if (fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
                            try {
                                ((TabSearchFragment) fragment).clearViews();
                                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                    if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy) {
                                        if (HomepageUtils.countAppTasks(this) == 1) {
                                            HomepageUtils.relaunchHomeActivity(this);
                                            finish();
                                            return;
                                        }
                                    }
                                    finish();
                                    return;
                                } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

                                    if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy) {
                                        if (HomepageUtils.countAppTasks(this) == 1) {
                                            HomepageUtils.relaunchHomeActivity(this);
                                            finish();
                                            return;
                                        }
                                    }
                                    finish();
                                    return;
                                } else {
                                    // The id is dropped just before super.onBackPressed pops one
                                    // activity entry, so fragmentIds stays aligned with the stack.
                                    fragmentIds.remove(fragmentIds.size() - 1);
                                    super.onBackPressed();
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Reached when the child stack still has entries after the pop, so only
                        // the child level went back.
                        return;
                    }
                    // Any page other than a TabSearchFragment with child entries gets here; a
                    // NewsDetailFragment2 is notified, and then the top id is dropped.
                    try {
                        if (fragment != null && fragment instanceof NewsDetailFragment2) {
                            NewsDetailFragment2 newsDetailFragment2 = (NewsDetailFragment2) fragment;
                            newsDetailFragment2.onBackPressed();
                        }
                    } catch (Exception e) {
                    }
                    fragmentIds.remove(fragmentIds.size() - 1);
                } catch (Exception e) {

                }
            }
            int frgBackStatCnt = getFragmentManager().getBackStackEntryCount();

            // Same three-way count check as handleBackNavigation, using the task count and busy
            // flag in place of the home-running check.
            if (landingContainer.getVisibility() == View.VISIBLE) {
                // No entries left, so the activity closes, relaunching home first when it is the
                // only task and the app is not busy.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy) {
                        if (HomepageUtils.countAppTasks(this) == 1) {
                            HomepageUtils.relaunchHomeActivity(this);
                            finish();
                            return;
                        }
                    }
                    finish();
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy) {
                        if (HomepageUtils.countAppTasks(this) == 1) {
                            HomepageUtils.relaunchHomeActivity(this);
                            finish();
                            return;
                        }
                    }
                    finish();
                } else {
                    // With 2 or more entries, one page is popped at once; the activity finishes
                    // only when that leaves 0.
                    getSupportFragmentManager().popBackStackImmediate();
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy) {
                            if (HomepageUtils.countAppTasks(this) == 1) {
                                HomepageUtils.relaunchHomeActivity(this);
                                finish();
                                return;
                            }
                        }
                        finish();
                        return;
                    }
                }
            } else {
                // With the container hidden, the default back behaviour runs, followed by the same
                // closing transition used by finish.
                if (VectorApp.getInstance() != null && !VectorApp.getInstance().isBusy) {
                    if (HomepageUtils.countAppTasks(this) == 1) {
                        HomepageUtils.relaunchHomeActivity(this);
                        super.onBackPressed();
                        overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        return;
                    }
                }
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets up the chrome, opens the page named by "fragmenttype", and registers for events last.
     * Most branches read "bundle" as a Bundle, but "landingtype" reads it as a JSON string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        String msg = "loading onCreate time ===" + this.getClass().getSimpleName();


        FrameLayout mainContentParent = (FrameLayout) findViewById(R.id.mainContentParent);
        // Passing a non-null root attaches the inflated layout into mainContentParent, and
        // landingContainer is looked up inside it.
        inflatedRoot = getLayoutInflater().inflate(R.layout.deafultseach, mainContentParent);
        landingContainer = (FrameLayout) inflatedRoot.findViewById(R.id.landingContainer);

        // The toolbar, progress bar, search bar and tab scroller are all hidden, so only the
        // container and the bottom bars show.
        toolbarView = findViewById(R.id.toolbar);
        toolbarView.setVisibility(View.GONE);
        progressView = findViewById(R.id.progress_bar);
        progressView.setVisibility(View.GONE);

        progressView = findViewById(R.id.progress_bar);
        progressView.setVisibility(View.GONE);
        searchBarView = findViewById(R.id.search_bar);
        searchBarView.setVisibility(View.GONE);
        tabBarView = findViewById(R.id.tabs_scrollview);
        tabBarView.setVisibility(View.GONE);

        mainContentParent.setVisibility(View.VISIBLE);

        // Builds the menu bars, highlights the tab at index TabSearchFragment.maxVisibleTabs, and
        // calls the bar-state handler directly with false, which shows bottomBar and hides
        // bottomTabsContainer.
        populateMenuBars(this, null);
        try {
            highlightTabs(this, TabSearchFragment.maxVisibleTabs);
            onEvent(new BottomBarStateEvent(false));

        } catch (Exception e) {

        }

        try {
            // Passes this activity and 4 to VectorApp.setActivityTab; any failure is ignored.
            VectorApp.getInstance().setActivityTab(this, 4);
        } catch (Exception e) {
        }

        if (savedInstanceState != null) {
            ArrayList<Integer> savedIds = savedInstanceState.getIntegerArrayList("fragmentIds");
            if (savedIds != null) {
                fragmentIds = savedIds;
            }
            fragmentCounter = savedInstanceState.getInt("fragmentCounter", 0);
            if (fragmentIds.size() > 0) {
                landingContainer.setVisibility(View.VISIBLE);
                landingContainer.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }

        try {
            if (savedInstanceState == null && getIntent() != null) {
                // A missing "fragmenttype" makes equals throw on null, and the outer catch leaves
                // the activity with no page. A value that matches no branch also opens nothing.
                if (getIntent().getStringExtra("fragmenttype").equals("landingtype")) {

                    try {
                        // When a "bundledata" Bundle is present, the landing page is built with it
                        // as its arguments; otherwise it gets a fresh Bundle.
                        if (getIntent().getBundleExtra("bundledata") != null) {
                            addLandingFragmentWithBundle(new JSONObject(getIntent().getStringExtra("bundle")), getIntent().getBundleExtra("bundledata"));
                        } else {
                            addLandingFragment(new JSONObject(getIntent().getStringExtra("bundle")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (getIntent().getStringExtra("fragmenttype").equals("detail")) {
                    try {
                        // The "fragmentjson" extra supplies search and docid; optString turns
                        // absent keys into "".
                        JSONObject resObj = new JSONObject(getIntent().getStringExtra("fragmentjson"));

                        Fragment detailPageFragment = DetailsPageFragment.newInstance(resObj.optString("search"), resObj.optString("docid"), null);
                        showFragment(detailPageFragment, getIntent().getBundleExtra("bundle"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (getIntent().getStringExtra("fragmenttype").equals("filter")) {
                    FilterPageFragment filterPageFragment = new FilterPageFragment();

                    showFragment(filterPageFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("fullcoverage")) {
                    NewsDetailFragment2 newsDetailFragment2 = new NewsDetailFragment2();
                    showFragment(newsDetailFragment2, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("socialprofile")) {
                    SocialProfileFragment socialProfileFragment = new SocialProfileFragment();
                    showFragment(socialProfileFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("allreview")) {
                    ReviewListFragment reviewListFragment = new ReviewListFragment();
                    showFragment(reviewListFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("notification")) {
                    NotificationFragment notificationFragment = new NotificationFragment();

                    showFragment(notificationFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("moviefilter")) {
                    MovieResultsFragment movieResultsFragment = new MovieResultsFragment();

                    showFragment(movieResultsFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("transaction")) {
                    TransactionFragment transactionFragment = new TransactionFragment();

                    showFragment(transactionFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("menumore")) {
                    MenuMoreFragment moreFragment = new MenuMoreFragment();
                    showFragment(moreFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("inboxfragment")) {
                    JdWebFragment jdWebFragment = new JdWebFragment();

                    showFragment(jdWebFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("favourite")) {
                    FavouritesFragment favoritesFragment = new FavouritesFragment();

                    showFragment(favoritesFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("savepost")) {
                    SavedPostsFragment savePostFragment = new SavedPostsFragment();

                    showFragment(savePostFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("landingfilter")) {
                    FilterFragment filterFragment = new FilterFragment();

                    showFragment(filterFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("b2blandingfilter")) {
                    B2bLandingFilterFragment b2bLandingFilterFragment = new B2bLandingFilterFragment();

                    showFragment(b2bLandingFilterFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("moviePageIntFragment")) {
                    MovieResultFragment2 moviePageIntFragment = new MovieResultFragment2();
                    showFragment(moviePageIntFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("moviepagefragment")) {
                    MovieResultPageFragment movieResultPageFragment = new MovieResultPageFragment();
                    showFragment(movieResultPageFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("bestdealfragment")) {
                    BestDealFragment bestDealFragment = new BestDealFragment();
                    showFragment(bestDealFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("showalsolistedin")) {
                    AlsoListedFragment alsoListedFragment = new AlsoListedFragment();
                    showFragment(alsoListedFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("eventDetailsFragment")) {
                    EventDetailFragment eventDetailFragment = new EventDetailFragment();
                    showFragment(eventDetailFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("atozfragment")) {
                    B2bListFragment atoZFragment = new B2bListFragment();
                    showFragment(atoZFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("flightsearchfragment")) {
                    // The flight search form needs FlightsSearchActivity as its host, as DefaultSearchTabActivity opens it.
                    Intent flightSearchIntent = new Intent(SearchTagActivity.this, FlightsSearchActivity.class);
                    Bundle flightSearchBundle = getIntent().getBundleExtra("bundle");
                    if (flightSearchBundle != null) {
                        flightSearchIntent.putExtras(flightSearchBundle);
                    }
                    startActivity(flightSearchIntent);
                } else if (getIntent().getStringExtra("fragmenttype").equals("topicfragment")) {
                    TopicFragment topicFragment = new TopicFragment();
                    showFragment(topicFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("productdetail")) {
                    com.velrevan.search.shopfront.productdetail.ProductDetailFragment productDetailFragment2 = new com.velrevan.search.shopfront.productdetail.ProductDetailFragment();
                    showFragment(productDetailFragment2, getIntent().getBundleExtra("bundle"));
                    // loadArguments is called after commit but before the transaction runs, since
                    // commit is asynchronous, so the fragment is not yet attached at that point.
                    productDetailFragment2.loadArguments();
                } else if (getIntent().getStringExtra("fragmenttype").equals("b2bresultpage")) {
                    B2bResultFragment b2bResultFragment = new B2bResultFragment();
                    showFragment(b2bResultFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("busfragment")) {
                    BusSearchFragment busSearchFragment = new BusSearchFragment();
                    showFragment(busSearchFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("productresultvendor")) {
                    ShopResultHostFragment mainHostFragment = new ShopResultHostFragment();
                    showFragment(mainHostFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("productresult")) {
                    ProductResultFragment productResultFragment = new ProductResultFragment();
                    showFragment(productResultFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("producthome")) {
                    ProductHomeFragment2 productHomeFragment = new ProductHomeFragment2();
                    showFragment(productHomeFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("specification")) {
                    ProductDetailsPage productDetailsPage = new ProductDetailsPage();
                    showFragment(productDetailsPage, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("filterfragment")) {
                    FilterPageFragment filterPageFragment = new FilterPageFragment();
                    showFragment(filterPageFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("publisher")) {
                    NewsFragment3 publisherFragment = new NewsFragment3();
                    showFragment(publisherFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("rateBusiness")) {
                    // Opens the rating activity with the same Bundle and pushes no page here, so
                    // the container stays empty.
                    Intent ratingintent = new Intent(this, RatingAndReview.class);
                    ratingintent.putExtra("bundle", getIntent().getBundleExtra("bundle"));
                    startActivity(ratingintent);
                    overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                } else if (getIntent().getStringExtra("fragmenttype").equals("newssearch")) {
                    NewsSearchFragment2 newsSearchFragment2 = new NewsSearchFragment2();
                    showFragment(newsSearchFragment2, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("socialsearch")) {
                    SocialSearchFragment2 socialSearchFragment2 = new SocialSearchFragment2();
                    showFragment(socialSearchFragment2, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("videosearch")) {
                    VideoSearchFragment2 videoSearchFragment2 = new VideoSearchFragment2();
                    showFragment(videoSearchFragment2, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("newsviewmore")) {
                    SocialNewsFeedFragment socialNewsFeedFragment = new SocialNewsFeedFragment();
                    showFragment(socialNewsFeedFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("imageclick")) {
                    ImageClickFragment imageFragment = new ImageClickFragment();
                    showFragment(imageFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("livetv")) {
                    // live TV opens no fragment here
                } else if (getIntent().getStringExtra("fragmenttype").equals("productlimitedresult")) {
                    LimitedResultFragment limitedResultFragment = new LimitedResultFragment();
                    showFragment(limitedResultFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("productoffer")) {
                    ProductsOfferFragment offersFragment = new ProductsOfferFragment();
                    showFragment(offersFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("artistdetail")) {
                    ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
                    showFragment(artistDetailFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("imagesearchterm")) {
                    ImageSearchFragment imageSearchFragment = new ImageSearchFragment();
                    showFragment(imageSearchFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("allimagesearch")) {
                    com.velrevan.search.imagesearch.ui.ImageSearchFragment allImageSearchFragment = new com.velrevan.search.imagesearch.ui.ImageSearchFragment();
                    showFragment(allImageSearchFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("productallcat")) {
                    // "productallcat" uses ProductCategoryFragment, while the similar
                    // "productresultvendor" above uses ShopResultHostFragment.
                    ProductCategoryFragment mainHostFragment = new ProductCategoryFragment();
                    showFragment(mainHostFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("getbestprices")) {
                    // The best-price request flow runs in ABDActivity, as DefaultSearchTabActivity opens it.
                    Intent bestPriceIntent = new Intent(SearchTagActivity.this, ABDActivity.class);
                    Bundle bestPriceBundle = getIntent().getBundleExtra("bundle");
                    if (bestPriceBundle != null) {
                        bestPriceIntent.putExtras(bestPriceBundle);
                    }
                    startActivity(bestPriceIntent);
                } else if (getIntent().getStringExtra("fragmenttype").equals("restaurant_cuisines")) {
                    RestaurantListFragment restaurantListFragment = new RestaurantListFragment();
                    showFragment(restaurantListFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("notificationsettingframent")) {
                    NotificationSettingFragment notificationSettingFragment = new NotificationSettingFragment();
                    showFragment(notificationSettingFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("fashion_intermediate")) {
                    ProductHomeFragment productHomeFragment = new ProductHomeFragment();
                    showFragment(productHomeFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("socialpopularpost")) {
                    PopularPostFragment popularPostFragment = new PopularPostFragment();
                    showFragment(popularPostFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("bestpricesuccess")) {
                    BestPriceSuccessFragment bestPriceSuccessFragment = new BestPriceSuccessFragment();
                    showFragment(bestPriceSuccessFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("moviesonline")) {
                    WebPageFragment webPageFragment = new WebPageFragment();
                    showFragment(webPageFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("transcationdata")) {
                    TransactionDataFragment transactionDataFragment = new TransactionDataFragment();
                    showFragment(transactionDataFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("eventdetails")) {
                    EventDetailFragment eventDetailFragment = new EventDetailFragment();
                    showFragment(eventDetailFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("BtoBTopIndustriesFragment")) {
                    B2bImageGridFragment b2bImageGridFragment = new B2bImageGridFragment();
                    showFragment(b2bImageGridFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("catalogueallcat")) {
                    CategoryListDialog categoryListDialog = new CategoryListDialog();
                    showFragment(categoryListDialog, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("footerdialogfragment")) {
                    // The intent's Bundle is ignored; the sheet gets a fresh Bundle holding
                    // VectorApp.getHomeFragment() as "footerData", and it is shown with the
                    // two-animation push.
                    FooterSheetFragment footerSheetFragment = new FooterSheetFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("footerData", VectorApp.getInstance().getHomeFragment());
                    showFragmentAnimated(footerSheetFragment, args);
                } else if (getIntent().getStringExtra("fragmenttype").equals("SocialLanding")) {
                    SocialFeedFragment newsFeedFragment = new SocialFeedFragment();
                    showFragment(newsFeedFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("NewsLanding")) {
                    NewsFragment newsFragment = new NewsFragment();
                    showFragment(newsFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("VideosLanding")) {
                    VideosLandingFragment videosLandingFragment = new VideosLandingFragment();
                    showFragment(videosLandingFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("ProductDetailB2BFragment")) {
                    ProductDetailFragment detailFragment = new ProductDetailFragment();
                    showFragment(detailFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("catalogue_frg")) {
                    // Forwards to DetailActivity as a "landingtype" launch, with the Bundle
                    // converted to JSON through bundleToJson, then finishes this activity without
                    // pushing any page.
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("bundle", VectorApp.getInstance().bundleToJson(getIntent().getBundleExtra("bundle"), new JSONObject()));
                    intent.putExtra("fragmenttype", "landingtype");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                    finish();
                } else if (getIntent().getStringExtra("fragmenttype").equals("b2bspecification")) {
                    B2bSpecsFragment b2bSpecsFragment = new B2bSpecsFragment();
                    showFragment(b2bSpecsFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("b2bdescription")) {
                    DescriptionFragment b2bDescriptionFragment = new DescriptionFragment();
                    showFragment(b2bDescriptionFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("b2bdetailimageviewer")) {
                    ProductGalleryFragment productGalleryFragment = new ProductGalleryFragment();
                    showFragment(productGalleryFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("travelfragment")) {
                    TravelPageFragment travelPageFragment = new TravelPageFragment();
                    showFragment(travelPageFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals(RateCardFragment.class.getSimpleName())) {
                    RateCardFragment rateCardFragment = new RateCardFragment();
                    showFragment(rateCardFragment, getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("btoblanding")) {
                    B2bLandingFragment b2bHomeFragment = new B2bLandingFragment();
                    showFragment(b2bHomeFragment, getIntent().getBundleExtra("bundle"));
                }
            }
        } catch (Exception e) {

        }
        try {
            // Registered last; because the subscribers are sticky, the latest sticky event of each
            // subscribed type is delivered as soon as this call runs, after the views and first
            // page are set up.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("fragmentIds", fragmentIds);
        outState.putInt("fragmentCounter", fragmentCounter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistered after super.onDestroy; a failure here is ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Switches between the two bottom bars: tabs visible shows bottomTabsContainer and hides
     * bottomBar, and the other way round. onCreate and onStart also call it directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final BottomBarStateEvent event) {
        try {
            if (event.isTabsVisible()) {
                bottomBar.setVisibility(View.GONE);

                bottomTabsContainer.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomTabsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * For request 7777, maps each permission to its grant result; if the same permission appears
     * twice, the later result wins. If fine location was granted, the home page opens; if it was
     * denied or not asked for, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 7777) {
            HashMap<String, Integer> mapPermissionsList = new HashMap<>();
            // Indexes both arrays with the same index, so they are expected to have the same
            // length.
            for (int i = 0; i < permissions.length; i++) {
                mapPermissionsList.put(permissions[i], grantResults[i]);
            }
            if (mapPermissionsList.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)) {
                int storePermission = mapPermissionsList.get(Manifest.permission.ACCESS_FINE_LOCATION);
                if (storePermission == PackageManager.PERMISSION_GRANTED) {

                    openHomePage();
                }
            }

        }
    }


    /**
     * Each step sits in its own try block, so a failure in the security check or the ticker does
     * not stop the bottom bar update or the status bar update.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            final DeepLinkRouter deepLinkRouter = DeepLinkRouter.getInstance();
            // Runs the device check and starts the cricket ticker on every start, not only the
            // first one.
            deepLinkRouter.checkDeviceSecurity(this);

            //cricket ticker
            CricketTickerManager.getInstance().start();

        } catch (Exception e) {
        }
        try {
            // A hidden bar stays hidden; otherwise the visible page picks the bar state again each
            // time the activity starts.
            if (!bottomBarHidden) {
                // For full-screen product pages, including RateCardFragment, a SearchEvent with
                // true is passed, which hides the bar; any other page gets the normal bottom bar.
                if (getVisibleFragment() != null && (getVisibleFragment() instanceof CatalogueFragment2 || getVisibleFragment() instanceof ProductDetailFragment || getVisibleFragment() instanceof ProductGalleryFragment || getVisibleFragment() instanceof RateCardFragment)) {
                    onEvent(new SearchEvent(true));
                } else {
                    onEvent(new BottomBarStateEvent(false));
                }
            }
        } catch (Exception e) {
        }

        try {
            // Applies the light status bar style on every start; failures are ignored.
            HomepageUtils.setLightStatusBar(this);
        } catch (Exception e) {

        }
    }

    /**
     * The visible page is checked before the event's own flag: CatalogueFragment2,
     * ProductDetailFragment and ProductGalleryFragment always hide the bar, whatever the event
     * says.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final SearchEvent event) {
        try {
            if (getVisibleFragment() != null && (getVisibleFragment() instanceof CatalogueFragment2 || getVisibleFragment() instanceof ProductDetailFragment || getVisibleFragment() instanceof ProductGalleryFragment)) {
                bottomBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landingContainer.getLayoutParams();
                layoutParams.bottomMargin = 0;
                landingContainer.setLayoutParams(layoutParams);
            } else {
                // The bar is hidden and the bottom margin drops to 0, so the container fills the
                // space the bar used.
                if (event.shouldHideBottomBar()) {
                    bottomBar.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landingContainer.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    landingContainer.setLayoutParams(layoutParams);
                } else {
                    // The margin is set before the bar is shown: 70 dp in pixels, for example 210
                    // px at density 3.0.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landingContainer.getLayoutParams();
                    layoutParams.bottomMargin = (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    landingContainer.setLayoutParams(layoutParams);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the menu bars on a social refresh trigger.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SocialRefreshTriggerEvent event) {
        try {
            populateMenuBars(this, null);
        } catch (Exception e) {

        }
    }

    /**
     * Reloads the profile page on a social refresh event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SocialRefreshEvent event) {
        try {
            reloadProfileFragment();
        } catch (Exception e) {

        }
    }

    /**
     * Shows a banner only when it has at least one item and pendingRequests is not 3; the refresh
     * event below hides it when the value is 3.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final BannerDataEvent event) {
        try {
            if (event.getBanner() != null && event.getBanner().getItems() != null && event.getBanner().getItems().size() > 0 && VectorApp.getInstance().pendingRequests != 3) {
                if (bannerHelper == null) {
                    bannerHelper = new ChatPopupHelper(this);
                }
                // Hands the banner to the helper together with the bottom sheet container and the
                // floating container.
                bannerHelper.show(bottomSheetContainer, (RelativeLayout) findViewById(R.id.floatingContainer), this, event.getBanner());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hides an existing banner once pendingRequests reaches 3; if no banner was ever shown, the
     * helper is null and nothing happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerRefreshEvent event) {
        try {
            // The subscriber already runs on the main thread, where runOnUiThread runs the
            // Runnable immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerHelper != null) {
                        if (VectorApp.getInstance().pendingRequests == 3) {
                            bannerHelper.hidePopup();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Acts only when the event JSON has "updatecounteronclick" set to true and a non-blank "key".
     * An "updatecounteronadd" of 1 marks the tab's badge; any other value resets it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final CounterUpdateEvent event) {
        try {
            if ((event.getJson() != null) && (event.getJson().optBoolean("updatecounteronclick", false)) && (event.getJson().optString("key", "").trim().length() > 0)) {
                if (event.getJson().optInt("updatecounteronadd", 0) == 1) {
                    final String jdCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                    // Marking only happens when the running country is "in", ignoring case; for
                    // other countries the event is dropped.
                    if ("in".equalsIgnoreCase(jdCountry)) {
                        //ADD
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTabBadge(event.getJson().optString("key", ""), true);
                            }
                        });
                    }
                } else {
                    //RESET
                    final String jdCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                    // A reset stores "0" under concatStrings(key, country) only for "in", but the
                    // badge update below runs for every country. Example: key "alerts" with
                    // country "IN" writes "0" under concatStrings("alerts", "IN") and then calls
                    // updateTabBadge("alerts", false).
                    if ("in".equalsIgnoreCase(jdCountry)) {
                        PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings(event.getJson().optString("key", ""), jdCountry), "0");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTabBadge(event.getJson().optString("key", ""), false);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }
}

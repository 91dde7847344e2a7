/*
 * Hosts a stack of full-screen pages inside one activity: onCreate reads the launch intent's
 * "fragmenttype" extra, builds the matching fragment and pushes it with showLandingFragment,
 * addLandingFragment or showFragmentSlide. Each push tags the fragment "LandingFragment" plus a
 * running counter and records that counter in fragmentIndexStack, which later lookups use to find
 * the top page. Back presses walk that stack: the drawer, the top page or its child stack may
 * consume the press before the activity pops the support back stack or finishes, sometimes
 * reopening home first. Activity results, permission callbacks and EventBus events, registered at
 * the end of onCreate, route work to the top page, the bottom bar, tab badges and a banner popup.
 */
package com.velrevan.search.defaultseach;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.ActivityCallback;
import com.velrevan.search.ActivityFragmentHost;
import com.velrevan.search.BestPriceSuccessFragment;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.address.OdsSummaryFragment;
import com.velrevan.search.address2.AddressListFragment;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.DescriptionFragment;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bLandingFilterFragment;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.B2bSpecsFragment;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.b2b.CategoryListDialog;
import com.velrevan.search.b2b.ProductDetailFragment;
import com.velrevan.search.b2b.ProductGalleryFragment;
import com.velrevan.search.b2b.B2bImageGridFragment;
import com.velrevan.search.bookingsheets.RescheduleFragment;
import com.velrevan.search.carousel.TravelPageFragment;
import com.velrevan.search.category.CategoryFragment;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.detailpage.AlsoListedFragment;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.DetailQnaFragment;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.newsfeed.TabbedSectionDialogFragment;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.favourites.FavouritesFragment;
import com.velrevan.search.filters.FilterFragment;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.gcm.NotificationSettingFragment;
import com.velrevan.search.groupcategory.ReviewFeedFragment;
import com.velrevan.search.home.BusinessFragment;
import com.velrevan.search.homepage.AllCategoriesFragment;
import com.velrevan.search.homepage.B2bListFragment;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.FooterSheetFragment;
import com.velrevan.search.homepage.HomeHeaderFragment;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.HotkeyListFragment;
import com.velrevan.search.books.BookDetailFragment;
import com.velrevan.search.imagedetail.ImageClickFragment;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.ProductDetails.LogisticsFragment;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailFragment2;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailFragment3;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailGalleryFragment;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsFragment;
import com.velrevan.search.jdmart.ProductDetails.RaiseDisputeFragment;
import com.velrevan.search.jdmart.buyersflow.OrderSuccessFragment;
import com.velrevan.search.jdmart.filter.B2bResultsFragment;
import com.velrevan.search.jdmart.filter.IntermediateFragment;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.jdmart.leads.LeadDetailFragment;
import com.velrevan.search.jdmart.leads.LeadsListFragment;
import com.velrevan.search.jdmart.orderdetails.ManageOrderFragment;
import com.velrevan.search.listing.OrderDetailsFragment;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.marketplace.MarketplaceOffersFragment;
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.marketplace.ui.EmiDetailFragment;
import com.velrevan.search.marketplace.ui.MPWishlistFragment;
import com.velrevan.search.marketplace.ui.MarketPlaceIntermediatePage;
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment;
import com.velrevan.search.marketplace.ui.MoreSellersFragment;
import com.velrevan.search.marketplace.ui.OffersFragment;
import com.velrevan.search.marketplace.ui.ProductSpecificationFragment;
import com.velrevan.search.marketplace.ui.QnaFragment;
import com.velrevan.search.menu.JdWebFragment;
import com.velrevan.search.menu.MenuMoreFragment;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.movieresultpage.MovieResultFragment2;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.artist.ArtistDetailFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.myjdflow.NextFlowFragment;
import com.velrevan.search.myjdflow.QuestionFlowFragment;
import com.velrevan.search.ondemandservice.OdsServiceListFragment;
import com.velrevan.search.ondemandservice.OnDemandFragment;
import com.velrevan.search.ondemandservice.OnDemandHomeFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.advancebestdeal.ABDActivity;
import com.velrevan.search.flights.FlightsSearchActivity;
import com.velrevan.search.ondemandservice.SafetyMeasureFragment;
import com.velrevan.search.ondemandservice.needhelp.NeedHelpFragment;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultHostFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.LimitedResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductCategoryFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductsOfferFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.VendorFragment;
import com.velrevan.search.shopfront.util.ProductDetailsPage;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.events.BannerDataEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.BottomTabsEvent;
import com.velrevan.search.social.events.CommentRefreshEvent;
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.LoginSuccessEvent;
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
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivityCallback and ActivityFragmentHost so hosted fragments can query and drive
 * this host. drawerLayout, bottomBar, bottomTabsContainer, bottomSheetContainer and the menu, tab
 * and badge helpers used below are not declared in this class and are inherited.
 */
public class DefaultSearchTabActivity extends BaseActivity implements ActivityCallback, ActivityFragmentHost  {


    /**
     * Counters of the landing pages pushed here, oldest first; the last element names the top
     * page, found by tag "LandingFragment" + that value. Push methods append only after
     * committing, and back handling removes the last element. An empty list means no tracked page;
     * code that reads the last element without a size check throws, and the surrounding catch
     * blocks absorb it.
     */
    private ArrayList<Integer> fragmentIndexStack = new ArrayList<>();
    /**
     * Suffix for the next landing page's tag and back-stack name. In this class it only ever
     * increases, so after pages 0, 1 and 2 are pushed and one is popped, the next page still gets
     * 3 and tags never repeat.
     */
    public int fragmentCounter = 0;
    /**
     * The container, id middle_drawable_container, that every landing page replaces into; each
     * push makes it visible and white, and its visibility decides whether back presses pop pages
     * or leave the activity.
     */
    private FrameLayout fragmentContainer;
    private View rootView;
    /**
     * Views looked up in onCreate and hidden there so only the landing page shows at start.
     */
    private View bannerView, secondaryView, floatingView, overlayView;
    /**
     * Popup helper created on the first BannerDataEvent that has items and reused afterwards;
     * BannerRefreshEvent can hide the popup only once this exists.
     */
    private ChatPopupHelper adManager;
    /**
     * Elapsed-realtime timestamp of the last accepted map request, used to drop repeat taps within
     * 2000 ms.
     */
    private long lastClickTime = 0;

    /**
     * Scans the support manager's top-level fragments in list order and returns the first one that
     * is visible and not a DrawerFragment, so an open drawer never counts as the current page.
     * Child fragments are not searched. Returns null when nothing qualifies or when the lookup
     * throws.
     */
    @Override
    public Fragment getVisibleFragment() {
        try {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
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

    @Override
    public void finish() {
        // The override applies the slide-down exit after the base call, so every finish in this
        // activity, including the many in back handling, gets the same animation.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context in the locale stored under "user_lang", defaulting to "en",
        // before resources are created, so every string and layout loaded later follows that
        // language.
        super.attachBaseContext(LocaleHelper.setLocale(base, PrefUtil.getStringDefault(base, "user_lang", "en")));
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change what back
     * handling and getCurrentFragmentType treat as the top page.
     */
    public ArrayList<Integer> getFragmentIndexStack() {
        return fragmentIndexStack;
    }

    /** The landing page on top of the stack, or null when none was pushed. */
    public Fragment getCurrentFragment() {
        if (fragmentIndexStack.isEmpty()) {
            return null;
        }
        return getSupportFragmentManager().findFragmentByTag("LandingFragment" + fragmentIndexStack.get(fragmentIndexStack.size() - 1));
    }

    /**
     * Classifies the top landing page: a SocialFeedFragment, NewsFragment or VideosLandingFragment
     * maps to one of three TabSearchFragment constants, and anything else, an empty stack or a
     * failed lookup gives -1. Only the fragment named by the last fragmentIndexStack entry is
     * checked, not whichever fragment happens to be visible.
     */
    public int getCurrentFragmentType(){
        try {

            if(fragmentIndexStack.size() > 0){
                // The tag must match the one built at push time; with counters [0, 2] this looks
                // up "LandingFragment2".
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + fragmentIndexStack.get(fragmentIndexStack.size() - 1));
                if (fragment instanceof SocialFeedFragment) {
                    return TabSearchFragment.spanCountDefault;
                }else if(fragment instanceof NewsFragment){
                    return TabSearchFragment.locationRequestCode;
                }else if (fragment instanceof VideosLandingFragment) {
                    return TabSearchFragment.notificationRequestCode;
                }
            }

        }catch (Exception e){

        }
        return -1;
    }

    /**
     * Pushes a TabSearchFragment whose arguments hold the counter as "fragmentnumber" and the
     * whole JSON as a string under "json". A null jsonObject throws at toString, and because the
     * stack and counter are updated only after commit, the catch leaves both unchanged.
     */
    public void addLandingFragment(final JSONObject jsonObject) {
        try {
           FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
           Fragment fr = new TabSearchFragment();

            Bundle b1 = new Bundle();
            b1.putInt("fragmentnumber", fragmentCounter);
            b1.putString("json", jsonObject.toString());
            fr.setArguments(b1);

            // Four-argument form: the first two run on push and the last two on pop, so the page
            // slides in from the right and slides back out to the right on back.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_nothing, R.anim.slide_out_nothing, R.anim.slide_out_right);

            // replace removes the current page from the container, while addToBackStack keeps it
            // restorable; the back-stack entry name equals the tag, so both identify the same
            // counter.
            fragmentTransaction.replace(R.id.middle_drawable_container, fr, "LandingFragment" + fragmentCounter).addToBackStack("LandingFragment" + fragmentCounter);
            fragmentTransaction.commit();
          fragmentContainer.setVisibility(View.VISIBLE);
          fragmentContainer.setBackgroundColor(getResources().getColor(R.color.white));
            // Recording the counter after commit and then advancing it keeps tags and the index
            // stack in step: counter 4 gives tag "LandingFragment4", the stack gains 4, and the
            // counter becomes 5.
            fragmentIndexStack.add(fragmentCounter);
            fragmentCounter++;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both branches paint the container white and rebuild its margins, each a dp value times
     * display density. true clears every margin; false keeps left, top and right at 0 but leaves a
     * 70 dp bottom gap, 210 px at density 3.0. The cast assumes the container's parent is a
     * RelativeLayout; otherwise the ClassCastException is caught and nothing changes.
     */
    public void adjustContainerMargins(boolean isFragMove) {
        try {
            if (isFragMove) {
                fragmentContainer.setBackgroundColor(getResources().getColor(R.color.white));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                layoutParams.setMargins((int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                        (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                        (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                        (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                fragmentContainer.setLayoutParams(layoutParams);
            } else {
                fragmentContainer.setBackgroundColor(getResources().getColor(R.color.white));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                layoutParams.setMargins((int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                        (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                        (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                        (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                fragmentContainer.setLayoutParams(layoutParams);
            }
        }catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Check location permission, then open map
     */
    public void requestLocationThenOpenMap() {
        // A second call within 2000 ms of the last accepted one is dropped. The timestamp is
        // stored before the permission check, so a tap that only raises the permission dialog
        // still blocks taps for the next two seconds.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            openMapActivity();
        } else {
            // Request code 7777 is the one onRequestPermissionsResult matches to open the map once
            // fine location is granted.
            AndroidMPermissionSupport.requestLocationPermission(this, 7777);
        }
    }

    /**
     * Open MainActivity (Map activity)
     */
    public void openMapActivity() {
        // Exactly one pair of coordinate extras is sent: with isLocationEnabled set, minLatitude
        // and minLongitude under the "customuser" keys; otherwise getLatitude2 and getLongitude2
        // under "userLat" and "userLon". The receiver has to check both pairs. "FRM_HOME_PAGE" is
        // always true from here.
        Intent intent = new Intent(this, MainActivity.class);
        if (VectorApp.getInstance().isLocationEnabled) {
            intent.putExtra("customuserLat", VectorApp.getInstance().minLatitude);
            intent.putExtra("customuserLon", VectorApp.getInstance().minLongitude);
        } else {
            intent.putExtra("userLat", VectorApp.getInstance().getLatitude2());
            intent.putExtra("userLon", VectorApp.getInstance().getLongitude2());
        }
        intent.putExtra("FRM_HOME_PAGE", true);
        startActivity(intent);
        overridePendingTransition(R.anim.mapslidein, R.anim.mapslideout);
    }
    //region LandingPage fragment show

    //Open Landing Fragment from fragment with back stack controller
    /**
     * Starts a screen that runs as its own activity, with the launch intent's "bundle" extras as
     * its extras; this activity stays open beneath it, as for "rateBusiness".
     */
    private void openScreenWithBundle(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLandingFragment(Fragment fr, Bundle bundle) {
        // Main push path: stamps the bundle with the stored language and country, fills CITY and
        // AREA from preferences only when the caller gave no CITY, sets it as the fragment's
        // arguments and commits a tagged, back-stacked replace. The bundle is written before any
        // null test, so a null bundle throws at the first putString, nothing is committed, and the
        // catch leaves fragmentIndexStack and the counter unchanged.
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            bundle.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
            bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
            if (bundle.getString("CITY") == null){
                // AREA is filled only together with CITY; a caller that passes CITY but no AREA
                // keeps AREA absent.
                bundle.putString("CITY", PrefUtil.getString2 (VectorApp.getInstance(), "jd_running_city"));
                bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
            }

            fr.setArguments(bundle);
            // A "frommsg" flag of true pushes the page with no slide animation on enter or on pop.
            if (bundle != null && !bundle.getBoolean("frommsg", false)) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_nothing, R.anim.slide_out_nothing, R.anim.slide_out_right);
            }
            fragmentTransaction.replace(R.id.middle_drawable_container, fr, "LandingFragment" + fragmentCounter).addToBackStack("LandingFragment" + fragmentCounter);
            fragmentTransaction.commit();
            fragmentContainer.setVisibility(View.VISIBLE);
            fragmentContainer.setBackgroundColor(getResources().getColor(R.color.white));
            fragmentIndexStack.add(fragmentCounter);
            fragmentCounter++;
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Like showLandingFragment but always overwrites CITY and AREA from preferences, even when the
     * caller set them, and has no try block, so failures reach the caller. It shares the tag and
     * counter scheme, so back handling treats its pages like any other landing page.
     */
    public void showFragmentSlide(Fragment fr, Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        bundle.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
        fr.setArguments(bundle);
        // The two-argument form sets only enter and exit animations, here from raw resource ids;
        // popping this page runs no custom animation.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        fragmentTransaction.replace(R.id.middle_drawable_container, fr, "LandingFragment" + fragmentCounter).addToBackStack("LandingFragment" + fragmentCounter);
        fragmentTransaction.commit();
        fragmentContainer.setVisibility(View.VISIBLE);
        fragmentContainer.setBackgroundColor(getResources().getColor(R.color.white));
        fragmentIndexStack.add(fragmentCounter);
        fragmentCounter++;
    }

    // handle the back navigation from landing page fragment
    public void handleBackNavigation() {
        // Back handler for fragments to call: closes an open drawer first, then lets the top
        // landing page consume the press, then drops the top counter and either pops one support
        // back-stack entry or finishes. Unlike onBackPressed, leaving here opens home first
        // whenever HomepageUtils reports it is not already open, with no busy or launch-mode test.
        try{

            //close the left drawer
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }

            if(fragmentIndexStack.size() > 0){

                Fragment fragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + fragmentIndexStack.get(fragmentIndexStack.size() - 1));
                  // A TabSearchFragment with entries in its own child back stack gets the first
                  // chance; handleBackPress returning true means it consumed the press and nothing
                  // else happens.
                  if(fragment instanceof TabSearchFragment && fragment != null
                          && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {

                      if(((TabSearchFragment) fragment).handleBackPress()){
                          return;
                      }
                  }
                              // Page-specific close hooks run before the counter is removed; their
                              // exceptions are swallowed so the removal below still happens.
                              try{
                                  if(fragment != null && fragment instanceof NewsDetailFragment2){
                                      ((NewsDetailFragment2) fragment).onBackPressed();
                                  }else
                                      if(fragment != null && fragment instanceof TopicFragment){
                                      ((TopicFragment) fragment).stopVideoPlayback();
                                  }else
                                      if(fragment != null && fragment instanceof RateBusinessFragment){
                                      ((RateBusinessFragment) fragment).closeRating();
                                  }

                              }catch(Exception e){

                              }

                          // Removes the top counter whenever a page was tracked, even if a hook
                          // above already closed that page itself.
                          fragmentIndexStack.remove(fragmentIndexStack.size() - 1);
            }

            // closing the main container

            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                // With 0 or 1 support back-stack entries the last page is showing, so the activity
                // finishes rather than leave an empty container. With 3 entries, one is popped and
                // the recount gives 2, so the activity stays.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (!HomepageUtils.isHomeOpened(this)) {
                        HomepageUtils.openHomeScreen(this);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        if (!HomepageUtils.isHomeOpened(this)) {
                            HomepageUtils.openHomeScreen(this);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        // popBackStackImmediate runs the pop now, so the count on the next line
                        // already reflects it.
                        getSupportFragmentManager().popBackStackImmediate();
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            if (!HomepageUtils.isHomeOpened(this)) {
                                HomepageUtils.openHomeScreen(this);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }
                }
            }

          }catch(Exception e){

        }
    }

    /**
     * Opens the start-side drawer only when it exists and is closed, so a repeated call does
     * nothing.
     */
    public void openDrawer(){
        if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    //endregion


    //|----------------------------------------------|
    //|                onActivity Result             |
    //|----------------------------------------------|

    @Override
    protected void onActivityResult(int requestCode, int responseCode, final Intent data) {

        // Routing mixes request and response codes, tested in this order: request 995 is ignored;
        // then the marketplace search request code; then response 111; then response 10; then
        // request 777; then request 997 with response 7. Because 111 and 10 are matched on the
        // response code alone, a result from any request carrying those codes takes those branches
        // first.
        super.onActivityResult(requestCode, responseCode, data);
        if (requestCode == 995){
            return;
        }
        // The parsed result goes to the top landing page only when that page is a
        // MarketPlaceLandingFragment; the "data" extra is parsed as JSON first. An empty index
        // stack, a missing extra or bad JSON is absorbed by the catch.
        if(requestCode == JdmartMainActivity.requestCodeSearch){
            if (responseCode == RESULT_OK && data != null) {
                try {
                    FragmentManager fm = getSupportFragmentManager();
                    Fragment fr = fm.findFragmentByTag("LandingFragment" + fragmentIndexStack.get(fragmentIndexStack.size() - 1));
                    if (fr != null && fr instanceof MarketPlaceLandingFragment) {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("data"));
                        ((MarketPlaceLandingFragment) fr).onSearchResult(jsonObject);
                    }
                } catch (Exception e) {

                }
            }
        } else if (responseCode == 111 ) {
            // Response 111 carries a tab definition as a JSON string under "tabData"; a non-empty
            // value pushes a new TabSearchFragment page through addLandingFragment.
            try {
                if (data.getStringExtra("tabData") != null && data.getStringExtra("tabData").length() > 0) {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("tabData"));
                    addLandingFragment(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(responseCode == 10 ){

            // Response 10 opens the filter page only when the result was flagged "from_auto".
            if(data.getBooleanExtra("from_auto", false )) {
                showFilterFragment(data);
            }

        }else if(requestCode == 777){

            // Request 777 hands the returned intent to DeepLinkRouter to be routed as a deep link.
            if( data != null){
                DeepLinkRouter.getInstance().handleIntent(false,this,data);
            }

        }
        else if (requestCode == 997 && responseCode == 7 && NetworkUtils.getInstance().isConnected(this) && HomepageUtils.isLoggedIn() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                // Runs only when the network is up, the user is logged in and a non-blank
                // "VERIFICATIONOBJ" JSON came back. Its "calledFrom" field picks which pending
                // action to resume; a missing or unknown value does nothing.
                try {
                    JSONObject bodyObj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if (bodyObj.optString("calledFrom", "").equals("footerloginneeded")) {
                        // "footerloginneeded" resumes a footer tap: the HomeTile saved under
                        // "footerdata" is replayed through DeepLinkRouter with the label "footer_"
                        // plus the tile's name.
                        Serializable obj = data.getSerializableExtra("footerdata");
                        HomeTile menuModel = (HomeTile) obj;
                        DeepLinkRouter.getInstance().handleFooterClick(menuModel, this, "footer_" + menuModel.getName(), false, false);
                    } else if (bodyObj.optString("calledFrom", "").equals("openrfq")) {
                        if (HomepageUtils.isLoggedIn()) {
                            String url = "https://imgbeta.portal.example/bestdeals_chatbot/index.html?&gname=b2brfq_menu&source=23&wap=23&hide_header=1";
                            HomepageUtils.launchInternalWebview(this, url, "");
                        }

                    } else if (bodyObj.optString("calledFrom", "").equals("editprofile"))
                    {
                        if (HomepageUtils.isLoggedIn()) {
                            String url = "https://profile.portal.example/LME/login?";
                            HomepageUtils.launchInternalWebview(this, url, "");
                        }
                    } else if (bodyObj.optString("calledFrom", "").equals("enquire")) {
                        if (HomepageUtils.isLoggedIn()) {
                            Fragment fr = new LeadsListFragment();
                            Bundle b1 = new Bundle();
                            fr.setArguments(b1);
                            VectorApp.getInstance().openFragment(this, fr, b1, DeepLinkRouter.TYPE_LEADS_LIST, new JSONObject());
                        }
                    } else if (bodyObj.optString("calledFrom", "").equals("webview")) {
                        if (HomepageUtils.isLoggedIn()) {
                            try {
                                String url = "";
                                // getString throws JSONException when "url" is missing, so in that
                                // case no webview opens.
                                url = bodyObj.getString("url");
                                HomepageUtils.launchInternalWebview(this, url, "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (bodyObj.optString("calledFrom", "").equals("orangestrip")) {
                        if (HomepageUtils.isLoggedIn()) {
                            try {
                                String id = "", url = "";
                                // Both "id" and "url" must be present, because getString throws on
                                // a missing key and the inner catch then skips the launch.
                                id = bodyObj.getString("id");
                                url = bodyObj.getString("url");
                                HomepageUtils.launchInternalWebview(this, url, "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (bodyObj.optString("calledFrom", "").equals("advertise")) {
                        if (HomepageUtils.isLoggedIn() || HomepageUtils.isGuestLogin()) {
                            String url = "https://www.portal.example/verticals/gojd?src=advertise";
                            // The source parameter is appended as a number concatenated onto the
                            // string.
                            url += "&source=" + 2;
                            HomepageUtils.launchInternalWebview(this, url, "");
                        }
                    } else if (bodyObj.optString("calledFrom", "").equals("manage_order")) {
                        if (HomepageUtils.isLoggedIn() || HomepageUtils.isGuestLogin()) {
                            // The order page opens 200 ms later, posted through a Handler on the
                            // current thread's looper, rather than inside the result callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Fragment fr = new ManageOrderFragment();
                                    Bundle b1 = new Bundle();
                                    fr.setArguments(b1);
                                    VectorApp.getInstance().openFragment(DefaultSearchTabActivity.this, fr, b1, DeepLinkRouter.TYPE_ORDER_INFO, new JSONObject());
                                }
                            },200);
                        }
                    }
                }catch (Exception e){

                }

        }
    }

    /**
     * Builds a FilterPageFragment from five string extras of the result intent plus "frmMap" set
     * to true. It opens through VectorApp.openFragment with type "filter" rather than through this
     * activity's push methods, so any counter bookkeeping is left to that call.
     */
    public void showFilterFragment(Intent data){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FilterPageFragment fragment = new FilterPageFragment();
          Bundle b = new Bundle();
        b.putString("CITY", data.getStringExtra("CITY"));
        b.putString("AREA", data.getStringExtra("AREA"));
        b.putString("VID", data.getStringExtra("VID"));
        b.putString("FILTER_RESPONSE", data.getStringExtra("FILTER_RESPONSE"));
        b.putString("SEARCH", data.getStringExtra("SEARCH"));
        b.putBoolean("frmMap", true);
        VectorApp.getInstance().openFragment(this,fragment,b,"filter",new JSONObject());
    }

    //|----------------------------------------------|
    //|                on OnBackPress                |
    //|----------------------------------------------|

    @Override
    public void onBackPressed() {

        // Back handling runs in three stages. First, an activity launched as
        // "b2bdetailimageviewer" with "openImageViewer" set starts ImageViewerActivity and keeps
        // going. Second, an open drawer closes; then, with a tracked top page, a TabSearchFragment
        // child stack or a page-specific hook may consume the press or finish, and an
        // order-success page is dropped. Third, if nothing returned, the container's state decides
        // between finishing and popping one support entry. Any exception in the first two stages
        // ends the method with no navigation.
        try {
            // The bundle extra's fields are copied one by one into the viewer intent, with "docid"
            // sent as "doc_id". No return follows, so the press also continues through the
            // handling below. A missing "bundle" extra throws here and the outer catch skips all
            // back handling.
            if (getIntent().getStringExtra("fragmenttype") != null
                    && getIntent().getStringExtra("fragmenttype").equals("b2bdetailimageviewer")
                    && getIntent().getBundleExtra("bundle").getBoolean("openImageViewer", false)) {
                Intent intent = new Intent(this, ImageViewerActivity.class);
                intent.putExtra("pid", getIntent().getBundleExtra("bundle").getString("pid"));
                intent.putExtra("productname", getIntent().getBundleExtra("bundle").getString("productname"));
                intent.putExtra("name", getIntent().getBundleExtra("bundle").getString("name"));
                intent.putExtra("area", getIntent().getBundleExtra("bundle").getString("area"));
                intent.putExtra("doc_id", getIntent().getBundleExtra("bundle").getString("docid"));
                intent.putExtra("city", getIntent().getBundleExtra("bundle").getString("city"));
                intent.putExtra("vendorJSON", getIntent().getBundleExtra("bundle").getString("vendorJSON"));
                intent.putExtra("new_catelog", 1);
                intent.putExtra("isFromPdf", true);
                startActivity(intent);
                overridePendingTransition(R.anim.mapslidein, R.anim.mapslideout);
            }
            AppLogger2.logMessage("alex here back press");
            // An open drawer takes the press before any page does.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
            if (fragmentIndexStack.size() > 0) {
                try {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + fragmentIndexStack.get(fragmentIndexStack.size() - 1));
                    // A TabSearchFragment with entries in its own child back stack handles the
                    // press entirely inside this block, which always returns at its end.
                    if (fragment != null && fragment instanceof TabSearchFragment
                            && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        if (((TabSearchFragment) fragment).handleBackPress()) {
                            return;
                        }
                        // When both the child stack and the activity's stack hold exactly one
                        // entry, a pop would leave an empty page, so the activity closes instead.
                        if (fragment.getChildFragmentManager().getBackStackEntryCount() == 1
                                && getSupportFragmentManager().getBackStackEntryCount() == 1) {
                            // Home opens first only when VectorApp exists, is not busy and
                            // HomepageUtils reports launch mode 1; otherwise the activity just
                            // finishes. The same test guards every exit below.
                            if ( VectorApp.getInstance()!=null && !VectorApp.getInstance().isBusy && HomepageUtils.getLaunchMode(this)==1)
                            {
                                HomepageUtils.openHomeScreen(this);
                                finish();
                            }
                            else
                            {
                                finish();
                            }
                            return;
                        }
                        // Otherwise one child entry is popped synchronously, so the recount right
                        // after sees the result; with 3 child entries, 2 remain and the press ends
                        // there.
                        fragment.getChildFragmentManager().popBackStackImmediate();
                        // If that pop emptied the child stack, the tab page is notified and the
                        // outer stack decides: 0 or 1 support entries close the activity, and more
                        // drop the top counter and hand the press to the superclass.
                        if (fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
                            try {
                                ((TabSearchFragment) fragment).onChildStackCleared();
                                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                    if ( VectorApp.getInstance()!=null && !VectorApp.getInstance().isBusy && HomepageUtils.getLaunchMode(this)==1)
                                    {
                                        HomepageUtils.openHomeScreen(this);
                                        finish();
                                    }
                                    else
                                    {
                                        finish();
                                    }
                                    return;
                                }
                                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                                    if ( VectorApp.getInstance()!=null && !VectorApp.getInstance().isBusy && HomepageUtils.getLaunchMode(this)==1)
                                    {
                                        HomepageUtils.openHomeScreen(this);
                                        finish();
                                    }
                                    else
                                    {
                                        finish();
                                    }
                                    return;
                                }
                                // The top counter is dropped before the superclass handles the
                                // press, so the index stack no longer names the page being left.
                                fragmentIndexStack.remove(fragmentIndexStack.size() - 1);
                                super.onBackPressed();
                            } catch (Exception e) {
                            }
                        }
                        // Returning here keeps the generic handling below from acting on the same
                        // press a second time.
                        return;
                    }
                    // NewsDetailFragment2 gets its own back callback, and handling then continues
                    // to the order-success check and the container logic below.
                    if (fragment != null && fragment instanceof NewsDetailFragment2) {
                        ((NewsDetailFragment2) fragment).onBackPressed();
                    } else if (fragment != null && fragment instanceof OrderDetailsFragment && ((OrderDetailsFragment) fragment).shouldOpenHome()) {
                        // When the order page asks for it, home is restarted and this activity
                        // finishes, without returning, so the order-success check and the
                        // container logic below still run.
                        HomepageUtils.restartHomeScreen(this);
                        finish();
                    } else if (fragment != null && fragment instanceof MPWishlistFragment
                            && ((MPWishlistFragment) fragment).isEditMode()) {
                        ((MPWishlistFragment) fragment).exitEditMode();
                        // In edit mode the wishlist consumes the press by leaving edit mode only.
                        return;
                    } else if (fragment != null && (fragment instanceof MPWishlistFragment
                            || fragment instanceof TransactionDataFragment)) {
                        // A wishlist outside edit mode, or a TransactionDataFragment, closes the
                        // whole activity whatever the back stack holds.
                        finish();
                        return;
                    } else if (fragment != null && fragment instanceof MarketplaceOffersFragment) {
                        ((MarketplaceOffersFragment) fragment).goBack();
                    } else {
                        // Remaining pages: marketplace landing and intermediate pages log a "Back"
                        // click, and RateBusinessFragment closes its rating; these then fall
                        // through to the generic pop below.
                        try {
                            if (fragment != null && fragment instanceof MarketPlaceLandingFragment) {
                                ((MarketPlaceLandingFragment) fragment).trackClick("Back");
                            } else if (fragment != null && fragment instanceof MarketPlaceIntermediatePage) {
                                ((MarketPlaceIntermediatePage) fragment).trackClick("Back");
                            } else if (fragment != null && fragment instanceof RateBusinessFragment) {
                                ((RateBusinessFragment) fragment).closeRating();
                            } else {
                                // An AddressListFragment on top closes the whole activity at once.
                                if (fragment != null && fragment instanceof AddressListFragment) {
                                    finish();
                                    return;
                                }
                                // Result and filter pages report a back-navigation analytics event
                                // with their page type, then fall through to the generic pop.
                                if (fragment != null && fragment instanceof JdMartResultFragment) {
                                    trackBackNavigation(DeepLinkRouter.PAGE_TYPE_JDMART_RESULT);
                                } else if (fragment != null && fragment instanceof ResultFragment) {
                                    trackBackNavigation(AnalyticsEvents.getPageType());
                                } else if (fragment != null && fragment instanceof ResultFilterFragment) {
                                    trackBackNavigation("b2bflt");
                                } else if (fragment != null && fragment instanceof B2bResultsFragment) {
                                    trackBackNavigation(DeepLinkRouter.PAGE_TYPE_B2B_RESULTS);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }

                // drop the order success page from the stack
                try {
                    // This lookup builds its tag from DeepLinkRouter.TYPE_ORDER_SUCCESS plus the
                    // top counter, not from the "LandingFragment" prefix the push methods here
                    // use, so it matches only a fragment added under that tag. When found, the
                    // page is popped and its counter removed.
                    Fragment orderFragment = getSupportFragmentManager().findFragmentByTag(DeepLinkRouter.TYPE_ORDER_SUCCESS + fragmentIndexStack.get(fragmentIndexStack.size() - 1));
                    AppLogger2.logMessage("sam here fragment 1234 89809 9898103" + orderFragment);
                    if (orderFragment != null && orderFragment instanceof OrderSuccessFragment) {
                        AppLogger2.logMessage("sam here fragment 1234 89809 98981031");
                        // popBackStack only queues the pop, so the counts read in the container
                        // logic below still include this entry.
                        getSupportFragmentManager().popBackStack();
                        if (fragmentIndexStack != null && fragmentIndexStack.size() > 0) {
                            fragmentIndexStack.remove(fragmentIndexStack.size() - 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure so far abandons the press entirely; the return skips the container
            // logic.
            return;
        }

        try {
            int count = getFragmentManager().getBackStackEntryCount();
            // Reached only when nothing above returned. With the container visible, 0 or 1 support
            // entries close the activity; with more, one entry is popped immediately, and the
            // activity closes only if that left none. Home is reopened before each close under the
            // not-busy, launch-mode-1 test.
            if (fragmentContainer.getVisibility() == View.VISIBLE)
            {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if ( VectorApp.getInstance()!=null && !VectorApp.getInstance().isBusy && HomepageUtils.getLaunchMode(this)==1)
                    {
                        HomepageUtils.openHomeScreen(this);
                        finish();
                    }
                    else
                    {
                        finish();
                    }
                } else {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        if ( VectorApp.getInstance()!=null && !VectorApp.getInstance().isBusy && HomepageUtils.getLaunchMode(this)==1)
                        {
                            HomepageUtils.openHomeScreen(this);
                            finish();
                        }
                        else
                        {
                            finish();
                        }
                    } else {
                        getSupportFragmentManager().popBackStackImmediate();
                        if (fragmentIndexStack.size() > 0) {
                            fragmentIndexStack.remove(fragmentIndexStack.size() - 1);
                        }
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            if ( VectorApp.getInstance()!=null && !VectorApp.getInstance().isBusy && HomepageUtils.getLaunchMode(this)==1)
                            {
                                HomepageUtils.openHomeScreen(this);
                                finish();
                            }
                            else
                            {
                                finish();
                            }
                        }
                    }
                }
            } else {
                // With the container hidden no landing page is showing, so the press goes to the
                // superclass, with home opened first under the same test and the slide-down exit
                // applied.
                if ( VectorApp.getInstance()!=null && !VectorApp.getInstance().isBusy && HomepageUtils.getLaunchMode(this)==1)
                {
                    HomepageUtils.openHomeScreen(this);
                    super.onBackPressed();
                    overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
                }
                else
                {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
                }
            }

        }catch (Exception e){
        }
    }

    //|----------------------------------------------|
    //|                Override Methods              |
    //|----------------------------------------------|
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the page shell, builds the initial page from the intent, and registers for
        // EventBus, in that order. Registration comes last, so sticky events arrive after the
        // initial page is queued and after the direct onEvent call below. A sticky BottomTabsEvent
        // then overrides the bar state that call forced.
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();

        FrameLayout container = findViewById(com.velrevan.search.R.id.drawer_container);

         // inflate with a non-null root attaches the layout to drawer_container and returns that
         // root, so rootView is the container itself and the lookup below searches inside it.
         rootView = getLayoutInflater().inflate(com.velrevan.search.R.layout.activity_default_search_tab, container);

        fragmentContainer = rootView.findViewById(R.id.middle_drawable_container);
        bannerView = findViewById(R.id.chatFooterLayout);
        // The chat footer, main bottom bar, scroll-to-top button and bottom-sheet container start
        // hidden; later events may show the banner or bottom bar again.
        bannerView.setVisibility(View.GONE);
        secondaryView = findViewById(R.id.mainBottomBar);
        secondaryView.setVisibility(View.GONE);
        secondaryView = findViewById(R.id.mainBottomBar);
        secondaryView.setVisibility(View.GONE);
        floatingView = findViewById(R.id.scrollToTopButton);
        floatingView.setVisibility(View.GONE);
        overlayView = findViewById(R.id.bottomSheetContainer);
        overlayView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        // Menu bars are populated and the tab state set, each with failures ignored, so a problem
        // here never stops the initial page from loading.
        populateMenuBars(this, null);
        try {
            VectorApp.getInstance().setCurrentTab(this, 4);
        }catch (Exception e){

        }

        try {
           highlightTabs(this, TabSearchFragment.maxVisibleTabs);
            // Calling the subscriber directly, before registration, forces the bottom bar visible
            // and the tabs container hidden from the start.
            onEvent(new BottomTabsEvent(false));
        }catch  (Exception e) {}

        try {
            if (getIntent() != null) {

                // Each branch compares the "fragmenttype" extra and pushes one page, and the first
                // match wins. A missing extra makes equals throw: the outer catch ends the
                // dispatch with no page, and EventBus registration below still runs because it has
                // its own try block. Most pages take the "bundle" extra as their arguments.
                if (getIntent().getStringExtra("fragmenttype").equals("landingtype")) {
                    try {
                        // For "landingtype" the "bundle" extra is a JSON string rather than a
                        // Bundle, and it becomes a TabSearchFragment page through
                        // addLandingFragment.
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("bundle"));
                        addLandingFragment(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else   if (getIntent().getStringExtra("fragmenttype").equals("detail")) {
                    try {
                        // For "detail" the search term and docid come from the "fragmentjson" JSON
                        // while the Bundle extra still supplies the arguments, so both extras are
                        // needed.
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("fragmentjson"));
                        showLandingFragment(DetailsPageFragment.newInstance(jsonObject.optString("search"), jsonObject.optString("docid"), null) ,getIntent().getBundleExtra("bundle"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else // filter
                    if (getIntent().getStringExtra("fragmenttype").equals("filter")) {

                        // Several keys share a page class: "filter" and "filterfragment" both open
                        // FilterPageFragment, "eventDetailsFragment" and "eventdetails" both open
                        // EventDetailFragment, and "NewsLanding" and "newsfragmnet" both open
                        // NewsFragment.
                        showLandingFragment(new FilterPageFragment(), getIntent().getBundleExtra("bundle"));
                    } else
                    if (getIntent().getStringExtra("fragmenttype").equals("fullcoverage")) {

                        showLandingFragment(new NewsDetailFragment2(), getIntent().getBundleExtra("bundle"));
                    }else
                        if (getIntent().getStringExtra("fragmenttype").equals("socialprofile")) {

                            showLandingFragment(new SocialProfileFragment(), getIntent().getBundleExtra("bundle"));
                        }else if (getIntent().getStringExtra("fragmenttype").equals("allreview")) {
                    showLandingFragment(new ReviewListFragment(), getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("notification")) {
                    showLandingFragment(new NotificationFragment(), getIntent().getBundleExtra("bundle"));
                }  else if (getIntent().getStringExtra("fragmenttype").equals("moviefilter")) {
                    showLandingFragment(new MovieResultsFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("transaction")) {
                    showLandingFragment(new TransactionFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("menumore")) {
                    showLandingFragment(new MenuMoreFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("inboxfragment")) {
                    showLandingFragment(new JdWebFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("favourite")) {
                    showLandingFragment(new FavouritesFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("savepost")) {
                    showLandingFragment(new SavedPostsFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("landingfilter")) {
                    showLandingFragment(new FilterFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("b2blandingfilter")) {
                    showLandingFragment(new B2bLandingFilterFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("moviePageIntFragment")) {
                    showLandingFragment(new MovieResultFragment2(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("moviepagefragment")) {
                    showLandingFragment(new MovieResultPageFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("bestdealfragment")) {
                    showLandingFragment(new BestDealFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("showalsolistedin")) {
                    showLandingFragment(new AlsoListedFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("eventDetailsFragment")) {
                    showLandingFragment(new EventDetailFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("atozfragment")) {
                    showLandingFragment(new B2bListFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("flightsearchfragment")) {
                    // The flight search form needs FlightsSearchActivity as its host.
                    openScreenWithBundle(FlightsSearchActivity.class);
                }else if (getIntent().getStringExtra("fragmenttype").equals("topicfragment")) {
                    showLandingFragment(new TopicFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("productdetail")) {
                    // loadDetails runs right after showLandingFragment commits; commit only
                    // schedules the transaction, so the fragment is not yet attached when
                    // loadDetails is called.
                    com.velrevan.search.shopfront.productdetail.ProductDetailFragment f = new com.velrevan.search.shopfront.productdetail.ProductDetailFragment();
                    showLandingFragment(f, getIntent().getBundleExtra("bundle"));
                    f.loadArguments();
                }else if (getIntent().getStringExtra("fragmenttype").equals("b2bresultpage")) {
                    showLandingFragment(new B2bResultFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("busfragment")) {
                    showLandingFragment(new com.velrevan.search.Bus.BusSearchFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("productresultvendor")) {
                    showLandingFragment(new ShopResultHostFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("productresult")) {
                    showLandingFragment(new ProductResultFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("producthome")) {
                    showLandingFragment(new ProductHomeFragment2(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("specification")) {
                    showLandingFragment(new ProductDetailsPage(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("filterfragment")) {
                    showLandingFragment(new FilterPageFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("publisher")) {
                    showLandingFragment(new NewsFragment3(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("rateBusiness")) {
                    // "rateBusiness" starts RatingAndReview with the bundle instead of pushing a
                    // page, so this activity stays open with no landing page of its own.
                    Intent i = new Intent(this, RatingAndReview.class);
                    i.putExtra("bundle" , getIntent().getBundleExtra("bundle"));
                    startActivity(i);
                    overridePendingTransition(R.anim.mapslidein, R.anim.mapslideout);
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("newssearch")) {
                    showLandingFragment(new NewsSearchFragment2(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("socialsearch")) {
                    showLandingFragment(new SocialSearchFragment2(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("videosearch")) {
                    showLandingFragment(new VideoSearchFragment2(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("newsviewmore")) {
                    SocialNewsFeedFragment fr = new  SocialNewsFeedFragment();
                    Bundle b = getIntent().getBundleExtra("bundle");
                    showLandingFragment(fr, getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("imageclick")) {
                    ImageClickFragment fr = new  ImageClickFragment();
                    Bundle b = getIntent().getBundleExtra("bundle");
                    showLandingFragment(fr, getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("livetv")) {
                    // live TV has no page here
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("productlimitedresult")) {
                    showLandingFragment(new LimitedResultFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("productoffer")) {
                    showLandingFragment(new ProductsOfferFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("artistdetail")) {
                    showLandingFragment(new ArtistDetailFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("imagesearchterm")) {
                    showLandingFragment(new ImageSearchFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("allimagesearch")) {
                    showLandingFragment(new com.velrevan.search.imagesearch.ui.ImageSearchFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("productallcat")) {
                    showLandingFragment(new ProductCategoryFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("getbestprices")) {
                    // The best-price request flow runs in ABDActivity.
                    openScreenWithBundle(ABDActivity.class);
                }else if (getIntent().getStringExtra("fragmenttype").equals("restaurant_cuisines")) {
                    showLandingFragment(new RestaurantListFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("notificationsettingframent")) {
                    showLandingFragment(new NotificationSettingFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("fashion_intermediate")) {
                    showLandingFragment(new ProductHomeFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("socialpopularpost")) {
                    showLandingFragment(new PopularPostFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("bestpricesuccess")) {
                    showLandingFragment( new BestPriceSuccessFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("moviesonline")) {
                    showLandingFragment( new WebPageFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("transcationdata")) {
                    showLandingFragment(new TransactionDataFragment(),getIntent().getBundleExtra("bundle"));
                }

                else if (getIntent().getStringExtra("fragmenttype").equals("eventdetails")) {
                    showLandingFragment(new EventDetailFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("BtoBTopIndustriesFragment")) {
                    showLandingFragment(new B2bImageGridFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("catalogueallcat")) {
                    showLandingFragment(new CategoryListDialog(),getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("footerdialogfragment")){
                    // The footer sheet ignores the intent's bundle: it is pushed with a fresh
                    // bundle holding VectorApp's footer data, through showFragmentSlide, so CITY
                    // and AREA come from preferences.
                    FooterSheetFragment f= new FooterSheetFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("footerData",VectorApp.getInstance().getFooterData());
                    showFragmentSlide(f, b);
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("SocialLanding")){
                    showLandingFragment(new SocialFeedFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("NewsLanding")){
                    showLandingFragment(new NewsFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("VideosLanding")){
                    showLandingFragment(new VideosLandingFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("ProductDetailB2BFragment")){
                    showLandingFragment(new ProductDetailFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("catalogue_frg")){
                    // "catalogue_frg" converts the bundle to JSON and relaunches DetailActivity as
                    // "landingtype", then finishes, so this activity never shows a page for that
                    // key.
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("bundle", VectorApp.getInstance().bundleToJson(getIntent().getBundleExtra("bundle"), new JSONObject()));
                    intent.putExtra("fragmenttype", "landingtype");
                    startActivity(intent);
                    overridePendingTransition(R.anim.mapslidein, R.anim.mapslideout);
                    finish();
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("b2bspecification")){
                    showLandingFragment(new B2bSpecsFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("b2bdescription")){
                    showLandingFragment(new DescriptionFragment(),getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("b2bdetailimageviewer")){
                    // The same key makes onBackPressed open ImageViewerActivity when the bundle
                    // sets "openImageViewer".
                    showLandingFragment(new ProductGalleryFragment(),getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("needhelppage")) {
                    showLandingFragment(new NeedHelpFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("orderdetailfragment")) {
                    showLandingFragment(new OrderDetailsFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("addressfragment")) {
                    showLandingFragment(new AddressListFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("servicedetailfragment")) {
                    showLandingFragment(new OdsServiceListFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("safetymeasurefragment")) {
                    showLandingFragment(new SafetyMeasureFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("selecthomefragment")) {
                    showLandingFragment(new OnDemandFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("odsnormalresultpage")) {
                    showLandingFragment(new ResultPageFragment(), getIntent().getBundleExtra("bundle"));
                }
                else  if (getIntent().getStringExtra("fragmenttype").equals("NextFlowFragment")) {
                    showLandingFragment(new NextFlowFragment(), getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("ondemandhome")) {
                    showLandingFragment(new OnDemandHomeFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("categorylandingFragment")) {
                    showLandingFragment(new CategoryFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("summaryFragment")) {
                    showLandingFragment(new OdsSummaryFragment(), getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals("category_landing_page")) {
                    showLandingFragment(new ReviewFeedFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("reshedulefrg")) {
                    showLandingFragment(new RescheduleFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("qaFragment")) {
                    showLandingFragment(new QuestionFlowFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("travelfragment")) {
                    showLandingFragment(new TravelPageFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_RATE_CARD)) {
                    showLandingFragment(new RateCardFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("btoblanding")) {
                    showLandingFragment(new B2bLandingFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("bookfragment")) {
                    showLandingFragment(new BookDetailFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("categorymorefragment"))
                {

                    // "categorymorefragment" copies a parcelable "data" extra into the bundle when
                    // one is present; a null bundle makes putParcelable throw, and the outer catch
                    // drops the page.
                    HomeHeaderFragment f=  new HomeHeaderFragment();
                    Bundle b = getIntent().getBundleExtra("bundle");
                    if (getIntent().getParcelableExtra("data") != null) {
                        b.putParcelable("data", getIntent().getParcelableExtra("data"));
                    }
                    showLandingFragment(f, b);
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("showmorefragment"))
                    showLandingFragment( new HotkeyListFragment(), getIntent().getBundleExtra("bundle"));
                else
                    if (getIntent().getStringExtra("fragmenttype").equals("newsfragmnet"))
                        showLandingFragment(new NewsFragment(), getIntent().getBundleExtra("bundle"));
                else
                    if (getIntent().getStringExtra("fragmenttype").equals("newsfragmnetdiscover"))
                        showLandingFragment(new TabbedSectionDialogFragment(), getIntent().getBundleExtra("bundle"));
                else if (getIntent().getStringExtra("fragmenttype").equals(ManageOrderFragment.class.getSimpleName()))
                {
                    AppLogger2.logMessage("alex here frg launch");
                    // This key is the class's simple name, so renaming ManageOrderFragment changes
                    // the string that callers must send.
                    showLandingFragment(new ManageOrderFragment(), getIntent().getBundleExtra("bundle"));
                }
               else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_LEADS_LIST))
                {
                    AppLogger2.logMessage("alex here frg launch");
                    showLandingFragment(new LeadsListFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_ORDER_INFO))
                {
                    try {
                        AppLogger2.logMessage("alex here frg launch1");
                        showLandingFragment(new com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment(), getIntent().getBundleExtra("bundle"));
                    }catch (Exception e){
                        AppLogger2.logMessage("alex here frg "+e.toString());
                    }

                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_B2B_RESULTS))
                {
                    showLandingFragment(new B2bResultsFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_B2B_FILTER))
                {
                    showLandingFragment(new ResultFilterFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_JDMART_RESULT))
                {
                    showLandingFragment(new JdMartResultFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_RESULT))
                {
                    showLandingFragment(new ResultFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals("resultFilterFragment"))
                {
                    showLandingFragment(new ResultFilterFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_ORDER_INFO))
                {
                    AppLogger2.logMessage("alex here frg launch");
                    showLandingFragment(new com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(HomepageUtils.TYPE_PRODUCT_DETAIL_PAGE))
                {
                    AppLogger2.logMessage("alex here frg launch");
                    showLandingFragment(new ProductDetailFragment2(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_PRODUCT_DETAIL3))
                {
                    try{
                    showLandingFragment(new ProductDetailFragment3(), getIntent().getBundleExtra("bundle"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_PRODUCT_DETAILS))
                {
                    try{
                    showLandingFragment(new ProductDetailsFragment(), getIntent().getBundleExtra("bundle"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (getIntent().getStringExtra("fragmenttype").equals(HomepageUtils.TYPE_LEAD_DETAIL))
                {
                    AppLogger2.logMessage("alex here frg launch");
                    showLandingFragment(new LeadDetailFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_PRODUCT_GALLERY))
                {
                    showLandingFragment(new ProductDetailGalleryFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_LOGISTICS))
                {
                    showLandingFragment(new LogisticsFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals("marketplace")) {
                    showLandingFragment(new MarketPlaceLandingFragment(), getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_MARKETPLACE_INTERMEDIATE)) {
                    showLandingFragment(new MarketPlaceIntermediatePage(), getIntent().getBundleExtra("bundle"));
                } else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_MARKETPLACE_LIST)) {
                    showLandingFragment(new MarketPlaceListFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_INTERMEDIATE))
                {
                    showLandingFragment(new IntermediateFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_RAISE_DISPUTE))
                {
                    showLandingFragment(new RaiseDisputeFragment(), getIntent().getBundleExtra("bundle"));
                }else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_ORDER_SUCCESS))
                {
                    showLandingFragment(new OrderSuccessFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(MoreSellersFragment.Companion.getFragmentType()))
                {
                    showLandingFragment(new MoreSellersFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(MPWishlistFragment.Companion.getFragmentType()))
                {
                    showLandingFragment(new MPWishlistFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(ProductSpecificationFragment.Companion.getFragmentType()))
                {
                    showLandingFragment(new ProductSpecificationFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(com.velrevan.search.marketplace.OrderDetailsFragment.Companion.tag()))
                {
                    showLandingFragment(new com.velrevan.search.marketplace.OrderDetailsFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_MARKETPLACE_CART))
                {
                    showLandingFragment(new MarketPlaceCartFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_QNA))
                {
                    showLandingFragment(new QnaFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_DETAIL_QNA))
                {
                    showLandingFragment(new DetailQnaFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(MPProductDetailActivity.class.getSimpleName()))
                {
                    // The marketplace product detail is an activity of its own.
                    openScreenWithBundle(MPProductDetailActivity.class);
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_MARKETPLACE_OFFERS))
                {
                    showLandingFragment(new MarketplaceOffersFragment(), getIntent().getBundleExtra("bundle"));
                }
                else if (getIntent().getStringExtra("fragmenttype").equals(DeepLinkRouter.TYPE_EMI_DETAIL))
                {
                    showLandingFragment(new EmiDetailFragment(), getIntent().getBundleExtra("bundle"));
                }
                else
                    if (getIntent().getStringExtra("fragmenttype").equals("allcategories"))
                        showLandingFragment(new AllCategoriesFragment(), getIntent().getBundleExtra("bundle"));
                    else
                        if (getIntent().getStringExtra("fragmenttype").equals("mpdetailoffer"))
                            showLandingFragment(new OffersFragment(), getIntent().getBundleExtra("bundle"));
                    else   if (getIntent().getStringExtra("fragmenttype").equals("mybusinessfragment"))
                            showLandingFragment(new BusinessFragment(), getIntent().getBundleExtra("bundle"));

            }
        } catch (Exception e) {
        }
        try {
            // Pairs with the unregister in onDestroy; a failure, such as a second registration of
            // the same subscriber, is ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Unregistering drops the bus's reference to this activity; an exception, for example when
     * registration had failed, is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Sticky and main-thread: the last posted BottomTabsEvent is replayed on registration, and
     * onCreate and onStart also call this directly. true shows the tabs container and hides the
     * bottom bar; false does the opposite. Failures, such as missing views, are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BottomTabsEvent tabsEvent){
        try {
            if (tabsEvent.isShowTabs()) {
                bottomBar.setVisibility(View.GONE);
                bottomTabsContainer.setVisibility(View.VISIBLE);
            }else{
                bottomBar.setVisibility(View.VISIBLE);
                bottomTabsContainer.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Routes each request code to its follow-up; codes not listed are ignored. permissionsMap
     * pairs each requested permission with its result, so a lookup by name works whatever order
     * the arrays use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> permissionsMap = new HashMap<>();
        switch (requestCode) {
            case 7777:
                // Only fine location matters here: the map opens when it was granted, and nothing
                // happens on denial.
                for (int i = 0; i < permissions.length; i++) {
                    permissionsMap.put(permissions[i], grantResults[i]);
                }
                if (permissionsMap.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && permissionsMap.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    openMapActivity();
                }

                break;

            case 7007:
                // RECORD_AUDIO is preset to granted, then overwritten by any real results. With
                // non-empty results that do not list RECORD_AUDIO, the preset stays and voice
                // search starts. Empty results, as when the request is interrupted, go straight to
                // the settings dialog.
                permissionsMap.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        permissionsMap.put(permissions[i], grantResults[i]);
                    }
                    if (permissionsMap.containsKey(Manifest.permission.RECORD_AUDIO) && permissionsMap.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageUtils.startVoiceSearch(this);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        // The rationale and no-rationale branches show the same settings dialog
                        // with code 101.
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                }
                break;
            case 4004:
                // Code 4004 is forwarded to every top-level VendorFragment or
                // ProductDetailFragment; fragments nested in child managers are not reached.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

                if (fragmentList != null) {
                    for (Fragment f : fragmentList) {
                        if (f instanceof VendorFragment) {
                            ((VendorFragment) f).onRequestPermissionsResult(requestCode, permissions, grantResults);
                        } else if (f instanceof ProductDetailFragment) {
                            ((ProductDetailFragment) f).onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }

                    }
                }
                break;
            case 7008:
                // Code 7008 is forwarded the same way, to TransactionDataFragment instances only.
                List<Fragment> list7008 = getSupportFragmentManager().getFragments();
                if (list7008 != null) {
                    for (Fragment f : list7008) {
                        if (f instanceof TransactionDataFragment) {
                            ((TransactionDataFragment) f).onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }

                    }
                }
                break;
            case 7009:
                // Same flow as 7007, but a grant starts the voice assistant with true.
                permissionsMap.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        permissionsMap.put(permissions[i], grantResults[i]);
                    }
                    if (permissionsMap.containsKey(Manifest.permission.RECORD_AUDIO) && permissionsMap.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageUtils.startVoiceAssistant(this, true);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                }
                break;
            case 8008:
                // Same flow again, with a grant starting a voice note.
                permissionsMap.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        permissionsMap.put(permissions[i], grantResults[i]);
                    }
                    if (permissionsMap.containsKey(Manifest.permission.RECORD_AUDIO) && permissionsMap.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        HomepageUtils.startVoiceNote(this);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findly, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);
                }

                break;
        }

    }

    /**
     * Both sync calls run on every resume; a failure in the first skips the second.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            HomepageUtils.syncOnResume(this);
            HomepageUtils.refreshOnResume(this);
        }catch (Exception e){

        }
    }

    /**
     * Set true in onStart and never reset in this class. Until the first onStart,
     * DefaultSearchVisibilityEvent is ignored, which covers the sticky copy delivered during
     * registration in onCreate.
     */
    boolean isStarted = false;

    /**
     * Registers this activity with DeepLinkRouter, refreshes the cricket ticker and cart badges,
     * sets the bottom bar from the visible page, then syncs. The three try blocks are separate, so
     * a failure in one step does not skip the others.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            // isStarted is set before the visibility call below, so that direct call is not
            // ignored.
            isStarted  = true;

            DeepLinkRouter.getInstance().setCurrentActivity(this);
            CricketTickerManager.getInstance().refresh();
            AppLogger2.logMessage("alex here updatec00 "+VectorApp.getInstance().pageCount);
            updateCartBadgesTop();
        } catch (Exception e) {
        }

        try{
            // For catalogue, product detail, gallery and rate card pages the visibility handler is
            // called directly, with false for a catalogue reached from a flow and true otherwise.
            // Any other page gets BottomTabsEvent(false), which shows the bottom bar.
            // RateCardFragment is not among the pages the visibility handler tests by class, so
            // for it the event's isHidden value alone decides.
            if(getVisibleFragment() != null && (getVisibleFragment() instanceof CatalogueFragment2 || getVisibleFragment() instanceof ProductDetailFragment|| getVisibleFragment() instanceof ProductGalleryFragment || getVisibleFragment() instanceof RateCardFragment)) {

                if(getVisibleFragment() instanceof CatalogueFragment2 && ((CatalogueFragment2) getVisibleFragment()).fromFlow) {
                    onEvent(new DefaultSearchVisibilityEvent(false));
                }else {
                    onEvent(new DefaultSearchVisibilityEvent(true));
                }

            }else{
                onEvent(new BottomTabsEvent(false));
            }
        }catch(Exception e){

        }

        try{
            HomepageUtils.syncOnStart(this);
        }catch(Exception e){

        }

    }

    /**
     * Logs a top-menu "back" click for the given page type as an AnalyticsEvents menu-click event;
     * onBackPressed calls it for result and filter pages.
     */
    public void trackBackNavigation(String page_type) {
        Bundle args = new Bundle();
        args.putString("page_type", page_type);
        args.putString("menu_name", "back");
        args.putString("menu_position", "top menu");
        AnalyticsEvents.trackEvent(AnalyticsEvents.getMenuClick(), args);
    }

    /**
     * Delegates to the inherited highlightTabsSafely with this activity and the given index.
     */
    public void selectTab(int index){
        highlightTabsSafely(this,index);
    }

    /**
     * The tab opens through VectorApp with a display title and a key; failures are ignored.
     */
    public void openNewsTab(){
        try
        {
            VectorApp.getInstance().openTabPage(this, "News", "news");

        }catch (Exception e){

        }
    }

    /**
     * Same pattern as openNewsTab, with the "Social" title and "social" key.
     */
    public void openSocialTab(){
        try
        {
            VectorApp.getInstance().openTabPage(this, "Social", "social");

        }catch (Exception e){

        }
    }

    /**
     * Refreshes only a SocialFeedFragment that is the top tracked page; a social page deeper in
     * the stack is left alone.
     */
    public void refreshSocialLanding(){
        try{
            if(fragmentIndexStack.size() > 0){
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("LandingFragment" + fragmentIndexStack.get(fragmentIndexStack.size() - 1));
                if (fragment instanceof SocialFeedFragment) {
                    ((SocialFeedFragment) fragment).refreshFeed2();
                }
            }
        }catch (Exception e){

        }
    }

    public void openVideosTab(){
        try
        {
            VectorApp.getInstance().openTabPageWithQuery(this, "VIDEOS", "videos","");
        }catch (Exception e){
            // On failure the same call is made once more outside any try, so a second failure
            // reaches the caller.
            VectorApp.getInstance().openTabPageWithQuery(this, "VIDEOS", "videos","");
        }

    }

    /**
     * Sets bottom bar visibility and the container's bottom margin by priority. A catalogue page
     * reached from a flow always shows the bar with a 70 dp margin; other catalogue, product
     * detail or gallery pages always hide it with no margin; only for other pages does the event's
     * isHidden choose. At density 2.625, 70 dp is 183.75, which the int cast truncates to 183 px.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultSearchVisibilityEvent visibilityEvent) {
        try {

            // Ignored before the first onStart, so the sticky copy replayed during registration in
            // onCreate has no effect.
            if(!isStarted){
               return;
            }

             // The visible page is checked before the event's value, so these pages keep their
             // layout whatever the sender asked for.
             if(getVisibleFragment() instanceof CatalogueFragment2 && ((CatalogueFragment2) getVisibleFragment()).fromFlow){

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                layoutParams.bottomMargin = (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                fragmentContainer.setLayoutParams(layoutParams);
                bottomBar.setVisibility(View.VISIBLE);
            }else if(getVisibleFragment() != null && (getVisibleFragment() instanceof CatalogueFragment2 || getVisibleFragment() instanceof ProductDetailFragment || getVisibleFragment() instanceof ProductGalleryFragment)){

                // Bar hidden and margin zero, so the page fills the space the bar would use.
                bottomBar.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                layoutParams.bottomMargin = 0;
                fragmentContainer.setLayoutParams(layoutParams);

            }else if(visibilityEvent.isHidden()){

                // For other pages the event's isHidden value decides; hidden means no bar and no
                // bottom margin.
                bottomBar.setVisibility(View.GONE);

               RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                layoutParams.bottomMargin = 0;
                fragmentContainer.setLayoutParams(layoutParams);
            }
            else {

                // Bar shown with a bottom margin equal to its 70 dp, so content is not drawn
                // underneath it.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                layoutParams.bottomMargin = (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                fragmentContainer.setLayoutParams(layoutParams);
                bottomBar.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {

        }
    }

    /**
     * A social refresh trigger rebuilds the menu bars.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SocialRefreshTriggerEvent refreshEven) {
        try {
          populateMenuBars(this,null);
        } catch (Exception e) {

        }
    }
    /**
     * A comment refresh reloads the profile page through the inherited reloadProfileFragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommentRefreshEvent refreshEven) {
        try {
            reloadProfileFragment();
        } catch (Exception e) {

        }
    }

    /**
     * Shows the banner popup only for data with at least one item and while pendingRequests is not
     * 3, the same value at which BannerRefreshEvent hides it. The helper is created on first use
     * and reused afterwards.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerDataEvent event) {
        try {
            if (event.getData() != null && event.getData().getItems() != null && event.getData().getItems().size() > 0 && VectorApp.getInstance().pendingRequests != 3) {
                if (adManager == null) {
                    adManager = new ChatPopupHelper(this);
                }
                // The popup goes into bottomSheetContainer, with the
                // chat_footer_License_error_banner layout passed as the second view.
                adManager.showPopup(bottomSheetContainer, (RelativeLayout) findViewById(R.id.chat_footer_License_error_banner), this, event.getData());
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BannerRefreshEvent event) {
        try {
            // runOnUiThread runs the block at once when already on the main thread, as this
            // subscriber is. The popup hides only if the helper exists and pendingRequests equals
            // 3.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(adManager != null){
                        if(VectorApp.getInstance().pendingRequests ==  3) {
                            adManager.hidePopup();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Acts only on data with "updatecounteronclick" true and a non-blank "key". An
     * "updatecounteronadd" of 1 marks the tab badge for that key, and only when the running
     * country is "in", ignoring case; any other value clears it. Example: key "cart", country
     * "IN", add 0: the count stored under concatStrings("cart", "IN") becomes "0" and the badge is
     * cleared.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final CounterUpdateEvent counterEvent) {
        try {
            if(counterEvent.getData() != null && counterEvent.getData().optBoolean("updatecounteronclick",false) && counterEvent.getData().optString("key","").trim().length() > 0) {
                // Marking the badge is limited to country "in"; for other countries nothing
                // happens on add.
                if (counterEvent.getData().optInt("updatecounteronadd", 0) == 1) {

                    if("in".equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTabBadge(counterEvent.getData().optString("key", ""), true);
                            }
                        });
                    }

                } else {

                    // The stored count is reset to "0" only for country "in", but the badge is
                    // cleared for every country.
                    String country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

                    if("in".equalsIgnoreCase(country)) {
                        PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings(counterEvent.getData().optString("key", ""), country), "0");
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTabBadge(counterEvent.getData().optString("key", ""), false);
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A successful login rebuilds the menu bars.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginEvent) {
        try {
            populateMenuBars(this,null);
        } catch (Exception e) {
        }
    }

}

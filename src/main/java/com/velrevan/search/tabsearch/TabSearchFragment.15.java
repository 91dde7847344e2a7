/*
 * Hosts a tab screen whose current child fragment is looked up in the child fragment manager by a
 * tag built from currentTab, tabIndex and the last entry of fragmentIds. Header actions such as
 * share, competitors plan, dealer skip and movie-tab resume are routed to that child according to
 * its type. The fragment also implements callbacks that children and adapters use to show or hide
 * header, bottom-bar and banner views, and it fills a best-deal list from a selected service pack.
 * A Timer drives banner auto-scrolling, and the isTimerScheduled flag keeps a second schedule from
 * starting while one is active.
 */
package com.velrevan.search.tabsearch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bHomeFragment;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.b2b.ProductDetailFragment;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.imagesearch.ImageSearchFragment;
import com.velrevan.search.imagesearch.all.ui.AllImageSearchFragment;
import com.velrevan.search.imagesearch.results.ImageResultFragment;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.bestdeal.BannerAdapter;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.shopfront.features.detail.ShopfrontProductDetailFragment;
import com.velrevan.search.shopfront.homeAndResultController.ShopfrontResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductResultFragment;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.news.NewsDetailFragment;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.social.video.VideoAdapter2;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.tabsearch.cards.AllTabFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment;
import com.velrevan.search.tabsearch.feed.SocialResultFragment;
import com.velrevan.search.tabsearch.videos.VideosFragment;
import com.velrevan.search.util.LogUtil;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Implements three callbacks: the base data listener, TabSearchCallback for the visibility
 * switches used below, and ResponseListener, which receives replies to the share-URL requests sent
 * with this fragment as listener.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener
{

    /**
     * Request code sent with every share-URL request in shareCurrentFragment, so the
     * ResponseListener reply can be matched to a header share.
     */
    public static  String shareUrlRequestCode= "share_url_requestcode";
    public  static int TAB_REQUEST_CODE_B= 21;
    private static boolean sessionFlag;
    /**
     * Bundle key that saveTabDataToBundle writes the wrapped tab data under; any restore must read
     * the same key.
     */
    public static String headerTabDataKey = "header_tab_data";

    private BaseClass baseClass;
    private TextView titleText;
    private CardView bannerCard;
    private String cityName, areaName;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    Timer autoScrollTimer;
    private TimerTask autoScrollTask;
    private RelativeLayout headerlayout3;
    private RelativeLayout moreLayout;
    private RelativeLayout bannerLayout;
    private ContentLoadingProgressBar progressBar;
    RelativeLayout bottomSheetLayout;
    private RelativeLayout footerLayout;
    private View rootView;
    private LinearLayout headerLayout;
    private TextView emptyStateText;
    private TextView actionView;
    private TextView labelView;
    private TextView actionText;
    private TextView indicatorText;
    private RecyclerView resultsList;
    private RecyclerView tabContainer;
    private TextView subtitleText;
    private RecyclerView resultsRecycler;
    private RelativeLayout searchLayout;
    RelativeLayout bottomLayout;
    private AppCompatTextView titleText2;
    private AppCompatTextView countText3;
    private RelativeLayout toolbarLayout;
    public LinearLayout actionContainer;

    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    JSONObject searchParams = null;
    Bundle extras = new Bundle();
    int tabIndex = 0;
    private int fragmentCount = 0;
    /**
     * Only the last entry is read here, as the final part of the child tag "morefragment" +
     * currentTab + tabIndex + id. For example, "all", 0 and 3 give "morefragmentall03". When the
     * list is empty, get(size - 1) throws, and every lookup below ends in its catch.
     */
    ArrayList<Integer> fragmentIds=new ArrayList<Integer>();
    String currentTab = "";
    private boolean isLoading;
    /**
     * Read and then reset to false by reloadPage; while true, it spares the banner layout from one
     * reload.
     */
    private boolean isOverlayHidden;

    private String bestDealCatId;
    private String bestDealName;

    /**
     * Supplies the per-banner scroll interval to startBannerAutoScroll, indexed modulo
     * bannerCount, so an index past the list size throws and drops to the 3 s fallback.
     */
    ArrayList<ResultPageBannerModel2> bannerList;
    private int bannerCount;
    /**
     * Set to true only in startBannerAutoScroll; while it is true, further calls there schedule
     * nothing.
     */
    boolean isTimerScheduled;

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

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
                if (currentFragment instanceof AllTabFragment) {
                    AllTabFragment allTabFragment = (AllTabFragment) currentFragment;
                    // Most branches ask the tracker for a share URL built from the child's
                    // getShareParams(), passing shareUrlRequestCode and this fragment as listener,
                    // so the result arrives through the ResponseListener callback instead of being
                    // returned here.
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), allTabFragment.getShareParams(), shareUrlRequestCode,this);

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

                } else if (currentFragment instanceof ShopfrontResultFragment) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ShopfrontResultFragment) currentFragment).getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ShopfrontProductDetailFragment) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ShopfrontProductDetailFragment) currentFragment).getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ProductHomeFragment2) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ProductHomeFragment2) currentFragment).getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ProductResultFragment) {
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((ProductResultFragment) currentFragment).getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof SocialFeedFragment) {
                    SocialFeedFragment socialFeedFragment = (SocialFeedFragment) currentFragment;

                    // In the feed, news and video branches the share request runs before tracking,
                    // so if the request throws, the outer catch skips the tracking call.
                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), socialFeedFragment.getShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SOCIAL_CATEGORY, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof NewsFragment) {
                    NewsFragment socialFeedFragment = (NewsFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), socialFeedFragment.getShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.NEWS_CATEGORY, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof NewsDetailFragment) {
                    NewsDetailFragment socialFeedFragment = (NewsDetailFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), socialFeedFragment.getShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.NEWS_CATEGORY, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof SocialSearchFragment2) {
                    // nothing to share on this screen

                } else if (currentFragment instanceof NewsSearchFragment2) {
                    // nothing to share on this screen

                } else if (currentFragment instanceof VideoAdapter2) {

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((VideoAdapter2) currentFragment).getShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.VIDEO_CATEGORY, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof VideosFragment) {

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((VideosFragment) currentFragment).getShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.VIDEO_CATEGORY, "HeaderShare");
                    } catch (Exception e) {
                    }

                } else if (currentFragment instanceof SocialResultFragment) {

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), ((SocialResultFragment) currentFragment).getShareParams(), shareUrlRequestCode,this);

                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SOCIAL_CATEGORY, "HeaderShare");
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

                } else if (currentFragment instanceof DetailPageFragment) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("dtlpg", "share");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    DetailPageFragment detailPageFragment = (DetailPageFragment) currentFragment;

                    // The detail page carries out the share itself; no request goes through the
                    // tracker.
                    detailPageFragment.shareDetails();

                } else if (currentFragment instanceof AllImageSearchFragment) {
                    AllImageSearchFragment allImageSearchFragment = (AllImageSearchFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), allImageSearchFragment.getShareParams(), shareUrlRequestCode,this);

                }  else if (currentFragment instanceof ImageSearchFragment) {
                    ImageSearchFragment imageSearchFragment = (ImageSearchFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), imageSearchFragment.getShareParams(), shareUrlRequestCode,this);

                } else if (currentFragment instanceof ImageResultFragment) {
                    ImageResultFragment imageSearchFragment = (ImageResultFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), imageSearchFragment.getShareParams(), shareUrlRequestCode,this);

                }else if (currentFragment instanceof B2bHomeFragment) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bhome", "topshare");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    B2bHomeFragment b2bHomeFragment = (B2bHomeFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), b2bHomeFragment.getShareParams(), shareUrlRequestCode,this);

                }else if (currentFragment instanceof ProductDetailFragment) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "topshare");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ProductDetailFragment b2bHomeFragment = (ProductDetailFragment) currentFragment;

                    AnalyticsTracker.getInstance().requestShareUrl(HomepageUtils.buildApiClientMarch2023(), b2bHomeFragment.getShareParams(), shareUrlRequestCode,this);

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
                // Only a ShopfrontResultFragment child is sent to its dealers section; a tracking
                // error is dropped silently, so the skip still runs.
                if (fragment instanceof ShopfrontResultFragment) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("sfresultpage", "skiptodealer");
                    } catch (Exception e) {}
                    ((ShopfrontResultFragment) fragment).skipToDealersClick();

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
            if (HomeActivity.analyticsTracker != null) {
                // The tracker calls run in the order j, i, l, receiving this fragment, then the
                // location object, then this fragment; keep that order when changing the method.
                HomeActivity.analyticsTracker.j(this);

                JSONObject locationObject = new JSONObject();
                locationObject.put("cityupdated", true);

                // The city comes from the jd_user_city preference, falls back to jd_running_city,
                // then to an empty string; the area is read the same way from jd_user_area and
                // jd_running_area.
                String getcurrentCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                locationObject.put("city", getcurrentCity);

                String getcurrentArea = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                locationObject.put("area", getcurrentArea);

                HomeActivity.analyticsTracker.i(locationObject);
                HomeActivity.analyticsTracker.l(this);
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
                BannerAdapter bannerAdapter;
                if (resultsList.getAdapter() == null) {
                    bannerAdapter = new BannerAdapter(getActivity(), servicePack, cityName, areaName);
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
    public void startBannerAutoScroll(RecyclerView view, ArrayList<ResultPageBannerModel2> list) {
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
                autoScrollTask = new AutoScrollTask(view);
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

    @Override
    public void showTitleText() {
        // Undoes showEmptyState by making the secondary title visible again.
        titleText2.setVisibility(View.VISIBLE);
    }

    @Override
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
}

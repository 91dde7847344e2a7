/*
 * Hosts a tabbed search screen whose current child fragment is always found by the tag
 * "morefragment" + currentTab + tabIndex + the last entry of fragmentIds. Clicks from child
 * adapters arrive as JSON and are routed by their "type" string to a new search, a result or
 * detail page, or a child fragment opened through VectorApp, with the fragment's cityName and
 * areaName added where needed. Activity results refresh the current child, change its area, pass
 * on a location result or resume a flow after verification. When the enter animation ends, the
 * current child gets a share event and any pending tab data in baseClass is delivered once.
 */
package com.velrevan.search.tabsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.B2bHomeFragment;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ProductCarouselAdapter2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultController;
import com.velrevan.search.shopfront.homeAndResultFragments.FashionIntermediateFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductAllCategoryFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductLimitedResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductOffersFragment;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.events.ShareEvent;
import com.velrevan.search.tabsearch.fragments.SocialFeedFragment;
import com.velrevan.search.util.NetworkUtils;
import java.util.ArrayList;
import java.util.Timer;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener handed to the child fragments and controllers it creates, so their clicks
 * and data callbacks come back into the methods below.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback,ResponseListener {

    public static String shareUrlRequestCode = "share_url_requestcode";
    /**
     * The same key is used to read a BaseClass out of a clicked item's JSON and to store it in
     * this fragment's arguments before a detail page is opened.
     */
    public static String headerTabDataKey = "header_tab_data";
    /**
     * Walked whenever a clicked item carries a non-empty search term.
     */
    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    /**
     * Starts as null and is read without a null check in the "detail" branch, so it must be
     * assigned before such a click arrives.
     */
    JSONObject searchParams = null;
    /**
     * With currentTab and the last element of fragmentIds this forms the child tag; for example
     * currentTab "movies", tabIndex 2 and last id 5 give "morefragmentmovies25".
     */
    int tabIndex = 0;
    int tabIndex2;
    /**
     * Only the last element is read, and every lookup calls get(size - 1), so the list must hold
     * at least one id whenever a child is looked up.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    String currentTab ="";
    /**
     * Cancelled by stopTimer only while isAutoScrolling is true.
     */
    Timer refreshTimer;
    boolean isAutoScrolling;
    RelativeLayout bottomLayout2;
    private String lastQuery = "";
    private String currentGroup;
    private View rootView;
    private AppCompatImageView hideFooterIcon, closeIcon2;
    private TextView headerText, dateText, errorText, actionText, countText, subtitleText2;
    private AppCompatTextView titleText, subtitleText;
    private Toolbar toolbar;
    private boolean isLoading;
    /**
     * Set on the first end of an enter animation and never cleared in this class, so the
     * end-of-animation work runs at most once per instance.
     */
    private boolean animationEnded;
    private ImageView logoImage;
    private RelativeLayout headerLayout,resultLayout, bottomLayout,failLayout,filterLayout,emptyLayout,layoutMiddle;
    private RelativeLayout carouselLayout;
    private RelativeLayout bottomSheetLayout;
    private RecyclerView tabList, resultsRecycler,searchesList;
/**
 * errorSource and cityName3 are recorded by showErrorPage; the bestDeal fields supply the
 * arguments for the share dialog that opens after a verification result marked "bestdeal".
 */
private String cityName3,errorSource,areaName,bestDealCity,bestDealArea,bestDealCatId,bestDealName;

    private LinearLayout tabContainer;
    private TextView searchesCountText,cricketText;
/**
 * Replaced by the city from an area-picker result and passed to every search or result page opened
 * from a click.
 */
private String cityName,errorTitle;
    /**
     * At animation end, selectedTabIndex is compared with the two defaults to choose between
     * delivering tab data and reporting a failure.
     */
    private int defaultTabIndex, defaultTabIndex2, selectedTabIndex;
    /**
     * Set to true when a filter result (request 1078) comes back.
     */
    private boolean isRefreshPending;
    /**
     * Tab data held until the enter animation ends; nothing is delivered while it is null.
     */
    private BaseClass baseClass;

    /**
     * Routes a click from a child adapter by its "type" field; unknown types do nothing, and any
     * exception from JSON puts, casts or missing bundles is caught at the end, so a bad item just
     * opens nothing.
     */
    @Override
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
                        new ShopResultController().setListener(this);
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
                        ProductAllCategoryFragment allCategoryFragment = new ProductAllCategoryFragment();
                        allCategoryFragment.setListener(this);
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), allCategoryFragment, bundle, "productallcat", new JSONObject());
                        break;
                    }
                    case "shop_offers": {
                        ProductOffersFragment offersFragment = new ProductOffersFragment();
                        offersFragment.setListener(this);
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), offersFragment, bundle, "productoffer", new JSONObject());
                        break;
                    }
                    // Unlike the two shop branches above, this and the next two branches open
                    // their fragment with the bundle carried in the click's "bundle" field.
                    case "shop_limited_result": {
                        ProductLimitedResultFragment limitedResultFragment = new ProductLimitedResultFragment();
                        limitedResultFragment.setListener(this);
                        Bundle fragmentBundle = (Bundle) jsonObject.opt("bundle");
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), limitedResultFragment, fragmentBundle, "productlimitedresult", new JSONObject());
                        break;
                    }
                    case "restaurant_cuisines": {
                        RestaurantListFragment restaurantListFragment = new RestaurantListFragment();
                        restaurantListFragment.setListener(this);
                        Bundle fragmentBundle = (Bundle) jsonObject.opt("bundle");
                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), restaurantListFragment, fragmentBundle, "restaurant_cuisines", new JSONObject());
                        break;
                    }
                    case "fashion_intermediate": {
                        FashionIntermediateFragment fashionFragment = new FashionIntermediateFragment();
                        fashionFragment.setListener(this);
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
    @Override
    public void onCarouselDataReceived(ResultPageData resultPageData, JSONObject jsonObject, String search) {
        addImpressionListener(resultPageData, cityName, areaName, search);
        resultsRecycler.setAdapter(new ProductCarouselAdapter2(resultPageData.getItems(), resultPageData.getExtras(), getActivity(), cityName, areaName, search, jsonObject, "rsltpage"));
        actionText.setText(resultPageData.getTitle());
        actionText.setOnClickListener(view -> onIntermediateClick(jsonObject, view));
        logoImage.setOnClickListener(view -> onShareClick(jsonObject, view));
        carouselLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the error details and replaces the tabbed screen with the fail layout: toolbar,
     * middle section, bottom sheet and tab list are hidden, and the top margin of exp_content is
     * set to 0.
     */
    @Override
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

            Fragment fragment = (Fragment) getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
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
                            // to it only if it is a SocialFeedFragment, MovieResultsFragment,
                            // ProductHomeFragment2 or B2bHomeFragment.
                            Fragment fragment = (Fragment) getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
                            if (fragment != null && fragment instanceof SocialFeedFragment) {
                                SocialFeedFragment socialFeedFragment = (SocialFeedFragment) fragment;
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
                            if (fragment != null && fragment instanceof B2bHomeFragment) {
                                B2bHomeFragment b2bHomeFragment = (B2bHomeFragment) fragment;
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
                                if (selectedTabIndex == defaultTabIndex)
                                    onTabDataReceive(baseClass);
                                else if (selectedTabIndex  == defaultTabIndex2)
                                    onTabDataFail();

                                }

                            } catch (Exception e) {
                            }


                    }
                });
                return animation;
            }


    }

}

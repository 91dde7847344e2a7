/*
 * Operations a search results screen exposes: filters and sorting, refresh and paging, progress
 * and empty states, result and detail updates, banners, sharing, web pages, login and navigation.
 * Every method is abstract except onVisibilityChanged, onDetailsLoaded, onFragmentPaused,
 * onFragmentResumed and the header and bar calls of result pages (showMarketPlace ... hideTabs),
 * whose default bodies do nothing, and the calls that default to another member of this
 * interface (updateTitle, onFilterChanged, showTopBanners, showMapView, selectListing,
 * onPageHidden); an implementer must provide all the others.
 */
package com.velrevan.search.tabsearch;

import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.SliderImage;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.banner.ServicePack;

import java.util.ArrayList;

import org.json.JSONObject;

public interface TabSearchCallback {
    void onFilterSelected(ServicePack servicePack);
    void onRefresh2();

    void applyMovieFilter(FilterAdapter filterAdapter);
    void clearFilters();

    void onResume2();
    void scrollToTop();
    void scrollToNextTab();
    void onPageSelected();

    void showProgress();
    void hideProgress();
    /**
     * Takes a boxed Boolean, so callers can pass null, and implementers must allow for it before
     * unboxing.
     */
    void setLoading(Boolean selected);
    void showNoResults();
    void onNoResults();
    void showEmptyState();
    void clearResults();

    void showSortBar();
    /**
     * The location, city and range arrive as plain strings beside the filter JSON, so any parsing
     * of kmRange is left to the implementer.
     */
    void showFilterResult(String businessType, String businessName, JSONObject filterData, String currentNearBySearch, String cityName, String kmRange);
    void openShareDialog(String title, String subject, String content, String imageUrl);
    void onLocationChanged();
    void dismissDialogs();

    void reloadPage();
    void resetSearch();
    void closeSearch();

    void notifyTabChanged();
    void setTabEnabled(boolean enabled, int currentIndex);

    void openWebPage(String url, String title, String packName, String searchShortUrl);
    void setSwipeEnabled(boolean swipeEnabled);
    void hideKeyboard();

    void openSearchPage(String cityName1, String extractedName, String term, String text, String searchTerm2);

    void showResultDetails(ResultPageModel item);
    void showLoginPrompt();

    void updateResults(ArrayList<ResultPageBannerModel2> resultSwitchList, JSONObject responseObject, String cityName);
    void updateDetails(ResultPageModel resultPageModel, JSONObject locdata, String searchTerm2);
    void showAdResponse(JSONObject adresponse);

    void showBanner(SliderImage sliderImage);

    void openSortDialog();

    /**
     * Both dates arrive as strings, so their format is up to the caller and the implementer to
     * agree.
     */
    void onItemSelected(ServicePack servicePack, String eDate, String date);

    void onRetry();
    void showErrorResponse(JSONObject responseObject);

    void showBestDeal(DealForm dealForm, String cityName, String cityName2, String searchTerm);

    /**
     * Default no-op, so implementers that ignore visibility changes need not override it.
     */
    default void onVisibilityChanged(boolean visible) {
    }

    void navigateToProfile();

    /**
     * A child screen paused or resumed. Default no-op, like onVisibilityChanged: hosts that don't
     * follow their children's lifecycle need not override them.
     */
    default void onFragmentPaused() {
    }

    default void onFragmentResumed() {
    }

    /**
     * A child screen came to the front with its "title" and "searchterm": the host rebuilds its
     * title and hint from them, as showErrorResponse does for a response without instant-search
     * flags.
     */
    default void updateTitle(JSONObject titleData) {
        showErrorResponse(titleData);
    }

    /**
     * Default no-op, so only implementers that use movie details need to override it.
     */
    default void onDetailsLoaded(DetailsPageFragment movieDetailFragment2, NewDetailsPojo details) {
    }

    /** A b2b result page changed its filter and sends its "title" and "searchterm". */
    default void onFilterChanged(JSONObject titleData) {
        updateTitle(titleData);
    }

    /** A result page's top banners: the host draws them as its banner strip. */
    default void showTopBanners(ArrayList<ResultPageBannerModel2> banners, JSONObject locationData, String searchTerm) {
        updateResults(banners, locationData, searchTerm);
    }

    /** The map button of a result page: the host opens the map search for the listing's category. */
    default void showMapView(String nationalCatId, String searchTerm, String searchType, String categoryId, String fromPage) {
        openSearchPage(nationalCatId, searchTerm, searchType, categoryId, fromPage);
    }

    /** A listing was picked in a result list, before its details open. */
    default void selectListing(ResultPageModel item) {
        showResultDetails(item);
    }

    /** The result page went to the background. */
    default void onPageHidden() {
        onFragmentPaused();
    }

    /*
     * Header and bar calls of the result pages a host carries. Default no-ops: a host without a
     * search header, tab strip or marketplace strip ignores them; TabSearchFragment overrides them.
     */
    default void showMarketPlace(ResultPageData marketPlace, JSONObject locationData, String searchTerm) {
    }

    default void onResultPageShown() {
    }

    default void setSearchTitle(String searchTerm, String location, String searchType, String nationalCatId) {
    }

    default void resetTabs() {
    }

    default void hideSortView() {
    }

    default void hideFilterView() {
    }

    default void hideLocationView() {
    }

    default void hideMapView() {
    }

    default void resetScrollState() {
    }

    default void showEventBar() {
    }

    default void showMovieBar() {
    }

    default void hideSearchBar() {
    }

    default void hideTabs() {
    }

}

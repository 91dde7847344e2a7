/*
 * Operations a search results screen exposes: filters and sorting, refresh and paging, progress
 * and empty states, result and detail updates, banners, sharing, web pages, login and navigation.
 * Every method is abstract except onVisibilityChanged, onDetailsLoaded, onFragmentPaused and
 * onFragmentResumed, whose default bodies do nothing, and updateTitle, which calls
 * showErrorResponse; an implementer must provide all the others.
 */
package com.velrevan.search.tabsearch;

import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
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
    default void onDetailsLoaded(DetailPageFragment movieDetailFragment2, NewDetailsPojo details) {
    }

}

/*
 * Callback contract that a host implements so tab search screens can drive its UI: tab visibility,
 * loading and error states, filters, sort and dialogs, navigation to categories, sub-tabs and
 * details, and rendering of responses. Of its methods, only the three with default bodies are
 * optional. updateHeader forwards to showSearchResponse, and the footer and destroy hooks do
 * nothing.
 */
package com.velrevan.search.tabsearch;

import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.resultpage.ResultPageBanner;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;

import org.json.JSONObject;

public interface TabSearchListener {

    /**
     * position identifies which tab's visibility is being changed.
     */
    void setTabVisible(boolean visible, int position);
    void clearFilters();

    void refreshTabs();

    void hideKeyboard();

    void resetSearch();

    void dismissDialogs();

    void showTabBar();

    void showError();

    void hideProgress();

    void setLoadingState(boolean loading);

    void clearSelection();

    void openSortDialog();

    void reloadTopics();

    void showResultFilter(ResultPageItem item);

    void closeFilterSheet();

    void showAdResponse(JSONObject jsonObject);

    void showFilterSheet();

    void showSortOptions();

    void showNoNetwork();

    void showSearchResponse(JSONObject jsonObject);

    void applyAdvancedFilter(ResultPageBanner banner);

    void scrollToTop();

    void openBestDeal(FormConfig formConfig, String reqType, String inapp, String comeFrom);

    void notifyDataChanged();

    void refreshList();

    void showEmptyState();

    void openCategorySearch(String catId, String catName, JSONObject catItemJson, String sponser, String comeFrom, String mAdstype);

    void openSubTab(String categoryName, String subTabName, String tabTag, String catSubId);

    void trackTabSelection(String tabTag, String subTabName, String eventLabel);

    void showMovieDetails(MovieRatings movieRatings);

    /** A detail page sends its "title" and "searchterm" for the header. */
    default void updateHeader(JSONObject titleData) {
        // The header object reaches showSearchResponse unchanged, so an implementer gets it on the
        // same path as a full search response.
        showSearchResponse(titleData);
    }

    /**
     * A detail page's footer banner ("footerTab") and its end. Default no-ops: hosts without a
     * footer strip ignore them.
     */
    default void showFooterBanner(ResultPageBanner banner) {
    }

    /**
     * Called when a detail page goes away; it does nothing unless the host overrides it.
     */
    default void onDetailsDestroyed() {
    }
}

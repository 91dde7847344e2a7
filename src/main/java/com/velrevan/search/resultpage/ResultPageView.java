/*
 * The contract a result-page screen fulfils for the adapters, view holders and helpers that share
 * its state. Through it they read the search context (query, keyword, source, city, area, country,
 * session, tracking and user ids, sort order, page number, request parameters). They also ask the
 * screen to act: refresh or reset the list, bind or remove an item, open a detail screen, start an
 * activity, change the tab, retry, or update a favourite. The event methods at the end have empty
 * default bodies, so an implementer overrides only the events it handles; so have the values and
 * actions that not every page has (they give null or 0, or do nothing). Where row holders read
 * one value under several names (the call-button text, the best-price flag and text, the
 * highlighted doc ids, the hotel dates), one member holds it and the other names forward to it.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface ResultPageView {
    public BaseClass getBaseActivity();
    public String getSource();

    default String getSearchKeyword() {
        return null;
    }

    default String getTrackingId() {
        return null;
    }

    default String getSessionId() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getVersion() {
        return null;
    }

    default String getDealId() {
        return null;
    }

    default String getTitle() {
        return null;
    }

    default String getHint() {
        return null;
    }

    default void setSearchQuery(String query) {}

    default String getSubCategory() {
        return null;
    }

    default ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    default String getCountryCode() {
        return null;
    }

    /**
     * The request parameters come back as a JSONObject, which callers can read key by key.
     */
    public JSONObject getRequestParams();

    public String getSortOrder();

    public int getPageNumber();

    default void setSelectedTab(int pos) {}

    public void refreshList();

    public void resetResults();

    default String getCategoryId() {
        return null;
    }

    default DealForm getHeaderInfo() {
        return null;
    }

    public void bindItem(ResultPageModel model);

    default void openItemDetail(ResultPageModel model, Activity activity) {}

    public void startActivityWithExtras(Intent intent, Bundle extras);

    /**
     * Takes a boxed Boolean, so callers can pass null as well as true or false.
     */
    default void updateFavourite(Boolean isFav, String tag) {}

    public void removeResultItem(ResultPageModel model);

    /** The highlighted doc ids under their older name. */
    default List<String> getTags() {
        return getHighlightedDocIds();
    }

    default ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    void retry();

    /** Text of the call button on a row ("calltext" of the landing response). */
    String getCallButtonText();

    /** The call-button text under the name the shopping and B2B holders use. */
    default String getAreaName() {
        return getCallButtonText();
    }

    /** "1" when rows show the best-price button beside the call button. */
    String getBestPriceFlag();

    /** Text of the best-price button ("bdtextdata" of the landing response). */
    String getBestPriceButtonText();

    /** The best-price text as the detail bundles pass it on under "bdtextdata". */
    default String getLocationName() {
        return getBestPriceButtonText();
    }

    /** The call-button text as the B2B video rows read it. */
    default String getNoContactText() {
        return getCallButtonText();
    }

    /* The best-price flag and text under the names the B2B and shopping holders use. */
    default String getSearchType() {
        return getBestPriceFlag();
    }

    default String getCtaFlag() {
        return getBestPriceFlag();
    }

    default String getQuoteEnabled() {
        return getBestPriceFlag();
    }

    default String getActionFlag() {
        return getBestPriceFlag();
    }

    default String getLocality() {
        return getBestPriceButtonText();
    }

    default String getBestPriceText() {
        return getBestPriceButtonText();
    }

    default String getCtaText() {
        return getBestPriceButtonText();
    }

    default String getQuoteButtonText() {
        return getBestPriceButtonText();
    }

    default String getActionButtonText() {
        return getBestPriceButtonText();
    }

    /** The secondary button's label, under which the B2B rows track its taps. */
    default String getActionLabel() {
        return getActionButtonText();
    }

    /** The button styles under the name SupplierViewHolder uses. */
    default ArrayList<TxtButtonData> getButtonStyles() {
        return getButtons();
    }

    /** Doc ids of the rows that carry the highlight badge ("adword_docids"). */
    List<String> getHighlightedDocIds();

    default List<String> getHighlightedIds() {
        return getHighlightedDocIds();
    }

    /** Text of the highlight badge ("newadd"). */
    default String getHighlightLabel() {
        return null;
    }

    /** Background colour of the highlight badge ("newaddcolor"). */
    default String getHighlightBgColor() {
        return null;
    }

    /** Text colour of the highlight badge ("newaddtextcolor"). */
    default String getHighlightTextColor() {
        return null;
    }

    /** URL of the static map shown in the map banner row. */
    default String getMapBannerUrl() {
        return null;
    }

    default String getNationalCatId() {
        return null;
    }

    /** The national category id under the name the B2B adapters use. */
    default String getKeyword() {
        return getNationalCatId();
    }

    /** Check-in date of a hotel search. */
    default String getCheckIn() {
        return null;
    }

    /** Check-out date of a hotel search. */
    default String getCheckOut() {
        return null;
    }

    /* The hotel dates under their older names. */
    default String getSearchId() {
        return getCheckIn();
    }

    default String getQuery2() {
        return getCheckOut();
    }

    /** 1 for hotel results, whose detail requests carry the check-in and check-out dates. */
    default int getResultType() {
        return 0;
    }

    /** 1 when the category line of a row is drawn without its arrow icon. */
    default int getLayoutMode() {
        return 0;
    }

    default String getCategoryName() {
        return null;
    }

    /** "1" when a listing opens with the advanced best-deal form ("advanced_bd_flag"). */
    default String getAbdFlag() {
        return null;
    }

    /** The advanced best-deal flag under its older name. */
    default String getLabel() {
        return getAbdFlag();
    }

    /** The best-deal text ("bd_text") that best-deal screens get under "bd_text". */
    default String getLanguage() {
        return getSubCategory();
    }

    /** Header of the web page a B2B row's link opens. */
    default String getWebviewHeader() {
        return getLanguage();
    }

    /** The best-deal text in the user's language, passed on as "bd_text_ln". */
    default String getBdTextLn() {
        return null;
    }

    /** The best-deal text in the user's language under its older name. */
    default String getCityId() {
        return getBdTextLn();
    }

    /** The searched keyword as the supplier rows track it under "search". */
    default String getSearchText() {
        return getSearchTerm();
    }

    default String getSearchTerm() {
        return getSortOrder();
    }

    default String getSearchCategory() {
        return getCategoryName();
    }

    /** Opens the best-price form for a row: the same login-for-best-deal flow as bindItem. */
    default void openBestPrice(ResultPageModel model, Activity activity) {
        bindItem(model);
    }

    /** Opens the link of a row's ad through the app's link router. */
    default void openAd(ResultPageData item) {
        DeepLinkRouter.getInstance().routeUrl(VectorApp.getInstance().getForegroundActivity(), item.getAd().getLink(), null, null);
    }

    /** "1" when the page's supplier rows show the verified icons; a page that sets no flag shows none. */
    default String getIconFlag() {
        return null;
    }

    void showProgress();

    void hideProgress();

    /** Starts an activity with extras, under the name the B2B adapters use. */
    default void handleIntent(Intent intent, Bundle extras) {
        startActivityWithExtras(intent, extras);
    }

    /**
     * Called with a filter group JSONObject when a response arrives. It does nothing unless
     * overridden.
     */
    default void onResponseReceived(JSONObject filterGroup) {}

    /**
     * fromTabLayout tells whether the page change came from the tab layout and not from some other
     * source.
     */
    default void onPageChanged(int position, boolean fromTabLayout) {}

    default void onCitySelected(String cityName){}

    default void onScrollEnd() {}

    default void onFilterApplied(String key, String value) {}

    /** A row asks the page to filter the results by the row (a shop or an overlay with a filter key). */
    default void addFilter(ResultPageItem item) {}

    /**
     * Receives the applied filter model together with the list of selected positions. It does
     * nothing unless overridden.
     */
    default void onSortChanged(ResultPageSecondaryFilterModel AppliedfilterModel, ArrayList<Integer> position) {}
}

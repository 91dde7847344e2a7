/*
 * The contract a result-page screen fulfils for the adapters, view holders and helpers that share
 * its state. Through it they read the search context (query, keyword, source, city, area, country,
 * session, tracking and user ids, sort order, page number, request parameters). They also ask the
 * screen to act: refresh or reset the list, bind or remove an item, open a detail screen, start an
 * activity, change the tab, retry, or update a favourite. The event methods at the end have empty
 * default bodies, so an implementer overrides only the events it handles.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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
    public String getQuery2();
    public String getSearchKeyword();
    public String getTrackingId();
    public String getSessionId();
    public String getUserId();
    public String getVersion();
    public String getCityId();

    public String getDealId();

    public String getSearchId();

    public String getTitle();

    public String getLabel();

    public String getHint();

    public void setSearchQuery(String query);

    public String getAreaName();

    public String getSubCategory();

    public ArrayList<ThemeColors> getSponsoredItems();

    public String getCountryCode();

    /**
     * The request parameters come back as a JSONObject, which callers can read key by key.
     */
    public JSONObject getRequestParams();

    public String getSortOrder();

    public String getLocationName();

    public int getPageNumber();

    public void setSelectedTab(int pos);

    public void refreshList();

    public void resetResults();

    public String getCategoryId();

    public DealForm getHeaderInfo();

    public void bindItem(ResultPageModel model);

    public void openItemDetail(ResultPageModel model, Activity activity);

    public void startActivityWithExtras(Intent intent, Bundle extras);

    /**
     * Takes a boxed Boolean, so callers can pass null as well as true or false.
     */
    void updateFavourite(Boolean isFav, String tag);

    public void removeResultItem(ResultPageModel model);

    List<String> getTags();

    ArrayList<TxtButtonData> getButtons();

    void retry();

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

    /**
     * Receives the applied filter model together with the list of selected positions. It does
     * nothing unless overridden.
     */
    default void onSortChanged(ResultPageSecondaryFilterModel AppliedfilterModel, ArrayList<Integer> position) {}
}

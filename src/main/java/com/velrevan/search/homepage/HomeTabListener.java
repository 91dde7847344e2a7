package com.velrevan.search.homepage;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Callbacks from the home tabs, banners and search suggestions. Each has an empty default, so an
 * implementer overrides only those it handles (DeepLinkRouter, AutoSuggest, DeepLinkNavigator).
 */
public interface HomeTabListener {

    default void onTabChanged(String category, int sort, String text, String subCat) {
    }

    default void trackBannerClick(String bannerId, String name, String callFrom) {
    }

    default void markRevisionsSeen(ArrayList<String> seenRevIds) {
    }

    default void onResponseSuccess(JSONObject jsonObject, String apiTag, int count, String city, String area,
                                   LinkedHashMap<String, String> postParams, String apiTypeAnalytics) {
    }

    default void onSuggestionSelected(String suggestion, String id, String id2) {
    }

    default void onCategorySelected(String suggestion, int type, String id, String id2) {
    }

    default void onTextChanged2(String fromString, String toString) {
    }

    default void onSearchResult(String query, String customObject) {
    }

    default void onAdSearchResult(JSONObject newResult, String query, int pageNo, String tag, String point,
                                  LinkedHashMap<String, String> header, String listingType) {
    }

    default void onLinkOpened(String query, String customObject) {
    }
}

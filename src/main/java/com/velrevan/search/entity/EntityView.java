/*
 * Mosby presenter contract bound to an EntityListView, taking category and tag picks, filter
 * choices, search parameters and search terms from the UI and exposing the currently selected
 * tags.
 */
package com.velrevan.search.entity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.ArrayList;

public interface EntityView extends MvpPresenter<EntityListView> {
    void showCategory(String results, int type, String from);

    void showTag(String results, int type, String from);

    ArrayList<ImageDataModel> getSelectedTags();

    void showFilters(String sortType, int distance, int height, int width, String color, String type, ArrayList<String> locations, String source);

    void setSearchParams(String keyword, String docId, String city, String area, String pid);

    void showSearchTerm(String keyword, String docId);
}

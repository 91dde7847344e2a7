/*
 * Presenter contract bound to a FlightRoutesView, adding calls to show a message, show suggestions
 * from a raw API result string with a type, and show search results for a route and depart date.
 */
package com.velrevan.search.flights;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public interface FlightSearchView extends MvpPresenter<FlightRoutesView> {

    void showMessage(String msg);

    void showSuggestions(String apiResult, String suggType);

    void showSearchResults(String departCityName, String arrivalCityName, String fromCode, String toCode, String departDate);

}

/*
 * A Mosby presenter contract, since it extends MvpPresenter, bound to CitySearchLceView and adding
 * three flight-search callbacks.
 */
package com.velrevan.search.flights;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public interface FlightSearchMvpView extends MvpPresenter<CitySearchLceView> {

    void showFlightSearch(String from, String to, String departDate, String returnDate, String tripType);

    void showSelectedCities(String from, String to);

    void showError(String error);

}

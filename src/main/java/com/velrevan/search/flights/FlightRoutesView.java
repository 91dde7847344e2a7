/*
 * View contract for the flight routes screen: besides loading, content and error states, it
 * receives city lists, fare lists with a string-keyed fare map and trip type, and suggestion
 * errors.
 */
package com.velrevan.search.flights;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.ArrayList;
import java.util.HashMap;

public interface FlightRoutesView extends MvpLceView<FlightCity> {
    void showCities(ArrayList<FlightCity> cityList);

    void showFlights(ArrayList<FlightFareDay> fareList, HashMap<String, FlightFareDay> MapList, String tripType);

    void showError(SuggestEntity flightSuggestEntity, String name);
}

/*
 * A Mosby load-content-error view with CityResult as its content type, adding callbacks for a city
 * list, one CityEntity tagged with a type string, and fare-calendar data.
 */
package com.velrevan.search.flights;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.ArrayList;
import java.util.HashMap;

public interface CitySearchLceView extends MvpLceView<CityResult> {

    void showCities(ArrayList<CityResult> cityResultsList);

    void showEntity(CityEntity cityEntity, String type);

    void showFareCalendar(ArrayList<FareCalendarDay> fareCalendarData, HashMap<String, FareCalendarDay> fareHashMap,
                          String selectedDate, HashMap<String, FareCalendarDay> holidayHashMap);

}

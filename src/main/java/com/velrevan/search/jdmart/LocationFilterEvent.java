/*
 * Posted by the filter dialog when the user picks a city (or clears it): the location filter with
 * its option and the city name. The result page puts the city on its matching chip.
 */
package com.velrevan.search.jdmart;

import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;

public class LocationFilterEvent {

    private final ResultPageSecondaryFilterModel filter;
    private final String cityName;

    public LocationFilterEvent(ResultPageSecondaryFilterModel filter, String cityName) {
        this.filter = filter;
        this.cityName = cityName;
    }

    public ResultPageSecondaryFilterModel getFilter() {
        return filter;
    }

    public String getCityName() {
        return cityName;
    }
}

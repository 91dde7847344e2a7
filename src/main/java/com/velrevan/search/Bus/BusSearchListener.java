package com.velrevan.search.Bus;

/**
 * Receives the city picked in BusCityPickerFragment: type is "From", "To" or "adb" (the request
 * code's field), then the city's label and id. The bus screen also hears the search form's
 * origin, destination, travel date and date range under their own names.
 */
public interface BusSearchListener {
    void onCitySelected(String type, String label, String id);

    default void onFromCitySelected(String cityText, String cityId) {
    }

    default void onToCitySelected(String cityText, String cityId) {
    }

    default void onTravelDateSelected(String travelDate, String displayText) {
    }

    default void onDateRangeSelected(String startDate, String endDate, String nights) {
    }
}

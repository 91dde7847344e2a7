package com.velrevan.search.Bus;

/**
 * Receives the city picked in BusCityPickerFragment: type is "From", "To" or "adb" (the request
 * code's field), then the city's label and id.
 */
public interface BusSearchListener {
    void onCitySelected(String type, String label, String id);
}

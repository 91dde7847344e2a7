/*
 * A callback with one method for each kind of selection, each receiving the chosen object.
 */
package com.velrevan.search.ondemandservice;

public interface SearchSelectionListener {
    void onSuggestionSelected(LocationAddress address);

    void onLocationSelected(LocationInfo locationInfo);

    void onAddressSelected(SavedAddress address);
}

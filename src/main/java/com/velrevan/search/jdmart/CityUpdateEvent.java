/*
 * Tells the result page that the user's city changed elsewhere: the new city, and whether it
 * changed at all.
 */
package com.velrevan.search.jdmart;

public class CityUpdateEvent {

    private final String city;
    private final boolean updated;

    public CityUpdateEvent(String city, boolean updated) {
        this.city = city;
        this.updated = updated;
    }

    public String getCity() {
        return city;
    }

    public boolean isUpdated() {
        return updated;
    }
}

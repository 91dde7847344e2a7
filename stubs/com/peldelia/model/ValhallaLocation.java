// Stand-in for the map SDK's ValhallaLocation (com.peldelia.model, which no registry serves): a
// routing point.
package com.peldelia.model;

public class ValhallaLocation {

    private final double latitude;
    private final double longitude;

    public ValhallaLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

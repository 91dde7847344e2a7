/*
 * Holds one point of interest for the AR view. The constructor wraps the given coordinates in a
 * Location. The icon, label, detail and on-screen View are attached afterwards through setters and
 * stay null until then.
 */
package com.velrevan.search.arView.model;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

public class ArPoint {



    String name;

    Location location;

    Bitmap icon;

    View view;

    String label;

    String detail;

    public ArPoint(String name, double latitude, double longitude, double altitude) {

        this.name = name;

        // The provider string only tags the Location; latitude, longitude and altitude are each
        // set explicitly below.
        this.location = new Location("ARPoint");

        this.location.setLatitude(latitude);

        this.location.setLongitude(longitude);

        this.location.setAltitude(altitude);

    }

    public String getName() {

        return name;

    }

    public Bitmap getIcon() {
        return icon;
    }

    public Location getLocation() {

        return location;

    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLabel() {
        return label;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

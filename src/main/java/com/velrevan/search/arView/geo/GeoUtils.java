/*
 * Converts geodetic positions into Cartesian coordinates for the AR view. toEcef places a
 * Location's latitude, longitude and altitude on the WGS 84 ellipsoid as x, y, z in metres. toEnu
 * takes two such arrays and rotates their difference onto axes built from a reference Location.
 * Both arrays must therefore use the same metre layout that toEcef returns.
 */
package com.velrevan.search.arView.geo;

import android.location.Location;

public class GeoUtils {

    public static float[] toEnu(Location reference, float[] originEcef, float[] targetEcef) {

        // Only the reference's latitude and longitude are used; its altitude plays no part in the
        // rotation.
        double oLatitude = Math.toRadians(reference.getLatitude());
        double oLongitude = Math.toRadians(reference.getLongitude());

        // sLatitude and sLongitude hold cosines, and cLatitude and cLongitude hold sines; the
        // three rows below use them in that sense.
        float sLatitude = (float) Math.cos(oLatitude);
        float cLatitude = (float) Math.sin(oLatitude);
        float sLongitude = (float) Math.cos(oLongitude);
        float cLongitude = (float) Math.sin(oLongitude);

        float[] enu = new float[4];

        // The offset is origin minus target, so a target 10 m further along x than the origin
        // gives x = -10.
        float x = originEcef[0] - targetEcef[0];
        float y = originEcef[1] - targetEcef[1];
        float z = originEcef[2] - targetEcef[2];

        // The three rows are the east, north and up axes at the reference's latitude and
        // longitude, applied to that offset.
        enu[0] = -cLongitude * x + sLongitude * y;
        enu[1] = -cLatitude * sLongitude * x - cLatitude * cLongitude * y + sLatitude * z;
        enu[2] = sLatitude * sLongitude * x + sLatitude * cLongitude * y + cLatitude * z;
        // A fourth component of 1 makes the result a homogeneous vector, ready to multiply by a
        // 4x4 matrix.
        enu[3] = 1;

        return enu;
    }

    public static float[] toEcef(Location target) {

        float[] ecef = new float[3];

        //WGS 84 geodetic constants
        double a = 6378137;

        // First eccentricity squared of the WGS 84 ellipsoid, paired with the semi-major axis a in
        // metres.
        double e2 = 0.00669437999014;

        double latitude = Math.toRadians(target.getLatitude());
        double longitude = Math.toRadians(target.getLongitude());

        float cosLatitude = (float) Math.cos(latitude);
        float sinLatitude = (float) Math.sin(latitude);
        float cosLongitude = (float) Math.cos(longitude);
        float sinLongitude = (float) Math.sin(longitude);

        // n is the prime vertical radius of curvature. At the equator sinLatitude is 0, so n
        // equals a, and latitude 0, longitude 0, altitude 0 becomes (6378137, 0, 0).
        float n = (float) (a / Math.sqrt(1 - e2 * sinLatitude * sinLatitude));
        // Each coordinate is stored as a float, whose step near 6.4 million is 0.5, so positions
        // resolve to about half a metre.
        ecef[0] = (float) ((n + target.getAltitude()) * cosLatitude * cosLongitude);
        ecef[1] = (float) ((n + target.getAltitude()) * cosLatitude * sinLongitude);
        ecef[2] = (float) ((n * (1 - e2) + target.getAltitude()) * sinLatitude);
        return ecef;
    }
}

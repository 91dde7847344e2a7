package com.velrevan.search.arView.geo;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoUtilsTest {

    private static Location at(double lat, double lng, double alt) {
        Location l = new Location("test");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(alt);
        return l;
    }

    @Test
    public void ecefOfTheEquatorAndThePoleUseTheWgs84Radii() {
        float[] origin = GeoUtils.toEcef(at(0, 0, 0));
        assertEquals(6378137f, origin[0], 1f);
        assertEquals(0f, origin[1], 1f);
        assertEquals(0f, origin[2], 1f);

        float[] east = GeoUtils.toEcef(at(0, 90, 100));
        assertEquals(6378237f, east[1], 1f);

        float[] pole = GeoUtils.toEcef(at(90, 0, 0));
        assertEquals(6356752f, pole[2], 1f); // the polar semi-minor axis
    }

    @Test
    public void enuOfAPointOneKilometreEastIsTheVectorBackToTheOrigin() {
        Location reference = at(19.0, 72.8, 0);
        float[] origin = GeoUtils.toEcef(reference);
        // 1 km east along the parallel at 19 degrees north
        float[] target = GeoUtils.toEcef(at(19.0, 72.8 + 1000.0 / (111320.0 * Math.cos(Math.toRadians(19.0))), 0));

        float[] enu = GeoUtils.toEnu(reference, origin, target);
        assertEquals(-1000f, enu[0], 5f);
        assertEquals(0f, enu[1], 5f);
        assertEquals(1f, enu[3], 0f);
    }
}

package com.velrevan.search.eraserMap;

import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The map screen's route line: the distance from the phone's place to a picked place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapRouteJobsTest {

    @Test
    public void theRouteGivesTheDistanceFromThePhonesPlace() throws Exception {
        // the phone's place: the middle of the first city's listings
        String city = StandInServer.records("cities").get(0).getAsString();
        double lat = 0, lon = 0;
        int n = 0;
        for (JsonElement r : StandInServer.records("listings")) {
            JsonObject l = r.getAsJsonObject();
            if (city.equals(l.get("city").getAsString())) {
                lat += l.get("lat").getAsDouble();
                lon += l.get("lon").getAsDouble();
                n++;
            }
        }
        JsonObject place = StandInServer.record("listings", "name", "Slice House");
        float[] distance = new float[1];
        Location.distanceBetween(lat / n, lon / n, place.get("lat").getAsDouble(), place.get("lon").getAsDouble(), distance);

        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:map_coupons allow back tap:search_edittext_social"
                + " type:etPlace4=pizza tap:suggestList=\"Pizza Outlets\" tap:r_7f0a1064 tap:map_search_text"
                + " type:input_search=pizza tap:result_name=\"Slice House\"");
        String line = start.current.getString(R.string.map_route_summary,
                start.current.getString(R.string.map_your_location), distance[0] / 1000f);
        assertTrue(line, AppStart.shows(start.current.getWindow().getDecorView(), line));
    }
}

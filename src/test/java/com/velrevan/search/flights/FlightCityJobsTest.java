package com.velrevan.search.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Flights: the form's city search (flightcity.php) suggests the data set's airports, and a pick fills the form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FlightCityJobsTest {

    @Test
    public void typedCitiesArePickedFromTheirAirportsAndSearched() throws Exception {
        // a flights link with no cities, as a push notification opens it
        AppStart start = new AppStart();
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/flights");
        FlightsSearchActivity flights = (FlightsSearchActivity) start.current;
        pick(start, flights.findViewById(R.id.from_city_text_view), "mum", StandInServer.record("airports", "city", "Mumbai"));
        pick(start, flights.findViewById(R.id.to_city_text_view), "del", StandInServer.record("airports", "city", "Delhi"));

        start.run("tap:search_text_view");
        Fragment results = flights.getSupportFragmentManager().findFragmentByTag("flightsearchresult");
        String page = shadowOf((WebView) results.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.contains("\"cityFrom\":\"BOM\",\"cityTo\":\"DEL\""));
    }

    /** Types a part of the city in the picker, taps the airport it suggests and checks the form's field. */
    private static void pick(AppStart start, TextView field, String typed, JsonObject airport) throws Exception {
        start.run("tap:" + field.getResources().getResourceEntryName(field.getId()) + " type:searchInput=" + typed);
        String row = airport.get("city").getAsString() + ", " + airport.get("country_code").getAsString()
                + " - " + airport.get("airport").getAsString();
        AppStart.settleUntil(() -> AppStart.shows(start.current.getWindow().getDecorView(), row));
        assertEquals(Flights_Cities_Search.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), airport.get("code").getAsString()));

        start.run("tap:cityName=\"" + row + "\"");
        if (start.current.getClass() == Flights_Cities_Search.class) {
            // the picker closes 400 ms after the tap, which the step may have settled before
            AppStart.settleUntil(start.current::isFinishing);
            start.follow();
        }
        String filled = airport.get("city").getAsString() + " " + airport.get("code").getAsString();
        AppStart.settleUntil(() -> field.getText().toString().trim().equals(filled));
        assertEquals(filled, field.getText().toString().trim());
    }
}

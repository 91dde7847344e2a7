package com.velrevan.search.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrevan.search.AppStart;
import com.velrevan.search.movies.WebPageFragment;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Flights: the search form (home's flights tile or a flights link opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FlightJobsTest {

    @Test
    public void aFlightsLinkSearchesMumbaiToDelhiAndBack() throws Exception {
        // a flights link as a push notification opens it (NotificationDummyActivity)
        AppStart start = new AppStart();
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/flights?from=Mumbai&to=Delhi");
        FlightsSearchActivity flights = (FlightsSearchActivity) start.current;
        TextView from = flights.findViewById(R.id.from_city_text_view);
        TextView to = flights.findViewById(R.id.to_city_text_view);
        AppStart.settleUntil(() -> from.getText().toString().contains("BOM") && to.getText().toString().contains("DEL"));
        assertEquals("Mumbai BOM", from.getText().toString().trim());
        assertEquals("Delhi DEL", to.getText().toString().trim());

        start.run("tap:search_text_view");
        assertResults(flights, "BOM", "DEL");
        // back to the form, the cities swapped, and the trip back
        start.run("back tap:switch_icon tap:search_text_view");
        assertResults(flights, "DEL", "BOM");
    }

    /** The flights site's result page for the two airports (the stand-in lists the data set's flights of the route). */
    private static void assertResults(FlightsSearchActivity flights, String from, String to) {
        Fragment results = flights.getSupportFragmentManager().findFragmentByTag("flightsearchresult");
        assertTrue(String.valueOf(results), results instanceof WebPageFragment);
        String page = shadowOf((WebView) results.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://wap.flightsearch.example/verticals/flights/result?"));
        assertTrue(page, page.contains("\"cityFrom\":\"" + from + "\",\"cityTo\":\"" + to + "\""));
    }

    @Test
    public void aSearchWithoutCitiesAsksForBoth() {
        FlightsSearchActivity flights = Robolectric.buildActivity(FlightsSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        flights.findViewById(R.id.search_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(flights.getString(R.string.selfromtocity), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(flights).getNextStartedActivity());
    }
}

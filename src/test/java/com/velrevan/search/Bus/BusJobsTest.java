package com.velrevan.search.Bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.movies.WebPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;


/** Bus tickets: a bus link (push or voice search) opens the bus screen with its cities and date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BusJobsTest {

    /** A bus.php link with from, to and a date, as a push notification opens it (NotificationDummyActivity). */
    private static BusActivity open(String from, String to, String date) throws Exception {
        AppStart start = new AppStart();
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/bus.php?from=" + from + "&to=" + to + "&dep_date=" + date);
        return (BusActivity) start.current;
    }

    private static Fragment results(BusActivity bus) {
        return bus.getSupportFragmentManager().findFragmentByTag("bustravelsearch");
    }

    @Test
    public void aBusLinkSearchesItsCitiesAndShowsTheBuses() throws Exception {
        BusActivity bus = open("Mumbai", "Pune", "24-12-2026");
        AppStart.settleUntil(() -> results(bus) instanceof WebPageFragment);

        assertTrue(String.valueOf(results(bus)), results(bus) instanceof WebPageFragment);
        assertEquals("Mumbai", ((TextView) bus.findViewById(R.id.fromCityText)).getText().toString());
        assertEquals("Pune", ((TextView) bus.findViewById(R.id.toCityText)).getText().toString());
        assertEquals("Thursday, 24th December 2026", ((TextView) bus.findViewById(R.id.journeyDate)).getText().toString());
        // the bus site's result page for the two cities' ids (from the server's city list) and the day
        String page = shadowOf((WebView) bus.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://wap.travelsite.example/bus.php?"));
        assertTrue(page, page.contains("srcName=Mumbai&srcId=" + cityId("Mumbai") + "&destName=Pune&destID=" + cityId("Pune")
                + "&doj=THU%2C%2024%20December%202026"));
    }

    @Test
    public void aTripFromACityToItselfIsRefused() throws Exception {
        BusActivity bus = open("Pune", "Pune", "24-12-2026");
        AppStart.settleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.showedToast(bus.getString(R.string.same_city)));
        assertNull(results(bus));
    }

    private static String cityId(String name) throws Exception {
        return StandInServer.record("buscities", "name", name).get("id").getAsString();
    }
}

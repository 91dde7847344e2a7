package com.velrevan.search.Bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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

    @Test
    public void theBusScreenShowsTheBusOffers() throws Exception {
        BusActivity bus = open("Mumbai", "Pune", "24-12-2026");
        RecyclerView strip = bus.findViewById(R.id.busOffersRecycler);
        // one card per offer of the data set (busoffer.php); the first shows its code, title and validity
        AppStart.settleUntil(() -> strip.getAdapter() != null);
        assertEquals(StandInServer.records("busoffers").size(), strip.getAdapter().getItemCount());
        JsonObject first = StandInServer.records("busoffers").get(0).getAsJsonObject();
        for (String field : new String[] {"code", "title", "valid"}) {
            assertTrue(field, AppStart.shows(strip, first.get(field).getAsString()));
        }
        // a tap on the card opens the offer's sheet: its description, and a button that copies its code
        View card = AppStart.findText(strip, first.get("code").getAsString());
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        AppStart.settle();
        DialogFragment sheet = (DialogFragment) bus.getSupportFragmentManager().findFragmentByTag("offer_pop_up");
        View shown = sheet.getDialog().getWindow().getDecorView();
        String text = ((TextView) shown.findViewById(R.id.description)).getText().toString();
        assertTrue(text, text.startsWith(first.get("description").getAsString()));
        shown.findViewById(R.id.btn_start_abon).performClick();
        ClipboardManager clipboard = (ClipboardManager) bus.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.get("code").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static String cityId(String name) throws Exception {
        return StandInServer.record("buscities", "name", name).get("id").getAsString();
    }
}

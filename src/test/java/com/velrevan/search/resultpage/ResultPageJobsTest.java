package com.velrevan.search.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.util.CallDirect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The result page: its filters' rules and the buttons of its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ResultPageJobsTest {
    private final AppStart start = new AppStart();

    /** The price filter's sheet shows its ranges in rupees: "500-1000" as "₹500-₹1000". */
    @Test
    public void priceRangesShowInRupees() {
        SubFilterBottomSheet sheet = new SubFilterBottomSheet();
        assertEquals("\u20b9500-\u20b91000", sheet.formatPriceRange("500-1000"));
        assertEquals("\u20b95000+", sheet.formatPriceRange("5000+"));
        assertEquals("", sheet.formatPriceRange(""));
    }

    /** A picked category's enquiry line names it and its city; its first row: Directions navigates to the listing's place, Call dials its phone. */
    @Test
    public void aResultRowsButtonsNavigateToAndDialTheListing() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:search_edittext_social"
                + " type:etPlace4=pizza tap:suggestList=\"Pizza Outlets\"");
        JsonObject first = null;
        for (JsonElement listing : StandInServer.records("listings")) {
            if (first == null && "Pizza Outlets".equals(listing.getAsJsonObject().get("category").getAsString())) {
                first = listing.getAsJsonObject();
            }
        }
        View screen = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, "Book Pizza Outlets in " + first.get("city").getAsString()));

        ((View) AppStart.findText(screen, "Directions").getParent()).performClick();
        AppStart.settle();
        assertEquals("google.navigation:q=" + first.get("lat").getAsString() + "," + first.get("lon").getAsString(),
                shadowOf(start.current).getNextStartedActivity().getDataString());

        // without the call permission the app hands the number to CallDirect, which opens the dialer
        ((View) AppStart.findText(screen, "Call").getParent()).performClick();
        AppStart.settle();
        Intent call = shadowOf(start.current).getNextStartedActivity();
        assertEquals(CallDirect.class.getName(), call.getComponent().getClassName());
        Activity direct = Robolectric.buildActivity(CallDirect.class, call).setup().get();
        Intent dial = shadowOf(direct).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + first.get("phone").getAsString(), dial.getDataString());
    }
}

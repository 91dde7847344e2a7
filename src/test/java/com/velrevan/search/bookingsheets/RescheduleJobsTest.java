package com.velrevan.search.bookingsheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.listing.OrderDetailsFragment;
import com.velrevan.search.ondemandservice.OdsLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Rescheduling a booked service from its order card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RescheduleJobsTest {

    /** As the order card's reschedule button (OrderDetailsViewHolder) opens it. */
    private static OdsLandingActivity open() throws Exception {
        AppStart.startServer();
        Bundle bundle = new Bundle();
        bundle.putString("oid", "ORD1001");
        bundle.putString("mNcatid", "10157");
        bundle.putString("bookingdate", "2026-12-20");
        bundle.putString("bookingtime", "10:00 AM");
        bundle.putString("case", "reschedule");
        Intent intent = new Intent().putExtra("bundle", bundle).putExtra("fragmenttype", "reshedulefrg");
        OdsLandingActivity ods = Robolectric.buildActivity(OdsLandingActivity.class, intent).setup().get();
        settleUntil(() -> AppStart.findText(ods.getWindow().getDecorView(), "12:00 PM") != null);
        return ods;
    }

    private static void tap(OdsLandingActivity ods, String text) throws Exception {
        AppStart.findText(ods.getWindow().getDecorView(), text).performClick();
        settleUntil(() -> true);
    }

    @Test
    public void theOrderCardOpensTheBookingsDaysAndSlots() throws Exception {
        View root = open().getWindow().getDecorView();
        assertNotNull(AppStart.findText(root, "Reschedule your booking"));
        assertNotNull(AppStart.findText(root, "Pick a new date and time"));
        assertNotNull(AppStart.findText(root, "Sun"));
        assertNotNull(AppStart.findText(root, "20"));
        assertNotNull(AppStart.findText(root, "02:30 PM"));
    }

    @Test
    public void rescheduleWaitsForAnAvailableSlot() throws Exception {
        OdsLandingActivity ods = open();
        // the booked time is shown chosen, but a new time must be picked; a taken slot can't be
        tap(ods, "10:00 AM");
        ods.findViewById(R.id.btnReschedule).performClick();
        settleUntil(() -> true);
        assertEquals(ods.getString(R.string.dt_time), ShadowToast.getTextOfLatestToast());
        assertTrue(ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RescheduleFragment);
    }

    @Test
    public void aPickedSlotReschedulesTheBookingAndShowsTheOrder() throws Exception {
        OdsLandingActivity ods = open();
        tap(ods, "12:00 PM");
        ods.findViewById(R.id.btnReschedule).performClick();
        settleUntil(() -> ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OrderDetailsFragment);
        Fragment shown = ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof OrderDetailsFragment);
        assertEquals("ORD1001", shown.getArguments().getString("oid"));
    }

    /**
     * Runs the main looper until the screen shows what the server's answer brings (the first
     * request of a run may take a few seconds), then until work posted to it has stopped coming.
     */
    private static void settleUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        AppStart.settle();
    }
}

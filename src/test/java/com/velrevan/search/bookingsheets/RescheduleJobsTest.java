package com.velrevan.search.bookingsheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import standin.StandInServer;

/** Rescheduling a booked service from its order card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RescheduleJobsTest {

    /** As the order card's reschedule button (OrderDetailsViewHolder) opens it. */
    private static OdsLandingActivity open() throws Exception {
        AppStart.startServer();
        // the booking as the data set has it, whatever an earlier test moved it to
        StandInServer.reset();
        Bundle bundle = new Bundle();
        bundle.putString("oid", booking().get("oid").getAsString());
        bundle.putString("mNcatid", booking().get("ncatid").getAsString());
        bundle.putString("bookingdate", booking().get("date").getAsString());
        bundle.putString("bookingtime", booking().get("time").getAsString());
        bundle.putString("case", "reschedule");
        Intent intent = new Intent().putExtra("bundle", bundle).putExtra("fragmenttype", "reshedulefrg");
        OdsLandingActivity ods = Robolectric.buildActivity(OdsLandingActivity.class, intent).setup().get();
        String slot = slot(1);
        AppStart.settleUntil(() -> AppStart.findText(ods.getWindow().getDecorView(), slot) != null);
        return ods;
    }

    /** The data set's booking, and its slots. */
    private static JsonObject booking() throws Exception {
        return StandInServer.records("bookings").get(0).getAsJsonObject();
    }

    private static String slot(int i) throws Exception {
        return StandInServer.records("slots").get(i).getAsJsonObject().get("time").getAsString();
    }

    private static void tap(OdsLandingActivity ods, String text) throws Exception {
        AppStart.findText(ods.getWindow().getDecorView(), text).performClick();
        AppStart.settle();
    }

    @Test
    public void theOrderCardOpensTheBookingsDaysAndSlots() throws Exception {
        View root = open().getWindow().getDecorView();
        assertNotNull(AppStart.findText(root, "Reschedule your booking"));
        assertNotNull(AppStart.findText(root, "Pick a new date and time"));
        // the booking's day first, and every slot
        LocalDate day = LocalDate.parse(booking().get("date").getAsString());
        assertNotNull(AppStart.findText(root, day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)));
        assertNotNull(AppStart.findText(root, String.valueOf(day.getDayOfMonth())));
        assertNotNull(AppStart.findText(root, slot(2)));
    }

    @Test
    public void rescheduleWaitsForAnAvailableSlot() throws Exception {
        OdsLandingActivity ods = open();
        // the booked time is shown chosen, but a new time must be picked; a taken slot can't be
        tap(ods, booking().get("time").getAsString());
        ods.findViewById(R.id.btnReschedule).performClick();
        AppStart.settle();
        assertEquals(ods.getString(R.string.dt_time), ShadowToast.getTextOfLatestToast());
        assertTrue(ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RescheduleFragment);
    }

    @Test
    public void aPickedSlotReschedulesTheBookingAndShowsTheOrder() throws Exception {
        OdsLandingActivity ods = open();
        tap(ods, slot(1));
        ods.findViewById(R.id.btnReschedule).performClick();
        AppStart.settleUntil(() -> ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OrderDetailsFragment);
        Fragment shown = ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof OrderDetailsFragment);
        assertEquals(booking().get("oid").getAsString(), shown.getArguments().getString("oid"));
        // the order (mybookings_by_id): the booking's service, its day and the slot it moved to
        String moved = booking().get("date").getAsString() + ", " + slot(1);
        AppStart.settleUntil(() -> AppStart.shows(ods.getWindow().getDecorView(), moved));
        View root = ods.getWindow().getDecorView();
        assertTrue(moved, AppStart.shows(root, moved));
        assertTrue(AppStart.shows(root, booking().get("service").getAsString()));
        // its Reschedule opens the reschedule screen again
        ods.findViewById(R.id.rescheduleBtn).performClick();
        AppStart.settleUntil(() -> ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RescheduleFragment);
        assertEquals(booking().get("oid").getAsString(),
                ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("oid"));
    }

    @Test
    public void theExpertListKeepsEachExpertsTechIdThroughSavedState() {
        // the reply's techpopup, as the schedule screen hands it to the expert sheet ("popdata")
        ServiceSection experts = new Gson().fromJson("{\"data\":[{\"vName\":\"Ravi\",\"vDocid\":\"D1\","
                + "\"vTechid\":\"T7\",\"vendor_params\":[{\"key\":\"slot_type\",\"value\":\"express\"}]}]}", ServiceSection.class);
        Bundle args = new Bundle();
        args.putSerializable("popdata", experts);
        // as the system saves and restores the sheet's arguments
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        Vendor expert = ((ServiceSection) restored.getSerializable("popdata")).getItems().get(0);
        parcel.recycle();
        assertEquals("D1", expert.getDocId());
        assertEquals("T7", expert.getTechId());
        assertEquals("express", expert.getVendorParams().get(0).getValue());
    }
}

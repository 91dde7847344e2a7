package com.velrevan.search.ondemandservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.bookingsheets.RescheduleFragment;
import com.velrevan.search.webview.InternalWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import standin.StandInServer;

/** The services from a search: the result page of a category that has on-demand services shows their button, which opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServicesFromSearchJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void aSearchedCategorysServicesButtonOpensItsServicesGroup() throws Exception {
        // the data set's first services group of a category that has listings, and its first listing (its area)
        JsonObject group = null;
        JsonObject listing = null;
        for (JsonElement services : StandInServer.records("servicegroups")) {
            for (JsonElement record : StandInServer.records("listings")) {
                if (listing == null && services.getAsJsonObject().get("ncatid").equals(record.getAsJsonObject().get("catid"))) {
                    group = services.getAsJsonObject();
                    listing = record.getAsJsonObject();
                }
            }
        }
        String category = group.get("name").getAsString();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:search_edittext_social"
                + " type:etPlace4=" + category.substring(0, 2) + " tap:suggestList=\"" + category + "\"");
        assertNotNull(AppStart.findText(start.current.getWindow().getDecorView(), "Book " + category));

        start.run("tap:llMain");
        assertEquals(OdsLandingActivity.class, start.current.getClass());
        View landing = start.current.getWindow().getDecorView();
        AppStart.settleUntil(() -> AppStart.findText(landing, category) != null);
        assertNotNull(AppStart.findText(landing, listing.get("area").getAsString()));
        // the group's categories only
        for (JsonElement other : StandInServer.records("servicegroups")) {
            String name = other.getAsJsonObject().get("name").getAsString();
            if (!group.get("gid").getAsString().equals(other.getAsJsonObject().get("gid").getAsString())) {
                assertNull(name, AppStart.findText(landing, name));
            }
        }
    }

    @Test
    public void aServicesCategorysQuestionFlowAnsweredGoesToItsOrderSummary() throws Exception {
        // the data set's question flow of a services group's category
        JsonObject group = null;
        JsonObject asked = null;
        for (JsonElement services : StandInServer.records("servicegroups")) {
            for (JsonElement question : StandInServer.records("questions")) {
                if (asked == null && services.getAsJsonObject().get("ncatid").equals(question.getAsJsonObject().get("ncatid"))) {
                    group = services.getAsJsonObject();
                    asked = question.getAsJsonObject();
                }
            }
        }
        String category = group.get("name").getAsString();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:search_edittext_social type:etPlace4=" + category.substring(0, 2)
                + " tap:suggestList=\"" + category + "\" tap:llMain tap:filtermain1scroll tap:bannerPager=\"" + asked.get("header").getAsString() + "\"");
        assertEquals(OdsLandingActivity.class, start.current.getClass());
        // each question's first option, to the last one
        JsonObject option;
        while (true) {
            assertNotNull(AppStart.findText(start.current.getWindow().getDecorView(), asked.get("text").getAsString()));
            option = asked.getAsJsonArray("options").get(0).getAsJsonObject();
            start.run("tap:recyclerView=\"" + option.get("text").getAsString() + "\" tap:next_button");
            if (option.get("next").getAsString().isEmpty()) {
                break;
            }
            asked = StandInServer.record("questions", "id", option.get("next").getAsString());
        }
        assertEquals("summaryFragment", start.current.getIntent().getStringExtra("fragmenttype"));
        assertEquals(option.get("oid").getAsString(), start.current.getIntent().getBundleExtra("bundle").getString("oid"));
        // the order's summary: the answer picked last and its price
        View summary = start.current.getWindow().getDecorView();
        String price = "\u20B9" + option.get("price").getAsString();
        AppStart.settleUntil(() -> AppStart.findText(summary, price) != null);
        assertNotNull(AppStart.findText(summary, price));
        assertNotNull(AppStart.findText(summary, option.get("text").getAsString()));

        // its continue and the first saved address open the order's slots; a slot books it, and the payment page opens
        String slot = StandInServer.records("slots").get(1).getAsJsonObject().get("time").getAsString();
        start.run("tap:cardLayout tap:btn_select");
        assertEquals("reshedulefrg", start.current.getIntent().getStringExtra("fragmenttype"));
        View schedule = start.current.getWindow().getDecorView();
        AppStart.settleUntil(() -> AppStart.findText(schedule, slot) != null);
        assertNotNull(AppStart.findText(schedule, price));
        start.run("tap:rsTimeRv=\"" + slot + "\" tap:priceFooter");
        assertEquals(InternalWebview.class, start.current.getClass());

        // the booked order's card (as the app opens it, by oid): today's date and that slot, and its Reschedule
        Bundle bundle = new Bundle();
        bundle.putString("oid", option.get("oid").getAsString());
        Intent card = new Intent().putExtra("bundle", bundle).putExtra("fragmenttype", "orderdetailfragment");
        OdsLandingActivity ods = Robolectric.buildActivity(OdsLandingActivity.class, card).setup().get();
        String booked = LocalDate.now() + ", " + slot;
        AppStart.settleUntil(() -> AppStart.shows(ods.getWindow().getDecorView(), booked));
        assertTrue(booked, AppStart.shows(ods.getWindow().getDecorView(), booked));
        ods.findViewById(R.id.rescheduleBtn).performClick();
        AppStart.settleUntil(() -> ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RescheduleFragment);
        Fragment reschedule = ods.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(option.get("oid").getAsString(), reschedule.getArguments().getString("oid"));
        AppStart.settleUntil(() -> AppStart.findText(ods.getWindow().getDecorView(), "Reschedule your booking") != null);
        assertNotNull(AppStart.findText(ods.getWindow().getDecorView(), "Reschedule your booking"));
    }
}

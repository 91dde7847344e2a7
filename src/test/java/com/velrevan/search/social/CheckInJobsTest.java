package com.velrevan.search.social;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.networkclasses.ConnectionDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** "Been Here" on a listing's detail page: a verified user checks in at the listing. */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCheckInGoesOverHttpsAndLogsNoMobileNumber() throws Exception {
        ConnectionDetector.getInstance().new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Prefs.putBoolean(app, "mobiVerified", true);
        Prefs.putString(app, "UserMobile", "9876543210");
        List<String> sent = new ArrayList<>();
        VectorApp.getInstance().getRequestQueue().addRequestEventListener((request, event) -> sent.add(request.getUrl()));

        // as the detail page's check-in button opens it, with the listing's id, name and city
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        CheckInFragment checkIn = CheckInFragment.newInstance();
        checkIn.getArguments().putString("docId", listing.get("id").getAsString());
        checkIn.getArguments().putString("companyName", listing.get("name").getAsString());
        checkIn.getArguments().putString("city", "Mumbai");
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        checkIn.show(page.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        checkIn.getView().findViewById(R.id.btnCheckin).performClick();

        assertTrue(sent.get(0), sent.get(0).startsWith("https://checkin.example/php/pen/Checkin.php?"));
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Kiran")) {
            assertFalse(line.msg, line.msg.contains("9876543210"));
        }
    }
}

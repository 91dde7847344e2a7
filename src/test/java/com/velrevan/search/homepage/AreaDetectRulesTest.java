package com.velrevan.search.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationServices;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

/** The rules the area detection of a screen rests on when no last location is known. */
@RunWith(RobolectricTestRunner.class)
public class AreaDetectRulesTest {

    @Test
    public void theFilterScreenIsToldWhenLocationIsUnavailable() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] cancelled = {false};
        ActionListener listener = new ActionListener() {
            @Override
            public void onSubmit(String action, String dpid, String list_id, String location, String keyWord) {
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        };
        // the filter screen asked for the area (code 1234, as ResultFilterFragment.requestLocation does)
        AreaDetectListener detect = new AreaDetectListener(AnalyticsTracker.getInstance(), 1234, activity, new ResultFilterFragment(), listener);
        LocationUpdateCallback callback = new LocationUpdateCallback(new LocationSuccessListener(detect), null, LocationServices.getFusedLocationProviderClient(activity));
        callback.onLocationAvailability(unavailable());
        assertTrue(cancelled[0]);
        assertEquals("Unable to detect location please try again later", ShadowToast.getTextOfLatestToast());
    }

    /** What the fused provider reports when the phone can't get a location. */
    private static LocationAvailability unavailable() throws Exception {
        Constructor<LocationAvailability> make = LocationAvailability.class.getDeclaredConstructor(int.class, int.class, int.class, long.class,
                Class.forName("com.google.android.gms.location.zzaj").arrayType());
        make.setAccessible(true);
        LocationAvailability availability = make.newInstance(1000, 1000, 1000, 0L, null);
        assertEquals(false, availability.isLocationAvailable());
        return availability;
    }
}

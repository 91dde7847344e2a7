package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What a user does on home, reached from the launcher as StartTest's users do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private final AppStart start = new AppStart();

    @Test
    public void aGuestOpeningNotificationsIsAskedToLogIn() throws Exception {
        start.run(GUEST_HOME + " tap:editcommentlay");
        assertEquals(LoginActivity.class, start.current.getClass());
        JSONObject from = new JSONObject(start.current.getIntent().getStringExtra("VERIFICATIONOBJ"));
        assertEquals("notifications", from.getString("calledFrom"));
    }

    @Test
    public void aSignedInUserReadsTheirNotifications() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210 tap:editcommentlay");
        assertEquals(HomeActivity.class, start.current.getClass());
        View screen = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, "All"));
        assertTrue(AppStart.shows(screen, "Your order has shipped"));
        assertTrue(AppStart.shows(screen, "Pizza Place is on its way"));
    }

    @Test
    public void theMapButtonOpensTheMapFromHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start.run(GUEST_HOME + " tap:map_coupons");
        assertEquals(MainActivity.class, start.current.getClass());
        assertTrue(start.current.getIntent().getBooleanExtra("FRM_HOME_PAGE", false));
    }

    @Test
    public void withoutLocationPermissionTheMapButtonAsksForIt() throws Exception {
        start.run(GUEST_HOME);
        start.current.findViewById(R.id.map_coupons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(start.current).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(7777, shadowOf(start.current).getLastRequestedPermission().requestCode);
    }

    @Test
    public void touchingTheSearchBoxOpensTheSearchScreen() throws Exception {
        start.run(GUEST_HOME);
        View box = start.current.findViewById(R.id.search_edittext_social);
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the search screen is checked as started, not opened: AutoSuggest can't open yet (base layout)
        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertEquals(AutoSuggest.class.getName(), next.getComponent().getClassName());
    }
}

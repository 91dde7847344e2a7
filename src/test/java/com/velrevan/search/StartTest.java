package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.materialbarcode.MaterialBarcodeScannerActivity;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app's start from its launcher, as the start command runs it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {
    private final AppStart start = new AppStart();

    @Test
    public void newUserSkipsTheTutorialToLogin() throws Exception {
        start.run("");
        assertEquals(SplashScreenNewActivity.class, start.current.getClass());
        start.run("tap:skipNext");
        assertEquals(LoginActivity.class, start.current.getClass());
    }

    @Test
    public void guestLandsOnHomeWithTheServersFeed() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion");
        assertEquals(HomeActivity.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), "Restaurants"));
        // the device's udid for its country came back from the server and is kept
        assertFalse(SharedPrefs.getStringOrDefault(start.current, PrefKeys.concat("jd_user_udid", "in"), "").isEmpty());
    }

    @Test
    public void theCodeSentByTextLogsIn() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210=000000");
        assertEquals("The code you entered is not correct", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, start.current.getClass());
        start.run("sms:9876543210");
        assertEquals(HomeActivity.class, start.current.getClass());
        // the signed-in profile refresh fetched the user's social id with the new session
        assertFalse(PrefUtil.getString(start.current, "user_social_id", "").isEmpty());
    }

    @Test
    public void anEmptyNumberAsksForNoCode() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha tap:hints_img_btn");
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScanShortcutOpensTheScannerOnceTheCameraIsAllowed() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion action:android.intent.action.VIEW.SCANUPIQR");
        // the pay home asks for the camera and waits for the answer
        assertEquals(JdPayActivity.class, start.current.getClass());
        start.run("allow");
        assertEquals(MaterialBarcodeScannerActivity.class, start.current.getClass());
    }

    /** One tap of home's menu button: the step ends once the side menu has slid open, and its rows show. */
    @Test
    public void oneTapOfHomesMenuButtonShowsTheSideMenu() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:r_7f0a132b");
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), start.current.getString(R.string.drawer_transactions)));
    }

    /** Location allowed (at the map button), the search screen reads the phone's place through the app's location code. */
    @Test
    public void theSearchScreenReadsThePhonesPlace() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:map_coupons allow back tap:search_edittext_social");
        Location phone = ((LocationManager) VectorApp.getInstance().getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        assertEquals(phone.getLatitude(), VectorApp.getInstance().getLatitude(), 0);
        assertEquals(phone.getLongitude(), VectorApp.getInstance().getLongitude(), 0);
    }
}

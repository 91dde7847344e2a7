package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** Where the launcher and the app's links take a returning user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SplashJobsTest {
    private final AppStart start = new AppStart();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void returningUser() {
        PrefUtil.putBoolean2(app, "SKIP", true);
        PrefUtil.putBoolean2(app, "tutorial_video_splash_seen", true);
    }

    @Test
    public void theLauncherTakesAReturningUserStraightHome() throws Exception {
        start.run("");
        assertEquals(HomeActivity.class, start.current.getClass());
    }

    @Test
    public void theHomeLinkOpensHome() throws Exception {
        start.run("view:https://www.localsearch.example/home");
        assertEquals(HomeActivity.class, start.current.getClass());
    }

    @Test
    public void aLeadsLinkAsksAGuestToLogIn() throws Exception {
        start.run("view:jdleadsscheme://leads/feedback");
        assertEquals(LoginActivity.class, start.current.getClass());
        JSONObject from = new JSONObject(start.current.getIntent().getStringExtra("VERIFICATIONOBJ"));
        assertEquals("leadfeedback", from.getString("calledFrom"));
    }

    @Test
    public void siteLinksAreRoutedByTheirFirstPathSegment() throws Exception {
        Intent next = link("https://www.localsearch.example/appdl/anything");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // the short codes the server sent replace the built-in ones
        PrefUtil.putString2(app, "APPDL_SHORT_CODE", "[\"offers\"]");
        next = link("https://www.localsearch.example/offers/diwali");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        next = link("https://www.localsearch.example/jdpartner/join");
        assertEquals(NotificationDummyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("gotologin", false));
        assertEquals("https://www.localsearch.example/jdpartner/join", next.getStringExtra("url"));

        next = link("https://www.localsearch.example/JDPay-KYC-77");
        assertEquals(NotificationDummyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.localsearch.example/JDPay-KYC-77", next.getStringExtra("uri"));

        next = link("https://www.localsearch.example/Pune/jdpay?src=sms");
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertEquals("JdPay", next.getStringExtra("header"));
        assertTrue(next.getStringExtra("url").startsWith("https://www.localsearch.example/Pune/jdpay?src=sms&"));
        assertTrue(next.getStringExtra("url").endsWith("&hide_header=1"));
    }

    @Test
    public void aCityLinkIsOpenedForTheUsersCity() throws Exception {
        PrefUtil.putString2(app, "jd_user_city", "Pune");
        Intent next = link("https://www.localsearch.example/city/jdpay");
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith("https://www.localsearch.example/Pune/jdpay"));
    }

    @Test
    public void aPageWrappedInTheAppsWebLinkOpensInTheApp() throws Exception {
        Intent next = link("jdwebviewscheme://webview/open?url=https%3A%2F%2Fshop.example%2Foffers");
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith("https://shop.example/offers?fromandroid=1&hide_header=1&"));

        next = link("jdwebviewscheme://webview/open?url=https%3A%2F%2Fshop.example%2Foffers%3Fcity%3DPune%26cat%3Dfood");
        assertTrue(next.getStringExtra("url").startsWith("https://shop.example/offers?city=Pune&cat=food&fromandroid=1&hide_header=1&"));
    }

    private Intent link(String url) throws Exception {
        return routed(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, SplashScreenNewActivity.class));
    }

    /** Starts the launcher with the intent (a link); returns the screen it starts. */
    private Intent routed(Intent intent) throws Exception {
        AppStart.startServer();
        Activity splash = Robolectric.buildActivity(SplashScreenNewActivity.class, intent).setup().get();
        for (int i = 0; i < 30 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aMatchPageOfAnotherSiteOpensOutsideTheApp() throws Exception {
        Intent next = routed(new Intent(app, SplashScreenNewActivity.class).putExtra("cricketurl", "https://www.localsearch.example/cricket/live"));
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());

        next = routed(new Intent(app, SplashScreenNewActivity.class).putExtra("cricketurl", "https://scores.example/live/42"));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://scores.example/live/42", next.getDataString());
    }
}

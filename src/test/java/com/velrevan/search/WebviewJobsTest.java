package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrevan.search.Bus.BusActivity;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.NativeBridge;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.WebAppBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The app's web page screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebviewJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void closingALinkedPageGoesHome() throws Exception {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);
        start.run("view:https://www.localsearch.example/Mumbai/jdpay");
        assertEquals(InternalWebview.class, start.current.getClass());
        start.run("tap:btn_close");
        assertEquals(HomeActivity.class, start.current.getClass());
    }

    /** The bus results page: its SMS link on a phone without an SMS app keeps the page, its close link goes back to the search form. */
    @Test
    public void theBusResultsPageTakesItsSmsAndCloseLinks() throws Exception {
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/bus.php?from=Mumbai&to=Pune&dep_date=24-12-2026");
        BusActivity bus = (BusActivity) start.current;
        AppStart.settleUntil(() -> bus.getSupportFragmentManager().findFragmentByTag("bustravelsearch") instanceof WebPageFragment);
        WebView page = bus.findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        shadowOf(bus.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "sms:9876543210"));
        assertTrue(client.shouldOverrideUrlLoading(page, "jds://com.velrevan.search"));
        AppStart.settle();
        assertNull(bus.getSupportFragmentManager().findFragmentByTag("bustravelsearch"));
    }

    /** A link to an app the phone lacks, whose fallback page opens outside: with nothing to open it either, the page stays. */
    @Test
    public void anAppLinkWithNothingToOpenItKeepsThePage() throws Exception {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);
        start.run("view:https://www.localsearch.example/Mumbai/jdpay");
        InternalWebview screen = (InternalWebview) start.current;
        WebView page = screen.findViewById(R.id.webview);
        shadowOf(screen.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "intent://pay#Intent;scheme=wallet;package=com.example.wallet;"
                + "S.browser_fallback_url=https%3A%2F%2Fwallet.example.com%2Fget%3Fopenexternal%3D1;end"));
        assertFalse(screen.isFinishing());
    }

    /** A page action behind the phone's lock: the user backs out of the lock screen, and the action does not run. */
    @Test
    public void dismissingThePhoneLockLeavesTheLockedActionUndone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtil.putBoolean2(app, "SKIP", true);
        PrefUtil.putBoolean2(app, "tutorial_video_splash_seen", true);
        PrefUtil.putString2(app, "islockenable", "1");
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        start.run("view:https://www.localsearch.example/Mumbai/jdpay");
        InternalWebview screen = (InternalWebview) start.current;
        WebView page = screen.findViewById(R.id.webview);
        ((WebAppBridge) shadowOf(page).getJavascriptInterface("JdLiteInterface")).checkJdPaySecurity("{\"fn\":\"payNow\"}");
        ShadowActivity.IntentForResult lock = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(221, lock.requestCode);
        shadowOf(screen).receiveResult(lock.intent, Activity.RESULT_CANCELED, null);
        AppStart.settle();
        assertNotEquals("javascript:payNow()", shadowOf(page).getLastLoadedUrl());
    }

    /** A page asks for the rating screen of a business that has no rating yet: the rating screen opens. */
    @Test
    public void aPageOpensTheRatingScreenOfAnUnratedBusiness() throws Exception {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);
        start.run("view:https://www.localsearch.example/Mumbai/jdpay");
        WebView page = start.current.findViewById(R.id.webview);
        ((WebAppBridge) shadowOf(page).getJavascriptInterface("JdLiteInterface")).ratingAndReview(
                "{\"docid\":\"022PXX22.XX22.000001\",\"name\":\"Curry House\",\"area\":\"Andheri\",\"rating\":\"\",\"fn\":\"ratingDone\"}");
        AppStart.settle();
        start.follow();
        assertEquals(RatingAndReview.class, start.current.getClass());
    }

    /** The flight status page asks to play a YouTube video by its id alone in the floating player: the player starts with that video. */
    @Test
    public void theFlightStatusPagePlaysAYoutubeVideoByItsId() throws Exception {
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/flights?from=Mumbai&to=Delhi");
        AppStart.settle();
        WebView page = start.current.findViewById(R.id.movie_webview1);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ((NativeBridge) shadowOf(page).getJavascriptInterface("JdLiteInterface")).initiateSharePipInfo(
                "{\"src\":\"youtube\",\"videoId\":\"M7lc1UVf-VE\"}");
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(player);
        assertEquals(FloatingVideoService.class.getName(), player.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", player.getStringExtra("youtubevideokey"));
    }

    /** A streaming page links to another page of its own site: that page opens inside the screen, not in the browser. */
    @Test
    public void aStreamingPagesLinkToItsOwnSiteStaysInside() throws Exception {
        start.run("activity:.customtab.MovieOnline extra:url=https://www.mediaportal.example/streaming");
        WebView page = start.current.findViewById(R.id.webview_2);
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.mediaportal.example/streaming/shows"));
    }

    /** The flight status page asks to text a number: the message waits in a dialog for the user's Send. */
    @Test
    public void thePagesSmsWaitsForTheUsersSend() throws Exception {
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/flights?from=Mumbai&to=Delhi");
        AppStart.settle();
        WebView page = start.current.findViewById(R.id.movie_webview1);
        ((NativeBridge) shadowOf(page).getJavascriptInterface("JdLiteInterface")).sendSMS("1", "9876543210", "", "Your%20booking");
        AppStart.settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Your booking", shadowOf(confirm).getMessage().toString());
    }

    /** The flight status page gets the session id; a page of another site in that view gets no login data. */
    @Test
    public void theLoginDataGoesOnlyToThePagesOwnSite() throws Exception {
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/flights?from=Mumbai&to=Delhi");
        AppStart.settle();
        WebView page = start.current.findViewById(R.id.movie_webview1);
        NativeBridge bridge = (NativeBridge) shadowOf(page).getJavascriptInterface("JdLiteInterface");
        assertTrue(bridge.getLoginData().contains("\"sid\""));
        page.loadUrl("https://other.example/x");
        assertEquals("{}", bridge.getLoginData());
    }
}

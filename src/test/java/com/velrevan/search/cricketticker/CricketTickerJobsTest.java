package com.velrevan.search.cricketticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.CricketTickerBanner;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.R;
import com.velrevan.search.webview.InternalWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The live match of the data set in home's cricket ticker and in the news tab's strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CricketTickerJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void homeAndTheNewsShowTheLiveMatchAndTheUserSwitchesTheTickerOffAndOn() throws Exception {
        JsonObject match = StandInServer.records("matches").get(0).getAsJsonObject();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion");
        View ticker = start.current.findViewById(R.id.fragment_container);
        assertTrue(AppStart.shows(ticker, field(match, "team1_short") + " vs " + field(match, "team2_short")));
        assertTrue(AppStart.shows(ticker, field(match, "team1_score")));
        assertTrue(AppStart.shows(ticker, field(match, "status")));

        // the first touch shows a tip (Back closes it); once the user has read it, a swipe switches the ticker off
        start.run("tap:fragment_container back");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        long now = SystemClock.uptimeMillis();
        ticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 140, 75, 0));
        ticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 70, 75, 0));
        ticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 0, 75, 0));
        AppStart.settle();
        assertFalse(AppStart.shows(start.current.getWindow().getDecorView(), field(match, "status")));

        // Back closes the tip on how to turn it on again: the side menu's switch; a tap then opens the match
        start.run("back tap:r_7f0a132b tap:menu_item_switch");
        assertTrue(AppStart.shows(ticker, field(match, "status")));
        start.run("tap:fragment_container");
        assertEquals(InternalWebview.class, start.current.getClass());
        assertEquals(field(match, "url"), start.current.getIntent().getStringExtra("url"));

        start.run("view:https://www.localsearch.example/JdSocial/videos/12345 tap:newsCntr scroll:viewpager");
        View news = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(news, field(match, "series")));
        assertTrue(AppStart.shows(news, field(match, "team2_score")));
        assertTrue(AppStart.shows(news, field(match, "status")));
    }

    private static String field(JsonObject record, String name) {
        return record.get(name).getAsString();
    }

    /** A web face keeps its own site in both tickers' web view; a link to another site opens outside the app. */
    @Test
    public void aWebFaceOpensOtherSitesOutsideTheApp() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String faces = "{\"faces\":[{\"layout\":\"web\",\"gr_url\":\"https://www.localsearch.example/ticker/graph.php?id=1\"}]}";
        RelativeLayout parent = new RelativeLayout(activity);
        FrameLayout frame = new FrameLayout(activity);
        parent.addView(frame, new RelativeLayout.LayoutParams(600, 600));
        activity.setContentView(parent);
        new CricketTickerBanner(activity).show(frame, parent, activity, new Gson().fromJson(faces, TickerSection.class));
        AppStart.settle();
        opensOtherSitesOutside(activity, frame.findViewById(R.id.ticker_webview));
        new CricketTickerOverlay(activity).showTicker(frame, parent, activity, new Gson().fromJson(faces, TickerData.class));
        AppStart.settle();
        opensOtherSitesOutside(activity, frame.findViewById(R.id.wv_web_page));
    }

    private static void opensOtherSitesOutside(AppCompatActivity activity, WebView web) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.localsearch.example/ticker/score.php"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://news.othersite.example/story"));
        assertEquals("https://news.othersite.example/story", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

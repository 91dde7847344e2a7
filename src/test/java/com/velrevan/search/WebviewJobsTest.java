package com.velrevan.search;

import static org.junit.Assert.assertEquals;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}

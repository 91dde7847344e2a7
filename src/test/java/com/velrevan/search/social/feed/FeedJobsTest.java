package com.velrevan.search.social.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The social feed and the videos landing, reached as the app reaches them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FeedJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private final AppStart start = new AppStart();

    @Test
    public void homesVideosButtonShowsTheServersVideos() throws Exception {
        start.run(GUEST_HOME + " tap:walk_in_store_desc");

        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        assertEquals("VideosLanding", start.current.getIntent().getStringExtra("fragmenttype"));
        View screen = start.current.getWindow().getDecorView();
        // the server's languages (its tabs' labels come from "dname", which the stand-in answer lacks)
        assertTrue("the tabs never came", AppStart.shows(screen, "English"));
        // the first tab's two videos (stand-in answer /01march2023/searchziva.php, category vtrend), by title
        RecyclerView list = screen.findViewById(R.id.videoContainer);
        assertOnScreen(screen, "Street food crawl in Mohammed Ali Road");
        list.scrollBy(0, list.getChildAt(0).getHeight()); // swipe past the first card
        AppStart.settle();
        assertOnScreen(screen, "Sunrise at Gateway of India");
    }

    private static void assertOnScreen(View screen, String text) {
        View title = AppStart.findText(screen, text);
        assertNotNull("no video titled " + text, title);
        assertTrue(text + " is off screen", title.getGlobalVisibleRect(new Rect()));
    }
}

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
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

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
        // the server's languages (LanguageAdapter's capsules)
        assertTrue("the tabs never came", AppStart.shows(screen, "English"));
        // the first tab's two videos (stand-in answer /01march2023/searchziva.php, category vtrend), by title
        RecyclerView list = screen.findViewById(R.id.videoContainer);
        assertOnScreen(screen, "Street food crawl in Mohammed Ali Road");
        list.scrollBy(0, list.getChildAt(0).getHeight()); // swipe past the first card
        AppStart.settle();
        assertOnScreen(screen, "Sunrise at Gateway of India");
    }

    @Test
    public void aTappedVideoOpensWithItsTitle() throws Exception {
        start.run(GUEST_HOME + " tap:walk_in_store_desc tap:description_text");

        assertEquals(SocialVideoActivityNew.class, start.current.getClass());
        // the first video of the landing's first tab (its preview text is its title)
        String title = StandInServer.records("videos").get(0).getAsJsonObject().get("title").getAsString();
        assertTrue("no title " + title, AppStart.shows(start.current.getWindow().getDecorView(), title));
    }

    @Test
    public void aSignedInUsersLikeCounts() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 tap:walk_in_store_desc");
        View screen = start.current.getWindow().getDecorView();
        int likes = StandInServer.records("videos").get(0).getAsJsonObject().get("likes").getAsInt();
        assertTrue("no count " + likes, AppStart.shows(screen, String.valueOf(likes)));

        start.run("tap:playIcon");
        assertTrue("the like wasn't counted", AppStart.shows(screen, String.valueOf(likes + 1)));
    }

    private static void assertOnScreen(View screen, String text) {
        View title = AppStart.findText(screen, text);
        assertNotNull("no video titled " + text, title);
        assertTrue(text + " is off screen", title.getGlobalVisibleRect(new Rect()));
    }
}

package com.velrevan.search.social.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.justdialcarousel.SocialiveTvDetails;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import java.io.IOException;

/** The videos of the social feed, reached as the app reaches them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoJobsTest {
    private static final String SHARED_VIDEO = "view:https://www.localsearch.example/JdSocial/videos/12345";

    private final AppStart start = new AppStart();

    @Before
    public void returningUser() {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);
    }

    @Test
    public void aSharedVideoLinkOpensTheVideoFeed() throws Exception {
        start.run(SHARED_VIDEO);
        Activity screen = start.current;

        assertEquals(SocialVideoActivityNew.class, screen.getClass());
        assertEquals("12345", screen.getIntent().getStringExtra("revid"));
        assertTrue(screen.getIntent().getBooleanExtra("frmsharelink", false));
        // the server's video feed fills the list: its videos, then the row that loads more
        RecyclerView list = screen.findViewById(R.id.sokcominglist_videoView);
        assertNotNull("the feed never came", list.getAdapter());
        assertEquals(StandInServer.records("videos").size() + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aVideoNotificationOpensTheVideo() throws Exception {
        // the string extras that NotificationCustomReceiver gives the notification's screen (its
        // boolean "frmnotif" changes nothing on this path)
        start.run("activity:.social.NotificationDummyActivity"
                + " extra:uri=https://www.localsearch.example/JdSocial/videos/12345?fromandroid=1&hide_header=1"
                + " extra:heading=Monsoon_evening_at_Marine_Drive");
        Activity screen = start.current;

        assertEquals(SocialVideoActivityNew.class, screen.getClass());
        assertEquals("12345", screen.getIntent().getStringExtra("revid"));
    }

    /** A live TV stream's notification opens Live TV, which plays the stream; the server has no language list for it. */
    @Test
    public void aLiveTvNotificationPlaysItsStream() throws Exception {
        start.run("activity:.social.NotificationDummyActivity extra:frmnotif=true extra:vertical=true"
                + " extra:uri=https://www.localsearch.example/live/news.m3u8");
        Activity screen = start.current;

        assertEquals(SocialiveTvDetails.class, screen.getClass());
        assertEquals("https://www.localsearch.example/live/news.m3u8", screen.getIntent().getStringExtra("videopath"));
    }

    @Test
    public void searchingTheVideosShowsTheResultsInPlaceOfTheFeed() throws Exception {
        start.run(SHARED_VIDEO + " type:input_toolbar_search_home=monsoon");
        Activity screen = start.current;
        // the keyboard's Go
        ((EditText) screen.findViewById(R.id.input_toolbar_search_home)).onEditorAction(EditorInfo.IME_ACTION_GO);
        AppStart.settle();

        // the videos whose titles hold the word (not the whole feed), then the row that loads more
        RecyclerView list = screen.findViewById(R.id.sokcominglist_videoView);
        assertNotNull("no results came", list.getAdapter());
        assertEquals(videosWith("monsoon") + 1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void clearingTheSearchBringsTheFeedBack() throws Exception {
        start.run(SHARED_VIDEO + " type:input_toolbar_search_home=monsoon");
        Activity screen = start.current;
        ((EditText) screen.findViewById(R.id.input_toolbar_search_home)).onEditorAction(EditorInfo.IME_ACTION_GO);
        AppStart.settle();
        start.run("tap:btn_toolbar_clear_home");

        // the feed's videos again (kept from its first page, not asked for again)
        RecyclerView list = screen.findViewById(R.id.sokcominglist_videoView);
        assertNotNull("the feed didn't come back", list.getAdapter());
        assertEquals(StandInServer.records("videos").size() + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnResults() throws Exception {
        start.run(SHARED_VIDEO + " type:input_toolbar_search_home=monsoon");
        Activity screen = start.current;
        EditText box = screen.findViewById(R.id.input_toolbar_search_home);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppStart.settle();
        start.run("type:input_toolbar_search_home=coffee");
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppStart.settle();

        RecyclerView list = screen.findViewById(R.id.sokcominglist_videoView);
        assertEquals(videosWith("coffee") + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyingTheBoxBeforeSearchingLeavesTheFeedAsItWas() throws Exception {
        start.run(SHARED_VIDEO + " type:input_toolbar_search_home=monsoon tap:btn_toolbar_clear_home");

        RecyclerView list = start.current.findViewById(R.id.sokcominglist_videoView);
        assertEquals(StandInServer.records("videos").size() + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aVideosLikeStaysAfterReopeningItsPage() throws Exception {
        // no like kept from an earlier test; a new user signs in, likes the shared video on its page, goes back and opens the link again
        AppStart.startServer();
        StandInServer.reset();
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", false);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", false);
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 " + SHARED_VIDEO + " tap:r_7f0a0a47 back " + SHARED_VIDEO);
        Activity screen = start.current;
        assertEquals(SocialVideoActivityNew.class, screen.getClass());

        // the first video's row: its count holds the like, its like label is in the liked colour
        View row = ((RecyclerView) screen.findViewById(R.id.sokcominglist_videoView)).getChildAt(0);
        int likes = StandInServer.records("videos").get(0).getAsJsonObject().get("likes").getAsInt();
        assertEquals(String.valueOf(likes + 1), ((TextView) row.findViewById(R.id.r_7f0a0505)).getText().toString());
        assertEquals(ContextCompat.getColor(screen, SocialReaction.EMOTION_COLORS[0]),
                ((TextView) row.findViewById(R.id.r_7f0a16c3)).getCurrentTextColor());
    }

    private static int videosWith(String word) throws IOException {
        int count = 0;
        for (JsonElement video : StandInServer.records("videos")) {
            if (video.getAsJsonObject().get("title").getAsString().toLowerCase().contains(word)) count++;
        }
        return count;
    }
}

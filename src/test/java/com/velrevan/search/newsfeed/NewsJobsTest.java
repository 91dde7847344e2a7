package com.velrevan.search.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.AppStart;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.social.cricket.Bowler;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The news of the social tab, reached as the app reaches it (the News tab in the footer of the
 * video screen that a shared video link opens), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsJobsTest {
    private static final String NEWS_TAB = "view:https://www.localsearch.example/JdSocial/videos/12345 tap:newsCntr";
    private static final String STORY = "Monsoon reaches Mumbai two days early";

    private final AppStart start = new AppStart();

    @Before
    public void returningUser() {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);
    }

    @Test
    public void theNewsTabShowsTheServersTabsAndStories() throws Exception {
        start.run(NEWS_TAB);

        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        assertEquals("NewsLanding", start.current.getIntent().getStringExtra("fragmenttype"));
        View screen = start.current.getWindow().getDecorView();
        // the server's tabs (GetInterestCategories) and the first tab's stories (GetNews)
        assertTrue("no tabs", AppStart.shows(screen, "Top Stories"));
        assertTrue(AppStart.shows(screen, "Mumbai"));
        assertTrue("no stories", AppStart.shows(screen, STORY));
    }

    @Test
    public void theNewsLinkFirstAsksForALanguageThenOpensTheNews() throws Exception {
        String link = "view:https://www.localsearch.example/JdSocial/news-landing";
        start.run(link);
        // the first visit shows the language picker instead of the news
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) start.current).getSupportFragmentManager()
                .findFragmentByTag("languagepopup");
        assertNotNull("no language picker", sheet);
        assertTrue(sheet.getDialog().isShowing());

        start.run(link);
        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        assertEquals("NewsLanding", start.current.getIntent().getStringExtra("fragmenttype"));
        assertTrue("no stories", AppStart.shows(start.current.getWindow().getDecorView(), STORY));
    }

    @Test
    public void tappingAStoryOpensItsPage() throws Exception {
        start.run(NEWS_TAB);
        View title = AppStart.findText(start.current.getWindow().getDecorView(), STORY);
        assertNotNull("no stories", title);
        // the card's header (its picture and title) takes the tap
        View card = title;
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        AppStart.settle();

        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertNotNull("the story didn't open", next);
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.localsearch.example/story/5501", next.getStringExtra("url"));
    }

    /** A live match's scorecard whose bowling side lists one bowler (an innings just begun) shows that one row. */
    @Test
    public void aScorecardWithOneBowlerShowsOneRow() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Bowler> bowlers = new ArrayList<>();
        bowlers.add(new Gson().fromJson("{\"name\": \"Pat Cummins\", \"o\": \"8.2\", \"m\": \"0\", \"r\": \"51\", \"w\": \"2\", \"eco_rt\": \"6.12\"}", Bowler.class));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new NewsCardAdapter(activity, bowlers));
        activity.setContentView(list);
        AppStart.settle();
        assertEquals(1, list.getChildCount());
        assertTrue(AppStart.shows(list, "Pat Cummins"));
    }
}

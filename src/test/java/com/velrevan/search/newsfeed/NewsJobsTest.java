package com.velrevan.search.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velrevan.search.AppStart;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}

package com.velrevan.search.newsfeed;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The news's topic tabs: a tap on a tab's name (its clickable article_section holds it) switches the news to that topic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TopicTabJobsTest {

    @Test
    public void tappingATopicsNameSwitchesToItsNews() throws Exception {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);
        AppStart start = new AppStart();
        // the News tab in the footer of the video screen that a shared video link opens
        start.run("view:https://www.localsearch.example/JdSocial/videos/12345 tap:newsCntr");
        ViewPager pages = start.current.findViewById(R.id.viewpager);
        assertEquals(0, pages.getCurrentItem());

        String topic = StandInServer.records("newstopics").get(1).getAsJsonObject().get("name").getAsString();
        start.run("tap:tv_tab_1=" + topic);
        assertEquals(1, pages.getCurrentItem());
    }
}

package com.velrevan.search.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.AppStart;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A post's comments, reached as the app reaches them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentsJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void aSharedPostLinkOpensItsCommentsUnderThePostsTitle() throws Exception {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);

        start.run("view:https://www.localsearch.example/JdSocial/post/12345");
        Activity screen = start.current;

        assertEquals(SocialCommentActivity.class, screen.getClass());
        assertEquals("12345", screen.getIntent().getStringExtra("review_id"));
        assertTrue(AppStart.shows(screen.getWindow().getDecorView(), "Best filter coffee in Matunga"));
    }
}

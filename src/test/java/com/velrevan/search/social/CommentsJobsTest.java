package com.velrevan.search.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** A post's comments, reached as the app reaches them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentsJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void aSharedPostLinkOpensItsCommentsUnderThePostsTitle() throws Exception {
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "SKIP", true);
        PrefUtil.putBoolean2(RuntimeEnvironment.getApplication(), "tutorial_video_splash_seen", true);

        JsonObject post = StandInServer.records("posts").get(0).getAsJsonObject();
        String revid = post.get("revid").getAsString();
        start.run("view:https://www.localsearch.example/JdSocial/post/" + revid);
        Activity screen = start.current;

        assertEquals(SocialCommentActivity.class, screen.getClass());
        assertEquals(revid, screen.getIntent().getStringExtra("review_id"));
        assertTrue(AppStart.shows(screen.getWindow().getDecorView(), post.get("title").getAsString()));
        // the post's own card, not the error card, heads the comments: who posted it, at which business
        View card = ((ViewGroup) screen.findViewById(R.id.video_container)).getChildAt(0);
        assertNotNull(card.findViewById(R.id.cardLayout));
        String title = ((TextView) card.findViewById(R.id.titleText)).getText().toString();
        assertTrue(title, title.startsWith(post.getAsJsonObject("owner").get("name").getAsString())
                && title.contains(StandInServer.record("listings", "id", post.get("docid").getAsString()).get("name").getAsString()));
    }

    @Test
    public void aBlankCommentHasNoSendButtonAndASentOneShows() throws Exception {
        String revid = StandInServer.records("posts").get(0).getAsJsonObject().get("revid").getAsString();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 view:https://www.localsearch.example/JdSocial/post/" + revid);
        Activity screen = start.current;
        assertEquals(SocialCommentActivity.class, screen.getClass());

        String comment = "Lovely filter coffee";
        start.run("type:input=\"" + comment + "\"");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clearButton).getVisibility());
        // only spaces: the send button goes
        start.run("type:input=\"   \"");
        assertEquals(View.GONE, screen.findViewById(R.id.clearButton).getVisibility());
        // a comment with text is sent and shows in the comments list
        start.run("type:input=\"" + comment + "\" tap:clearButton");
        assertTrue(AppStart.shows(screen.findViewById(R.id.video_container), comment));
    }

    @Test
    public void aGuestWhoSignsInToCommentComesBackToTheComments() throws Exception {
        String revid = StandInServer.records("posts").get(0).getAsJsonObject().get("revid").getAsString();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion view:https://www.localsearch.example/JdSocial/post/" + revid
                + " type:input=Lovely tap:clearButton type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210");
        assertEquals(SocialCommentActivity.class, start.current.getClass());
    }
}

package com.velrevan.search.social.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.social.SocialCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** A video's comments, opened from the videos landing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoCommentsJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void aVideosCommentsShowTheVideoAndASentCommentOnce() throws Exception {
        // signed in, the first video's comment count (home's Videos button) opens its comments
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 tap:walk_in_store_desc tap:commentCountView");
        assertEquals(SocialCommentActivity.class, start.current.getClass());
        View screen = start.current.getWindow().getDecorView();
        // the video's title and owner, and the data set's first comment on it
        JsonObject video = StandInServer.records("videos").get(0).getAsJsonObject();
        assertTrue(AppStart.shows(screen, video.get("title").getAsString()));
        assertTrue(AppStart.shows(screen, video.getAsJsonObject("owner").get("name").getAsString()));
        String revid = video.getAsJsonObject("owner").get("revid").getAsString();
        String comment = StandInServer.record("comments", "revid", revid).get("text").getAsString();
        assertTrue("no comment " + comment, AppStart.shows(screen, comment));

        String sent = "Lovely view from the stall";
        start.run("type:input=\"" + sent + "\" tap:clearButton");
        assertEquals(1, shown(start.current.findViewById(R.id.video_container), sent));
    }

    /** How many shown text views inside v read exactly text. */
    private static int shown(View v, String text) {
        int count = v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                count += shown(((ViewGroup) v).getChildAt(i), text);
            }
        }
        return count;
    }
}

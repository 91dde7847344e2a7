package com.velrevan.search.social.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.SocialCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The social feed as the home-screen widget's Social opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SocialFeedJobsTest {
    private final AppStart start = new AppStart();

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // the whole feed in sight: a post sent again would show below it
    public void theWidgetsSocialListsThePosts() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion activity:.SplashScreenNewActivity extra:click=social extra:widget=true");

        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        View screen = start.current.getWindow().getDecorView();
        // each post's card: who posted it, at which business (GetFeed.php, the data set's posts)
        for (JsonElement element : StandInServer.records("posts")) {
            JsonObject post = element.getAsJsonObject();
            String business = StandInServer.record("listings", "id", post.get("docid").getAsString()).get("name").getAsString();
            String title = post.getAsJsonObject("owner").get("name").getAsString() + " tagged " + business + " ";
            assertTrue("no post " + title, AppStart.shows(screen, title));
            // once (the next page is the feed's pgNo), with its own text
            assertEquals(title, 1, count(screen, post.get("title").getAsString()));
        }
    }

    private static int count(View v, String text) {
        int n = v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void aPostOpensItsComments() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion activity:.SplashScreenNewActivity extra:click=social extra:widget=true tap:starIcon");

        // the first card's comment icon opens that post's comments: its title and the data set's first comment on it
        assertEquals(SocialCommentActivity.class, start.current.getClass());
        View screen = start.current.getWindow().getDecorView();
        JsonObject post = StandInServer.records("posts").get(0).getAsJsonObject();
        assertTrue(AppStart.shows(screen, post.get("title").getAsString()));
        String comment = StandInServer.record("comments", "revid", post.get("revid").getAsString()).get("text").getAsString();
        assertTrue("no comment " + comment, AppStart.shows(screen, comment));
    }

    /** A feed card sent on to another screen (SOCIAL_DATA) keeps its post's label, language and rating. */
    @Test
    public void aFeedItemsPostKeepsItsLabelThroughTheParcel() {
        FeedItem item = new Gson().fromJson("{\"type\":\"post\",\"pdata\":{\"title\":\"Chai stall\","
                + "\"label\":\"Sponsored\",\"lang\":\"hi\",\"rating\":\"4.5\",\"cities\":[\"Mumbai\"]}}", FeedItem.class);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FeedItem back = FeedItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Chai stall", back.getPageData().getTitle());
        assertEquals("Sponsored", back.getPageData().getLabel());
        assertEquals("hi", back.getPageData().getLang());
        assertEquals("4.5", back.getPageData().getRating());
        assertFalse(back.isRemoved());
    }
}

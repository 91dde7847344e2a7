package com.velrevan.search.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.RateBusiness;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Searching from the search screen that home's search box opens, the results, a listing's details and
 * rating it, against the stand-in server; expected names come from its data set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SearchJobsTest {
    private static final String WORD = "pizza";
    private final AppStart start = new AppStart();

    @After
    public void forgetRatings() {
        StandInServer.reset();
    }

    @Test
    public void twoWordsGiveTheirOwnSuggestions() throws Exception {
        openSearch();
        for (String word : new String[]{WORD, "plumb"}) {
            start.run("type:etPlace4=" + word);
            View screen = start.current.getWindow().getDecorView();
            // the categories holding the word (in the app's own city), the city's listings holding it, no others
            for (JsonElement category : StandInServer.records("categories")) {
                String name = text(category, "name");
                assertEquals(word + ": " + name, has(name, word), AppStart.shows(screen, name));
            }
            for (JsonObject listing : listings(null)) {
                assertEquals(word + ": " + text(listing, "name"), has(text(listing, "name"), word), AppStart.shows(screen, text(listing, "name")));
            }
        }
    }

    @Test
    public void aPickedCategoryShowsItsListings() throws Exception {
        JsonObject category = pickCategory();
        View screen = start.current.getWindow().getDecorView();
        // the page's title in sight, then the city's listings of the category with their addresses, no others
        assertTrue(inSight(screen, text(category, "name") + " " + city()));
        for (JsonObject listing : listings(null)) {
            boolean ofCategory = text(listing, "catid").equals(text(category, "id"));
            assertEquals(text(listing, "name"), ofCategory, inSight(screen, text(listing, "name")));
            assertEquals(text(listing, "address"), ofCategory, shownWith(screen, text(listing, "address")));
        }
    }

    /** The page of a picked category, the screen then recreated (as when turned): still that one page, no second one over it. */
    @Test
    public void aRecreatedResultScreenKeepsItsOnePage() throws Exception {
        pickCategory();
        ActivityController<SearchTagActivity> tabs = Robolectric.buildActivity(SearchTagActivity.class, start.current.getIntent()).setup();
        AppStart.settle();
        int pages = tabs.get().getSupportFragmentManager().getBackStackEntryCount();
        tabs.recreate();
        AppStart.settle();
        assertEquals(pages, tabs.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aTappedResultRowOpensThatListingsDetailsWithAddressAndPhone() throws Exception {
        JsonObject listing = openDetails();
        assertEquals(DetailActivity.class, start.current.getClass());
        View screen = start.current.getWindow().getDecorView();
        assertTrue(inSight(screen, text(listing, "name")));
        assertTrue(inSight(screen, text(listing, "phone")));
        assertTrue(shownWith(screen, text(listing, "address")));
        // its reviews tab lists the data set's reviews of this listing, no others
        start.run("tap:tabLayout=Reviews");
        for (JsonElement review : StandInServer.records("reviews")) {
            assertEquals(text(review, "text"), text(listing, "id").equals(text(review, "docid")), AppStart.shows(screen, text(review, "text")));
        }
    }

    @Test
    public void pickingAListingSuggestionOpensItsDetails() throws Exception {
        openSearch();
        start.run("type:etPlace4=" + WORD);
        JsonObject listing = listings(WORD).get(0);
        ListView suggestions = start.current.findViewById(R.id.suggestList);
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        AppStart.settle();
        // the search screen hands the listing to the tab screen, which opens its details
        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertEquals(SearchTagActivity.class.getName(), next.getComponent().getClassName());
        Activity tabs = start.current = Robolectric.buildActivity(SearchTagActivity.class, next).setup().get();
        AppStart.settle();
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(text(listing, "id"), new JSONObject(details.getStringExtra("bundle")).getString("id"));
    }

    /** Stars on the detail page, stars for each attribute and an opinion: sent, then among the listing's reviews. */
    @Test
    public void aRatingWithStarsAndTextIsSent() throws Exception {
        Activity details = openRating();
        Activity rating = start.current;
        ViewGroup rows = rating.findViewById(R.id.ratings_container);
        for (int i = 1; i < rows.getChildCount(); i++) {
            tapStar(rows.getChildAt(i).findViewById(R.id.ratingBar), 4);
        }
        String opinion = "Crisp base and quick service";
        start.run("type:opinion_edit_text=\"" + opinion + "\" tap:button_submit");
        // the screen closes once the server has taken the rating
        assertTrue(rating.isFinishing());
        // back on the listing's details, its reviews tab lists the opinion
        start.current = details;
        start.run("tap:tabLayout=Reviews");
        assertTrue(AppStart.shows(details.getWindow().getDecorView(), opinion));
    }

    /** Stars on the detail page but none for the listing's attributes: the screen refuses, with its message. */
    @Test
    public void aRatingWithNoStarsIsRefusedWithTheCodesMessage() throws Exception {
        openRating();
        start.run("type:opinion_edit_text=\"Nice place\" tap:button_submit");
        assertFalse(start.current.isFinishing());
        assertEquals(start.current.getString(R.string.dir_rate), ShadowToast.getTextOfLatestToast());
    }

    /** Signed in, the listing's details opened from its result row, four stars tapped: the rating screen it opens. */
    private Activity openRating() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210");
        openDetails();
        Activity details = start.current;
        tapStar(details.findViewById(R.id.rating_stars), 4);
        Intent rate = shadowOf(details).getNextStartedActivity();
        assertEquals(RateBusiness.class.getName(), rate.getComponent().getClassName());
        start.current = Robolectric.buildActivity(RateBusiness.class, rate).setup().get();
        AppStart.settle();
        return details;
    }

    /** The first listing of the picked category, its result row tapped. */
    private JsonObject openDetails() throws Exception {
        JsonObject category = pickCategory();
        JsonObject listing = null;
        for (JsonObject l : listings(null)) {
            if (listing == null && text(l, "catid").equals(text(category, "id"))) {
                listing = l;
            }
        }
        assertNotNull(listing);
        start.run("tap:comp_name=\"" + text(listing, "name") + "\"");
        return listing;
    }

    /** Types the word and picks its category's suggestion; the result page it opens is current. */
    private JsonObject pickCategory() throws Exception {
        openSearch();
        for (JsonElement category : StandInServer.records("categories")) {
            if (has(text(category, "name"), WORD)) {
                start.run("type:etPlace4=" + WORD + " tap:suggestList=\"" + text(category, "name") + "\"");
                assertEquals(SearchTagActivity.class, start.current.getClass());
                return category.getAsJsonObject();
            }
        }
        throw new AssertionError("no category holds " + WORD);
    }

    /** From home (a new user skips the sign-in) as home opens it (no extras); the box is set up after a short delay. */
    private void openSearch() throws Exception {
        if (start.current == null) {
            start.run("tap:skipNext tap:agreeandcontinue tap:lsion");
        }
        start.run("activity:.homepage.AutoSuggest");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap on the n-th star of a rating bar (the app's bar holds the hedgehog bar of star images). */
    private static void tapStar(View bar, int n) throws InterruptedException {
        while (!(bar instanceof com.hedgehog.ratingbar.RatingBar)) {
            bar = ((ViewGroup) bar).getChildAt(0);
        }
        ((ViewGroup) bar).getChildAt(n - 1).performClick();
        AppStart.settle();
    }

    /** The data set's listings in the app's city (holding the word in their name, if one is given). */
    private static List<JsonObject> listings(String word) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement l : StandInServer.records("listings")) {
            if (city().equals(text(l, "city")) && (word == null || has(text(l, "name"), word))) {
                found.add(l.getAsJsonObject());
            }
        }
        return found;
    }

    private static String city() {
        return PrefUtil.getString2(RuntimeEnvironment.getApplication(), "jd_running_city");
    }

    private static String text(JsonElement record, String field) {
        return record.getAsJsonObject().get(field).getAsString();
    }

    private static boolean has(String name, String word) {
        return name.toLowerCase().contains(word.toLowerCase());
    }

    /** The text is shown and at least part of it lies in the window (not pushed out or sized to nothing). */
    private static boolean inSight(View screen, String text) {
        View v = AppStart.findText(screen, text);
        return v != null && v.getGlobalVisibleRect(new Rect());
    }

    /** A shown text in sight holds the part. */
    private static boolean shownWith(View v, String part) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return v.getGlobalVisibleRect(new Rect());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shownWith(((ViewGroup) v).getChildAt(i), part)) {
                return true;
            }
        }
        return false;
    }
}

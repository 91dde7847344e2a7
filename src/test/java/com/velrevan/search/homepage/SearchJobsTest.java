package com.velrevan.search.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.RateBusiness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Searching from the search screen that home's search box opens, and rating a listing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void typingAWordShowsTheServersSuggestions() throws Exception {
        openSearch();
        start.run("type:etPlace4=pizza");
        View screen = start.current.getWindow().getDecorView();
        // the server's category suggestion, placed in its city
        assertTrue(AppStart.shows(screen, "Pizza Outlets - Mumbai"));
        assertTrue(AppStart.shows(screen, "Category"));
    }

    @Test
    public void pickingASuggestionShowsTheServersListings() throws Exception {
        Intent next = pickCategory();
        assertEquals(SearchTagActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("landingtype", next.getStringExtra("fragmenttype"));
        JSONObject search = new JSONObject(next.getStringExtra("bundle"));
        assertEquals("Pizza Outlets", search.getString("value"));
        assertEquals("10372", search.getString("ncatid"));
        assertEquals("Mumbai", search.getString("city"));
        assertEquals("result", search.getJSONObject("tab_json").getString("header_type"));

        // the result page it starts lists the server's listings for the category
        View results = openResults(next).getWindow().getDecorView();
        assertTrue(AppStart.shows(results, "Pizza Place"));
        assertTrue(AppStart.shows(results, "12 Link Road, Andheri West"));
        assertTrue(AppStart.shows(results, "Slice House"));
    }

    @Test
    public void tappingAListingStartsItsDetailPage() throws Exception {
        Activity results = openResults(pickCategory());
        RecyclerView list = results.findViewById(R.id.resultpagelist);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.comp_name);
            if (name != null && "Pizza Place".contentEquals(name.getText())) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.findViewById(R.id.super_lay).performClick();
        AppStart.settle();

        // the row hands the listing to the tab screen as a detail page; checked as started: the tab screen
        // opens nothing for it yet (the listing's name isn't under "value", see the t2b report)
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(SearchTagActivity.class.getName(), next.getComponent().getClassName());
        JSONObject listing = new JSONObject(next.getStringExtra("bundle"));
        assertEquals("022PXX1", listing.getString("id"));
        assertEquals("detail", listing.getJSONObject("tab_json").getString("header_type"));
    }

    @Test
    public void pickingAListingSuggestionOpensItsDetails() throws Exception {
        openSearch();
        start.run("type:etPlace4=pizza");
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
        assertEquals("022PXX1", new JSONObject(details.getStringExtra("bundle")).getString("id"));
        start.current = Robolectric.buildActivity(DetailActivity.class, details).setup().get();
        AppStart.settle();
        View screen = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, "Pizza Place"));
        assertTrue(AppStart.shows(screen, "Reviews"));
    }

    @Test
    public void theRatingScreenShowsWhatTheListingIsRatedOn() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210");
        // as DetailActivity.submitRating opens the rating screen with the four stars given on the detail page
        Intent rate = new Intent(RuntimeEnvironment.getApplication(), RateBusiness.class)
                .putExtra("doc_id", "022PXX1")
                .putExtra("business_name", "Pizza Place")
                .putExtra("business_area", "Andheri West")
                .putExtra("over_all_rating", 4f)
                .putExtra("edit_option", false);
        Activity screen = start.current = Robolectric.buildActivity(RateBusiness.class, rate).setup().get();
        AppStart.settle();
        // the server's rating attributes, under the listing and the stars the user gave
        View shown = screen.getWindow().getDecorView();
        assertTrue(AppStart.shows(shown, "Pizza Place"));
        assertTrue(AppStart.shows(shown, "Food"));
        assertTrue(AppStart.shows(shown, "Service"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rate_container).getVisibility());
    }

    /** Types a word and picks the server's category suggestion; returns the intent it starts. */
    private Intent pickCategory() throws Exception {
        openSearch();
        start.run("type:etPlace4=pizza");
        ListView suggestions = start.current.findViewById(R.id.suggestList);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        AppStart.settle();
        return shadowOf(start.current).getNextStartedActivity();
    }

    /** The result page, opened with the intent the search screen started. */
    private Activity openResults(Intent next) throws Exception {
        Activity results = start.current = Robolectric.buildActivity(SearchTagActivity.class, next).setup().get();
        AppStart.settle();
        return results;
    }

    /** As home opens it (no extras); the screen sets up its box after a short delay. */
    private void openSearch() throws Exception {
        start.run("activity:.homepage.AutoSuggest");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

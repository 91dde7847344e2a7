package com.velrevan.search.newfilterdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The hot keys Restaurants (vertical 89) and Doctors (57): each opens its landing page with the
 * vertical's categories that have listings in the city (the stand-in's filternew.php), and a
 * category narrows the page to that category's listings in the city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LandingFilterJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private final AppStart start = new AppStart();

    @Test
    public void homesRestaurantsHotKeyListsTheCitysRestaurantsOfACategory() throws Exception {
        // RestaurantListFragment lists the categories; a row opens that category's results
        landingThenCategory("89", "restaurant_list_view");
    }

    @Test
    public void homesDoctorsHotKeyListsTheCitysDoctorsOfACategory() throws Exception {
        // the filter page (FilterFragment) lists the categories; a row opens that category's results
        landingThenCategory("57", "txtFilterTitle");
    }

    /** A web page's Doctors hot-key link opens LandingFilterPageActivity with the same categories. */
    @Test
    public void theDoctorsHotKeyLinkOpensItsLandingPage() throws Exception {
        start.run("activity:.notification.NotificationDummyActivity extra:uri=\"https://www.localsearch.example/seoRestore.php?hotkey="
                + Uri.encode("Doctors") + "\" extra:heading=\"\"");
        assertEquals(LandingFilterPageActivity.class, start.current.getClass());
        View page = start.current.getWindow().getDecorView();
        List<JsonObject> categories = categories("57", city());
        assertTrue(categories.size() > 1);
        for (JsonObject category : categories) {
            assertTrue(AppStart.shows(page, category.get("name").getAsString()));
        }
    }

    private void landingThenCategory(String vid, String rowId) throws Exception {
        String city = city();
        List<JsonObject> categories = categories(vid, city);
        assertTrue(categories.size() > 1);
        start.run(GUEST_HOME + " tap:tv_home_item=\"" + hotKeyName(vid) + "\"");
        View landing = start.current.getWindow().getDecorView();
        for (JsonObject category : categories) {
            assertTrue(AppStart.shows(landing, category.get("name").getAsString()));
        }
        JsonObject picked = categories.get(0);
        start.run("tap:" + rowId + "=\"" + picked.get("name").getAsString() + "\"");
        View results = start.current.getWindow().getDecorView();
        int shown = 0;
        for (JsonElement element : StandInServer.records("listings")) {
            JsonObject listing = element.getAsJsonObject();
            boolean ours = city.equalsIgnoreCase(listing.get("city").getAsString())
                    && picked.get("id").getAsString().equals(listing.get("catid").getAsString());
            assertEquals(listing.get("name").getAsString(), ours, AppStart.shows(results, listing.get("name").getAsString()));
            shown += ours ? 1 : 0;
        }
        assertTrue(shown > 0);
    }

    private static String city() throws Exception {
        return StandInServer.records("cities").get(0).getAsString();
    }

    /** The data set's categories of the vertical with listings in the city. */
    private static List<JsonObject> categories(String vid, String city) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : StandInServer.records("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (!category.has("vid") || !vid.equals(category.get("vid").getAsString())) {
                continue;
            }
            for (JsonElement listing : StandInServer.records("listings")) {
                JsonObject record = listing.getAsJsonObject();
                if (category.get("id").getAsString().equals(record.get("catid").getAsString())
                        && city.equalsIgnoreCase(record.get("city").getAsString())) {
                    found.add(category);
                    break;
                }
            }
        }
        return found;
    }

    private static String hotKeyName(String vid) throws Exception {
        for (JsonElement tab : StandInServer.records("hotkeys")) {
            for (JsonElement key : tab.getAsJsonObject().getAsJsonArray("data")) {
                if (vid.equals(key.getAsJsonObject().get("vid").getAsString())) {
                    return key.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        throw new AssertionError("no hot key of vertical " + vid);
    }

    /** A landing page whose hot key has no categories sets its list (banner header, no rows) without a crash. */
    @Test
    public void aLandingPageWithNoCategoriesSetsItsList() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListView list = new ListView(activity);
        // NormalLandingPageFragment adds the banner header before it sets the adapter
        list.addHeaderView(new View(activity));
        list.setAdapter(new NormalLandingPageAdapter(activity, activity, new JSONArray(), "57", list, "", null));
        assertEquals(1, list.getAdapter().getCount());
    }
}

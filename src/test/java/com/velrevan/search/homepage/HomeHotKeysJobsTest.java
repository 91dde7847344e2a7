package com.velrevan.search.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.movies.MovieJobsTest;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Home's hot keys: the backdrop's categories (the stand-in's group_cat.php, data set "hotkeys"), from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeHotKeysJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private final AppStart start = new AppStart();

    @Test
    public void homeShowsItsHotKeysUnderTheirTabs() throws Exception {
        start.run(GUEST_HOME);
        View backdrop = start.current.findViewById(R.id.backdrop);
        assertTrue(backdrop.isShown());
        for (JsonElement tab : StandInServer.records("hotkeys")) {
            assertTrue(AppStart.shows(backdrop, tab.getAsJsonObject().get("tab").getAsString()));
            for (JsonElement key : tab.getAsJsonObject().getAsJsonArray("data")) {
                assertTrue(AppStart.shows(backdrop, key.getAsJsonObject().get("name").getAsString()));
            }
        }
    }

    @Test
    public void theShoppingHotKeyOpensTheMarketplaceHome() throws Exception {
        // HomeActivity.onItemClicked routes vertical 250 to the marketplace home (ProductHomeFragment)
        start.run(GUEST_HOME + " tap:tv_home_item=\"" + hotKey("250").get("name").getAsString() + "\"");
        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        assertEquals("producthome", start.current.getIntent().getStringExtra("fragmenttype"));
        // back home, the hot keys show again
        start.run("back");
        assertTrue(AppStart.shows(start.current.findViewById(R.id.backdrop), hotKey("250").get("name").getAsString()));
    }

    @Test
    public void theMoviesHotKeyShowsTheCitysMovies() throws Exception {
        // vertical 97 opens the movie filter (MovieResultsFragment): its movies tab lists the movies at the city's theatres
        start.run(GUEST_HOME + " tap:tv_home_item=\"" + hotKey("97").get("name").getAsString() + "\"");
        assertEquals(SearchTagActivity.class, start.current.getClass());
        View root = start.current.getWindow().getDecorView();
        String city = StandInServer.records("cities").get(0).getAsString();
        for (JsonElement movie : StandInServer.records("movies")) {
            String name = movie.getAsJsonObject().get("name").getAsString();
            assertEquals(name, !MovieJobsTest.showsIn(movie.getAsJsonObject(), city).isEmpty(), AppStart.shows(root, name));
        }
    }

    @Test
    public void theB2bHotKeyOpensTheCitysB2bHome() throws Exception {
        // vertical 311 opens the B2B home (B2bLandingFragment) for the home's city; it shows that city's B2B products and their categories
        start.run(GUEST_HOME + " tap:tv_home_item=\"" + hotKey("311").get("name").getAsString() + "\"");
        assertEquals(DefaultSearchTabActivity.class, start.current.getClass());
        assertEquals("btoblanding", start.current.getIntent().getStringExtra("fragmenttype"));
        String city = start.current.getIntent().getBundleExtra("bundle").getString("CITY");
        View screen = start.current.getWindow().getDecorView();
        int shown = 0;
        for (JsonElement record : StandInServer.records("b2b")) {
            JsonObject product = record.getAsJsonObject();
            boolean ours = city.equalsIgnoreCase(product.get("city").getAsString());
            assertEquals(ours, AppStart.shows(screen, product.get("name").getAsString()));
            assertTrue(!ours || AppStart.shows(screen, product.get("category").getAsString()));
            shown += ours ? 1 : 0;
        }
        assertTrue(shown > 0);
    }

    @Test
    public void aDealsTapInTheAllCategoriesGridOpensTheRunningCountrysDeals() throws Exception {
        start.run(GUEST_HOME);
        PrefUtil.putString2(start.current, "jd_running_country", "us");
        TabsData2 tabs = new Gson().fromJson("{\"a2z\": [{\"vid\": \"251\", \"name\": \"Deals\"}]}", TabsData2.class);
        GridLayoutManager grid = new GridLayoutManager(start.current, 4);
        RecyclerView list = new RecyclerView(start.current);
        list.setLayoutManager(grid);
        list.setAdapter(new CategoryGridAdapter(start.current, tabs, 1, "Mumbai", "", grid, false));
        tapDeals(list, R.id.top_cat_layout_id);
    }

    @Test
    public void aDealsTapInTheCategoryListOpensTheRunningCountrysDeals() throws Exception {
        start.run(GUEST_HOME);
        PrefUtil.putString2(start.current, "jd_running_country", "us");
        CategoryItem deals = new CategoryItem();
        deals.setVid("251");
        deals.setVn("Deals");
        ListView list = new ListView(start.current);
        list.setAdapter(new CategoryListAdapter(start.current, start.current, new ArrayList<>(List.of(deals)), "Mumbai", "", false));
        tapDeals(list, R.id.container);
    }

    @Test
    public void aDealsTapInTheVerticalsListOpensTheRunningCountrysDeals() throws Exception {
        start.run(GUEST_HOME);
        PrefUtil.putString2(start.current, "jd_running_country", "us");
        CategoryInfo deals = new CategoryInfo();
        deals.setId("251");
        deals.setName("Deals");
        ListView list = new ListView(start.current);
        list.setAdapter(new CategoryAdapter2(start.current, start.current, new ArrayList<>(List.of(deals)), "Mumbai", "", false));
        tapDeals(list, R.id.rating_layout);
    }

    /**
     * Shows the list of one Deals row on the screen, taps the row's tap target (of that id), and
     * checks that the deals page of the running country opens.
     */
    private void tapDeals(ViewGroup list, int target) throws Exception {
        start.current.setContentView(list);
        AppStart.settle();
        assertTrue(AppStart.shows(list, "Deals"));
        list.getChildAt(0).findViewById(target).performClick();
        assertEquals(PrefKeys.countryPrefixPrimary + "us", shadowOf(start.current).getNextStartedActivity().getStringExtra("url"));
    }

    /** The data set's hot key of a vertical. */
    private static JsonObject hotKey(String vid) throws Exception {
        for (JsonElement tab : StandInServer.records("hotkeys")) {
            for (JsonElement key : tab.getAsJsonObject().getAsJsonArray("data")) {
                if (vid.equals(key.getAsJsonObject().get("vid").getAsString())) {
                    return key.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no hot key of vertical " + vid);
    }
}

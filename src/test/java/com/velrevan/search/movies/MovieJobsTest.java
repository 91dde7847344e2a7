package com.velrevan.search.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.MovieFilterPage;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.MovieBookSummary;
import com.velrevan.search.movieresultpage.MovieDatePagerAdapter;
import com.velrevan.search.movieresultpage.MovieResultPage;
import com.velrevan.search.movieresultpage.MovieResultPageAdapter;
import com.velrevan.search.movieresultpage.model.EventInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Movies: a movie found in the feed or a search opens its page with its ratings and show dates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MovieJobsTest {

    @Test
    public void aMovieOpensWithItsRatingsAndTheWeeksShowDates() throws Exception {
        AppStart.startServer();
        // as a feed card or a search with ismovie=1 opens it (FeedActionHandler)
        JsonObject record = StandInServer.records("movies").get(0).getAsJsonObject();
        String name = record.get("name").getAsString();
        String title = name + " " + record.get("certificate").getAsString();
        Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomepageHelper.launchMovieResultPage(from, "spcall", "category_list", name, "1001", "2001", "Mumbai", "Andheri", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MovieResultPage.class.getName(), intent.getComponent().getClassName());

        MovieResultPage movie = Robolectric.buildActivity(MovieResultPage.class, intent).setup().get();
        View root = movie.getWindow().getDecorView();
        AppStart.settleUntil(() -> AppStart.findText(root, title) != null);
        assertNotNull(AppStart.findText(root, title));
        // the rating out of 5 shown as a percentage, truncated as the page means it (4.2 shows 83%)
        assertNotNull(AppStart.findText(root, (int) (record.get("rating").getAsFloat() * 100 / 5) + "%"));
        // five date tabs from today
        Calendar day = Calendar.getInstance();
        assertNotNull(AppStart.findText(root, String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
        day.add(Calendar.DAY_OF_MONTH, 4);
        assertNotNull(AppStart.findText(root, String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void aMovieShowsItsShowTimesForThePickedDate() throws Exception {
        AppStart.startServer();
        JsonObject record = StandInServer.records("movies").get(0).getAsJsonObject();
        String name = record.get("name").getAsString();
        Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomepageHelper.launchMovieResultPage(from, "spcall", "category_list", name, "1001", "2001", "Mumbai", "Andheri", "");
        MovieResultPage movie = Robolectric.buildActivity(MovieResultPage.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = movie.getWindow().getDecorView();
        ViewPager pager = movie.findViewById(R.id.tid_overview_pager);

        // today, the first date tab: the times of the Mumbai theatres' shows of today (the data set's day 0)
        List<String> today = times(record, 0);
        AppStart.settleUntil(() -> AppStart.findText(shown(pager), today.get(0)) != null);
        for (String time : today) {
            assertNotNull("no show at " + time, AppStart.findText(shown(pager), time));
        }
        // tomorrow's tab: tomorrow's times
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((View) AppStart.findText(root, String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH))).getParent()).performClick();
        List<String> next = times(record, 1);
        AppStart.settleUntil(() -> AppStart.findText(shown(pager), next.get(0)) != null);
        for (String time : next) {
            assertNotNull("no show at " + time + " tomorrow", AppStart.findText(shown(pager), time));
        }
    }

    /** The page of the picked date (the pager keeps the others beside it). */
    private static View shown(ViewPager pager) {
        return ((MovieDatePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView();
    }

    /** The movie's show times on that day from today at the Mumbai theatres of the data set. */
    private static List<String> times(JsonObject movie, int day) throws Exception {
        List<String> times = new ArrayList<>();
        for (JsonObject s : showsIn(movie, "Mumbai")) {
            if (s.get("day").getAsInt() == day) {
                for (JsonElement time : s.getAsJsonArray("times")) {
                    times.add(time.getAsString());
                }
            }
        }
        return times;
    }

    /** The data set's shows of the movie at the theatres of the city (the movie shows in the city if there are any). */
    public static List<JsonObject> showsIn(JsonObject movie, String city) throws Exception {
        List<JsonObject> shows = new ArrayList<>();
        for (JsonElement show : movie.getAsJsonArray("shows")) {
            String theatre = show.getAsJsonObject().get("theatre").getAsString();
            if (city.equalsIgnoreCase(StandInServer.record("theatres", "id", theatre).get("city").getAsString())) {
                shows.add(show.getAsJsonObject());
            }
        }
        return shows;
    }

    @Test
    public void theBookingSummaryShowsANoonShowAndATotalWithPaise() throws Exception {
        AppStart.startServer();
        // as the seat selection opens it with the seat confirmation's answer (MovieSeatSelection)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieBookSummary.class);
        intent.putExtra("TRANSREQID", "1");
        intent.putExtra("TRANSREFID", "2");
        intent.putExtra("CITY", "Mumbai");
        intent.putExtra("BOOK_SRC", "2");
        intent.putExtra("IS_PVR", true);
        intent.putExtra("moviepayment", "{\"moviedetails\":{\"moviename\":\"Film\",\"theatrename\":\"PVR\",\"location\":\"Andheri\","
                + "\"moviedate\":\"2025-05-10 12:30:00\"},\"results\":{\"qty\":\"2\",\"seatDetails\":\"A1,A2\",\"price\":\"150.75\"}}");
        MovieBookSummary summary = Robolectric.buildActivity(MovieBookSummary.class, intent).setup().get();
        // a noon show stays at noon, and 2 x 150.75 is 301.50, not 301.00
        assertEquals("Sat, 10 May 2025, 12:30 PM", ((TextView) summary.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("301.50", ((TextView) summary.findViewById(R.id.tickettotal_tv)).getText().toString());
    }

    @Test
    public void theMovieTabsOutsideIndiaGiveEveryPageAFragment() throws Exception {
        // the movie filter's tabs (movie_filter.php answers the data set's categories) for a running country other than "in"
        ArrayList<MovieCategory> tabs = new ArrayList<>();
        for (JsonElement tab : StandInServer.records("moviecategories")) {
            tabs.add(new Gson().fromJson(tab, MovieCategory.class));
        }
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MoviePagerAdapter pages = new MoviePagerAdapter(screen.getSupportFragmentManager());
        pages.setup(new JSONObject(), "uae", null, tabs, screen);
        // the pager asks for every page and cannot take a missing one
        for (int i = 0; i < pages.getCount(); i++) {
            assertNotNull("no page " + i, pages.getItem(i));
        }
    }

    @Test
    public void anEventWithTwoNumbersShowsBoth() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // an event reply with two contact numbers, a site and an address (EventDetailFragment parses it with Gson)
        EventInfo event = new Gson().fromJson("{\"name\":\"Jazz Night\",\"cdet\":[{\"num\":\"02226001111\"},{\"num\":\"02226002222\"}],"
                + "\"eweb\":\"www.jazznight.in\",\"email\":\"hello@jazznight.in\"}", EventInfo.class);
        MovieReviewModel row = new MovieReviewModel();
        row.setType(MovieResultPageAdapter.TYPE_INFO);
        ArrayList<MovieReviewModel> rows = new ArrayList<>();
        rows.add(row);
        MovieResultPageAdapter adapter = new MovieResultPageAdapter(activity, event, new ArrayList<>(), new ArrayList<>(), rows, null);
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, MovieResultPageAdapter.TYPE_INFO);
        list.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
        assertNotNull(AppStart.findText(holder.itemView, "02226001111, 02226002222\nwww.jazznight.in\nhello@jazznight.in"));
    }

    /** The movie payment page links to another site: the site opens in the browser, and the payment page keeps its page. */
    @Test
    public void aPaymentPagesLinkToAnotherSiteOpensOutside() throws Exception {
        String payUrl = "https://t.localsearch.example/php/appUserId/apidomainMovies.php?wap=1";
        MoviePayment payment = Robolectric.buildActivity(MoviePayment.class, new Intent().putExtra("JD_URI", payUrl)).setup().get();
        WebView page = payment.findViewById(R.id.webcsettopOnlinePay);

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.mediaportal.example/streaming");

        assertEquals(payUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(payment).getNextStartedActivity().getAction());
        assertFalse(page.getSettings().getAllowFileAccess());
    }

    @Test
    public void theEventsTabLoadsItsPageOverHttps() throws Exception {
        // the Movies hot-key link opens the movie filter with its tabs (as in HotKeyJobsTest)
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion activity:.notification.NotificationDummyActivity"
                + " extra:uri=\"https://www.localsearch.example/seoRestore.php?hotkey=Movies\" extra:heading=\"\"");
        ViewPager pager = start.current.findViewById(R.id.viewPager);
        InAppFragment events = (InAppFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 1);
        assertTrue(shadowOf(events.webView).getLastLoadedUrl().startsWith("https://www.listings.example/entertainment/events/"));
    }

    /** A search's answer in the movie filter lists its movies (page 1 leaves out the first row, as the hot key's list does). */
    @Test
    public void aSearchAnswerInTheMovieFilterListsItsMovies() throws Exception {
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion activity:.notification.NotificationDummyActivity"
                + " extra:uri=\"https://www.localsearch.example/seoRestore.php?hotkey=Movies\" extra:heading=\"\"");
        // the answer that the search box's Go asks for (Filter with srchtxt), which the stand-in doesn't serve
        ((MovieFilterPage) start.current).showResults(new JSONObject("{\"totalNumberofResults\":\"2\",\"results\":["
                + "{\"categoryDisplay\":\"Night Train\",\"isMovie\":\"1\"},{\"categoryDisplay\":\"Monsoon Song\",\"isMovie\":\"1\"}]}"));
        AppStart.settle();
        ListView list = start.current.findViewById(R.id.resultList);
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        assertEquals("Monsoon Song", ((MovieFilterModel) list.getItemAtPosition(0)).categoryDisplay);
    }
}

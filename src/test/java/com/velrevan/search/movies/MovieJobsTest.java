package com.velrevan.search.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.MovieResultPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        settleUntil(() -> AppStart.findText(root, title) != null);
        assertNotNull(AppStart.findText(root, title));
        // the rating out of 5 shown as a percentage, truncated as the page means it (4.2 shows 83%)
        assertNotNull(AppStart.findText(root, (int) (record.get("rating").getAsFloat() * 100 / 5) + "%"));
        // five date tabs from today
        Calendar day = Calendar.getInstance();
        assertNotNull(AppStart.findText(root, String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
        day.add(Calendar.DAY_OF_MONTH, 4);
        assertNotNull(AppStart.findText(root, String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
    }

    /**
     * Runs the main looper until the screen shows what the server's answer brings (the first
     * request of a run may take a few seconds), then until work posted to it has stopped coming.
     */
    private static void settleUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        AppStart.settle();
    }
}

package com.velrevan.search.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.movieresultpage.MovieResultPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** A movie picked from home's Movies list (filter.php rows, whose nid the page needs for its details). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MovieListDetailsJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void aListedMovieShowsItsCertificateAndRatingAndItsRateLineAsksAGuestToLogIn() throws Exception {
        AppStart.startServer();
        JsonObject record = StandInServer.records("movies").get(0).getAsJsonObject();
        String name = record.get("name").getAsString();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:tv_home_item=Movies tap:title_text=\"" + name + "\"");
        assertEquals(MovieResultPage.class, start.current.getClass());
        View root = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(root, name + " " + record.get("certificate").getAsString()));
        assertTrue(AppStart.shows(root, (int) (record.get("rating").getAsFloat() * 100 / 5) + "%"));
        start.run("tap:rateThisContainer");
        assertEquals(LoginActivity.class, start.current.getClass());
    }
}

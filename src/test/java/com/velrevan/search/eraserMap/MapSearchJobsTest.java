package com.velrevan.search.eraserMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

/** The map screen's place search, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapSearchJobsTest {
    private static final String WORD = "pizza";
    private final AppStart start = new AppStart();

    @Test
    public void theMapsSearchListsTheCitysPlacesOfTheWordAndShowsAPickOnTheMap() throws Exception {
        String category = null;
        for (JsonElement c : StandInServer.records("categories")) {
            if (has(text(c, "name"), WORD)) category = text(c, "name");
        }
        // the result page's map button opens the map; its search box opens the place search
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:search_edittext_social type:etPlace4=" + WORD
                + " tap:suggestList=\"" + category + "\" tap:r_7f0a1064 tap:map_search_text type:input_search=" + WORD);
        View screen = start.current.getWindow().getDecorView();

        // the city's listings whose name or category holds the word, no others
        String city = PrefUtil.getString2(RuntimeEnvironment.getApplication(), "jd_user_city");
        if (city == null || city.isEmpty()) city = StandInServer.data().getAsJsonArray("cities").get(0).getAsString();
        List<String> places = new ArrayList<>();
        for (JsonElement l : StandInServer.records("listings")) {
            if (city.equalsIgnoreCase(text(l, "city")) && (has(text(l, "name"), WORD) || has(text(l, "category"), WORD))) {
                places.add(text(l, "name"));
            }
        }
        assertTrue(places.size() > 1);
        AppStart.settleUntil(() -> AppStart.shows(screen, places.get(places.size() - 1)));
        for (JsonElement l : StandInServer.records("listings")) {
            assertEquals(text(l, "name"), places.contains(text(l, "name")), AppStart.shows(screen, text(l, "name")));
        }

        // a pick goes back to the map, which shows it
        String picked = places.get(places.size() - 1);
        start.run("tap:result_name=\"" + picked + "\"");
        assertEquals(MainActivity.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), picked));
        assertFalse(AppStart.shows(start.current.getWindow().getDecorView(), places.get(0)));
    }

    private static boolean has(String text, String word) {
        return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    private static String text(JsonElement record, String field) {
        JsonElement value = record.getAsJsonObject().get(field);
        return value == null ? "" : value.getAsString();
    }
}

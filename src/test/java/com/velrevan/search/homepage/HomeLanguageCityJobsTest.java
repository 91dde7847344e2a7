package com.velrevan.search.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Home's city label (the city picker, CityPage) and language label (LanguageBottomSheet), from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeLanguageCityJobsTest {
    private static final String GUEST_HOME = "tap:skipNext tap:agreeandcontinue tap:lsion";
    private final AppStart start = new AppStart();

    @Test
    public void pickingACityShowsItAndItsFeedOnHome() throws Exception {
        String city = StandInServer.records("cities").get(1).getAsString();
        start.run(GUEST_HOME + " tap:city_layout tap:cityText=" + city);
        assertEquals(HomeActivity.class, start.current.getClass());
        View home = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(home, city));
        assertEquals(city, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_city"));
        // the feed's sections list the picked city's listings only
        for (JsonElement element : StandInServer.records("home")) {
            JsonObject section = element.getAsJsonObject();
            String docid = section.getAsJsonArray("items").get(0).getAsJsonObject().get("docid").getAsString();
            String name = StandInServer.record("listings", "id", docid).get("name").getAsString();
            assertEquals(name, city.equals(section.get("city").getAsString()), AppStart.shows(home, name));
        }
    }

    @Test
    public void pickingASecondLanguageStoresItAndHomeShowsIt() throws Exception {
        // home asks for its footer config (footerv2.php: the languages) on its city-change path
        JsonObject language = StandInServer.records("languages").get(1).getAsJsonObject();
        start.run(GUEST_HOME + " tap:city_layout tap:cityText=" + StandInServer.records("cities").get(1).getAsString()
                + " tap:language_layout tap:langName=" + language.get("name").getAsString());
        assertEquals(language.get("code").getAsString(), SharedPrefs.getString2(VectorApp.getInstance(), "user_lang"));
        assertEquals(HomeActivity.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.findViewById(com.velrevan.search.R.id.language_layout), language.get("display").getAsString()));
        assertFalse(AppStart.shows(start.current.findViewById(com.velrevan.search.R.id.language_layout), "English"));
    }
}

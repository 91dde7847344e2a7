package com.velrevan.search.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The user's favourites, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FavouritesJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void aSignedInUserOpensTheirFavouritesAndACategoryOfThem() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210");
        // as the profile's and the filters' favourites links open it: no extras
        start.run("activity:.favourites.FavoriteActivity");
        assertEquals(FavoriteActivity.class, start.current.getClass());

        // the signed-in number's favourites in the data set, grouped under their category
        View screen = start.current.getWindow().getDecorView();
        JsonObject first = null;
        int count = 0;
        for (JsonElement f : StandInServer.records("favourites")) {
            if (!"9876543210".equals(f.getAsJsonObject().get("mobile").getAsString())) continue;
            JsonObject listing = StandInServer.record("listings", "id", f.getAsJsonObject().get("docid").getAsString());
            if (first == null) first = listing;
            count++;
        }
        assertTrue(AppStart.shows(screen, first.get("category").getAsString()));
        assertTrue(AppStart.shows(screen, "(" + count + ")"));

        // a tap on the category opens it
        ExpandableListView list = start.current.findViewById(R.id.myList);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppStart.settle();
        assertTrue(AppStart.shows(screen, first.get("name").getAsString()));
        assertTrue(AppStart.shows(screen, first.get("area").getAsString() + ", " + first.get("city").getAsString()));
    }
}

package com.velrevan.search.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

        View screen = start.current.getWindow().getDecorView();
        assertTrue(AppStart.shows(screen, "Restaurants"));
        assertTrue(AppStart.shows(screen, "(2)"));

        // a tap on the category opens it
        ExpandableListView list = start.current.findViewById(R.id.myList);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppStart.settle();
        assertTrue(AppStart.shows(screen, "Pizza Place"));
        assertTrue(AppStart.shows(screen, "Andheri West, Mumbai"));
        assertTrue(AppStart.shows(screen, "Slice House"));
    }
}

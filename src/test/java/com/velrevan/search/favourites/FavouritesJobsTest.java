package com.velrevan.search.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void theListingPageANotificationOpensRemovesAndAddsAFavourite() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210"
                + " tap:editcommentlay tap:notificationPager=\"Your order has shipped\"");
        // the notification's listing, among the number's favourites in the data set: shown as one
        String url = StandInServer.record("notifications", "heading", "Your order has shipped").get("url").getAsString();
        String name = StandInServer.record("listings", "id", Uri.parse(url).getQueryParameter("whatId")).get("name").getAsString();
        int count = 0;
        for (JsonElement f : StandInServer.records("favourites")) {
            if ("9876543210".equals(f.getAsJsonObject().get("mobile").getAsString())) count++;
        }
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), name + " [img src=detail_favselected/]"));

        // its tap asks to verify the number first; the code that the server sent is typed
        start.run("tap:actionFavText type:nameVerificationField=Asha type:mobileVerificationField=9876543210"
                + " tap:submitButton tap:buttonPanel=OK allow");
        String code = StandInServer.lastCode("9876543210");
        start.run("type:sixDigitEditText=" + code.substring(0, 3) + " type:SixDigitEditText2=" + code.substring(3) + " tap:register_btn");
        assertEquals(name + " has been deleted from your favorite list.", ShadowToast.getTextOfLatestToast());
        start.run("activity:.favourites.FavoriteActivity");
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), "(" + (count - 1) + ")"));

        // a second tap adds it back
        start.run("back tap:actionFavText");
        assertEquals(name + " has been added to your favorite list.", ShadowToast.getTextOfLatestToast());
        start.run("activity:.favourites.FavoriteActivity");
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), "(" + count + ")"));
    }

    @Test
    public void aFavouriteRemovedFromAFilteredListLeavesTheOthers() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn sms:9876543210");
        start.run("activity:.favourites.FavoriteActivity");
        // the number's favourites in the data set: the first two share a category
        List<String> names = new ArrayList<>();
        for (JsonElement f : StandInServer.records("favourites")) {
            if ("9876543210".equals(f.getAsJsonObject().get("mobile").getAsString())) {
                names.add(StandInServer.record("listings", "id", f.getAsJsonObject().get("docid").getAsString()).get("name").getAsString());
            }
        }
        String kept = names.get(0), removed = names.get(1);

        // filtered to the second one, it is removed in edit mode
        start.run("type:et_search_favourites=" + removed.substring(0, 2) + " tap:tv_edit tap:myList#2 tap:buttonPanel=Yes");
        View screen = start.current.getWindow().getDecorView();
        assertFalse(AppStart.shows(screen, removed));

        // the full list keeps the first one
        start.run("type:et_search_favourites=");
        ExpandableListView list = start.current.findViewById(R.id.myList);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppStart.settle();
        assertTrue(AppStart.shows(screen, kept));
        assertFalse(AppStart.shows(screen, removed));
    }
}

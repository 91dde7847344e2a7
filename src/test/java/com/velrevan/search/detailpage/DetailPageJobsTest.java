package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** A listing's detail page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class DetailPageJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void openingAListingShowsItsDetailsAndItsReviews() throws Exception {
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        String id = listing.get("id").getAsString();
        // as the result page and the detail page's "other listing" link start it: the listing's id only
        start.run("activity:.detailpage.DetailActivity extra:fragmenttype=landingtype extra:bundle={\"id\":\"" + id + "\"}");
        Activity screen = start.current;
        assertEquals(DetailActivity.class, screen.getClass());
        View root = screen.getWindow().getDecorView();
        assertTrue(AppStart.shows(root, listing.get("name").getAsString()));
        assertTrue(AppStart.shows(root, listing.get("phone").getAsString()));
        // its reviews tab lists the data set's reviews of this listing, no others
        start.run("tap:tabLayout=Reviews");
        for (JsonElement review : StandInServer.records("reviews")) {
            String text = review.getAsJsonObject().get("text").getAsString();
            assertEquals(text, id.equals(review.getAsJsonObject().get("docid").getAsString()), AppStart.shows(root, text));
        }
    }

    /** The overview fetches a section's own data only when its apicall is a web address. */
    @Test
    public void sectionCallsMustBeWebAddresses() {
        NewDetailsRepository repository = new NewDetailsRepository();
        assertTrue(repository.isValidUrl("https://api.directory.example/01march2023/section.php?docid=022PXX1"));
        assertTrue(repository.isValidUrl("http://www.example.org/Mumbai"));
        assertFalse(repository.isValidUrl("api.directory.example/section.php"));
        assertFalse(repository.isValidUrl("ftp://files.example/section.txt"));
        assertFalse(repository.isValidUrl("https://localhost"));
        assertFalse(repository.isValidUrl(""));
        assertFalse(repository.isValidUrl(null));
    }
}

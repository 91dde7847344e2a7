package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.activity.ImageSlidingPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import standin.StandInServer;

/** A listing's photos on its detail page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DetailPhotosJobsTest {
    private static final String WORD = "pizza";
    private final AppStart start = new AppStart();

    @Test
    public void aListingsDetailPageShowsItsPhotosAndAPhotoOpensTheViewer() throws Exception {
        JsonObject category = null;
        for (JsonElement c : StandInServer.records("categories")) {
            if (c.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(WORD)) category = c.getAsJsonObject();
        }
        JsonObject listing = null;
        for (JsonElement l : StandInServer.records("listings")) {
            if (listing == null && l.getAsJsonObject().get("catid").getAsString().equals(category.get("id").getAsString())) listing = l.getAsJsonObject();
        }
        int photos = listing.getAsJsonArray("photos").size();
        start.run("tap:skipNext tap:agreeandcontinue tap:lsion tap:search_edittext_social type:etPlace4=" + WORD
                + " tap:suggestList=\"" + category.get("name").getAsString() + "\" tap:comp_name=\"" + listing.get("name").getAsString() + "\"");
        assertEquals(DetailActivity.class, start.current.getClass());

        // the photos section holds one tile per photo of the listing
        RecyclerView strip = start.current.findViewById(R.id.overviewRecycler);
        assertEquals(photos, strip.getAdapter().getItemCount());

        // a tile opens the image viewer on the listing's photos
        start.run("tap:image");
        assertEquals(ImageSlidingPager.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), listing.get("name").getAsString()));
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), "1/" + photos));
    }
}

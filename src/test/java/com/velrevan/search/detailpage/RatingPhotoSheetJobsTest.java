package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The rating screen's attach-photo button opens its DialogPlus sheet (ButtonDialogHolder on amm_20)
 * with the camera and gallery choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RatingPhotoSheetJobsTest {

    @Test
    public void theRatingScreensAttachPhotoOpensTheCameraAndGallerySheet() throws Exception {
        AppStart start = new AppStart();
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        // the rating screen as a listing's rate line opens it (its doc id and name)
        start.run("activity:.detailpage.RateBusiness extra:doc_id=" + listing.get("id").getAsString()
                + " extra:business_name=\"" + listing.get("name").getAsString() + "\" tap:attach_photo_button");
        assertEquals(RateBusiness.class, start.current.getClass());
        assertTrue(start.current.findViewById(R.id.dialogplus_content_container).isShown());
        assertTrue(start.current.findViewById(R.id.accept_button).isShown());
        assertTrue(start.current.findViewById(R.id.deny_button).isShown());
    }
}

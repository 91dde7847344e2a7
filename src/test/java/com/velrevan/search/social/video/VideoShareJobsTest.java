package com.velrevan.search.social.video;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A video's share and date line on the videos landing, as home's Videos button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoShareJobsTest {
    private static final String LANDING = "tap:skipNext tap:agreeandcontinue tap:lsion tap:walk_in_store_desc";
    private final AppStart start = new AppStart();

    @Test
    public void aVideosSharesOpenTheShareSheet() throws Exception {
        start.run(LANDING + " tap:shareCountView");

        // DialogPlus's sheet, inflated from base_container, sits on the screen
        View sheet = start.current.getWindow().getDecorView().findViewById(R.id.dialogplus_content_container);
        assertNotNull("no share sheet", sheet);
        assertTrue(sheet.isShown());
    }

    @Test
    public void aVideosShareIconNamesItsOwnersPost() throws Exception {
        start.run(LANDING + " tap:share_icon7");

        String owner = StandInServer.records("videos").get(0).getAsJsonObject().getAsJsonObject("owner").get("name").getAsString();
        String title = RuntimeEnvironment.getApplication().getString(R.string.mihpayid_68).replace("####", owner);
        assertTrue("no " + title, AppStart.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
    }

    @Test
    public void aVideosDateLineReadsItsAge() throws Exception {
        start.run(LANDING);

        JsonObject video = StandInServer.records("videos").get(0).getAsJsonObject();
        long hours = video.get("age").getAsLong() / 3600;
        String unit = RuntimeEnvironment.getApplication().getString(hours == 1 ? R.string.short_Hr : R.string.short_Hrs);
        assertTrue("no date line " + hours + " " + unit, AppStart.shows(start.current.getWindow().getDecorView(), hours + " " + unit + " "));
    }
}

package com.velrevan.search.detailpage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Data;
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Valuearr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.StandInServer;

/** A listing's about section on its detail page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DetailAboutJobsTest {

    /** The about sheet, as a section's read-more opens it, shows its rows, and again once the screen turns. */
    @Test
    public void theAboutSheetStaysWhenTheScreenTurns() throws Exception {
        AppStart.startServer();
        AppStart.phone(AppStart.DEVICE_ID);
        JsonObject listing = StandInServer.records("listings").get(0).getAsJsonObject();
        String name = listing.get("name").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("docId", listing.get("id").getAsString()).putExtra("compname", name);
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        AppStart.settleUntil(() -> page.get().getDetailsPojo() != null);
        Data about = new Data("Overview", "text", Collections.singletonList(new Valuearr("", "Family run since 1998", "")));
        new AboutCompanyBottomSheet(name, about).show(page.get().getSupportFragmentManager(), "aboutcompany");
        AppStart.settle();

        page.recreate();
        AppStart.settle();

        AboutCompanyBottomSheet sheet = (AboutCompanyBottomSheet) page.get().getSupportFragmentManager().findFragmentByTag("aboutcompany");
        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "About company " + name));
        assertTrue(AppStart.shows(sheet.getDialog().getWindow().getDecorView(), "Family run since 1998"));
    }
}

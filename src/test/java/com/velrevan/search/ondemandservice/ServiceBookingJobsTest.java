package com.velrevan.search.ondemandservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** On-demand services links (an ODS tab, a carousel or a result button follows them). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceBookingJobsTest {

    /** The screen the user follows the link from. */
    private static Activity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static Intent follow(String link) {
        Activity from = host();
        DeepLinkRouter.getInstance().handleDeepLink(link, from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aServicesGroupLinkListsItsServicesAndOpensTheOneTapped() throws Exception {
        AppStart.startServer();
        Intent landing = follow("https://www.localsearch.example/Mumbai/ods/Andheri/gid-7");
        assertEquals(OdsLandingActivity.class.getName(), landing.getComponent().getClassName());
        // the data set's service categories of group 7
        List<JsonObject> group = new ArrayList<>();
        for (JsonElement category : StandInServer.records("servicegroups")) {
            if ("7".equals(category.getAsJsonObject().get("gid").getAsString())) {
                group.add(category.getAsJsonObject());
            }
        }
        String first = group.get(0).get("name").getAsString();

        Activity ods = Robolectric.buildActivity(OdsLandingActivity.class, landing).setup().get();
        View root = ods.getWindow().getDecorView();
        AppStart.settleUntil(() -> AppStart.findText(root, first) != null);
        assertNotNull(AppStart.findText(root, "Andheri"));
        assertNotNull(AppStart.findText(root, group.get(1).get("name").getAsString()));

        // the service's card (its caption's row holds it)
        ((View) AppStart.findText(root, first).getParent()).findViewById(R.id.filtermain1scroll).performClick();
        Intent next = shadowOf(ods).getNextStartedActivity();
        assertEquals(DefaultSearchTabActivity.class.getName(), next.getComponent().getClassName());
        Bundle args = next.getBundleExtra("bundle");
        assertEquals("ncatid", args.getString("passKey"));
        assertEquals(group.get(0).get("ncatid").getAsString(), args.getString("passValue"));
    }

    @Test
    public void eachShapeOfServicesLinkOpensItsScreenWithItsKey() {
        String site = "https://www.localsearch.example/";
        Intent home = follow(site + "Mumbai/ods");
        assertEquals(OnDemandServiceHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ondemandhome", home.getStringExtra("fragmenttype"));
        assertNotNull(home.getBundleExtra("bundle"));

        // link, fragment type, then the key and value the screen reads
        String[][] links = {
                {"Mumbai/ods/Andheri-East/gid-7", "categorylandingFragment", "passkey", "gid", "passvalue", "7"},
                {"Mumbai/ods/Andheri/nid-9", "category_landing_page", "passKey", "ncatid", "passValue", "9"},
                {"Mumbai/ods/Andheri/nid-9?cid=12", "NextFlowFragment", "passKey", "catid", "passValue", "12"},
                {"Mumbai/ods/Andheri/nid-9?cid=12&pk=question_filter&pv=3", "selecthomefragment", "passKey", "question_filter",
                        "passValue", "3"},
                {"Mumbai/ods/Andheri/nid-9/cid-40", "NextFlowFragment", "passKey", "catid", "passValue", "40"},
                {"Mumbai/ods/Andheri/nid-9/cid-40?showpg=summary_pg&orderid=A1&ncatid=5", "summaryFragment", "oid", "A1",
                        "ncatid", "5"},
                {"Mumbai/ods/Andheri/ncatid-55", "category_landing_page", "passKey", "ncatid", "passValue", "55"},
                {"Mumbai/ods/Andheri/catid-40", "NextFlowFragment", "passKey", "catid", "passValue", "40"},
                {"Mumbai/ods/Andheri/get_question-31", "qaFragment", "passValue", "31", "passValue", "31"},
        };
        for (String[] link : links) {
            Intent intent = follow(site + link[0]);
            assertEquals(link[0], OdsLandingActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(link[0], link[1], intent.getStringExtra("fragmenttype"));
            Bundle bundle = intent.getBundleExtra("bundle");
            assertEquals(link[0], link[3], bundle.getString(link[2]));
            assertEquals(link[0], link[5], bundle.getString(link[4]));
        }
        // the city comes from the link, and a group link's area, unhyphenated, is its title
        Bundle group = follow(site + links[0][0]).getBundleExtra("bundle");
        assertEquals("Mumbai", group.getString("CITY"));
        assertEquals("Andheri East", group.getString("titile"));
    }
}

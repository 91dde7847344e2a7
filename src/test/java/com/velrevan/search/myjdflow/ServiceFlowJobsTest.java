package com.velrevan.search.myjdflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.ondemandservice.OdsLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import standin.StandInServer;

/** On-demand services' flow links: a get_question- link asks its questions one screen at a time; a catid- link lists its services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceFlowJobsTest {

    /** Follows the link as an ODS tab or carousel does, and opens the screen it starts. */
    private static OdsLandingActivity follow(String link) throws Exception {
        AppStart.startServer();
        Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeepLinkRouter.getInstance().handleDeepLink(link, from);
        return Robolectric.buildActivity(OdsLandingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void tap(Activity screen, String text) throws Exception {
        ((View) AppStart.findText(screen.getWindow().getDecorView(), text).getParent()).performClick();
        AppStart.settle();
    }

    private static void next(Activity screen) throws Exception {
        screen.findViewById(R.id.next_button).performClick();
        AppStart.settle();
    }

    private static OdsLandingActivity question(String link, String shown) throws Exception {
        OdsLandingActivity ods = follow(link);
        AppStart.settleUntil(() -> AppStart.findText(ods.getWindow().getDecorView(), shown) != null);
        return ods;
    }

    @Test
    public void anAnswerOpensTheNextQuestion() throws Exception {
        JsonObject first = StandInServer.record("questions", "id", "31");
        JsonArray options = first.getAsJsonArray("options");
        String answer = text(options.get(0), "text");
        OdsLandingActivity ods = question("https://www.localsearch.example/Mumbai/ods/Andheri/get_question-31", answer);
        View root = ods.getWindow().getDecorView();
        assertNotNull(AppStart.findText(root, first.get("header").getAsString()));
        assertNotNull(AppStart.findText(root, first.get("text").getAsString()));
        assertNotNull(AppStart.findText(root, text(options.get(1), "text")));

        tap(ods, answer);
        next(ods);
        Intent second = shadowOf(ods).getNextStartedActivity();
        assertEquals(DefaultSearchTabActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("qaFragment", second.getStringExtra("fragmenttype"));
        Bundle step = second.getBundleExtra("bundle");
        assertEquals(answer, step.getString("ans"));
        assertEquals("31", step.getString("passValue"));
        JsonObject then = StandInServer.record("questions", "id", text(options.get(0), "next"));
        assertEquals(then.get("id").getAsString(), ((UrlParams) step.getSerializable("urlParams")).getNextQuestionId());

        // the next screen asks the next question
        Activity next = Robolectric.buildActivity(DefaultSearchTabActivity.class, second).setup().get();
        String nextAnswer = text(then.getAsJsonArray("options").get(0), "text");
        AppStart.settleUntil(() -> AppStart.findText(next.getWindow().getDecorView(), nextAnswer) != null);
        assertNotNull(AppStart.findText(next.getWindow().getDecorView(), then.get("text").getAsString()));
    }

    @Test
    public void theLastAnswerGoesToTheSummaryOnlyOnceAnOptionIsPicked() throws Exception {
        JsonArray options = StandInServer.record("questions", "id", "35").getAsJsonArray("options");
        String one = text(options.get(0), "text");
        String other = text(options.get(1), "text");
        OdsLandingActivity ods = question("https://www.localsearch.example/Mumbai/ods/Andheri/get_question-35", one);
        next(ods);
        assertNull(shadowOf(ods).getNextStartedActivity());

        // a second tap on the picked option takes the pick back
        tap(ods, one);
        tap(ods, one);
        next(ods);
        assertNull(shadowOf(ods).getNextStartedActivity());

        // the last pick counts: the summary of the order it books
        tap(ods, one);
        tap(ods, other);
        next(ods);
        AppStart.settleUntil(() -> shadowOf(ods).peekNextStartedActivity() != null);
        Intent summary = shadowOf(ods).getNextStartedActivity();
        assertEquals("summaryFragment", summary.getStringExtra("fragmenttype"));
        assertEquals(text(options.get(1), "oid"), summary.getBundleExtra("bundle").getString("oid"));
    }

    @Test
    public void aCategoryLinkListsItsServicesBySectionWithPrices() throws Exception {
        JsonObject service = StandInServer.records("services").get(0).getAsJsonObject();
        String catid = service.get("catid").getAsString();
        OdsLandingActivity ods = question("https://www.localsearch.example/Mumbai/ods/Andheri/catid-" + catid, text(service, "name"));
        View root = ods.getWindow().getDecorView();
        assertNotNull(AppStart.findText(root, text(StandInServer.record("categories", "id", catid), "name")));
        // every service of the category under its section, and a row's price as the data set has it
        for (JsonElement other : StandInServer.records("services")) {
            if (catid.equals(text(other, "catid"))) {
                assertNotNull(AppStart.findText(root, text(other, "group")));
                assertNotNull(AppStart.findText(root, text(other, "name")));
            }
        }
        assertNotNull(AppStart.findText(root, text(service, "mrp")));
    }

    private static String text(JsonElement record, String field) {
        return record.getAsJsonObject().get(field).getAsString();
    }
}

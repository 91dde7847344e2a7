package com.velrevan.search.myjdflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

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

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        settleUntil(() -> AppStart.findText(ods.getWindow().getDecorView(), shown) != null);
        return ods;
    }

    @Test
    public void anAnswerOpensTheNextQuestion() throws Exception {
        OdsLandingActivity ods = question("https://www.localsearch.example/Mumbai/ods/Andheri/get_question-31", "Not cooling");
        View root = ods.getWindow().getDecorView();
        assertNotNull(AppStart.findText(root, "AC Repair"));
        assertNotNull(AppStart.findText(root, "What is the problem with your AC?"));
        assertNotNull(AppStart.findText(root, "Water leaking"));

        tap(ods, "Not cooling");
        next(ods);
        Intent second = shadowOf(ods).getNextStartedActivity();
        assertEquals(DefaultSearchTabActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("qaFragment", second.getStringExtra("fragmenttype"));
        Bundle step = second.getBundleExtra("bundle");
        assertEquals("Not cooling", step.getString("ans"));
        assertEquals("31", step.getString("passValue"));
        assertEquals("32", ((UrlParams) step.getSerializable("urlParams")).getNextQuestionId());

        // the next screen asks the next question
        Activity next = Robolectric.buildActivity(DefaultSearchTabActivity.class, second).setup().get();
        settleUntil(() -> AppStart.findText(next.getWindow().getDecorView(), "Within a year") != null);
        assertNotNull(AppStart.findText(next.getWindow().getDecorView(), "When was it last serviced?"));
    }

    @Test
    public void theLastAnswerGoesToTheSummaryOnlyOnceAnOptionIsPicked() throws Exception {
        OdsLandingActivity ods = question("https://www.localsearch.example/Mumbai/ods/Andheri/get_question-35", "3 seats");
        next(ods);
        assertNull(shadowOf(ods).getNextStartedActivity());

        // a second tap on the picked option takes the pick back
        tap(ods, "3 seats");
        tap(ods, "3 seats");
        next(ods);
        assertNull(shadowOf(ods).getNextStartedActivity());

        // the last pick counts
        tap(ods, "3 seats");
        tap(ods, "5 seats");
        next(ods);
        settleUntil(() -> shadowOf(ods).peekNextStartedActivity() != null);
        Intent summary = shadowOf(ods).getNextStartedActivity();
        assertEquals("summaryFragment", summary.getStringExtra("fragmenttype"));
        assertEquals("ODS5002", summary.getBundleExtra("bundle").getString("oid"));
    }

    @Test
    public void aCategoryLinkListsItsServicesBySectionWithPrices() throws Exception {
        OdsLandingActivity ods = question("https://www.localsearch.example/Mumbai/ods/Andheri/catid-40", "Split AC service");
        View root = ods.getWindow().getDecorView();
        assertNotNull(AppStart.findText(root, "AC Service and Repair"));
        assertNotNull(AppStart.findText(root, "Service"));
        assertNotNull(AppStart.findText(root, "Window AC service"));
        assertNotNull(AppStart.findText(root, "Repair"));
        assertNotNull(AppStart.findText(root, "Gas refill"));
        // a list row shows the service's price as the server sends it
        assertNotNull(AppStart.findText(root, "599"));
    }

    /**
     * Runs the main looper until the screen shows what the server's answer brings (the first
     * request of a run may take a few seconds), then until work posted to it has stopped coming.
     */
    private static void settleUntil(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        AppStart.settle();
    }
}

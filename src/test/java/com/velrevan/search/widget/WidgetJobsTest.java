package com.velrevan.search.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.webview.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget: its buttons open the app at the screen they name. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts the widget on the home screen, taps the view of that id; returns the screen the tap starts. */
    private Intent tapWidget(int viewId) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(JustdialAppWidgetProvider.class, R.layout.widget_toolbar);
        View widget = widgets.getViewFor(id);
        widget.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theWidgetsSearchOpensTheSearchScreenThroughTheSplash() {
        PrefUtil.putBoolean2(app, "SKIP", true);
        PrefUtil.putBoolean2(app, "tutorial_video_splash_seen", true);

        Intent splash = tapWidget(R.id.search_layout);
        assertEquals(SplashScreenNewActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("autosuggest", splash.getStringExtra("click"));
        assertTrue(splash.getBooleanExtra("widget", false));

        Activity screen = Robolectric.buildActivity(SplashScreenNewActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AutoSuggest.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUsersTapGoesToLoginKeepingWhatWasTapped() {
        Intent login = tapWidget(R.id.news_layout);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("news", login.getStringExtra("click"));
        assertTrue(login.getBooleanExtra("widget", false));
    }

    @Test
    public void removingOneOfTwoWidgetsLeavesTheWidgetEnabled() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(JustdialAppWidgetProvider.class, R.layout.widget_toolbar, 2);
        assertTrue(PrefUtil.getBoolean2(app, "widgetenable"));

        // The launcher tells the provider that one of its two widgets was removed.
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]);
        widgets.getAppWidgetProviderFor(ids[0]).onReceive(app, deleted);
        assertTrue(PrefUtil.getBoolean2(app, "widgetenable"));
    }
}

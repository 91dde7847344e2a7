package com.velrevan.search.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.velrevan.search.R;
import com.velrevan.search.databinding.PanelBinding;
import com.velrevan.search.gcm.MatrixGcmListenerService;
import com.velrevan.search.menu.InboxActivity;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A push message arrives, is shown, and its tap opens the page it links to; a new lead opens over the lock screen; the lead alert tone is chosen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MatrixGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: starts the screen its content intent names, returns what that screen starts next. */
    private Intent tap(Notification notification) {
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationDummyActivity.class.getName(), open.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(NotificationDummyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aPushIsShownAndItsTapOpensTheLinkedPage() {
        SharedPrefs.putBoolean(app, "SKIP", true);

        push("heading", "Weekend offers", "desc", "20% off at restaurants near you",
                "url", "https://www.localsearch.example/Mumbai/offers?src=push");

        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("Weekend offers", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off at restaurants near you", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent next = tap(n);
        assertEquals(InternalWebview.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://www.localsearch.example/Mumbai/offers?src=push"));
        assertEquals("Weekend offers", next.getStringExtra("header"));
    }

    @Test
    public void aPushedLinkWithoutAQueryOpensItsOwnPage() {
        SharedPrefs.putBoolean(app, "SKIP", true);

        push("heading", "Weekend offers", "desc", "20% off at restaurants near you",
                "url", "https://www.localsearch.example/Mumbai/offers");

        Intent next = tap(shown().get(0));
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://www.localsearch.example/Mumbai/offers?"));
    }

    @Test
    public void nothingIsShownBeforeTheUserStartsOrAfterTurningNotificationsOff() {
        // neither a guest nor signed in yet
        push("heading", "Weekend offers", "desc", "20% off", "url", "https://www.localsearch.example/offers");
        assertEquals(0, shown().size());

        // signed in, but notifications turned off in the settings
        SharedPrefs.putString(app, "jd_user_number", "9876543210");
        SharedPrefs.putBoolean(app, "user_notification", false);
        push("heading", "Weekend offers", "desc", "20% off", "url", "https://www.localsearch.example/offers");
        assertEquals(0, shown().size());

        SharedPrefs.putBoolean(app, "user_notification", true);
        push("heading", "Weekend offers", "desc", "20% off", "url", "https://www.localsearch.example/offers");
        assertEquals(1, shown().size());
    }

    /** The drawer's tone setting: the screen opens as the drawer starts it. */
    private SelectToneActivity openToneScreen() {
        SelectToneActivity screen = Robolectric.buildActivity(SelectToneActivity.class,
                new Intent(app, SelectToneActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return screen;
    }

    private static RadioButton toneRow(Activity screen, String name) {
        RecyclerView list = DataBindingUtil.<PanelBinding>getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).list;
        for (int i = 0; i < list.getChildCount(); i++) {
            RadioButton radio = list.getChildAt(i).findViewById(R.id.optionRadio);
            if (name.contentEquals(radio.getText())) {
                return radio;
            }
        }
        throw new AssertionError("no tone " + name + " on screen");
    }

    @Test
    public void theChosenLeadAlertToneIsKept() {
        SelectToneActivity screen = openToneScreen();
        PanelBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(toneRow(screen, "Default").isChecked());

        ((View) toneRow(screen, "Tone 3").getParent()).performClick();
        assertTrue(toneRow(screen, "Tone 3").isChecked());
        assertFalse(toneRow(screen, "Default").isChecked());
        binding.actionButton.performClick();

        assertEquals(3, PrefUtil.getIntDefault(app, "leadtone", 0));
        assertEquals(app.getString(R.string.leadtoneapplied), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void applyingTheToneAlreadyKeptSavesNothing() {
        PrefUtil.putInt2(app, "leadtone", 2);
        SelectToneActivity screen = openToneScreen();
        assertTrue(toneRow(screen, "Tone 2").isChecked());

        ((View) toneRow(screen, "Tone 2").getParent()).performClick();
        DataBindingUtil.<PanelBinding>getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).actionButton.performClick();

        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, PrefUtil.getIntDefault(app, "leadtone", 0));
        assertTrue(screen.isFinishing());
    }

    private static View showing(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = showing(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aNewLeadPushOpensTheLeadOverTheLockScreenAndCanBeDiscarded() {
        SharedPrefs.putString(app, "jd_user_number", "9876543210");

        push("disp_type", "grab_lead", "heading", "New lead", "desc", "Plumber needed in Andheri",
                "url", "https://www.localsearch.example/leads",
                "data", "[{\"header_text\":\"New enquiry\",\"separator_text\":\"Plumber in Andheri West\","
                        + "\"button_text\":\"Grab lead\",\"discard_text\":\"Not now\"}]");

        Notification n = shown().get(0);
        assertEquals("New lead", n.extras.getString(Notification.EXTRA_TITLE));
        Intent full = shadowOf(n.fullScreenIntent).getSavedIntent();
        assertEquals(GrabLeadActivity.class.getName(), full.getComponent().getClassName());

        Activity lead = Robolectric.buildActivity(GrabLeadActivity.class, full).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        View screen = lead.getWindow().getDecorView();
        assertNotNull(showing(screen, "New enquiry"));
        assertNotNull(showing(screen, "Plumber in Andheri West"));
        assertNotNull(showing(screen, "Grab lead"));

        showing(screen, "Not now").performClick();
        assertTrue(lead.isFinishing());
    }

    /** After a rotation the inbox still closes on back, as it does before one. */
    @Test
    public void theInboxClosesOnBackAfterARotation() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class)
                .putExtra("visible_fragment", 1).putExtra("inbox_validity", 1)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<InboxActivity> inbox = Robolectric.buildActivity(InboxActivity.class, open).setup();
        inbox.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        inbox.get().onBackPressed();
        assertTrue(inbox.get().isFinishing());
    }
}

package com.velrevan.search.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** A listing's stay dates: the calendar opens on the dates the detail page sends, and Done gives them back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CalendarJobsTest {

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /** The day as the header writes it, e.g. "24 December Thursday". */
    private static String shown(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("d MMMM EEEE", Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void theStayCalendarShowsTheSentDatesAndDoneGivesThemBack() throws Exception {
        // as DetailActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalenderActivity.class)
                .putExtra("IntentActivity", "DetailsRecyclerAdapter")
                .putExtra("checkin", day(7))
                .putExtra("checkout", day(9));
        Activity screen = Robolectric.buildActivity(CalenderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(shown(7), ((TextView) screen.findViewById(R.id.check_in)).getText().toString());
        assertEquals(shown(9), ((TextView) screen.findViewById(R.id.check_out)).getText().toString());

        screen.findViewById(R.id.hotelsbar_days).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        assertEquals(day(7), f.format((Date) result.getSerializableExtra("checkIndate")));
        assertEquals(day(9), f.format((Date) result.getSerializableExtra("checkOutdate")));
    }

    @Test
    public void doneOnAStayCalendarOpenedWithoutACheckOutDateKeepsTheScreenOpen() throws Exception {
        // a result page with a check-in date but no check-out date yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalenderActivity.class)
                .putExtra("IntentActivity", "ResultPageActivity")
                .putExtra("checkin", day(7));
        Activity screen = Robolectric.buildActivity(CalenderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

        screen.findViewById(R.id.hotelsbar_days).performClick();

        assertFalse(screen.isFinishing());
    }
}

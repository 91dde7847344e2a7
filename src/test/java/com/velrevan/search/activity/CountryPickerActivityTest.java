package com.velrevan.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.util.CountryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountryPickerActivityTest {

    private CountryPickerActivity open() {
        Intent intent = CountryPickerActivity.getStartIntent(RuntimeEnvironment.getApplication(), true);
        return Robolectric.buildActivity(CountryPickerActivity.class, intent).setup().get();
    }

    /** Types into the search box and waits out the debounce timer and the filter thread. */
    private RecyclerView type(CountryPickerActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_search1)).setText(text);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        RecyclerView list = activity.findViewById(R.id.vw_term_suggestion);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void typedTextFiltersTheListAndATapHandsBackTheCountry() throws Exception {
        CountryPickerActivity activity = open();
        RecyclerView list = type(activity, "india");

        assertEquals(2, list.getAdapter().getItemCount()); // India, British Indian Ocean Territory
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(2131362924);
            if (title.getText().toString().equals("India")) {
                row = list.getChildAt(i);
                assertEquals("+91", ((TextView) row.findViewById(2131362918)).getText().toString());
            }
        }
        row.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("IN", data.getStringExtra("EXTRA_OUT_COUNTRY_CODE"));
        assertEquals("India", data.getStringExtra("EXTRA_OUT_COUNTRY_NAME"));
        assertEquals(91, data.getIntExtra("EXTRA_OUT_CALLING_CODE", 0));
    }

    @Test
    public void aQueryMayRunAcrossNameAndCodeAndNoMatchShowsTheEmptyView() throws Exception {
        CountryPickerActivity activity = open();
        RecyclerView list = type(activity, "adt");
        assertEquals(1, list.getAdapter().getItemCount()); // "Chad" + "TD"
        assertEquals(View.GONE, activity.findViewById(R.id.org_cat_layout).getVisibility());

        list = type(activity, "zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.org_cat_layout).getVisibility());
    }

    @Test
    public void clearingTheSearchBringsBackEveryCountry() throws Exception {
        CountryPickerActivity activity = open();
        int all = ((RecyclerView) activity.findViewById(R.id.vw_term_suggestion)).getAdapter().getItemCount();
        assertEquals(2, type(activity, "india").getAdapter().getItemCount());

        assertEquals(all, type(activity, "").getAdapter().getItemCount());
    }

    @Test
    public void numbersAreFormattedAsE164DigitsOrNull() {
        assertEquals("919876543210", CountryUtils.formatNumberForRegion("098765 43210", "IN"));
        assertEquals("14155552671", CountryUtils.formatNumberForRegion("+1 415 555 2671", "IN"));
        assertNull(CountryUtils.formatNumberForRegion("not a number", "IN"));
        assertNull(CountryUtils.formatNumberForRegion("", "IN"));
    }
}

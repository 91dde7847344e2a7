package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberWatcherTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EditText phone = new EditText(activity);
    private final EditText country = new EditText(activity);

    @Test
    public void aTypedNumberIsFormattedForTheChosenCountry() {
        PhoneNumberWatcher watcher = new PhoneNumberWatcher(activity, phone, country, 1, 7);
        watcher.setNumber("IN");
        assertEquals("IN", country.getText().toString());

        phone.setText("9876543210");

        assertEquals("+91 98765 43210", phone.getText().toString());
        assertEquals("IN", watcher.getFullNumber());
        assertEquals(9876543210L, watcher.getParsedNumber().getNationalNumber());
    }

    @Test
    public void whileTheCountryIsShownTheDialCodeStaysInFront() {
        PhoneNumberWatcher watcher = new PhoneNumberWatcher(activity, phone, country, 1, 7);
        watcher.setNumber("AE");
        watcher.onFocusChange(phone, true);
        assertEquals(View.VISIBLE, country.getVisibility());
        assertEquals("+971", phone.getText().toString());

        phone.setText("50");
        assertEquals("+971", phone.getText().toString());

        phone.setText("+971501234567");
        assertEquals("+971 50 123 4567", phone.getText().toString());

        watcher.reset();
        assertNull(watcher.getParsedNumber());
        assertEquals(View.GONE, country.getVisibility());
    }
}

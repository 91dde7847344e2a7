package com.velrevan.search.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.velrevan.search.R;
import com.velrevan.search.webview.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoPlayPreferenceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private String stored() {
        return SharedPrefs.getString2(context, context.getString(R.string.autoplay_key));
    }

    @Test
    public void choosingAnOptionStoresItAndClearsTheOthers() {
        View view = new AutoPlayPreference(context).getView(null, new FrameLayout(context));
        CheckBox mobileAndWifi = view.findViewById(R.id.mobile_and_wifi_checkbox);
        CheckBox wifiOnly = view.findViewById(R.id.wifi_only_checkbox);
        CheckBox never = view.findViewById(R.id.never_checkbox);

        // nothing stored yet: mobile data and Wi-Fi is chosen and written back
        assertTrue(mobileAndWifi.isChecked());
        assertEquals("On Mobile Data and Wi-Fi Connections", stored());

        wifiOnly.performClick();
        assertEquals("On Wi-Fi Connections only", stored());
        assertFalse(mobileAndWifi.isChecked());
        assertTrue(wifiOnly.isChecked());

        never.performClick();
        assertEquals("Never Autoplay Videos", stored());
        assertFalse(wifiOnly.isChecked());

        // a later screen shows the stored choice
        View again = new AutoPlayPreference(context).getView(null, new FrameLayout(context));
        assertTrue(((CheckBox) again.findViewById(R.id.never_checkbox)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.mobile_and_wifi_checkbox)).isChecked());
    }
}

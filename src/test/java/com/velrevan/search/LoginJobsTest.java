package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import com.velrevan.search.activity.CountryPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login screen's country for the number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LoginJobsTest {
    private final AppStart start = new AppStart();

    @Test
    public void aCountryChosenForTheNumberIsShownOnLogin() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue");
        Activity login = start.current;
        start.run("tap:registrationcountycode");
        assertEquals(CountryPickerActivity.class, start.current.getClass());
        start.run("type:et_search1=germ tap:r_7f0a046c=Germany");
        // the picker's answer goes back to the login screen that asked for it
        assertSame(login, start.current);
        assertEquals("DE", ((TextView) login.findViewById(R.id.registrationcountycode)).getText().toString());
    }
}

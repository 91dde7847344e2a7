package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.velrevan.search.activity.CountryPickerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.fragments.editcodewatcher.EditCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login screen's country for the number, and its one-time code field. */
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

    /** A keyboard's empty commit, as many send to end a composition, leaves the code typed so far. */
    @Test
    public void anEmptyCommitLeavesTheTypedCode() throws Exception {
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha"
                + " type:registrationCustomerPhone=9876543210 tap:hints_img_btn");
        EditCodeView code = ((LoginActivity) start.current).otpFragment.editCodeView;
        InputConnection keyboard = code.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("4", 1);
        keyboard.commitText("", 1);
        keyboard.commitText("2", 1);
        assertEquals("42", code.getEditable().toString());
    }
}

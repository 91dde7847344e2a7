package com.velrevan.search.bookingsheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherReasonDialogTest {

    private String reason;

    private OtherReasonDialog show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        OtherReasonDialog dialog = new OtherReasonDialog();
        dialog.setCancelSubmitListener(r -> reason = r);
        dialog.show(activity.getSupportFragmentManager(), "reason");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void submit(OtherReasonDialog dialog, String text) {
        ((EditText) dialog.getDialog().findViewById(R.id.mlt_details)).setText(text);
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReasonOfTwentyCharactersIsSubmittedAsTyped() {
        OtherReasonDialog dialog = show();
        submit(dialog, "  The slot no longer suits me  ");
        assertEquals("  The slot no longer suits me  ", reason);
        assertNull(dialog.getDialog());
    }

    @Test
    public void aReasonShorterThanTwentyCharactersAfterTrimmingIsRefused() {
        OtherReasonDialog dialog = show();
        submit(dialog, "   too late, sorry      ");
        assertEquals("Please enter minimum 20 characters", ShadowToast.getTextOfLatestToast());
        assertNull(reason);
        assertTrue(dialog.getDialog().isShowing());
    }
}

package com.velrevan.search.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class FeedbackDialogTest {

    private final String[] received = new String[2];

    private FeedbackDialog show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FeedbackDialog dialog = new FeedbackDialog();
        dialog.setListener((action, bookingData) -> {
            received[0] = action;
            received[1] = bookingData;
        });
        dialog.show(activity.getSupportFragmentManager(), "feedback");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void submit(FeedbackDialog dialog, String text) {
        ((EditText) dialog.getDialog().findViewById(R.id.input_feedback)).setText(text);
        dialog.getDialog().findViewById(R.id.text_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackUnder1000CharactersGoesToTheListenerAndClosesTheSheet() {
        FeedbackDialog dialog = show();
        submit(dialog, "The technician came on time");
        assertEquals("The technician came on time", received[0]);
        assertEquals("", received[1]);
        assertNull(dialog.getDialog());
    }

    @Test
    public void emptyOrTooLongFeedbackKeepsTheSheetOpenWithAToast() {
        FeedbackDialog dialog = show();
        submit(dialog, "");
        assertEquals("Please provide feedback", ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            longText.append('a');
        }
        submit(dialog, longText.toString());
        assertEquals("Please enter character less than 1000", ShadowToast.getTextOfLatestToast());
        assertNull(received[0]);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isRemoving());
    }
}

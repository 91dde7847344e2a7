package com.velrevan.search.social;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text of a post or comment in the social feed, as its cards show it. */
@RunWith(RobolectricTestRunner.class)
public class SocialUtilsRulesTest {

    @Test
    public void aLongPostShowsItsFirst300CharactersAndATapShowsItAllThenCutsItAgain() {
        StringBuilder post = new StringBuilder();
        while (post.length() < 420) {
            post.append("Fresh rain on Marine Drive tonight. ");
        }
        String text = post.toString();
        String readMore = RuntimeEnvironment.getApplication().getString(com.velrevan.search.R.string.str_read_more);
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        SocialUtils.setExpandableText(RuntimeEnvironment.getApplication(), view, text);
        assertEquals(text.substring(0, 300) + readMore, view.getText().toString());

        view.performClick();
        assertEquals(text + " Less ", view.getText().toString());

        view.performClick();
        assertEquals(text.substring(0, 300) + readMore, view.getText().toString());

        // cut again, it expands again
        view.performClick();
        assertEquals(text + " Less ", view.getText().toString());

        // a short one is shown whole
        SocialUtils.setExpandableText(RuntimeEnvironment.getApplication(), view, "Fresh rain tonight.");
        assertEquals("Fresh rain tonight.", view.getText().toString());
    }
}

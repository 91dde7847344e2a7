package com.velrevan.search.shopfront.homeAndResultController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternationalShopFrontTest {

    @Test
    public void closeTapEndsThePopup() {
        InternationalShopFront activity = Robolectric.buildActivity(InternationalShopFront.class).setup().get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.txt_close_international).performClick();
        assertTrue(activity.isFinishing());
    }
}

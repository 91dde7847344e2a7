package com.velrevan.search.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerAdapterTest {

    @Test
    public void aPagePassesTouchesOnWithItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] touched = {-1};
        ImagePagerAdapter adapter = new ImagePagerAdapter(activity,
                new ArrayList<>(Arrays.asList("https://img.example/a.jpg", "https://img.example/b.jpg")),
                (event, position) -> {
                    touched[0] = position;
                    return true;
                }, null);
        FrameLayout pager = new FrameLayout(activity);

        View page = (View) adapter.instantiateItem(pager, 1);

        assertEquals(1, pager.getChildCount());
        long now = SystemClock.uptimeMillis();
        assertTrue(page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0)));
        assertEquals(1, touched[0]);
    }
}

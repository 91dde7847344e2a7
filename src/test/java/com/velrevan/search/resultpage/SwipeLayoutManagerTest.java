package com.velrevan.search.resultpage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A laid-out row: a 200px action view behind a 1080px main view. */
    private SwipeRevealLayout row() {
        SwipeRevealLayout layout = new SwipeRevealLayout(context);
        View actions = new View(context);
        layout.addView(actions, new SwipeRevealLayout.LayoutParams(200, 100));
        layout.addView(new View(context), new SwipeRevealLayout.LayoutParams(1080, 100));
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 100);
        return layout;
    }

    private static int mainLeft(SwipeRevealLayout layout) {
        return layout.getChildAt(1).getLeft();
    }

    @Test
    public void openingASecondRowClosesTheFirstAndRecycledViewsComeBackInTheirRowsState() {
        SwipeLayoutManager manager = new SwipeLayoutManager();
        SwipeRevealLayout first = row();
        SwipeRevealLayout second = row();
        manager.registerLayout(first, "a");
        manager.registerLayout(second, "b");

        first.open(false);
        assertEquals(-200, mainLeft(first));
        second.open(false);
        assertEquals(-200, mainLeft(second));

        // the views are recycled for the same rows: "a" was closed by the manager, "b" stays open
        SwipeRevealLayout recycledA = row();
        SwipeRevealLayout recycledB = row();
        manager.registerLayout(recycledA, "a");
        manager.registerLayout(recycledB, "b");
        assertEquals(0, mainLeft(recycledA));
        assertEquals(-200, mainLeft(recycledB));
    }

    @Test
    public void aRowLockedBeforeItIsBoundCannotBeDragged() {
        SwipeLayoutManager manager = new SwipeLayoutManager();
        manager.lockDrag("a");
        SwipeRevealLayout layout = row();
        manager.registerLayout(layout, "a");
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 900, 50, 0);
        assertEquals(false, layout.onTouchEvent(down));
    }
}

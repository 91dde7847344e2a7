/*
 * Keeps the swipe-to-reveal rows of a list in step with each other. It remembers the last drag
 * state of each row by id, so that a recycled view bound to an id comes back open or closed as
 * before. When more than one row is open it closes the others, and it applies drag locks by id.
 * registerLayout must run every time a layout is bound to an id: it moves the layout to that id,
 * installs the listener that feeds openCounts, restores the saved state and applies any lock
 * recorded earlier by lockDrag or unlockDrag.
 */
package com.velrevan.search.resultpage;

import com.velrevan.search.util.AppLogger2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeLayoutManager {
    /**
     * Maps each id to the drag state its row last reported. States 0, 1 and 4 count as closed, and
     * 2 and 3 count as open.
     */
    private Map<String, Integer> openCounts = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps each id to the layout currently bound to it. A layout sits under at most one id,
     * because registerLayout removes its old entry first.
     */
    private Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<>());
    private Set<String> lockedIds = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean dragEnabled = true;
    private final Object lock = new Object();

    public void registerLayout(final SwipeRevealLayout layout, final String id) {
        if (layout.shouldRequestLayout()) {
            layout.requestLayout();
        }

        // A recycled view can come back under a different id. Dropping its stale entry keeps
        // closeOthers from closing it under the id it used to have.
        layouts.values().remove(layout);
        layouts.put(id, layout);

        layout.abortSmoothScroll();

        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(int state) {
                // The state is recorded before the check, so countOpen already includes the row
                // that just moved.
                openCounts.put(id, state);
                AppLogger2.logMessage("onDragStateChanged 1 " + dragEnabled + " " + openCounts);
                if (dragEnabled) {
                    closeOthers(id, layout);
                }
            }
        });

        // restore the last known state of this item, or start it closed
        if (!openCounts.containsKey(id)) {
            AppLogger2.logMessage("onDragStateChanged getOpenCount containsKey");
            openCounts.put(id, 0);
            // Passing false applies the state without animation, so a newly bound row shows the
            // right state at once.
            layout.close(false);
        } else {
            int state = openCounts.get(id);
            AppLogger2.logMessage("onDragStateChanged state " + state);

            if (state == 0 || state == 1 || state == 4) {  // closed
                layout.close(false);
            } else {
                layout.open(false);
            }
        }

        // A lock set with lockDrag before this row was registered takes effect here.
        layout.setLockDrag(lockedIds.contains(id));
    }

    private void closeOthers(String id, SwipeRevealLayout layout) {
        synchronized (lock) {
            // For example, if row a reaches state 2 while row b is at 3, countOpen returns 2: b's
            // entry is set to 0 and every layout except a's closes with animation. If a is the
            // only open row, nothing changes.
            if (countOpen() > 1) {
                // close others
                for (Map.Entry<String, Integer> entry : openCounts.entrySet()) {
                    if (!entry.getKey().equals(id)) {
                        entry.setValue(0);
                    }
                }
                for (SwipeRevealLayout other : layouts.values()) {
                    if (other != layout) {
                        other.close(true);
                    }
                }
                // self is not closed
            }
        }
    }

    // counts the items whose state is 2 or 3 (open)
    private int countOpen() {
        int cnt = 0;
        for (Integer cntOther : openCounts.values()) {
            if (cntOther == 2 || cntOther == 3)
                cnt++;
        }
        return cnt;
    }

    private void updateLocks(boolean lock, String... ids) {
        // A null or empty id list changes nothing.
        if (ids == null || ids.length == 0) {
            return;
        }
        if (lock) {
            lockedIds.addAll(Arrays.asList(ids));
        } else {
            lockedIds.removeAll(Arrays.asList(ids));
        }
        // apply the lock to the layouts already registered
        for (String id : ids) {
            SwipeRevealLayout l = layouts.get(id);
            if (l != null) {
                l.setLockDrag(lock);
            }
        }
    }

    public void lockDrag(String... ids) {
        updateLocks(true, ids);
    }

    public void unlockDrag(String... ids) {
        updateLocks(false, ids);
    }
}

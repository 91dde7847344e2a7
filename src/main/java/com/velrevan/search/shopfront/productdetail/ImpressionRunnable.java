/*
 * Runs after a scroll gesture ends. It counts how many on-screen rows of the fragment's list
 * qualify as impressions, copies that many entries from the first visible position of the fragment's item list into
 * its impression map, and sends the whole map to LeadsTracker.
 */
package com.velrevan.search.shopfront.productdetail;

import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.LinkedHashMap;

class ImpressionRunnable implements Runnable {
        final ShopFrontTouchListener touchListener;

        ImpressionRunnable(ShopFrontTouchListener listener) {
            this.touchListener = listener;
        }

        @Override
        public void run() {
            int first = touchListener.fragment.layoutManager2.findFirstVisibleItemPosition();
            int last = touchListener.fragment.layoutManager2.findLastVisibleItemPosition();
            // Reset before each pass, because the count is shared state on the fragment that the
            // second loop relies on.
            touchListener.fragment.totalCount = 0;

            // counts visible items up to the first one that is no longer visible after a visible one
            boolean visible = false;
            View child;
            for (int idx = first; idx <= last; idx++) {

                // Negative positions, which RecyclerView reports when nothing is laid out, are
                // skipped. Rows with no view or no liveText are skipped without changing visible.
                // Example: positions 3 to 6 with visibility no, yes, yes, no give 3: row 3 counts
                // before any visible row, rows 4 and 5 count, and row 6 stops the loop.
                if (idx >= 0) {
                    child = touchListener.fragment.layoutManager2.findViewByPosition(idx);
                    if (child == null || child.findViewById(R.id.liveText) == null) {
                        continue;
                    }

                    if (touchListener.fragment.isViewVisible(child, touchListener.position)) {
                        visible = true;
                        touchListener.fragment.totalCount++;
                    } else if (visible) {
                        break;
                    } else {
                        touchListener.fragment.totalCount++;
                    }
                }
            }


            // Takes indices first to first+totalCount-1 of itemList, the on-screen positions. Entries
            // with the same title overwrite each other, and the map is not cleared here, so
            // earlier impressions stay in it.
            for (int i = Math.max(first, 0); i < Math.max(first, 0) + touchListener.fragment.totalCount; i++) {
                touchListener.fragment.impressionMap.put(touchListener.fragment.itemList.get(i).getTitle(),
                        touchListener.fragment.itemList.get(i));
            }

            // Any failure while logging is swallowed.
            try {
                LinkedHashMap map = touchListener.fragment.impressionMap;
                LeadsTracker.getInstance().sendResultContractsImpressions(map, touchListener.fragment.nationalCatId2, touchListener.fragment.searchQuery, touchListener.fragment.city, touchListener.fragment.area, "impression", "sfdtlpg");

            } catch (Exception e) {
            }

        }
    }

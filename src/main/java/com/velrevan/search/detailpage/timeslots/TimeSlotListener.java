/*
 * Callbacks for a picked showtime, with its indices and mode flags, and for refresh.
 */
package com.velrevan.search.detailpage.timeslots;

public interface TimeSlotListener {
    void onSlotSelected(String time, boolean isCompact, boolean isOpenNow,int slotIndex,int slotTimeIndex);
    void onRefresh();
}

package com.velrevan.commonInterface;

/**
 * Told that the user checked in at the place at position in the check-in list.
 */
public interface CheckInCallback {
    void onCheckIn(int position);
}

package com.velrevan.search.detailpage;

/**
 * Whether a detail-page video plays in the full-screen player: its player's state changes then
 * go to FullScreenDetailsVideo instead of the page.
 */
public class DetailVideoState {

    public static boolean isFullScreenMode = false;
}

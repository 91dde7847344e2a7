// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil, which no registry serves.
// The player service comes with the YouTube app, which this stand-in doesn't bring: it is missing.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {

    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}

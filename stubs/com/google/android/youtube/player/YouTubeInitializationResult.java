// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry
// serves: whether the YouTube app's player service can be used.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}

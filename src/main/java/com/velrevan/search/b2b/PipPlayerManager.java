package com.velrevan.search.b2b;

import android.app.Activity;
import android.net.Uri;

import com.velrevan.search.social.controls.PlaybackInfo;

import org.json.JSONObject;

/**
 * Brings back the screen that a picture-in-picture video came from: its redirection link goes
 * through the b2b DeepLinkHandler with the video's request ("pip", "videourl", "seektime") and
 * playback state.
 */
public class PipPlayerManager {

    private static PipPlayerManager instance;

    public static synchronized PipPlayerManager getInstance() {
        if (instance == null) {
            instance = new PipPlayerManager();
        }
        return instance;
    }

    public void startPip(Uri uri, Activity activity, JSONObject request, PlaybackInfo playbackInfo) {
        DeepLinkHandler.getInstance().handleDeepLink(uri, activity, request, playbackInfo);
    }
}

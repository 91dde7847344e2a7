/*
 * Turns screen events into one app-wide broadcast with action OTHER_VIDEO_PLAYING_RECEIVER_INTENT
 * and phonelockunlock set to true. An unlock (ACTION_USER_PRESENT) sends status 0 and a screen-off
 * sends status 1. Any other action is ignored, and a failed send is swallowed.
 */
package com.velrevan.search.floatingvideoview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrevan.search.VectorApp;

public class PhoneUnlockedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            String tag = VectorApp.TAG;
            try {


                Intent videoPlayingIntent = new Intent("OTHER_VIDEO_PLAYING_RECEIVER_INTENT");
                videoPlayingIntent.putExtra("phonelockunlock", true);
                videoPlayingIntent.putExtra("status", 0);
                VectorApp.getInstance().sendBroadcast(videoPlayingIntent);
            } catch (Exception err) {

            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            String tag = VectorApp.TAG;
            try {

                Intent videoPlayingIntent = new Intent("OTHER_VIDEO_PLAYING_RECEIVER_INTENT");
                videoPlayingIntent.putExtra("phonelockunlock", true);
                videoPlayingIntent.putExtra("status", 1);
                VectorApp.getInstance().sendBroadcast(videoPlayingIntent);
            } catch (Exception err) {

            }
        }
    }

}

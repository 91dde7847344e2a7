/*
 * Started by the video call screens once the remote video is set up, while they are in the
 * foreground. It closes at once, so the call screen passes through onPause and onResume and
 * redraws its video surfaces.
 */
package com.velrevan.search.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DummyCallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * Declares a broadcast receiver whose onReceive takes no action on any intent it gets.
 */
package com.velrevan.search.eraserMap.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MockLocationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}

/*
 * Alerts that a notification screen raises outside its own notification (the repeating vibration
 * of an incoming consultation request).
 */
package com.velrevan.search

import android.content.Context
import android.os.Vibrator

object NotificationHelper {

    /** Stops the device vibration that a screen started with a repeating pattern. */
    @JvmStatic
    fun clearAlerts() {
        val vibrator = VectorApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.cancel()
    }
}

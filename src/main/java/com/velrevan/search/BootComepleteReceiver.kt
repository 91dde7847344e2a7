/*
 * Reacts to three system broadcasts. After boot it runs the root check and, if the device is
 * rooted, shows a warning and clears app data. On unlock and on screen-off it shows a toast.
 */
package com.velrevan.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.velrevan.search.activity.AppSessionUtils
import com.velrevan.search.homepage.HomepageUtils

class BootComepleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any exception from the checks, the toasts or the data clearing is swallowed, so the
        // broadcast never crashes the app.
        try {
            if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
                val isRooted = VectorApp.getInstance().isRooted(VectorApp.getInstance())
                if (isRooted) {
                    HomepageUtils.showToast(
                        VectorApp.getInstance(),
                        "Device is rooted or not secure"
                    )
                    AppSessionUtils.clearAppData()
                }
            } else if (intent.action == Intent.ACTION_USER_PRESENT) {
                // Toasts use the application instance rather than the receiver's context.
                Toast.makeText(VectorApp.getInstance(), "Acme Phone unlocked", Toast.LENGTH_LONG).show()
            } else if (intent.action == Intent.ACTION_SCREEN_OFF) {
                Toast.makeText(VectorApp.getInstance(), "Acme Phone locked", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
        }

    }
}

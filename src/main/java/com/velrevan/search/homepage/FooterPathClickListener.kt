/*
 * Opens a homepage footer item's path on tap without tracking an event. Type "1" goes to
 * PrefKeys.openUrl, and any other type is parsed into a Uri for AnalyticsTracker.openUri. An empty
 * path does nothing.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.net.Uri
import android.view.View

internal class FooterPathClickListener(private val data: HomeSectionItem, private val activity: Activity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            if (data != null && PrefKeys.isNotEmptyString(data.path)) {
                if ("1" == (data.type)) {
                    PrefKeys.openUrl(activity, (data.path).trim(), "Justdial")
                } else {
                    AnalyticsTracker.getInstance().openUri(
                        Uri.parse(data.path.trim()), activity, null,
                        "home_footer_slide"
                    )
                }
            }
        } catch (e: Exception) {
        }
    }
}

/*
 * Handles a tap on a homepage footer item. When its path is non-empty, type "1" opens the trimmed
 * path through PrefKeys.openUrl and any other type goes through AnalyticsTracker.openWebUrl tagged
 * "home_footer_slide". Either way an "hmpge" event is then tracked. Exceptions are caught and
 * logged.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.util.Log
import android.view.View

internal class FooterItemClickListener(
    private val data: HomeSectionItem, private val activity: Activity?,
    private val footerElement: HomeSection
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            if (data != null && PrefKeys.isNotEmptyString(data.path)) {
                if ("1" == data.type) {
                    PrefKeys.openUrl(activity, data.path.trim(), "Justdial")
                } else {
                    AnalyticsTracker.getInstance()
                        .openWebUrl(activity, data.path.trim(), null, "home_footer_slide")
                }
                // A null or blank heading is left out of the label: displayType "grid" with text
                // "Food" gives "fe_grid_Food", while heading "Top" gives "fe_grid_Top_Food".
                if ((footerElement.heading ?: "").isBlank()) {
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + data.text.trim()
                    )
                } else {
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + footerElement.heading!!.trim() + "_" + data.text.trim())
                }
            }
        } catch (e: Exception) {
            Log.e("FooterItemClickListener", "Footer item click failed", e)
        }
    }
}

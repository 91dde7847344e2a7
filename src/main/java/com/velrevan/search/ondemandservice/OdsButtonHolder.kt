/*
 * Binds a bottom call-to-action row in a RecyclerView list. `bind` shows the button text only when
 * it is non-blank, then attaches a click listener that captures the ServiceItem. On tap, the
 * item's link is handed to AnalyticsTracker's link handler with the source tag "ods".
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.homepage.AnalyticsTracker

class OdsButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: RelativeLayout? = itemView.findViewById(R.id.bottom_button_container)
    private val button: TextView? = itemView.findViewById(R.id.bottom_button_text)


    fun bind(activity: Activity?, data: ServiceItem?, city: String?, area: String?) {
        // The lambda parameter named button shadows the field, so the TextView must be reached as
        // this.button. Text that is only whitespace counts as empty and hides the button.
        data?.let { button ->
            if (button.buttonText != null && button.buttonText!!.trim { it <= ' ' }.isNotEmpty()) {
                this.button!!.visibility = View.VISIBLE
                this.button!!.text = button.buttonText
            } else {
                this.button!!.visibility = View.GONE
            }

            // The listener is attached even when the button is hidden.
            this.button!!.setOnClickListener {
                onButtonClick(data, activity, it)
            }
        }
    }

    private fun onButtonClick(h: ServiceItem?, activity: Activity?, v: View?) {
        // A missing or blank link makes the tap do nothing. Any exception thrown while handling
        // the link is swallowed, so a tap never propagates an error.
        try {
            if (h?.link != null && h.link!!.trim { it <= ' ' }.isNotEmpty()) {
                val c = AnalyticsTracker.getInstance()
                c.handleLink(activity, h.link, null, "ods")
            }
        } catch (_: Exception) {
        }
    }
}

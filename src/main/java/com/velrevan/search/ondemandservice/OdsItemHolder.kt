/*
 * Binds one labeled row of a tab list, including its divider and tap behavior. `bind` takes the
 * whole TabListData and a position rather than a single item, because both the divider and the
 * click need the full list. On tap, rows whose data has shareText "question_filter_pg" open the
 * next on-demand flow screen with city, area and pass parameters. Every other row follows its own
 * link through AnalyticsTracker.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.webview.PrefUtil

class OdsItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout? = itemView.findViewById(R.id.row_background)
    private val title: TextView? = itemView.findViewById(R.id.row_label)
    private val divider: View? = itemView.findViewById(R.id.row_divider)


    fun bind(context: Activity?, data: TabListData?, position: Int, city: String?, area: String?) {
        if (data != null && data.thumbnails != null) {
            // The position must be a valid thumbnail index, otherwise indexing throws. A missing
            // or whitespace-only label hides the title.
            if (data.thumbnails!![position] != null && data.thumbnails!![position].label != null && data.thumbnails!![position].label!!.trim { it <= ' ' }.isNotEmpty()) {
                title!!.visibility = View.VISIBLE
                title!!.text = data.thumbnails!![position].label
            } else {
                title!!.visibility = View.GONE
            }

            // No divider below the last row
            if (position == data.thumbnails!!.size - 1) {
                divider!!.visibility = View.GONE
            } else {
                divider!!.visibility = View.VISIBLE
            }

            // The listener keeps the whole data object and the position, so a tap reads the list
            // as it is at that moment.
            container!!.setOnClickListener {
                onItemClick(data, city, area, position, context, it)
            }
        }
    }

    private fun onItemClick(data: TabListData, city: String?, area: String?, position: Int, activity: Activity?, v: View?) {
        // Any exception from this path is swallowed, so a failed tap does nothing. This includes a
        // null activity on the new-screen branch.
        try {
            // Question filter rows open the next flow screen, other rows follow their link
            if("question_filter_pg".equals(data.shareText, true)) {
                val bundle = Bundle()
                if (HomepageUtils.isNonEmpty(city)){
                    bundle.putString("CITY", city)
                } else {
                    // With no usable city argument, the city saved under the "jd_user_city"
                    // preference is used instead.
                    val mvapp: VectorApp? = VectorApp.getInstance()
                    val cty = PrefUtil.getString2(mvapp, "jd_user_city")
                    bundle.putString("CITY", cty)
                }
                bundle.putString("AREA", area)
                bundle.putString("passKey", data.thumbnails!![position].urlParams.passKey)
                bundle.putString("passValue",data.thumbnails!![position].urlParams.passValue)
                bundle.putString("passCatidValue",data.thumbnails!![position].urlParams.passCatId)
                // Inside OdsLandingActivity, the fragment is swapped in place. Anywhere else, the
                // activity is launched with the bundle and the fragment type NextFlowFragment. The
                // reorder flag brings an existing instance to the front instead of stacking a new
                // one.
                if(activity is OdsLandingActivity) {
                    activity.openFragment(OnDemandFragment(), bundle)
                } else {
                    val intent = Intent(activity, OdsLandingActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    intent.putExtra("fragmenttype", "NextFlowFragment")
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    activity!!.startActivity(intent)
                    // The new screen slides in from the right while the current one slides out to
                    // the left.
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            } else {
                val h = data.thumbnails!![position]
                if (h?.link != null && h.link!!.trim { it <= ' ' }.isNotEmpty()) {
                    val c = AnalyticsTracker.getInstance()
                    c.handleLink(activity, h.link, null, "ods")
                }
            }
        } catch (_: Exception) {
        }
    }
}

/*
 * Binds an action chip that shows its label when non-blank. On tap, an item labelled exactly
 * "Villa" gets a bottom sheet listing its options, with the popup header, passed through fragment
 * arguments. Any item with a non-blank link opens it through AnalyticsTracker. The sheet is shown
 * on a later main-loop pass via showVillaSheet, which skips items whose options are null or empty.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.homepage.AnalyticsTracker

class OdsActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: LinearLayout = itemView.findViewById(R.id.container)
    private val label: TextView = itemView.findViewById(R.id.label)

    fun bind(activity: Activity?, h: ServiceItem?, source: String?, screenName: String?) {
        h?.let {
            if (!it.label?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                label.visibility = View.VISIBLE
                label.text = it.label
            } else {
                label.visibility = View.GONE
            }
            container.setOnClickListener { view: View? ->
                try {
                    // The match is exact and case-sensitive, so "villa" or "Villa " never opens
                    // the sheet.
                    if (it.label == "Villa") {
                        val fragment=ItemListBottomSheet()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("data",ArrayList(it.options))
                        bundle.putString("header",it.popupHeader)
                        fragment.arguments=bundle
                        // Posting with zero delay defers showing until after this click callback
                        // returns, on the looper of the thread running the click.
                        Handler().postDelayed({
                            showVillaSheet(it,fragment,activity)
                        },0)
                    }
                    // This check is independent of the Villa branch, so a Villa item with a link
                    // both schedules the sheet and opens the link.
                    if (!it.link?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                        AnalyticsTracker.getInstance().openLink(activity, it.link, null, "ods")
                    }

                } catch (e: Exception) {
                }
            }
        }

    }
    companion object {
        private fun showVillaSheet(h: ServiceItem?, bottomSheetDialogFragment: ItemListBottomSheet, activity: Activity?) {
            if (h?.options != null && h.options!!.size > 0) {
                // Showing needs the activity's supportFragmentManager, so the activity must be an
                // AppCompatActivity.
                bottomSheetDialogFragment.show((activity as AppCompatActivity).supportFragmentManager,
                    "VillaBottomsheetdialog")
            }
        }
    }
}

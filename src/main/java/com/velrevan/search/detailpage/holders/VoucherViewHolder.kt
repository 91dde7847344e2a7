/*
 * Renders a business's voucher section on the detail page and forwards voucher actions back to
 * DetailActivity. bindVouchers fills the list with a VoucherAdapter2 built from the detail data
 * and registers this holder as its action listener, so cart changes come back through
 * onCartCountChanged, which opens the offers tab with the voucher's parent id as search keyword.
 * The same call records the jdCashavailable result for later reads through isJdCashUnavailable.
 * scheduleTooltip runs after layout and shows a voucher tooltip at the title's screen position
 * when a stored date matches today.
 */
package com.velrevan.search.detailpage.holders

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.VoucherAdapter2
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.webview.PrefUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VoucherViewHolder(
    itemView: View,
    private val sectionTab: Sectiontab,
    private val detailsPojo: NewDetailsPojo,
    private val activity: DetailActivity,
    private val fragment: Fragment
) : RecyclerView.ViewHolder(itemView), VoucherAdapter2.VoucherActionListener {

    /**
     * Starts false and is only ever set to true by bindVouchers, when results.jdCashavailable is
     * false; nothing shown resets it.
     */
    private var jdCashUnavailable = false
    private val voucherTitle: TextView = itemView.findViewById(R.id.tv_voucher)
    private val moreVoucher: TextView = itemView.findViewById(R.id.tv_more_voucher)
    private val voucherList: RecyclerView = itemView.findViewById(R.id.rv_voucher)

    init {
        // Nested scrolling is off so the inner voucher list moves with the outer detail list
        // rather than scrolling on its own.
        voucherList.isNestedScrollingEnabled = false

        moreVoucher.setOnClickListener {
            activity.showOfferTab(false, "")
            try {
                if (activity is DetailActivity) {
                    activity.trackTabClick("view_all_vouchers")
                }
            } catch (e: Exception) {
                // Silently catch errors
            }
        }
    }

    /**
     * position indexes results.vendor_voucher, so it must be valid for the list the adapter was
     * built from; searchKeyword is written before showOfferTab so the tab sees it when opening.
     */
    override fun onCartCountChanged(position: Int, isAdded: Boolean) {
        val vendorOfferData = detailsPojo.results.vendor_voucher[position]
        val parentId = vendorOfferData.parent_id
        activity.searchKeyword = parentId
        activity.showOfferTab(true, "")
    }

    fun isJdCashUnavailable(): Boolean {
        return jdCashUnavailable
    }

    /**
     * Uses the given holder's views and section tab, but the adapter's listener and the jdCash
     * flag belong to the instance this is called on, which is the same object when a holder binds
     * itself.
     */
    fun bindVouchers(holder: VoucherViewHolder) {
        holder.voucherList.adapter = VoucherAdapter2(
            detailsPojo.results.vendor_voucher,
            true,
            activity,
            fragment,
            detailsPojo.docId,
            detailsPojo.results.name,
            detailsPojo.results.city,
            detailsPojo.results.area,
            detailsPojo.searchreferal,
            holder.sectionTab.tabname,
            detailsPojo.results.hot_cnid,
            this // Pass this ViewHolder as the VoucherActionListener
        )

        holder.voucherTitle.text = holder.sectionTab.tabname

        try {
            // More than two vouchers in the tab count shows the view-all link: a count of 3 shows
            // it, 2 hides it.
            if (holder.sectionTab.count > 2) {
                holder.moreVoucher.visibility = View.VISIBLE
            } else {
                holder.moreVoucher.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Update jdCashUnavailable flag based on jdCashavailable (inverted logic)
        try {
            if (!detailsPojo.results.jdCashavailable) {
                jdCashUnavailable = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scheduleTooltip() {
        try {
            // Posting defers the work until the title is laid out, so getLocationOnScreen returns
            // its real position; a fragment no longer resumed by then skips the tooltip.
            voucherTitle.post {
                try {
                    if (!fragment.isResumed) return@post

                    val prefs = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "Detail Activity",
                        ""
                    )
                    val currentDate = Calendar.getInstance().time
                    val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
                    val currentDateStr = dateFormat.format(currentDate)

                    // The stored string and today are parsed with the same day-only pattern, so
                    // their times are equal only when the stored value names today; an earlier day
                    // gives a positive difference and no tooltip, and an empty value skips the
                    // check. A stored string in another format throws a ParseException that the
                    // inner catch absorbs.
                    if (prefs.isNotEmpty()) {
                        val prevDate = dateFormat.parse(prefs)
                        val currDate = dateFormat.parse(currentDateStr)

                        if (prevDate != null && currDate != null) {
                            val daysDifference = currDate.time - prevDate.time

                            if (daysDifference == 0L) {
                                val location = IntArray(2)
                                voucherTitle.getLocationOnScreen(location)
                                // The tooltip's vertical anchor is the title's top edge on screen
                                // shifted down by toPx(3f).
                                val voucherTitleTop = (location[1] + HomepageUtils.toPx(3f, activity)).toInt()
                                HomepageUtils.showNudgeOncePerDay(
                                    activity,
                                    R.layout.item_tooltip_layout,
                                    voucherTitle,
                                    activity.getString(R.string.voucher_tabtooltip_msg),
                                    "Voucher",
                                    0,
                                    voucherTitleTop,
                                    true,
                                    26,
                                    false
                                )
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Silently catch errors
                }
            }
        } catch (ex: Exception) {
            // Silently catch errors
        }
    }
}

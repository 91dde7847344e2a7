/*
 * Fills one price-list row from the PriceFilterModel at the given position: the header shows its
 * label, and the sub texts show up to two price strings. The views are looked up once in the
 * constructor, and bindItem is then called for each position.
 */
package com.velrevan.search.ondemandservice

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class ServiceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var headerText: TextView? = null
    private var firstSubText: TextView? = null
    private var secondSubText: TextView? = null
    private var dividerView: View? = null
    private var footerDivider: View? = null
    private var subTextLayout: LinearLayout? = null

    init {
        this.headerText = itemView.findViewById(R.id.service_auth)
        this.firstSubText = itemView.findViewById(R.id.service_auth_sub_text)
        this.secondSubText = itemView.findViewById(R.id.service_auth_sub_text1)
        this.dividerView = itemView.findViewById(R.id.divider)
        this.footerDivider = itemView.findViewById(R.id.divider1)
        this.subTextLayout = itemView.findViewById(R.id.sub_text_ll)
    }

    fun bindItem(data: List<PriceFilterModel>?, position: Int, city: String?, area: String?) {
        // Only the first row shows the sub-text block and its divider. Every later row hides them,
        // so position 2 shows just the header.
        if (position == 0) {
            subTextLayout?.visibility = View.VISIBLE
            dividerView?.visibility = View.VISIBLE
        } else {
            subTextLayout?.visibility = View.GONE
            dividerView?.visibility = View.GONE
        }
        // The visibility switch comes before the null checks, so a row with no data still gets the
        // correct first-row layout.
        if (data == null) return
        if (data[position] == null) return
        if (HomepageUtils.isNonEmpty(data[position].label)) {
            headerText?.text = data[position].label
        }
        val subCat = data[position].prices
        if (subCat != null && subCat.isNotEmpty()) {
            if (subCat[0] != null && subCat[0].trim().isNotEmpty()) {
                firstSubText?.visibility = View.VISIBLE
                firstSubText?.text = subCat[0]
            }
            // Only the first two prices are shown. With ["99", "149", "199"] the third is ignored,
            // and with a single price the second text is hidden.
            if (subCat.size > 1) {
                secondSubText?.visibility = View.VISIBLE
                secondSubText?.text = subCat[1]
            } else {
                secondSubText?.visibility = View.GONE
            }
        }
    }

}

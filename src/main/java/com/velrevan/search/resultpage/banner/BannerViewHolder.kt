/*
 * Fills one banner row from a ServiceItem: it sets the service name and shows the price line only
 * when the price is non-empty. It picks the selected or unselected icon by comparing the item's
 * name with the shared pack's selectedService, so two items with the same name would both look
 * selected. Tapping the row stores the item as the pack's selection and makes the adapter rebind
 * every row, so each row recomputes its icon.
 */
package com.velrevan.search.resultpage.banner

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.homepage.HomepageUtils
import com.visa.R

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon = itemView.findViewById<AppCompatImageView>(R.id.image)
    private val title = itemView.findViewById<TextView>(R.id.text)
    private val subtitle = itemView.findViewById<TextView>(R.id.sub_text_title)
    private val container = itemView.findViewById<RelativeLayout>(R.id.inner_container)

    fun bind(
        activity: Activity?,
        position: Int,
        adapter: BannerAdapter,
        row: ServicePack,
        data: ServiceItem,
        searchQuery: String?,
        cityName: String?,
    ) {
        try {
            // Set Title
            title.text = data.serviceName
            // Set Subtitle
            if (HomepageUtils.isNonEmpty(data.price)) {
                subtitle.visibility = View.VISIBLE
                subtitle.text = data.price
            } else {
                // GONE rather than INVISIBLE frees the line's space, so rows without a price are
                // shorter.
                subtitle.visibility = View.GONE
            }

            // Set Icon
            if (row.selectedService != null && data.serviceName == row.selectedService?.serviceName) {
                HomepageUtils.setImageResourceCompat(
                    activity,
                    icon,
                    R.drawable.banner_icon_selected
                )
            } else {
                HomepageUtils.setImageResourceCompat(activity, icon, R.drawable.banner_icon_unselected)
            }

            // The listener is replaced on every bind, so it always captures the position and item
            // of the latest bind.
            container.setOnClickListener { view ->
                onBannerClick(row, data, adapter, position, view)
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        private fun onBannerClick(
            row: ServicePack,
            data: ServiceItem,
            adapter: BannerAdapter,
            position: Int,
            view1: View
        ) {
            row.selectedService = data
            adapter.notifyItemChanged(position)
            // The full refresh is needed because the row that was selected before must also rebind
            // to lose its selected icon, and notifyItemChanged only refreshes the tapped row.
            adapter.notifyDataSetChanged()
        }
    }
}

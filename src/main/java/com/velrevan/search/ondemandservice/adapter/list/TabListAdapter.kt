/*
 * Renders each ServiceItem of a TabListData as a clickable banner image, using one header-list
 * layout for every row. onBindViewHolder passes the position, item, activity and ctid to
 * BannerViewHolder.bind. bind hides the header, shows the icon, loads the item's image and
 * attaches the click handler. A tap does nothing unless the item's link has non-blank text.
 * Otherwise it records a banner-interaction analytics event and then routes the link through
 * DeepLinkRouter.
 */
package com.velrevan.search.ondemandservice.adapter.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.AbstractHeaderListBinding
import com.velrevan.search.ondemandservice.ServiceItem
import com.velrevan.search.ondemandservice.TabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2

class TabListAdapter(private val tabListData: TabListData, private val mActivity: Activity, private val ctid: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null data list counts as zero rows, so onBindViewHolder is never asked to index into it.
     */
    override fun getItemCount(): Int {
        return if (tabListData.data != null) tabListData.data.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates BannerViewHolder, so this check holds for every
        // holder this adapter makes.
        if (holder is BannerViewHolder) {
            holder.bind(holder, position, tabListData.data[position], mActivity, tabListData, ctid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: AbstractHeaderListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.abstract_header_list, parent, false)

        return BannerViewHolder(binding)
    }

    class BannerViewHolder(private var binding: AbstractHeaderListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(holder: BannerViewHolder, i: Int, tabListItemData: ServiceItem, mActivity: Activity, tabListData: TabListData, ctid:String) {

                holder.binding.headerContainer.visibility = View.GONE
                holder.binding.icon.visibility = View.VISIBLE
                // ctid is parsed as an integer on every bind. For 10, the footer gets fresh
                // wrap-content params with a 10dp end margin, for example 20px at density 2.0.
                // These fresh params replace the ones inflated from the layout.
                if(ctid.toInt() == 10){
                    val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.marginEnd = (10 * mActivity.resources.displayMetrics.density).toInt()
                    holder.binding.footerContainer.layoutParams = layoutParams
                }
                val image = tabListItemData.image
                ImageLoader.getInstance().loadImageWithDefaultListener(holder.binding.icon, image, 0, 0,
                    ImageLoader.SCALE_NONE, R.drawable.placeholder_image, Priority.NORMAL)

                // The position i is captured when the row is bound and is later reported as the
                // banner position.
                holder.binding.icon.setOnClickListener { onBannerClick(tabListItemData, ctid, i, mActivity, it) }
        }

        private fun onBannerClick(tabListItemData: ServiceItem, ctid:String, i:Int, mActivity: Activity, view: View) {
            // A null or whitespace-only link means no analytics event and no navigation.
            if (tabListItemData.link != null && tabListItemData.link.trim().length > 0) {
                // Any failure while building or sending the analytics event is swallowed, so the
                // deep link below still opens.
                try {
                    val bundle = Bundle()
                    bundle.putString(AnalyticsEvents.pageType, DeepLinkRouter.xpertsHomeTag)
                    // For example, ctid "10" at position 2 gives banner_id "Xperts_Banner_10" and
                    // banner_position "2".
                    bundle.putString("banner_id", "Xperts_Banner_"+ctid)
                    bundle.putString("banner_position", i.toString())
                    AppLogger2.logMessage("Sam here bus 2$bundle")
                    AnalyticsEvents.trackEvent(AnalyticsEvents.bannerInteraction, bundle)
                } catch (e: Exception) {
                }

                DeepLinkRouter.getInstance().handleDeepLink(tabListItemData.link, mActivity)
            }
        }
    }
}

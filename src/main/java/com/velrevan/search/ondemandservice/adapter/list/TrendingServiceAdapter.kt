/*
 * Renders trending service cards from a TabListData, one ServiceItem per row. bindItem fills the
 * label, prices, image, rating, duration and enquiry views, and attaches a click handler. The
 * whole bind is wrapped in a try, so a bad item is logged instead of breaking the list. Label,
 * rating, duration and enquiry set their visibility in both branches, because recycled holders
 * would otherwise keep the previous item's state. Tapping a card always attempts a menu-click
 * analytics event. It then opens the item's link through DeepLinkRouter only when the link has
 * non-blank text.
 */
package com.velrevan.search.ondemandservice.adapter.list

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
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
import com.velrevan.search.databinding.TrendingItemBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.ServiceItem
import com.velrevan.search.ondemandservice.TabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2

class TrendingServiceAdapter(private val activity: Activity, private val tabListData: TabListData) : RecyclerView.Adapter<TrendingServiceAdapter.TrendingViewHolder>() {

    /**
     * A null data list yields zero rows.
     */
    override fun getItemCount(): Int {
        return if (tabListData.data != null) tabListData.data.size else 0
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        holder.bindItem(holder, position, tabListData.data[position], activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TrendingViewHolder {
        val binding: TrendingItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.trending_item, parent, false)

        return TrendingViewHolder(binding)
    }

    class TrendingViewHolder(private var binding: TrendingItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(holder: TrendingViewHolder, i: Int, tabListItemData: ServiceItem, activity: Activity) {

            try {

                // lbl may be null; both null and empty hide the label.
                if (tabListItemData.label != null && tabListItemData.label.isNotEmpty()) {
                    holder.binding.labelText.text = tabListItemData.label
                    holder.binding.labelText.visibility = View.VISIBLE
                } else {
                    holder.binding.labelText.visibility = View.GONE
                }

                if (tabListItemData.offerPrice.isNotEmpty()) {
                    val formatterPrice = "\u20b9" + HomepageUtils.formatUsNumber(tabListItemData.offerPrice)
                    holder.binding.offerPriceText.text = formatterPrice
                    if (tabListItemData.mrpPrice.isNotEmpty()) {
                        val mrpPrice = "\u20b9" + HomepageUtils.formatUsNumber(tabListItemData.mrpPrice)
                        val spannable = SpannableString(mrpPrice)
                        spannable.setSpan(StrikethroughSpan(), 0, mrpPrice.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        holder.binding.mrpPriceText.text = spannable
                        holder.binding.mrpPriceText.visibility = View.VISIBLE
                    } else {
                        holder.binding.mrpPriceText.visibility = View.GONE
                    }
                } else {
                    holder.binding.mrpPriceText.visibility = View.GONE

                    val mrp = "\u20b9" + HomepageUtils.formatUsNumber(tabListItemData.mrpPrice)
                    holder.binding.offerPriceText.text = mrp
                    holder.binding.offerPriceText.visibility = View.VISIBLE
                }

                // A failing image setup is only logged; the remaining fields are still bound
                try {
                    // The image is sized at 130 by 140 dp, converted by screen density; at density
                    // 2.0 that is 260 by 280 px.
                    if (tabListItemData.image != null && tabListItemData.image.isNotEmpty()) {
                        val widthInDp = 130
                        val heightInDp = 140
                        val width = (widthInDp * activity.resources.displayMetrics.density).toInt()
                        val height = (heightInDp * activity.resources.displayMetrics.density).toInt()
                        // The existing params object is edited in place rather than replaced, so
                        // any constraints from the layout are kept. If the image's params are not
                        // ConstraintLayout.LayoutParams, the cast throws and the inner catch logs
                        // it. The image load is then skipped, but the other fields are still
                        // bound.
                        val layoutParams = binding.image.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.width = width
                        layoutParams.height = height
                        // The fourth argument is 10dp in pixels, for example 20 at density 2.0,
                        // and is passed together with SCALE_ROUNDED.
                        ImageLoader.getInstance().loadImageWithDefaultListener(holder.binding.image, tabListItemData.image,
                            0, (10 * activity.resources.displayMetrics.density).toInt(),
                            ImageLoader.SCALE_ROUNDED, R.drawable.placeholder_image, Priority.NORMAL)
                    }
                } catch (e: Exception) {
                    AppLogger2.logMessage("TypeTrendingAdapter::Exception $e")
                }

                if (tabListItemData.rating.isNotEmpty()) {
                    holder.binding.ratingText.text = tabListItemData.rating
                    holder.binding.ratingText.visibility = View.VISIBLE
                } else {
                    holder.binding.ratingText.visibility = View.GONE
                }

                if (tabListItemData.duration.isNotEmpty()) {
                    holder.binding.durationText.text = tabListItemData.duration
                    holder.binding.durationText.visibility = View.VISIBLE
                } else {
                    holder.binding.durationText.visibility = View.GONE
                }

                // A non-empty enquiry value shows both the enquiry text and the button; an empty
                // one hides both together.
                if (tabListItemData.enquiry.isNotEmpty()) {
                    holder.binding.enquiryText.text = tabListItemData.enquiry
                    holder.binding.enquiryText.visibility = View.VISIBLE
                    holder.binding.enquiryButton.visibility = View.VISIBLE
                } else {
                    holder.binding.enquiryText.visibility = View.GONE
                    holder.binding.enquiryButton.visibility = View.GONE
                }

                // The listener captures this bind's item, so rebinding a recycled holder replaces
                // the handler with one for the new item.
                holder.binding.container.setOnClickListener { onItemClick(tabListItemData, activity, it) }

            } catch (e: Exception) {
                AppLogger2.logMessage("TypeTrendingAdapter: Exception: $e")
            }

        }

        private fun onItemClick(tabListItemData: ServiceItem, activity: Activity, view: View) {
            // menu_header is "TS_" followed by the item's button text, and menu_name is the label.
            // Any failure while building or sending the event is swallowed, so the link below is
            // still handled.
            try {
                val bundle = Bundle()
                bundle.putString(AnalyticsEvents.pageType, DeepLinkRouter.xpertsHomeTag)
                bundle.putString("menu_header", "TS_"+tabListItemData.buttonText)
                bundle.putString("menu_position", "Trending Services")
                bundle.putString("menu_name", tabListItemData.label)
                bundle.putString("sub_menu_name", "")
                AppLogger2.logMessage("Sam here bus 2\$bundle")
                AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bundle)
            } catch (e: Exception) {
            }

            // Navigation happens only for a non-null link with non-whitespace text, while the
            // analytics attempt above runs on every tap.
            if (tabListItemData.link != null && tabListItemData.link.trim().length > 0) {
                DeepLinkRouter.getInstance().handleDeepLink(tabListItemData.link, activity)
            }
        }
    }
}

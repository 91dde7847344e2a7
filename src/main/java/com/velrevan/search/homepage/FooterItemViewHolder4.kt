/*
 * Binds one home-page footer item into a RecyclerView row. bind sizes the image tile from a
 * two-column width, sets its height from the section's aspect ratio or makes it square, and loads
 * or clears the image. It then fills the title and subtitle and attaches a click handler.
 * calculate stores the width in a field that bind reads afterwards, so it must run first on each
 * bind. The nested listener opens the item's path and records an analytics event.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

class FooterItemViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.header)
    private val subtitleView: TextView = itemView.findViewById(R.id.headingLn)
    private val image: AppCompatImageView = itemView.findViewById(R.id.footer_item_image)
    private val imageContainer: LinearLayout = itemView.findViewById(R.id.l1)
    private val container: RelativeLayout = itemView.findViewById(R.id.item_container)
    /**
     * Item width in pixels, reset by calculate on every bind. The image container takes this full
     * width, while the card container is 15dp narrower.
     */
    private var width: Int = 0

    private fun calculate(cols: Int, activity: Activity?) {
        val gap = 15
        width = PrefKeys.calculateItemWidth(activity, 2, gap)
    }

    fun bind(activity: Activity?, searchQuery: String?, category: String?, item: HomeSectionItem, footerElement: HomeSection) {
        calculate(2, activity)
        if (PrefKeys.isNotEmptyString(item.image)) {
            imageContainer.visibility = View.VISIBLE
            val rl = imageContainer.layoutParams
            rl.width = width
            val cl = container.getLayoutParams() as LinearLayout.LayoutParams
            // The card is 15dp narrower than the image container, and every height below is
            // derived from this reduced width.
            cl.width = width - PrefKeys.dpToPx(15f, activity).toInt()
            try {
                // Height follows the section's "width:height" aspect ratio
                val aspRatio = footerElement.aspRatio
                if (aspRatio != null && !aspRatio.trim { it <= ' ' }.isEmpty()) {
                    // A ratio without a colon or with a non-numeric part throws here. A null
                    // activity throws at the !! below. Both cases land in the catch, which falls
                    // back to a square tile.
                    val ratio = aspRatio.split(":".toRegex()).toTypedArray()
                    val width = ratio[0].toFloat()
                    val height = ratio[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val w = (this.width - PrefKeys.dpToPx(15f, activity).toInt()).toFloat()
                    // Example: "16:9" with w = 300px gives h = (300 * (9 / 16)).toInt() = 168, and
                    // both containers get that height.
                    val h = (w * (height / width)).toInt()
                    cl.height = h
                    rl.height = h
                } else {
                    // With no ratio set, the tile is square, with its height equal to the card
                    // width.
                    cl.height = width - PrefKeys.dpToPx(15f, activity).toInt()
                    rl.height = width - PrefKeys.dpToPx(15f, activity).toInt()
                }
            } catch (e: Exception) {
                cl.height = width - PrefKeys.dpToPx(15f, activity).toInt()
                rl.height = width - PrefKeys.dpToPx(15f, activity).toInt()
            }

            // The params are assigned back so the views take the new sizes.
            container.layoutParams = cl
            imageContainer.layoutParams = rl
            ImageLoader.getInstance().loadImageWithDefaultListener(image, item.image, 0, 0,
                ImageLoader.SCALE_NONE,
                2131232743,
                Priority.HIGH)
        } else {
            // A recycled row may still hold the previous item's image or a pending load, so both
            // are cleared before the container is hidden. The card then wraps its text.
            Glide.clear(image)
            image.setImageDrawable(null)
            imageContainer.visibility = View.GONE
            val cl = container.layoutParams
            cl.height = LinearLayout.LayoutParams.WRAP_CONTENT
            container.layoutParams = cl
        }

        // textLn is preferred over text, and the view is hidden when both are empty. The subtitle
        // below follows the same rule with subtextLn and subtext.
        if (PrefKeys.isNotEmptyString(item.textLn)) {
            titleView.visibility = View.VISIBLE
            titleView.text = item.textLn
        } else if (PrefKeys.isNotEmptyString(item.text)) {
            titleView.visibility = View.VISIBLE
            titleView.text = item.text
        } else {
            titleView.visibility = View.GONE
        }

        if (PrefKeys.isNotEmptyString(item.subtextLn)) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = item.subtextLn
        } else if (PrefKeys.isNotEmptyString(item.subtext)) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = item.subtext
        } else {
            subtitleView.visibility = View.GONE
        }
        // A new listener is attached on every bind so a click acts on the item bound last.
        container.setOnClickListener(FooterItemClickListener(item, activity, footerElement))
    }

    private class FooterItemClickListener(
        private val item: HomeSectionItem?,
        private val activity: Activity?,
        private val footerElement: HomeSection
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                if (item != null) {
                    if (PrefKeys.isNotEmptyString(item.path)) {
                        // Only the exact string "1" goes through PrefKeys.openUrl. Any other
                        // value, null included, opens the path as a deep link.
                        if ("1" == item.loginRequired) {
                            PrefKeys.openUrl(activity, item.path.trim(), "Cityguide")
                        } else {
                            AnalyticsTracker.getInstance().openDeepLink(activity, item.path.trim(), null, "home_footer_slide")
                        }
                        // The event label is fe_<displayType>_<text> when the heading is null or
                        // blank, and fe_<displayType>_<heading>_<text> otherwise. Only the first
                        // form trims the item text.
                        val heading = if (footerElement.heading == null) "" else footerElement.heading!!
                        if (heading.isBlank()) {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + item.text.trim())
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "fe_" + footerElement.displayType.trim() + "_" + heading.trim() + "_" + item.text)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from navigation or tracking is logged here and not rethrown out of
                // onClick.
                Log.e("FooterItemClickListener", "Footer item click failed", e)
            }
        }
    }
}

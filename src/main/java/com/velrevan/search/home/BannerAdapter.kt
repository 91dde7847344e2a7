/*
 * Shows each list entry as a full-width banner image. Binding sizes the image from the display
 * metrics and loads its URL through ImageLoader with a default brochure placeholder. It also wires
 * a tap that opens the entry's redirection URL, tells the listener to dismiss and, when the
 * section carries event data, reports it through onEntrySelected.
 */
package com.velrevan.search.home

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R
import java.util.ArrayList

class BannerAdapter(
    private val activity: Activity,
    private val section: BusinessSection,
    private val items: ArrayList<Data1>?,
    private val callback: SearchActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is BannerViewHolder) {

            // Sizing and loading happen only for entries with a non-null imageUrl. A null list,
            // null entry or null URL skips both.
            items?.get(position)?.imageUrl?.let { url ->
                try {
                    // Banner spans the screen width less a 38dp margin; its height is 30% of that width
                    val displayMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // Worked example: a display 1080 px wide at density 3 loses 38 * 3 = 114 px,
                    // giving 966 px wide. The height is 966 * 3 / 10 = 289 px, because integer
                    // division drops the fraction.
                    val exactWidth =
                        displayMetrics.widthPixels -
                                (38 * displayMetrics.density).toInt()
                    val targetHeight =
                        exactWidth * 3 / 10
                    // The cast assumes the image's parent is a RelativeLayout. If the cast or any
                    // other step here throws, the catch leaves the inflated size in place and the
                    // image still loads.
                    val layoutParams =
                        holder.bannerImage.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = exactWidth
                    layoutParams.height = targetHeight
                    holder.bannerImage.layoutParams = layoutParams
                } catch (_: Exception) { }

                ImageLoader.getInstance().loadImageWithDefaultListener(
                    holder.bannerImage,
                    url,
                    0,
                    0,
                    ImageLoader.SCALE_NONE,
                    R.drawable.default_brochure,
                    Priority.HIGH
                )
            }

            // The position is captured at bind time and the item is read again on tap. Nothing
            // happens if the item has no redirection URL.
            holder.bannerImage.setOnClickListener {

                val redirectionUrl = items?.get(position)?.redirectionUrl
                if (redirectionUrl != null) {
                    HomepageUtils.launchInternalWebview(activity, redirectionUrl, "")
                    // Dismiss runs before the section's event data is reported, and both run only
                    // when a URL was opened.
                    callback.onDismiss()

                    section.eventData?.let {
                        callback.onEntrySelected(it)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Requires a non-null list; a null one throws here.
        return items!!.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return BannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_hep_ad_module,
                    parent,
                    false
                )
        )
    }

    inner class BannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val bannerImage: ImageView =
            itemView.findViewById(R.id.bannerimg)

    }
}

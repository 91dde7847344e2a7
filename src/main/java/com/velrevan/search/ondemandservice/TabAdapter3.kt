/*
 * Shows one tile per thumbnail of a TabListData; a tile shows a label and an image, and tapping it
 * logs an analytics menu-click event and opens the item's deep link. Because getItemViewType
 * returns the position, onCreateViewHolder receives the position and does the full bind there
 * (label, image, click listener), while onBindViewHolder only reloads the image. The item count is
 * fixed in init from the thumbnail count, so later changes to the list do not change it.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.AppLogger2
import com.visa.R

class TabAdapter3(
    private val activity: Activity?,
    tabData: TabListData?,
    city: String?,
    area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays 0 when tabData or its thumbnails are null or empty, so the tabData!! lookups below are
     * never reached in that case.
     */
    private var itemCount: Int = 0
    private val tabData: TabListData?
    private val city: String?
    private val area: String?
    init {
        this.tabData = tabData
        this.city = city
        this.area = area
        if (this.tabData != null && this.tabData.getThumbnails() != null && this.tabData.getThumbnails().size > 0) itemCount =
            this.tabData.getThumbnails().size
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    // each position gets its own view type, so onCreateViewHolder receives the position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * pos is the view type, equal to the adapter position, so each position gets its own holder.
     * The label and listener set here therefore stay correct: position 3 always uses the holder
     * built from thumbnails[3].
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_tile, parent, false)
            val vh = ItemViewHolder(v)
            vh.bindItem(activity, tabData!!.getThumbnails().get(pos), city, area)
            return vh

    }

    /**
     * Only the image is reloaded; exceptions such as an out-of-range index are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
         if (holder is ItemViewHolder) {
            try {
                val item= tabData!!.getThumbnails().get(pos)
                holder.bindImage(activity, item, city, area)
            } catch (e: Exception) {
            }
        }
    }

    private class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val superLayout: LinearLayout = itemView.findViewById(R.id.super_lay)
        private val imageView: ImageView = itemView.findViewById(R.id.imageview)
        private val textView: TextView = itemView.findViewById(R.id.text)

        /**
         * Does nothing when the link is blank or h is null, because the resulting exception is
         * caught. The analytics bundle uses "Menu_" plus the URL params' name, so a name of "Home"
         * gives "Menu_Home". Analytics failures are caught on their own so that the deep link
         * still opens.
         */
        private fun onItemClick(h: ServiceItem?, activity: Activity?, view: View) {
            try {
                if (h!!.getLink() != null && h.getLink().trim { it <= ' ' }.length > 0) {
                    try {
                            val bus = Bundle()
                            bus.putString(
                                AnalyticsEvents.pageType,
                                DeepLinkRouter.xpertsHomeTag
                            )
                            bus.putString("menu_header", "Menu_" + h.getUrlParams().getEndName())
                            bus.putString("menu_position", "Grid")
                            bus.putString("menu_name", h.getLabel())
                            bus.putString("sub_menu_name", "")
                            AppLogger2.logMessage("Alex here bus 2\$bundle")
                            AnalyticsEvents.trackEvent(AnalyticsEvents.menuClick, bus)
                    } catch (ignored: java.lang.Exception) {
                    }
                    DeepLinkRouter.getInstance().handleDeepLink(h.getLink(), activity)
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
        /**
         * The label is set only when non-blank, otherwise the layout's text stays. The image goes
         * to ImageLoader with 0, 0, SCALE_NONE and dummy_categories. The click listener is
         * attached even when h is null, and onItemClick then does nothing.
         */
        fun bindItem(activity: Activity?, h: ServiceItem?, city: String?, area: String?) {
            try {
                if (h != null && h.getLabel() != null && h.getLabel().trim { it <= ' ' }.length > 0) {
                    textView.text = h.getLabel()
                }
                    try {
                        if (h != null && h.getImage() != null && h.getImage().trim{it<=' '}.length > 0) {
                            ImageLoader.getInstance().loadImageWithDefaultListener(imageView, h.getImage(), 0, 0, ImageLoader.SCALE_NONE, R.drawable.dummy_categories, Priority.NORMAL)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                superLayout.setOnClickListener(View.OnClickListener { view ->   onItemClick(
                    h,
                    activity,
                    view
                )})
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Repeats the image load from bindItem and leaves the label and click listener alone.
         */
        fun bindImage(
            activity: Activity?,
            h: ServiceItem?,
            city: String?,
            area: String?
        ) {
            try {
                if (h != null && h.getImage() != null && h.getImage().trim{it<=' '}.length > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        imageView,
                        h.getImage(),
                        0,
                        0,
                        ImageLoader.SCALE_NONE,
                        R.drawable.dummy_categories,
                        Priority.NORMAL
                    )
                }
            } catch (ignored: java.lang.Exception) {
            }
        }

    }
}

/*
 * Shows each item of a section as a rounded image, whose URL is the section's imgBasePath followed
 * by the item's img. A tap routes the item's link through DeepLinkRouter, passing the whole
 * section along with the item. No tracking event is logged on click.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader

class ImageStripAdapter(
    private val activity: Activity,
    private val sectionData: JdmartTabListData
) : RecyclerView.Adapter<ImageStripAdapter.ImageViewHolder>() {

    private fun onItemClick(singleItem: JdMartTabListItemData, v: View) {
        DeepLinkRouter
            .getInstance()
            .handleLink(activity, singleItem.link, singleItem, sectionData)
    }

    override fun getItemCount(): Int {
        // A null data list shows no rows.
        return sectionData.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val data = this.sectionData.data
        val singleItem: JdMartTabListItemData = data.get(position)
        // The URL is plain concatenation, so imgBasePath has to end exactly where img begins.
        val finalUrl = this.sectionData.imgBasePath + singleItem.img

        ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon,
            finalUrl, 0, 0, ImageLoader.SCALE_ROUNDED, 2131233722, Priority.NORMAL)
        // The listener is set again on every bind, so a recycled row always routes the item it now
        // shows.
        holder.itemView.setOnClickListener { v -> onItemClick(singleItem, v) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val v: View = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.item_type_image, parent,
            false
        )
        return ImageStripAdapter.ImageViewHolder(v)
    }

    /**
     * The icon view is looked up once when the holder is created, so binding does not repeat the
     * findViewById call.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView

        init {
            this.icon = itemView.findViewById<ImageView>(R.id.ivIcon)
        }
    }
}

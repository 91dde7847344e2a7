/*
 * Shows a section's items as tappable image icons. Each image URL is the section's imgBasePath
 * followed by the item's img. A tap routes the item's link, along with the item and its section,
 * through DeepLinkRouter.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader

class JdMartSectionAdapter(private val activity: Activity, private val sectionData: JdmartTabListData, isJDMart : Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun onItemClick(singleItem: JdMartTabListItemData, view: View) {
        DeepLinkRouter.getInstance().routeUrl(activity, singleItem.link, singleItem, sectionData)

    }

    /**
     * Returns 0 when the section or its data list is null.
     */
    override fun getItemCount(): Int {
        return if (sectionData != null && sectionData.data != null) {
            sectionData.data.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconViewHolder) {
            val singleItem = sectionData.data[position]
            // The image load and the click listener are both set only for items with a non-empty
            // img.
            if (singleItem.img != null && singleItem.img.isNotEmpty()) {
                val imagePath = sectionData.imgBasePath + singleItem.img
                ImageLoader.getInstance().loadImageWithDefaultListener(holder.icon, imagePath, 0, 0, ImageLoader.SCALE_CENTER_CROP, 2131233722, Priority.NORMAL)
                holder.icon.setOnClickListener { view -> onItemClick(singleItem, view) }
            } else {
                Glide.clear(holder.icon)
                holder.icon.setImageDrawable(null)
                holder.icon.setOnClickListener(null)
            }
        }
    }


    /**
     * Every row uses the same icon layout, so view types are never checked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.mp_catalog_icon_holder, parent, false)
        return IconViewHolder(v)
    }

    internal class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
    }


}

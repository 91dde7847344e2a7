/*
 * Binds a row that shows a ServiceItem's label and image and opens its link when tapped. bind
 * hides the label when it is blank, loads the image through ImageLoader's blur-loading call and
 * replaces the row's click handler. bindImage only loads the image and leaves the label and click
 * handler as they were.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform

class DataItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var linearLayout: LinearLayout?
    private var textView: TextView?
    private var imageView: ImageView?

    init {
        linearLayout = itemView.findViewById(R.id.item_img_link_ll)
        textView = itemView.findViewById(R.id.item_img_link_txt)
        imageView = itemView.findViewById(R.id.item_img_link_img)
    }

    fun bind(activity: Activity?, data: ServiceItem?, tag: String?, subTag: String?) {
        // trim with it <= ' ' strips spaces and control characters, so a null item, a null label
        // or a label like "  " hides the text.
        if ((data?.getLabel()?.trim { it <= ' ' }?.isNotEmpty() == true))
        {
            textView!!.visibility = View.VISIBLE
            textView!!.text = data?.getLabel()
        }
        else
        {
            textView!!.visibility = View.GONE
        }
        try {
            // A blank or null image URL skips the load, so the ImageView keeps whatever it showed
            // before.
            if (data?.getImage()?.trim { it <= ' ' }?.isNotEmpty() == true) {
                ImageLoader.getInstance().loadBlurImage(
                    activity,
                    imageView,
                    data?.getImage(),
                    0,
                    0,
                    Priority.NORMAL,
                    false,
                    RoundedCornersTransform.ImageScale.ALL
                )
            }
        } catch (e: Exception) {
            // A failed image load is only logged, and the click handler is still set below.
            e.printStackTrace()
        }
        // A new handler is set on every bind, so a recycled row opens the link of the item it now
        // shows.
        linearLayout!!.setOnClickListener(View.OnClickListener {
            try {
                // A blank link makes a tap do nothing. Otherwise AnalyticsTracker opens the link
                // with source "ods".
                if (data?.getLink()?.trim { it <= ' ' }?.isNotEmpty() == true) {
                    AnalyticsTracker.getInstance().openLink(activity, data?.getLink(), null, "ods")
                }
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Only the image is refreshed, so the label and click handler from the last bind stay in
     * place.
     */
    fun bindImage(activity: Activity?, data: ServiceItem?, tag: String?, subTag: String?) {
        try {
            if (data?.getImage()?.trim { it <= ' ' }?.isNotEmpty() == true) {
                ImageLoader.getInstance().loadBlurImage(
                    activity,
                    imageView,
                    data?.getImage(),
                    0,
                    0,
                    Priority.NORMAL,
                    false,
                    RoundedCornersTransform.ImageScale.ALL
                )
            }
        } catch (e: Exception) {
        }
    }


}

/*
 * Shows one SummaryItem row: a name, a value, an optional tag, and an optional detail block with
 * an image. Views are looked up once in init, and bind only sets text and visibility. Anything
 * bind leaves untouched therefore carries over from the row previously bound to this holder.
 */
package com.velrevan.search.address

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class SummaryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView?
    private val valueView: TextView?
    private val imageView: ImageView?
    private val infoLayout: LinearLayout?
    private val infoTitle: TextView?
    private val infoSubtitle: TextView?
    private val tagView: TextView?

    init {
        nameView = itemView.findViewById(R.id.item_name_label)
        valueView = itemView.findViewById(R.id.item_value_label)
        imageView = itemView.findViewById(R.id.item_image_view)
        infoLayout = itemView.findViewById(R.id.ll_item_details)
        infoTitle = itemView.findViewById(R.id.item_detail_title)
        infoSubtitle = itemView.findViewById(R.id.item_detail_subtitle)
        tagView = itemView.findViewById(R.id.txt_item_summary_tag)
    }

    /**
     * A null item changes nothing. Any exception is logged and leaves the row partly updated.
     */
    fun bind(m: SummaryItem?) {
        try {
            if (m != null) {
                // Name and value are overwritten only when non-blank; a blank "lbl" or "value"
                // leaves the previous text showing.
                if (m.info != null && m.info!!.trim { it <= ' ' }.length > 0) {
                    nameView!!.text = m.info
                }
                if (m.label != null && m.label!!.trim().length > 0) {
                    valueView!!.text = m.label
                }
                // The tag is either shown with subLabel's text or hidden, so it never keeps a
                // stale tag.
                if (HomepageUtils.isNonEmpty(m.subLabel)) {
                    tagView!!.text = m.subLabel
                    tagView.visibility = View.VISIBLE
                } else {
                    tagView!!.visibility = View.GONE
                }
                // The detail block and image appear together only when infoObject has non-empty
                // text. subText is copied even when null, which clears any earlier subtitle.
                if (m.infoObject != null && HomepageUtils.isNonEmpty(m.infoObject!!.text)) {
                    infoLayout!!.visibility = View.VISIBLE
                    imageView!!.visibility = View.VISIBLE
                    infoTitle!!.text = m.infoObject!!.text
                    infoSubtitle!!.text = m.infoObject!!.subText
                } else {
                    infoLayout!!.visibility = View.GONE
                    imageView!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

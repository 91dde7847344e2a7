/*
 * Binds one footer element to a card that holds a title, a subtitle, a banner image and a
 * horizontal list of the element's items. bind sizes the card as a single column, prefers
 * localized text when it is present, and sets up the nested list. Rebinding reuses the holder's
 * existing layout manager and adapter, handing the adapter the new element instead of creating new
 * ones.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

class FooterElementHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once per holder, and bind dereferences them with !!, so the layout must
     * contain every one of these ids.
     */
    private val titleView: TextView? = itemView.findViewById(R.id.titleView)
    private val imageView: ImageView? = itemView.findViewById(R.id.imageView)
    private val subtitleView: TextView? = itemView.findViewById(R.id.subtitleView)
    private val listView: RecyclerView? = itemView.findViewById(R.id.listView)
    private val container: LinearLayout? = itemView.findViewById(R.id.container)
    private val cardView: CardView? = itemView.findViewById(R.id.cardView)

    /**
     * The card width in pixels, recomputed on every bind.
     */
    private var itemWidth = 0

    private fun updateItemWidth(spanCount: Int, activity: Activity) {
        itemWidth = HomepageUtils.calculateColumnWidth(activity, spanCount, 30)
    }

    fun bind(activity: Activity, city: String?, area: String?, footerElement: HomeSection2) {
        try {
            // Uses a single span with a margin value of 30, so the card takes the whole width
            // calculateColumnWidth returns for one column.
            updateItemWidth(1, activity)
            // If the card's params are not LinearLayout.LayoutParams, the cast throws. The outer
            // catch then leaves the size unchanged while the text binding continues.
            val cardParams = cardView!!.layoutParams as LinearLayout.LayoutParams
            cardParams.width = itemWidth
            
            try {
                val aspectRatio = footerElement.aspectRatio
                // A "width:height" ratio sets the height from the width: "2:1" with a 1000px card
                // gives 500px.
                if (aspectRatio.trim { it <= ' ' }.isNotEmpty()) {
                    val ratio = aspectRatio.split(":").toTypedArray()
                    val widthRatio = ratio[0].toFloat()
                    val heightRatio = ratio[1].toFloat()
                    val displayMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val itemWidth = itemWidth.toFloat()
                    cardParams.height = (itemWidth * (heightRatio / widthRatio)).toInt()
                } else {
                    // A blank or malformed ratio makes the card 191dp shorter than it is wide.
                    cardParams.height = itemWidth - HomepageUtils.dpToPx(191f, activity).toInt()
                }
            } catch (e: Exception) {
                cardParams.height = itemWidth - HomepageUtils.dpToPx(191f, activity).toInt()
            }
            
            cardView!!.layoutParams = cardParams
        } catch (e: Exception) {
        }

        // The localized heading wins over the plain one, and with neither the title is hidden. The
        // subtitle below follows the same rule.
        if (HomepageUtils.isNonEmpty(footerElement.headingLn)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.headingLn
        } else if (HomepageUtils.isNonEmpty(footerElement.heading)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = footerElement.heading
        } else {
            titleView!!.visibility = View.GONE
        }

        if (HomepageUtils.isNonEmpty(footerElement.descriptionLn)) {
            subtitleView!!.visibility = View.VISIBLE
            subtitleView!!.text = footerElement.descriptionLn
        } else if (HomepageUtils.isNonEmpty(footerElement.description)) {
            subtitleView!!.visibility = View.VISIBLE
            subtitleView!!.text = footerElement.description
        } else {
            subtitleView!!.visibility = View.GONE
        }

        if (HomepageUtils.isNonEmpty(footerElement.image)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                imageView, footerElement.image, 0, 0,
                ImageLoader.SCALE_ROUNDED, R.drawable.fe_gold, Priority.HIGH
            )
        } else {
            Glide.clear(imageView!!)
            imageView!!.setImageDrawable(null)
        }

        // The horizontal layout manager is created only on the first bind of this holder.
        if (listView!!.layoutManager == null) {
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            listView!!.layoutManager = layoutManager
        }
        
        if (footerElement.items != null && footerElement.items.size > 0) {
            listView!!.visibility = View.VISIBLE
            // The first bind creates the item adapter. Later binds give the new element to the
            // existing adapter and refresh it fully.
            if (listView!!.adapter == null) {
                val adapter = FooterAdapter3(activity, city, area, footerElement)
                listView!!.adapter = adapter
            } else if (listView!!.adapter is FooterAdapter3) {
                val adapter = listView!!.adapter as FooterAdapter3
                adapter.updateFooterElement(footerElement)
                adapter.notifyDataSetChanged()
            }
        } else {
            // An element without items hides the list.
            listView!!.visibility = View.GONE
        }

        container!!.setOnClickListener {
            onContainerClick(it)
        }
    }

    // Consumes the click without further action.
    private fun onContainerClick(view: View) {
    }
}

/*
 * Binds one tab's header text and first thumbnail into a card. bind() shows or hides the header,
 * then, if a thumbnail exists, sizes the card and image from that thumbnail's aspect ratio and the
 * screen width and loads the image through Glide. A click on the card opens that thumbnail's link
 * through AnalyticsTracker. Any exception in binding is caught and logged, and one in opening the
 * link is caught and ignored; a card whose binding fails has no image and no click action.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils

class CardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        // Looked up, but the result is not used
        val headerLayout: RelativeLayout? = itemView.findViewById(2131366989)
    }

    private val cardView: CardView? = itemView.findViewById(R.id.home_header_layout)
    private val imageView: ImageView? = itemView.findViewById(R.id.home_header_img)
    private val headerText: TextView? = itemView.findViewById(R.id.header_text_view)

    fun bind(activity: Activity?, tabData: TabListData, city: String?, area: String?) {
        try {

            // The header shows only when it has non-blank text; a null or whitespace-only header
            // hides the view, so a recycled holder does not show an older header.
            if (tabData.header != null) {
                if (tabData.header!!.trim().isNotEmpty()) {
                    headerText!!.text = tabData.header
                    headerText!!.visibility = View.VISIBLE
                } else {
                    headerText!!.visibility = View.GONE
                }

            } else
                headerText!!.visibility = View.GONE

            // Drop any image, pending load and click target left by a previously bound tab.
            imageView?.let { Glide.clear(it) }
            imageView?.setImageDrawable(null)
            cardView?.setOnClickListener(null)

            var imageList = tabData.thumbnails
            if (imageList != null && imageList.size > 0) {
                // The ratio is read as "width:height", so "16:9" gives width 16 and height 9. A
                // null ratio or one without a colon throws, and the catch skips sizing and image
                // loading.
                var aspectRatio: String = imageList[0].aspectRatio!!
                var width = aspectRatio.split(":").toTypedArray()[0].toFloat()
                var height = aspectRatio.split(":").toTypedArray()[1].toFloat()

                val displayMetrics = DisplayMetrics()
                val display: Display = activity!!.windowManager.defaultDisplay
                display.getMetrics(displayMetrics)
                val horizontalScreenWidth = displayMetrics.widthPixels
                // The card is the screen width minus 40dp and keeps the thumbnail's ratio. If
                // dpToPx returns 120 on a 1080px-wide screen, the card is 960px wide and, at 16:9,
                // 960 × 9/16 = 540px tall.
                var viewWidth = horizontalScreenWidth - HomepageUtils.dpToPx(40f, activity).toInt()
                val viewHeight = ((viewWidth) * (height / width)).toInt()

                // These casts assume the card's parent is a RelativeLayout and the image's parent
                // is a FrameLayout; any other parent makes the cast throw.
                var cardLayoutParam: RelativeLayout.LayoutParams =
                    cardView!!.layoutParams as RelativeLayout.LayoutParams

                cardLayoutParam.height = viewHeight
                cardLayoutParam.width = viewWidth

                cardView!!.layoutParams = cardLayoutParam

                var aar: FrameLayout.LayoutParams =
                    imageView!!.layoutParams as FrameLayout.LayoutParams
                aar.height = viewHeight
                aar.width = viewWidth
                imageView!!.layoutParams = aar

                var glideImage = Glide.with(VectorApp.getInstance()).load(imageList[0].image)
                glideImage.override(viewWidth, viewHeight)
                glideImage.listener(ImageLoadListener())
                glideImage.into(imageView)

                cardView!!.setOnClickListener { openLink(imageList, activity, it) }

            }
        } catch (e: Exception) {
            Log.w("CardItemViewHolder", "Could not bind card", e)
        }
    }

    /**
     * Only the first thumbnail's link is opened, with "ods" as the last argument; a null or blank
     * link does nothing.
     */
    private fun openLink(imageList: ArrayList<ServiceItem>, activity: Activity?, popUpView: View) {
        try {

            if (imageList[0].link != null) {
                if (imageList[0].link!!.trim().isNotEmpty()) {
                    AnalyticsTracker.getInstance()
                            .openLink(activity, imageList[0].link, null, "ods")
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both callbacks return false, which tells Glide the event was not handled, so Glide still
     * applies the loaded image or its error handling to the target.
     */
    class ImageLoadListener : RequestListener<String, GlideDrawable> {

        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }
}

/*
 * Shows a single ServiceItem image in a list row and opens its link when the row is tapped.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView?
    private val container: LinearLayout?

    init {
        container = itemView.findViewById(R.id.bannerContainer)
        image = itemView.findViewById(R.id.image)
    }


    fun bindImage(
        activity: Activity?,
        h: ServiceItem?, city: String?, area: String?
    ) {
        try {
            // The image URL is trimmed before loading, and a null item or blank image skips
            // loading; load errors are printed and the click handler is still attached.
            if (h != null && h?.image != null && h?.image!!.trim { it <= ' ' }.length > 0){
                ImageLoader.getInstance().loadBlurImage(
                    activity, image, h?.image!!.trim(),
                        0, 4, Priority.NORMAL,
                        false, RoundedCornersTransform.ImageScale.ALL
                )
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        // The tap opens the link through AnalyticsTracker with the "ods" tag only when the link is
        // non-blank; exceptions are swallowed.
        container!!.setOnClickListener {
            try {
                if(h?.link!=null && h?.link?.trim { it <= ' ' }!!.length > 0){
                    AnalyticsTracker.getInstance().openLink(activity, h?.link, null, "ods")
                }
            }catch (exp:Exception){

            }
        }
    }


    /**
     * Performs the same image load as bindImage but attaches no click listener and silently
     * ignores load errors.
     */
    fun loadImage(
        activity: Activity?,
        h: ServiceItem?, city: String?, area: String?
    ) {
        if (h != null && h?.image != null && h?.image!!.trim { it <= ' ' }.length > 0) {
            try {
                ImageLoader.getInstance().loadBlurImage(
                    activity, image, h?.image!!.trim(),
                    0, 4, Priority.NORMAL,
                    false, RoundedCornersTransform.ImageScale.ALL
                )
            }catch (e:Exception){

            }
        }
    }

}

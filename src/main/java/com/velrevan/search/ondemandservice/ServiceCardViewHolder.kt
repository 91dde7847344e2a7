/*
 * Renders a service card. The label and subtext show only when non-blank. The image is loaded
 * through ImageLoader's blur loader with rounded corners on all sides. A non-blank link makes the
 * whole container open that link through AnalyticsTracker, tagged "ods". loadImage repeats just
 * the image step, so the picture can be reloaded without touching the text or the click handling.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform

class ServiceCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: RelativeLayout = itemView.findViewById(R.id.container)
    private val label: TextView = itemView.findViewById(R.id.header_title)
    private val subText: TextView = itemView.findViewById(R.id.subtext)
    private val image: ImageView = itemView.findViewById(R.id.image)

    fun bind(activity: Activity?, h: ServiceItem?, source: String?, screenName: String?) {
        h?.let { it ->
            if (!it.label?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                label.visibility = View.VISIBLE
                label.text = it.label
            } else {
                label.visibility = View.GONE
            }

            if (!it.subText?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                subText.visibility = View.VISIBLE
                subText.text = it.subText
            } else {
                subText.visibility = View.GONE
            }
           try {
               // The image step has its own try, so a loader failure still lets the link listener
               // below be attached.
               if (!it.image?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                   // The !! cannot fail because the check above proved img non-null. Trimming
                   // keeps surrounding whitespace out of the loader.
                   ImageLoader.getInstance().loadBlurImage(
                       activity, image, it.image!!.trim(), 0, 4, Priority.NORMAL, false,
                       RoundedCornersTransform.ImageScale.ALL
                   )
               }
           }catch (e:Exception){
               e.printStackTrace()
           }
            try {
                if (!it.link?.trim { ch -> ch <= ' ' }.isNullOrEmpty()) {
                    // Without a link no listener is set here, so a recycled holder keeps whatever
                    // listener an earlier bind gave its container.
                    container.setOnClickListener { view: View? ->
                        try {
                            // The untrimmed link is passed on, and any exception thrown while
                            // opening it is swallowed inside the click.
                            AnalyticsTracker.getInstance().openLink(activity, it.link, null, "ods")
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun loadImage(activity: Activity?, h: ServiceItem?, source: String?, screenName: String?) {
     try {
         h?.image?.let {
             // A null or blank img skips loading entirely, leaving whatever the ImageView already
             // shows.
             if (it.trim { ch -> ch <= ' ' }.isNotEmpty()) {
                 ImageLoader.getInstance().loadBlurImage(
                     activity, image, it.trim(), 0, 4, Priority.NORMAL, false,
                     RoundedCornersTransform.ImageScale.ALL
                 )
             }
         }
     }catch (e:Exception){

     }
    }
}

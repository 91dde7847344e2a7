/*
 * Fills one result row with a service tile's title, subtitle and image. Each field is applied only
 * when HomepageUtils.isNonEmpty accepts it. The image loads through the shared ImageLoader with
 * rounded corners on all sides. Any exception, including one from a null tile hitting `!!`, is
 * swallowed silently.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform

class ResultItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView = itemView.findViewById<TextView>(R.id.txt_itemTitle)
    private val imageView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.image_view)
    private val subtitleText: TextView =itemView.findViewById<TextView>(R.id.txt_itemsubTitle)

    fun bind(activity: Activity?, result: ServiceTile, city: String?,area:String?) {
        try {

            if (HomepageUtils.isNonEmpty(result!!.text)) {
                titleText.text = result!!.text
            }
            // An empty subtitle leaves the text view with whatever it held before.
            if (HomepageUtils.isNonEmpty(result!!.subText)) {
                subtitleText.text = result!!.subText
            }

            // Without an image URL no load starts, so the image view keeps its current drawable.
            if (HomepageUtils.isNonEmpty(result!!.imageUrl)) {
                ImageLoader.getInstance().loadBlurImage(activity, imageView, result!!.imageUrl, 0, 0, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL)
            }


        }catch (e:Exception){

        }
    }


}

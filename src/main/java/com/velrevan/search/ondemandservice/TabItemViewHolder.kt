/*
 * Binds one tab row of a RecyclerView from a TabListData. The label and badge text views are shown
 * only when their strings have visible characters and are hidden otherwise. A non-blank image URL
 * is passed to ImageLoader with a rounded-corner scale. Any exception thrown while binding is
 * caught and dropped.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.visa.R

class TabItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The three views are looked up once, when the holder is built, and reused on every bind.
     */
    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val textView: TextView = itemView.findViewById(R.id.text)
    private val subtextView: TextView = itemView.findViewById(R.id.subtext)


    fun bind(context: Activity, item: TabListData?, type: String?, text: String?) {

        try {

            // A null item changes nothing, so the views keep what an earlier bind put in them.
            if(item != null) {

                // A label of only spaces, such as "  ", counts as empty and sets the text view to
                // GONE.
                if (item.getLabel()?.trim()?.isNotBlank() == true) {
                    textView.text = item.getLabel()
                    textView.visibility = View.VISIBLE
                }
                else
                    textView.visibility = View.GONE

                if(item.getBadgeText()?.trim()?.isNotBlank() == true) {
                    subtextView.text = item.getBadgeText()
                    subtextView.visibility = View.VISIBLE
                }
                else
                    subtextView.visibility = View.GONE

                // A blank URL starts no load, so the ImageView keeps whatever image it last
                // showed.
                if(item.getImageUrl()?.trim()?.isNotBlank() == true){
                    ImageLoader.getInstance().loadBlurImage(context, imageView,item.getImageUrl(), 0, 0, Priority.NORMAL,
                        false, RoundedCornersTransform.ImageScale.ALL)
                }
            }

        }
        catch (e : Exception){
            // binding errors are ignored; the row keeps its previous state
        }
    }
}

/*
 * Shows the thumbnails of a TabListData as items with a label and an image. Images are loaded
 * through ImageLoader with NORMAL priority and rounded corners on all sides. The item count is the
 * thumbnail list size, or 0 when the data or the list is null or empty. Each position binds the
 * thumbnail at the same index.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.visa.R

class TabAdapter2(private val activity: Activity?, private var tabData: TabListData?, city: String?, area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        if (tabData != null) {
            if (tabData!!.thumbnails != null && tabData!!.thumbnails!!.size > 0) {
                return tabData!!.thumbnails!!.size
            }
        }
        return 0
    }

    /**
     * Label and image are handled in separate try blocks, so an image failure is printed without
     * undoing the label already set. A null or blank label, or a blank image name, clears the
     * recycled view's previous content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is TabItemViewHolder) {
                val list = tabData!!.thumbnails
                if (list!![position] != null) {
                    val titleName = list[position].label
                    if (titleName != null && titleName.trim().isNotEmpty()) {
                        holder.textView.text = titleName
                        println("milo here size1 " + holder.textView.text)
                    } else {
                        holder.textView.text = ""
                    }
                }
                try {
                    if (list[position] != null) {
                        val imageName = list[position].image
                        if (imageName != null && imageName.trim().isNotEmpty()) {
                            ImageLoader.getInstance().loadBlurImage(
                                activity,
                                holder.imageView,
                                imageName,
                                0,
                                0,
                                Priority.NORMAL,
                                false,
                                RoundedCornersTransform.ImageScale.ALL
                            )
                        } else {
                            holder.imageView.setImageDrawable(null)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.type46item, viewGroup, false)
        return TabItemViewHolder(view)
    }

    /**
     * Looks up the image and text views once per inflated item, so binding does no view searches.
     */
    inner class TabItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView
        val textView: TextView

        init {
            imageView = itemView.findViewById<View>(R.id.image) as ImageView
            textView = itemView.findViewById<View>(R.id.text) as TextView
        }
    }
}

/*
 * Binds one TabListData as a block with an optional header text, an optional image loaded through
 * ImageLoader, and a vertical nested list driven by Type41Adapter when thumbnails exist. The text
 * and the image are each hidden when their value is null or blank. If an exception is thrown, its
 * stack trace is printed and the rest of the bind is skipped.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

class TabItemViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView){
    private val image : ImageView? = itemView.findViewById(R.id.odsTabVertImg)
    private val text : TextView? = itemView.findViewById(R.id.item_text_view)
    private val subRecycler : RecyclerView? = itemView.findViewById(R.id.odsTabVertrecyclerView)

    fun bind(activity: Activity?,data:TabListData?, city: String?, area:String?){
        try{

            // A null TabListData leaves every view exactly as it was.
            if(data != null){
                if(data.header != null){
                    // Only characters up to the space code are trimmed, so a header of " " hides
                    // the text view.
                    if (data.header!!.trim { it <= ' ' }.isNotEmpty()){
                        text!!.text = data.header
                        text!!.visibility = View.VISIBLE
                    }else{
                        text!!.visibility = View.GONE
                    }
                }else{
                    text!!.visibility = View.GONE
                }

                // The same null-or-blank test as the header decides whether the image is loaded
                // and shown.
                if(data.imageUrl != null){
                    if (data.imageUrl!!.trim { it <= ' ' }.isNotEmpty()){
                        ImageLoader.getInstance().loadImageWithDefaultListener(image, data.imageUrl, 0, 0,
                            ImageLoader.SCALE_NONE, R.drawable.ic_progress_setting, Priority.NORMAL)
                        image!!.visibility = View.VISIBLE
                    }else{
                        image!!.visibility = View.GONE
                    }
                }else{
                    image!!.visibility = View.GONE
                }

                // When the thumbnails are null or empty, the nested list's layout manager and
                // adapter are not changed on this bind.
                if (data.thumbnails != null && (data.thumbnails!!.size>0)){
                    // This list is vertical, while TabGroupViewHolder lays out its thumbnails
                    // horizontally.
                    val subLayoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
                    subRecycler!!.layoutManager = subLayoutManager

                    val subAdapter = Type41Adapter(activity,data,city,area)
                    subRecycler!!.adapter = subAdapter
                }
            }

        }catch(e:Exception){
            e.printStackTrace()
        }

    }
}

/*
 * Displays rows of thumbnail pairs in a RecyclerView, binding each row from one list in datalist
 * plus the shared tab data. With more than one row, the adapter reports Int.MAX_VALUE items and
 * wraps positions, so scrolling appears endless.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.jdmart.bestdeal.ThumbnailPairHolder
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.jdmart.model.Thumbnail

class ThumbnailRowAdapter(
    private val activity: Activity?,
    private var datalist: ArrayList<List<Thumbnail>>,
    private var tabListData: JdmartTabListData?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return if (datalist.size <= 1) datalist.size else Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbnailPairHolder) {
            try {
                val listSize = datalist.size
                // With 3 rows, position 7 binds row 1, so the same rows repeat every listSize
                // positions.
                val realIndex = position % listSize // modulo for infinite loop
                holder.bind(activity, datalist[realIndex], tabListData!!)
            } catch (e: Exception) {

            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.typectid36list, parent, false)
        return ThumbnailPairHolder(itemView)
    }

    override fun getItemViewType(position: Int): Int {
        // Using the position as the view type keeps each holder tied to its own position.
        return position
    }


}

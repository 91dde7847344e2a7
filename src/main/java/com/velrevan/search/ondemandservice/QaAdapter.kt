/*
 * Lists only the qaList of the first ServiceItem as QaHolder rows; later ServiceItems are never
 * read. Each position is its own view type, and the holder is bound in onCreateViewHolder using
 * viewType as the index into that qaList.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class QaAdapter(
    private val activity: Activity?,
    dataList: List<ServiceItem>,
    private val city: String?,
    private val area: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList: List<ServiceItem>? = dataList

    /**
     * With two items whose first holds 4 QA entries, the count is 4. If the first item's qaList is
     * null or empty, the count is 0 even when the second item has entries.
     */
    override fun getItemCount(): Int =
        if (!dataList.isNullOrEmpty()){
            if (!(dataList[0].extraItems.isNullOrEmpty())){
                dataList[0].extraItems!!.size
            }else 0
        } else 0


    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.type_ctid_59_item, parent, false)
        val holder = QnaHolder(view)
        holder.bind(activity, dataList!![0].extraItems!![viewType], city, area)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}

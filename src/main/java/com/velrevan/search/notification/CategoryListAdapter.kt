/*
 * Lists the items of one NotificationPayload2 as rows, each with a CategoryItemViewHolder. Each
 * row is bound once, when its holder is created, using the view type as the row index, and
 * onBindViewHolder does nothing.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class CategoryListAdapter (private val activity: Activity, private val category: NotificationPayload2?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Throws at construction if category or its items is null, or if items is not an ArrayList.
     */
    private val items: ArrayList<NotificationTextStyle>? = category!!.items as ArrayList<NotificationTextStyle>

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    // Each position gets its own view type, so onCreateViewHolder can use it as the item index.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val categoryItemViewHolder = CategoryItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_category_list_item, parent, false))
        // viewType equals the position here, so items[viewType] is this row's item; the whole
        // category is passed along too.
        categoryItemViewHolder.bindCategoryItem(activity, items!!.get(viewType), category)
        return categoryItemViewHolder
    }

}

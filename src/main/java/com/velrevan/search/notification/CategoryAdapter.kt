/*
 * Supplies the nested rows of a category card from the payload's items list. Each position gets
 * its own view type, so onCreateViewHolder receives the position as viewType and binds that row
 * once, when its holder is built. onBindViewHolder stays empty because binding has already
 * happened at creation.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class CategoryAdapter(private val activity: Activity, private val categoryModel: NotificationPayload2?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<NotificationTextStyle> = ArrayList()

    init {
        // The cast expects the payload's list to be an ArrayList; a null payload throws here.
        items = categoryModel!!.items as ArrayList<NotificationTextStyle>
    }

    /**
     * Returning the position makes each row a distinct type, which stops RecyclerView from reusing
     * a holder that was bound to another item.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: CategoryItemViewHolder
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_category_s1, parent, false)
        viewHolder = CategoryItemViewHolder(view)
        viewHolder.bindCategoryItem(activity, items[viewType], categoryModel)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}

/*
 * RecyclerView adapter for a single-choice list of strings, where each row shows its text and a
 * checkbox. The checkbox is ticked when the item matches selectedItem ignoring case. Tapping a row
 * passes its string to the CategoryBottomSheetFragment through selectCategory. selectedItem is
 * fixed at construction, so a different tick needs a new adapter.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class CheckableListAdapter(
        private val activity: Activity?,
        private val items: Array<String>,
        private val selectedItem: String?,
        private val listener: CategoryBottomSheetFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * onCreateViewHolder always returns an ItemViewHolder, so every holder is bound here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(activity, position, items, selectedItem, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.category_item_layout_1, parent, false)
        return ItemViewHolder(v)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var titleView: TextView? = itemView.findViewById(R.id.title)
        private var checkBox: CheckBox? = itemView.findViewById(R.id.checkbox)
        private var container: LinearLayout? = itemView.findViewById(R.id.container)

        fun bind(activity: Activity?, i: Int, items: Array<String>, selectedItem: String?, listener: CategoryBottomSheetFragment?) {

            // A blank item hides its title but the row still shows and stays clickable.
            if (HomepageUtils.isNonEmpty(items[i])) {
                titleView!!.visibility = View.VISIBLE
                titleView!!.text = items[i]
            } else {
                titleView!!.visibility = View.GONE
            }

            // For example, selectedItem "Food" ticks the row "food", and a null or empty
            // selectedItem ticks none. The state is set both ways because recycled holders keep
            // their previous check.
            if (HomepageUtils.isNonEmpty(selectedItem) && selectedItem.equals(items[i], ignoreCase = true)) {
                checkBox!!.isChecked = true
            } else {
                checkBox!!.isChecked = false
            }
            // The listener captures the index i; with a null listener the tap does nothing.
            container!!.setOnClickListener {
                if (listener != null) {
                    listener.selectCategory(items[i])
                }
            }
        }
    }
}

/*
 * Lists the values of one filter as checkable rows inside a MarketplaceFilterDialog, and the
 * dialog owns the selection state. Each bind asks the dialog whether the row is selected, by
 * kValue when the key contains '#' and by the whole key otherwise, and then shows the selected or
 * unselected icon. Tapping a row whose key is not yet matched passes the value to the dialog's
 * putSelection and redraws every row, so all icons follow the new selection.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.model.MPTxnFilterValue
import com.velrevan.search.marketplace.ui.MarketplaceFilterDialog

class FilterValueAdapter(
    activity: Activity, dataList: ArrayList<MPTxnFilterValue>, first: String?, second: String?, third: String?, frg: MarketplaceFilterDialog,
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * This is the dialog that holds the current selection. Rows both query it and write to it, and
     * the adapter itself keeps no selection state.
     */
    private val fragment: MarketplaceFilterDialog
    private val filterValues: ArrayList<MPTxnFilterValue>

    override fun getItemCount(): Int {
        return filterValues.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            if (holder is FilterViewHolder) {
                holder.bind(filterValues, position, fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_check, parent, false)
        return FilterViewHolder(view)
    }

    /**
     * Each position reports its own view type, so a holder is only ever reused for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class FilterViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private var title: TextView?
        private var container: RelativeLayout?
        private var checkbox: ImageView?


        init {
            title = itemView.findViewById(R.id.item_text)
            container = itemView.findViewById(R.id.filter_additional_layout)
            checkbox = itemView.findViewById(com.visa.R.id.checkbox)
        }

        fun bind(
            dataList: ArrayList<MPTxnFilterValue>,
            position: Int,
            frg: MarketplaceFilterDialog,
        ) {
            try {
                title!!.text = dataList[position].displayText
                // Keys containing '#' are checked by kValue through matchesValue. All other keys
                // are checked whole through matchesKey.
                if (dataList[position].key.contains("#")) {
                    if (frg.matchesValue(dataList[position].kValue)) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), checkbox,
                            R.drawable.ic_filter_selected)
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), checkbox,
                            R.drawable.ic_filter_unselected)
                    }
                } else {
                    if (frg.matchesKey(dataList[position].key)) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), checkbox,
                            R.drawable.ic_filter_selected)
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), checkbox,
                            R.drawable.ic_filter_unselected)
                    }
                }
                // The click closure captures the list and the position at bind time.
                container!!.setOnClickListener { v: View? ->
                    onRowClick(frg, dataList, position, this@FilterValueAdapter, v)
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * This only ever adds a selection: when the row's key already matches, the tap does nothing,
     * so a row cannot be deselected here. The check uses matchesKey even for '#' keys.
     * notifyDataSetChanged rebinds every row because a new selection can change the icons of other
     * rows too.
     */
    private fun onRowClick(
        frg: MarketplaceFilterDialog, dataList: ArrayList<MPTxnFilterValue>, position: Int, adapter: FilterValueAdapter, v: View?,
    ) {
        if (!frg.matchesKey(dataList[position].key)) {
            frg.putSelection(dataList[position])
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The list is kept by reference, so any change the caller makes to it shows up on the next
     * rebind.
     */
    init {
        filterValues = dataList
        this.fragment = frg
    }
}

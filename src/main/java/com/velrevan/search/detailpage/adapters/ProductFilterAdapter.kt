/*
 * Shows a row of product filter chips and reorders and reselects them in place when one is tapped.
 * The adapter holds the same `ArrayList` the caller passed in, so every reorder and every change
 * to `isSelected` is visible through the caller's reference too. An item with an empty `psvNodeId`
 * stands for "all" and cannot be selected together with specific filters. After every accepted tap
 * the whole list is rebound and the listener's `onPickCancelled` is called. Taps while offline
 * only show a toast and change nothing.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.IconRowBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.ProductCategoryListener
import com.velrevan.search.detailpage.model.ProductCategoryList
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

class ProductFilterAdapter(
    private val activity: Activity, private val products: ArrayList<ProductCategoryList>,
    private val callback: ProductCategoryListener
) :
    RecyclerView.Adapter<ProductFilterAdapter.ProductFilterViewHolder>() {

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ProductFilterViewHolder, position: Int) {
        try {
            AppLogger2.logMessage("onbindviewholder called")
            val data =
                products[position]

            holder.binding.iconFirst.visibility = View.GONE
            holder.binding.iconSecond.visibility = View.GONE

            // A non-empty count is appended in parentheses; for example, a node "Shoes" with count
            // "12" shows "Shoes (12)".
            if (data.docCount.isNotEmpty()) {
                holder.binding.titleText.text = data.psvNodeName + " (" + data.docCount + ")"
            } else {
                holder.binding.titleText.text = data.psvNodeName
            }

            // The selected and unselected branches set both the background and the text colour, so
            // recycled rows never carry over the styling of another chip.
            if (data.isSelected) {
                holder.binding.rowFirst.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.popular_selected_back
                )
                holder.binding.titleText.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.green_color
                    )
                )
            } else {
                holder.binding.rowFirst.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.popular_unselected_back
                )
                holder.binding.titleText.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.select_grey
                    )
                )
            }

            // The position is captured at bind time. This stays correct because every accepted
            // click rebinds all rows through `notifyDataSetChanged`.
            holder.itemView.setOnClickListener { onFilterClicked(position, it) }
        } catch (e: Exception) {
            AppLogger2.logMessage("ProductFilterAdapter:: Exception:: $e")
        }
    }

    /**
     * The network check comes first, so an offline tap leaves both the selection and the order of
     * the list unchanged.
     */
    private fun onFilterClicked(position: Int, v: View?) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val data =
                products[position]

            if (activity is DetailActivity) {
                activity.trackTabClick("filter_${data.psvNodeName}")
            }

            // An item without a node id acts as the "all" filter
            if (data.psvNodeId.isEmpty()) {
                // Choosing "all" clears every selection first, which leaves "all" as the only
                // selected chip.
                for (proData in products) {
                    proData.isSelected = false
                }
                data.isSelected = true
            } else {

                // Deselecting a specific filter moves it after the filters that are still
                // selected. Example: with [All, A✓, B✓, C], tapping B removes it to give [All, A,
                // C]. The scan from index 1 stops at C, the first unselected item, at index 2, and
                // B is reinserted there: [All, A✓, B, C]. The scan starts at 1, so index 0 is
                // never chosen as the insertion point.
                if (data.isSelected) {
                    data.isSelected = false

                    var isSelected = false
                    for (product in products) {
                        if (product.isSelected) {
                            isSelected = true
                        }
                    }
                    AppLogger2.logMessage("ProductFilterAdapter::isAtleastOneSelected:: $isSelected")

                    if (isSelected) {
                        // Move the deselected item behind the remaining selected ones
                        val removedProduct =
                            products.removeAt(position)

                        var secondPos = products.size
                        for (i in 1 until products.size) {
                            if (!products[i].isSelected) {
                                secondPos = i
                                break
                            }
                        }
                        products.add(secondPos, removedProduct)
                    } else {
                        // When the last specific filter is deselected, the selection falls back to
                        // "all": every item with an empty node id becomes selected and every other
                        // item is cleared.
                        for (pro in products) {
                            pro.isSelected = pro.psvNodeId.isEmpty()
                        }
                    }
                } else {

                    // Selecting a specific filter clears "all" but keeps the other specific
                    // selections, then moves the tapped item to index 1. Example: tapping C in
                    // [All✓, A, B, C] gives [All, C✓, A, B].
                    for (pro in products) {
                        if (pro.psvNodeId.isEmpty()) {
                            pro.isSelected = false
                        }
                    }

                    data.isSelected = true

                    if (data.psvNodeId.isNotEmpty()) {
                        val item = products.removeAt(position)
                        products.add(1, item)
                    }
                }
            }

            // A full refresh is needed here because the order of the list may have changed, not
            // only the selection flags.
            notifyDataSetChanged()
            callback.onPickCancelled()
        } else {
            HomepageUtils.showToastLowOffset(
                VectorApp.getInstance(),
                VectorApp.getInstance().resources.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductFilterViewHolder {
        val v: IconRowBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.icon_row, parent, false
            )
        return ProductFilterViewHolder(v)
    }

    class ProductFilterViewHolder(itemView: IconRowBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val binding: IconRowBinding = itemView
    }

}

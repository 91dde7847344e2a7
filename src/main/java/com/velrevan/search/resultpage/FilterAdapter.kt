/*
 * Shows the subfilters of the result model's primary filter as chips in a RecyclerView. Selection
 * is kept in two places, each subfilter's isSelected and resultData.selectedFilters. Each bind and
 * tap also updates the header text and container in the enclosing carousel holder. The filter's
 * hint selects the behavior: "0" means a tap selects the chip and reports straight to
 * callback.onSortChanged, while any other value toggles the chip locally and rebinds the list.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp

class FilterAdapter(
    private val resultData: ResultPageData?,
    private val callback: ResultPageView,
    private val activity: Activity,
    adapter: ResultPageAdapter3,
    private val filterHolder: ResultPageAdapter3.CarouselViewHolder2,
    i: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Captured once in init, and every later read goes through this reference.
     */
    private var pagePrimaryFilter: ResultPageSecondaryFilterModel

    init {
        ArrayList<Any?>()
        // Throws if resultData is null, so a model is required at construction.
        pagePrimaryFilter = resultData!!.filterModel
    }

    override fun getItemCount(): Int {


        // Throws if subFilters is null.
        return pagePrimaryFilter.subFilters!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_item, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterViewHolder) {
            holder.nameView.text = pagePrimaryFilter.subFilters[position].description
            if (pagePrimaryFilter.subFilters[position].isSelected) {
                holder.rootLayout.background =
                    ContextCompat.getDrawable(activity, R.drawable.secondary_filter_bg_selected)
                holder.nameView.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.black
                    )
                )
                holder.checkIcon.setImageResource(R.drawable.baseline_check_18)
            } else {
                holder.rootLayout.background =
                    ContextCompat.getDrawable(activity, R.drawable.secondary_filter_bg)
                holder.nameView.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        R.color.gray_text3
                    )
                )
                holder.checkIcon.setImageResource(R.drawable.ic_baseline_cancel_18px2)

            }
            // The header is updated on every bind. With subtitle "Rating" and two selected indices
            // it reads "Rating(2)"; with none it shows only the subtitle and the container is
            // hidden.
            if (resultData!!.selectedFilters.size > 0) {
                filterHolder.title.setText(
                    resultData.filterModel.subtitle + "(" + resultData.selectedFilters.size + ")"
                )
                filterHolder.filterLayout.setVisibility(View.VISIBLE)
            } else {
                filterHolder.filterLayout.setVisibility(View.GONE)
                filterHolder.title.setText(resultData.filterModel.subtitle)
            }
            // When hint is "0", the check icon is hidden and a tap applies the chip at once.
            if (pagePrimaryFilter.hint == "0") {
                holder.checkIcon.setVisibility(View.GONE)
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE)
            }
            // The callback is told about every tap as "sfilter_<description>" with the position as
            // a string; a null description throws and is swallowed.
            holder.nameView.setOnClickListener(View.OnClickListener { view ->
                try {
                    val str: String = pagePrimaryFilter.subFilters[position].description!!
                    callback.onFilterApplied("sfilter_" + str, position.toString() + "")
                } catch (e: Exception) {
                }
                // This branch only ever selects, never deselects, and it does not rebind the list;
                // the caller handles the change through onSortChanged.
                if (pagePrimaryFilter.hint == "0") {
                    pagePrimaryFilter.subFilters[position].isSelected = true
                    if (!resultData.selectedFilters.contains(position)) {
                        resultData.selectedFilters.add(position)
                    }
                    callback.onSortChanged(
                        resultData.filterModel,
                        resultData.selectedFilters
                    )
                } else {
                    // Toggles the chip, then notifyDataSetChanged rebinds every row so that colors
                    // and icons reflect the new state.
                    if (pagePrimaryFilter.subFilters[position].isSelected) {
                        pagePrimaryFilter.subFilters[position].isSelected = false
                        if (resultData.selectedFilters.contains(position)) {
                            resultData.selectedFilters.remove(position)
                        }
                        notifyDataSetChanged()
                    } else {
                        pagePrimaryFilter.subFilters[position].isSelected = true
                        if (!resultData.selectedFilters.contains(position)) {
                            resultData.selectedFilters.add(position)
                        }
                        notifyDataSetChanged()
                    }
                    // Only the non-empty case rewrites the header text; the empty case just hides
                    // the container.
                    if (resultData.selectedFilters.size > 0) {
                        filterHolder.title.setText(
                            resultData.filterModel.subtitle + "(" + resultData.selectedFilters.size + ")"
                        )
                        filterHolder.filterLayout.setVisibility(View.VISIBLE)
                    } else {
                        filterHolder.filterLayout.setVisibility(View.GONE)
                    }
                }

            })
        }
    }

    /**
     * Looks up the chip label, background container and check icon once per inflated row.
     */
    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.filtername)
        val rootLayout: RelativeLayout = itemView.findViewById(R.id.samrtfilteritem)
        val checkIcon: AppCompatImageView = itemView.findViewById(R.id.filtercheck)
    }
}

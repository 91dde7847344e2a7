/*
 * Renders a list of category rows in which row 0 is a back/refresh icon and every later row is a
 * selectable category, and passes taps on to the OfferEventListener. Binding reads each
 * Classification's name, count and isSelected flag. A tap changes those flags in the shared list
 * so that exactly one category from index 1 onward stays selected, reports the choice through
 * onOfferSelected, and then rebinds every row. When no network is available, a tap only shows a
 * toast.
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
import com.velrevan.search.detailpage.OfferEventListener
import com.velrevan.search.detailpage.model.Classification
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

class DoctorCategoryAdapter(
    private val activity: Activity,
    private val categories: ArrayList<Classification>,
    private val callback: OfferEventListener
) : RecyclerView.Adapter<DoctorCategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(val binding: IconRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = DataBindingUtil.inflate<IconRowBinding>(
            LayoutInflater.from(parent.context), R.layout.doctors_card_type_item_layout, parent, false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        try {
            // Special case: position 0 is the header icon
            if (position == 0) {
                // Row 0 never reads categories[0]; it only shows the first icon and hides the
                // title and second icon, so the list must still hold an entry at index 0 for
                // getItemCount to count the header.
                HomepageUtils.setImageResourceCompat(
                    VectorApp.getInstance().applicationContext,
                    holder.binding.iconFirst,
                    R.drawable.jiva_back_icon
                )
                holder.binding.iconFirst.setVisibility(View.VISIBLE)
                holder.binding.titleText.setVisibility(View.GONE)
                holder.binding.iconSecond.setVisibility(View.GONE)

                // Tapping the header asks the listener to refresh instead of changing any
                // selection.
                holder.itemView.setOnClickListener {
                    callback.onRefresh()
                }
                return
            }

            // For category items
            AppLogger2.logMessage("onbindviewholder called")
            // Every view is shown or hidden explicitly here because the same holder may last have
            // been bound as the header.
            val classification = categories[position]
            holder.binding.iconSecond.setVisibility(View.GONE)
            holder.binding.iconFirst.setVisibility(View.GONE)
            holder.binding.titleText.setVisibility(View.VISIBLE)

            // Set title with count if available
            if (classification.count.length > 0) {
                // The count is added in brackets only when it is a non-empty string, e.g. name
                // "Dentist" with count "12" shows "Dentist (12)".
                holder.binding.titleText.setText("${classification.name} (${classification.count})")
            } else {
                holder.binding.titleText.setText(classification.name)
            }

            // Set background and text color based on selected state
            if (classification.isSelected) {
                // Selected rows get the filled border shape with white text and the rest get the
                // unselected shape with grey text, so the look always follows isSelected once
                // notifyDataSetChanged rebinds.
                holder.binding.rowFirst.setBackground(
                    ContextCompat.getDrawable(activity, R.drawable.prideawards_categories_select_rounded_border_shape)
                )
                holder.binding.titleText.setTextColor(
                    ContextCompat.getColor(VectorApp.getInstance(), R.color.white)
                )
            } else {
                holder.binding.rowFirst.setBackground(
                    ContextCompat.getDrawable(activity, R.drawable.prideawards_categories_unselect_rounded_border_shape)
                )
                holder.binding.titleText.setTextColor(
                    ContextCompat.getColor(VectorApp.getInstance(), R.color.text_grey)
                )
            }

            // Set click listener
            holder.itemView.setOnClickListener {
                // The position is captured at bind time; this stays correct because nothing here
                // reorders the list and a selection change rebinds all rows.
                onCategoryClick(position)
            }

        } catch (e: Exception) {
            AppLogger2.logMessage("DoctorCategoryAdapter:: Exception:: $e")
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    private fun onCategoryClick(position: Int) {
        try {
            // Without a network the selection is left as it is and only a toast is shown.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                var selectedPosition = position

                val category = categories[selectedPosition]
                val isCurrentlySelected = category.isSelected

                // Tapping an unselected row selects it and reports its param, while tapping the
                // already selected row falls back to index 1 with an empty param, so one row
                // always stays selected. Example: with rows 1 to 3 and row 2 selected, tapping row
                // 2 selects row 1, calls onOfferSelected("", 1) and clears rows 2 and 3.
                if (!isCurrentlySelected) {
                    // Select the clicked item
                    categories[selectedPosition].isSelected = true
                    callback.onOfferSelected(categories[selectedPosition].param, selectedPosition)
                } else {
                    categories[1].isSelected = true
                    callback.onOfferSelected("", 1)
                    selectedPosition = 1
                }

                // Deselect all other items (except header)
                for (i in 1 until categories.size) {
                    // The loop starts at 1, so the header entry's flag is never touched; any
                    // exception, such as a list shorter than two entries on the fallback path, is
                    // swallowed by the empty catch below.
                    if (i != selectedPosition) {
                        categories[i].isSelected = false
                    }
                }

                // A full refresh is used because one tap can change the look of both the newly
                // selected row and the previously selected row.
                notifyDataSetChanged()
            } else {
                HomepageUtils.showToastLowOffset(
                    VectorApp.getInstance(),
                    VectorApp.getInstance().resources.getString(R.string.app_no_internet)
                )
            }
        } catch (e: Exception) {
        }
    }
}

/*
 * Builds a filter bar from FilterSpecs, with an optional row of sale-type tabs at position 0. When
 * tabs exist, adapter position p shows filters[p - 1]. Header styling comes from selectedFilters,
 * and the "Clear Filters" header is dimmed while only sale_type is selected. Every click leaves
 * through FilterCallback. A tab sends (path, "sale_type"), Clear sends ("", "clear"), and any
 * other header opens a PropertyFilterSheet bound to the same callback.
 */
package com.velrevan.search.detailpage

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.model.FilterSpecs
import com.velrevan.search.detailpage.model.PropertyTab
import com.velrevan.search.detailpage.model.SpecsProp
import com.velrevan.search.homepage.HomepageUtils

class FilterAdapter(
    private val activity: DetailActivity,
    private val filters: ArrayList<FilterSpecs>,
    private val tabs: ArrayList<PropertyTab>,
    private val callback: FilterCallback,
    private val selectedFilters: Map<String, String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_ITEM = 1
    private val TYPE_TABS = 2

    // Total item count (filters + tabs if available)
    override fun getItemCount(): Int {
        // The tabs add one leading row, so 4 filters with tabs gives 5 items.
        return if (tabs.isNotEmpty()) filters.size + 1 else filters.size
    }

    // View type
    override fun getItemViewType(position: Int): Int {
        // Position 0 is the tabs row only when tabs exist; every other position uses the header
        // layout.
        if(position == 0 && tabs.isNotEmpty()){
            return TYPE_TABS
        }else{
            return TYPE_ITEM
        }
    }

    // Bind data
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterHeaderViewHolder -> {
                // Without tabs the position is shifted up by one so that filters[position - 1]
                // still matches the row. With tabs, position 3 shows filters[2].
                val position = if (tabs.isNotEmpty()) position else position + 1
                if (position > 0) {
                    holder.title.text = filters[position-1].header
                    // The arrow and the active or inactive styling apply only when the filter has
                    // at least one spec entry.
                    if (filters[position -1].spec.size > 0) {
                        holder.arrow.visibility = View.VISIBLE

                        // A header counts as active when selectedFilters has the key of its first
                        // spec entry (cast to SpecsProp) or the filter's own key.
                        if (selectedFilters.containsKey((filters[position -1].spec[0] as SpecsProp).key) ||
                            selectedFilters.containsKey(filters[position -1].key)) {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),holder.arrow, R.drawable.filter_arrow_down)
                            holder.container.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_black_stroke))
                            holder.title.setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    R.color.white_primary
                                )
                            )
                        } else {
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),
                                holder.arrow,
                                R.drawable.abstract_dropdown_arrow_icon
                            )
                            holder.container.setBackground(ContextCompat.getDrawable(activity,R.drawable.corner_curved))
                            holder.title.setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    R.color.white
                                )
                            )
                        }
                    }
                    // "Clear Filters" is matched by its header text and overrides the styling
                    // above: the arrow is hidden and the background becomes filter_back.
                    if (filters[position -1].header == "Clear Filters") {
                        holder.arrow.visibility = View.GONE
                        holder.container.setBackground(ContextCompat.getDrawable(activity,R.drawable.filter_back))
                        // A map holding only "sale_type" counts as no filters. This is the same
                        // test onHeaderClick uses to ignore the click.
                        if(selectedFilters.isEmpty() || (selectedFilters.size == 1 && selectedFilters.containsKey("sale_type"))){
                            holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.abstract_text_tertiary))
                        }else{
                            holder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.white_primary))
                        }
                    }
                    // The listener is set again on every bind, so it captures the position from
                    // the latest bind.
                    holder.container.setOnClickListener { v: View? ->
                        onHeaderClick(
                            this@FilterAdapter,
                            position,
                            v!!
                        )
                    }
                }
            }

            is TabsViewHolder -> {
                // Tab views are added by hand, so they are cleared first to stop a rebind from
                // duplicating them.
                holder.tabsLayout.removeAllViews()

                for (i in tabs.indices) {
                    val tabView = LayoutInflater.from(activity)
                        .inflate(R.layout.filter_tabs, null)
                    val tabText = tabView.findViewById<TextView>(R.id.filter_choice_name)
                    tabText.text = tabs[i].name

                    // Highlight selected
                    if (tabs[i].sel=="1") {
                        // The cast requires the filter_tabs text background to be a
                        // GradientDrawable; any other drawable throws ClassCastException.
                        val drawable = tabText.background.mutate() as GradientDrawable
                        drawable.setColor(Color.parseColor("#111111"))
                        tabText.setTextColor(Color.parseColor("#ffffff"))
                    } else {
                        val drawable = tabText.background.mutate() as GradientDrawable
                        drawable.setColor(Color.parseColor("#00000000"))
                        tabText.setTextColor(Color.parseColor("#111111"))
                    }

                    // Each listener captures its own index i, so a click reports the path of the
                    // tab it was built for.
                    tabText.setOnClickListener { v: View? ->
                        onTabClick(
                            this@FilterAdapter,
                            i,
                            v!!
                        )
                    }

                    holder.tabsLayout.addView(tabView)
                }
            }
        }
    }

    // Inflate view based on type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TABS) {
            val tabsView = LayoutInflater.from(activity)
                .inflate(R.layout.tabs_filters, parent, false)
            TabsViewHolder(tabsView)
        } else {
            val headerView = LayoutInflater.from(activity)
                .inflate(R.layout.filter_header, parent, false)
            FilterHeaderViewHolder(headerView)
        }
    }

    // Header ViewHolder
    inner class FilterHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.filtername)
        val arrow: AppCompatImageView = itemView.findViewById(R.id.subfiltertriangle)
        val container: LinearLayout = itemView.findViewById(R.id.filterlay)
    }

    // Tabs ViewHolder
    inner class TabsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tabsLayout: LinearLayout = itemView.findViewById(R.id.filtertab)
    }

    private fun onHeaderClick(filterAdapter: FilterAdapter, position: Int, v: View) {
        // Uses the same position - 1 mapping as onBindViewHolder to find the clicked filter.
        if (filterAdapter.filters[position - 1].header == "Clear Filters") {
            if(selectedFilters.isEmpty() || (selectedFilters.size == 1 && selectedFilters.containsKey("sale_type"))){}else{
                callback.onFilterChanged("","clear")
            }
        } else {
            // The sheet gets the spec, its index in filters and the callback. It is shown under
            // the "secondryfilterproperties" tag only when activity is a FragmentActivity.
            val sheet = PropertyFilterSheet()
            val spec = filters[position - 1]
            sheet.bind(spec, position-1, callback)
            if (activity is FragmentActivity) {
                sheet.show(activity.getSupportFragmentManager(), "secondryfilterproperties")
            }
        }
    }

    private fun onTabClick(filterAdapter: FilterAdapter, i: Int, v: View) {
        callback.onFilterChanged(tabs[i].path,"sale_type")
    }
}

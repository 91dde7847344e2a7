/*
 * Shows city names as selectable chips for a results fragment. A chip is drawn highlighted when
 * its display name equals the fragment's current cityName, and plain otherwise. A tap asks the
 * fragment to apply that city as a filter. The fragment owns the selection, so chips change only
 * when they are rebound. The fragment must be a JdMartResultFragment, because the bind step casts
 * it for logging.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.LabelBinding
import com.velrevan.search.jdmart.JdMartResultFragment
import com.velrevan.search.resultpage.NameItem
import com.velrevan.search.util.AppLogger2

class CityAdapter(
    private val activity: Activity,
    private val cities: List<NameItem>,
    private val mFragment: Fragment
) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    class CityViewHolder(val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = cities.size


    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        AppLogger2.logMessage("onbindviewholder called")
        // The log prints the item's name, while the match below uses displayName.
        AppLogger2.logMessage(
            "find Seller Selected city=>"
                    + (mFragment as JdMartResultFragment).cityName
                    + " pop up city name=>"
                    + cities[position].name
        )

        // Highlight the city that is currently selected in the fragment
        if ((mFragment is JdMartResultFragment) &&
            (mFragment.cityName != null) &&
            (mFragment.cityName == cities[position].displayName)
            ) {

            holder.binding.labelText.background = ContextCompat.getDrawable(activity,R.drawable.chip)
            holder.binding.labelText.setTextColor(Color.parseColor("#1274c0"))
        } else {
            // Both branches set the background and text color because rows are recycled; a chip
            // reused from the selected position would otherwise stay highlighted.
            holder.binding.labelText.background = ContextCompat.getDrawable(activity,R.drawable.chip_white)
            holder.binding.labelText.setTextColor(Color.parseColor("#414e5a"))
        }

        holder.binding.labelText.text = cities[position].displayName
        // The filter receives displayName, the same field the highlight compares against, so the
        // tapped city becomes the highlighted chip once the list is rebound.
        holder.binding.labelText.setOnClickListener { if (mFragment is JdMartResultFragment)
                mFragment.applyCityFilter(cities[position].displayName) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
            R.layout.layout_label,
            parent,
            false) as LabelBinding
        return CityViewHolder(binding)
    }
}

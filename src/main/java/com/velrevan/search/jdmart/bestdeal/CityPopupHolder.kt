/*
 * Binds one result-list row that offers city choices: heading and subheading come from the page's
 * popup city data, the cities are laid out with a flexbox layout manager and shown by CityAdapter,
 * and taps are wired to actions. Tapping the search text or the search icon opens CitySearchDialog
 * with the row's position and view type. Tapping the detect-location area asks the hosting
 * JdMartResultFragment for the current location. bind must run before anything reads
 * popUpCityData, and every bind replaces the listeners, so a recycled holder always acts on the
 * latest position and callback.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartResultFragment
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.SelectionListener
import com.velrevan.search.jdmart.adapters.CityAdapter
import com.velrevan.search.jdmart.filter.CitySearchDialog
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.resultpage.ResultSection2

class CityPopupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned at the start of each bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popUpCityData: ResultSection2
    private var cityRecyclerView: RecyclerView = itemView.findViewById(R.id.city_recyclerview)
    private var findSellerText: TextView = itemView.findViewById(R.id.txt_find_seller)
    private var showingResultText: TextView = itemView.findViewById(R.id.txt_showing_result)
    private var searchLocationText: TextView = itemView.findViewById(R.id.txt_search_location)
    private var searchIcon: ImageView = itemView.findViewById(R.id.ic_search)
    private var detectLocationLayout: ConstraintLayout = itemView.findViewById(R.id.const_detect_location)


    /**
     * Any exception stops the remaining steps and is only logged, so listeners that come after the
     * failing step stay unset or keep their values from an earlier bind.
     */
    fun bind(activity: Activity, data: ResultPageData, callback: SelectionListener, viewType: Int, position: Int, fragment: Fragment) {
        try {
            popUpCityData = data.getmPopCityData()
            JdMartUtils.log("pop up city data holder=>" + popUpCityData)
            findSellerText.text = popUpCityData.heading
            showingResultText.text = popUpCityData.subHeading
            JdMartUtils.log("pop up city data holder=>" + data.getmPopCityData().items)
            // When the city list is null or empty, the RecyclerView keeps its layout manager but
            // its adapter is cleared, so no cities from an earlier bind remain.
            cityRecyclerView.adapter = null
            popUpCityData.items?.let {
                if (!it.isNullOrEmpty()) {
                    // A new layout manager and adapter are built on every bind rather than reused.
                    val layoutManager = FlexboxLayoutManager(activity)
                    // flexbox settings
                    layoutManager.setFlexWrap(1)
                    layoutManager.setFlexDirection(0)
                    layoutManager.setAlignItems(4)
                    cityRecyclerView.layoutManager = layoutManager

                    // The fragment is passed on to the adapter together with the city list.
                    val cityAdapter = CityAdapter(activity, it, fragment)
                    cityRecyclerView.adapter = cityAdapter
                }
            }

            // The text and the icon open the same dialog, so both targets act alike.
            searchLocationText.setOnClickListener {
                showCitySelectionDialog(position, viewType, callback, activity)
            }
            searchIcon.setOnClickListener {
                showCitySelectionDialog(position, viewType, callback, activity)
            }

            // A tap does nothing unless the fragment is a JdMartResultFragment.
            detectLocationLayout.setOnClickListener {
                if (fragment is JdMartResultFragment) {
                    fragment.fetchCurrentLocation()
                }
            }

        } catch (e: Exception) {
            JdMartUtils.log("Pop up city exception =>" + e.message)
        }
    }

    /**
     * Packs position, viewtype and a filter flag into the dialog's arguments, with filter always
     * true here. The listener is set on the dialog object itself rather than through the Bundle.
     * The dialog is shown with the tag "cityselectiondialog", and if the context is not a
     * FragmentActivity nothing is shown.
     */
    private fun showCitySelectionDialog(position: Int, viewType: Int, selectionListener: SelectionListener, context: Activity) {
        try {
            val citySearchDialog = CitySearchDialog()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putInt("viewtype", viewType)
            bundle.putBoolean("filter", true)
            citySearchDialog.arguments = bundle
            citySearchDialog.listener = selectionListener
            if (context is AppCompatActivity) citySearchDialog.show(context.supportFragmentManager, "cityselectiondialog")
            else if (context is FragmentActivity) citySearchDialog.show(context.supportFragmentManager, "cityselectiondialog")
        } catch (e: Exception) {
        }
    }
}

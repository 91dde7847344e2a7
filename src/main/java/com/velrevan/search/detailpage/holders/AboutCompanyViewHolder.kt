/*
 * Shows a titled, collapsible list of company details in a detail-page RecyclerView row. The
 * constructor does all the work. The init block sets the header from the listing name, then looks
 * up this section's payload in the detail page's carousel data map, using the tab's typeViewAction
 * as the key. Only a JSONObject whose "data" field is a JSONArray is turned into a model. The
 * adapter is attached only when that model has entries; otherwise the list is left with no
 * adapter.
 */
package com.velrevan.search.detailpage.holders

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.adapters.AboutCompanyAdapter
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.detailsbean.aboutcompany.AboutCompanyModel
import org.json.JSONArray
import org.json.JSONObject

class AboutCompanyViewHolder(
    itemView: View,
    private val sectionTab: Sectiontab,
    private val activity: Activity,
    private val detailsPojo: NewDetailsPojo
) : RecyclerView.ViewHolder(itemView) {

    private val headerText: TextView = itemView.findViewById<TextView>(R.id.tvHeader)

    val aboutRecyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rvAboutCompany)

    private var aboutCompanyAdapter: AboutCompanyAdapter? = null

    init {
        headerText.text = VectorApp.getInstance().resources.getString(
            R.string.dd_about,
            detailsPojo.results.name
        )
        loadAboutCompany()
    }

    /**
     * Load about company data
     */
    private fun loadAboutCompany() {
        try {
            if (detailsPojo.caraosaldatamap.containsKey(sectionTab.typeViewAction)
                && detailsPojo.caraosaldatamap[sectionTab.typeViewAction] != null
            ) {
                val sectionData = detailsPojo.caraosaldatamap[sectionTab.typeViewAction]
                if (sectionData is JSONObject && sectionData.has("data") && sectionData.get("data") is JSONArray) {
                    // The section JSON is turned back into a string and passed with the model class
                    // to fromJson. Any failure here or below is caught and ignored, which leaves
                    // the row showing only its header.
                    val model = VectorApp.getInstance().formParams.fromJson(sectionData.toString(), AboutCompanyModel::class.java)
                    if (model.data.isNotEmpty()) {
                        bindAboutCompany(model)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Bind about company adapter
     */
    private fun bindAboutCompany(model: AboutCompanyModel) {

        aboutCompanyAdapter = AboutCompanyAdapter(activity, detailsPojo.results.name)
        aboutCompanyAdapter!!.setCollapsed(true)
        aboutCompanyAdapter!!.setItems(model.data)
        aboutRecyclerView.adapter = aboutCompanyAdapter


    }
}

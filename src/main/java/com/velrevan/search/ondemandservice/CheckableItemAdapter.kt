/*
 * Shows a single-choice list of FilterModel labels, each row with a radio button. A row is checked
 * when its label matches the selected label once parentheses are removed from both. Tapping a row
 * logs an analytics event, passes the row to OnDemandFragment.setSelectedItem, stores it as the
 * selection and rebinds every row, so only the new match stays checked. setSelected changes the
 * selection without redrawing, so callers must refresh the list themselves.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.myjdflow.FilterModel
import com.velrevan.search.myjdflow.FlowCommunicator

class CheckableItemAdapter(activity: Activity, filterTags: List<FilterModel>?, selectedObject: FilterModel?, fragment: OnDemandFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries may be null, and a null entry is bound with no text, check state or click handler.
     */
    private var filterTags: List<FilterModel?>?
    private var selectedObject: FilterModel? = null
    private var flowCommunicator: FlowCommunicator?=null
    private var labelInfoBSfragment: OnDemandFragment? = fragment
    init {
        this.filterTags = filterTags
        this.selectedObject = selectedObject
    }
    fun setSelected(selected: FilterModel?) {
        selectedObject = selected
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return if (filterTags != null) filterTags!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates SubFilterViewHolder, so every holder from this
        // adapter passes this check.
        if (holder is SubFilterViewHolder) {
            if (filterTags!![position] != null) {
                if (HomepageUtils.isNonEmpty(filterTags!![position]!!.label)) {
                    holder.textView!!.text = filterTags!![position]!!.label
                }
                if (selectedObject != null)
                {
                    if (HomepageUtils.isNonEmpty(selectedObject!!.label))
                    {
                        // Both sides drop "(" and ")" before comparing, so "Veg (12)" and "Veg 12"
                        // count as the same choice.
                        if (filterTags!![position]!!.label!!.replace("(","").replace(")","")== selectedObject!!.label!!.replace("(","").replace(")",""))
                        {
                            // Every branch sets the check state, so a recycled holder never keeps
                            // a check left over from another row.
                            holder.radioButton.isChecked = true
                        }
                        else
                        {
                            holder.radioButton.isChecked = false
                        }
                    }
                    else
                    {
                        holder.radioButton.isChecked = false
                    }
                }
                else
                {
                    holder.radioButton.isChecked = false
                }

                // The click handler uses the position captured at bind time, which stays current
                // because each click rebinds all rows.
                holder.listLayout_.setOnClickListener {
                    
                    try {
                        val bundle = Bundle()
                        bundle.putString("page_type","Intermediary")
                        // cta_name is the label followed by an underscore, for example "Veg_".
                        bundle.putString("cta_name",filterTags!![position]!!.label+"_")
                        bundle.putString("seller_name","")
                        AnalyticsEvents.trackEvent("catalouge_page_interaction", bundle)
                    }catch (e:Exception){

                    }


                    // The fragment is told about the choice before the local selection and the
                    // radio buttons change.
                    labelInfoBSfragment?.setSelectedItem(filterTags!![position])

                    selectedObject= filterTags!![position]
                    // A full rebind is needed because the row that was checked before can be at
                    // any position.
                    notifyDataSetChanged()
                }

            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mLayoutInflater = LayoutInflater.from(viewGroup.context)
        val viewLayout = mLayoutInflater.inflate(R.layout.li_labelinfo_sub_filter, viewGroup, false);
        return SubFilterViewHolder(viewLayout)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position
    }

    init {
        this.flowCommunicator = flowCommunicator
    }
 }

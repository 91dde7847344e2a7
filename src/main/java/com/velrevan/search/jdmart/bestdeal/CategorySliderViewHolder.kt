/*
 * Binds a horizontal slider of category items by passing the list to a CategorySliderAdapter,
 * which renders each entry.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.jdmart.adapters.CategorySliderAdapter
import com.velrevan.search.jdmart.model.CategorySliderModel

import java.util.ArrayList

class CategorySliderViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var sliderRecyclerView: RecyclerView? = null

    init {
        val titleView = itemView.findViewById<TextView>(R.id.tv_title)
        sliderRecyclerView = itemView.findViewById(R.id.slider_recyclerView)
    }


    /**
     * A new horizontal LinearLayoutManager and a new adapter holding the list passed in are set on
     * every call. Exceptions are swallowed.
     */
    fun bindSliders(activity: Activity?,data: ArrayList<CategorySliderModel>){
        try {
            if (sliderRecyclerView != null) {
                sliderRecyclerView!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            }
            sliderRecyclerView!!.adapter = CategorySliderAdapter(activity, data)
        }catch (e:Exception){
        }
    }
}

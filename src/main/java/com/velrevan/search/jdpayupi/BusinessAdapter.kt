/*
 * Lists the user's businesses in the business picker of the QR screen. Each row is a
 * FilterOptionViewHolder, which marks the business the picker has selected and hands a tap on a
 * row to the picker.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class BusinessAdapter(
    private val activity: Activity?,
    private val items: ArrayList<BusinessListing>,
    private val picker: BusinessPicker
) : RecyclerView.Adapter<FilterOptionViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterOptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.businesslistrow, parent, false)
        return FilterOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterOptionViewHolder, position: Int) {
        holder.bind(activity, items[position], picker)
    }
}

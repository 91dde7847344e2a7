/*
 * Adapts a list of Units into rows for a list-style widget, and each row shows the entry's ans
 * text. The inflater is obtained in the init block at the bottom of the class, which still runs
 * during construction, before getView can be called. getView inflates a new row only when no view
 * is recycled, caches its TextView in an ItemHolder stored as the view tag, and always rewrites
 * the text, so a reused row never keeps an earlier entry's value.
 */
package com.velrevan.search.jdmart.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.velrevan.search.jdmart.model.Units
import com.visa.R

class CustomUnitDropDownType4Adapter(private val context: Context,
                                     private var dataSource: List<Units>) : BaseAdapter() {

    // Get the Inflater instance
    private val inflater: LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        // Positions out of range throw from the list. The result is the raw Units object typed as
        // Any.
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they change whenever the list order changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: ItemHolder

        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        if (convertView == null) {
            // Inflate the view since it does not exist
            convertView = inflater.inflate(R.layout.simple_array_adapter_layout_type4, parent, false)
            holder = ItemHolder(convertView)

            // Store the holder with the view.
            convertView!!.tag = holder
        } else {
            // View exists so retrieve the holder instance
            // We avoid having to call view.findViewById()
            // every single time to reference the views.
            holder = convertView.tag as ItemHolder
        }

        // Bind the data
        holder.textView.text = dataSource[position].ans

        return convertView
    }

    // The ViewHolder is a private static class that holds view instances based on our XML
    private class ItemHolder(row: View?) {
        val textView: TextView

        init {
            // Initialize the views based on the XML
            textView = row?.findViewById<TextView>(R.id.text) as TextView
        }

    }

    init {

        // Initialize the instances
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}

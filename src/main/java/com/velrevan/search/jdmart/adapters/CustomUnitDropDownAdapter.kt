/*
 * Feeds a list-style widget with one row per Units entry, and each row shows that entry's ans
 * text. The constructor fetches a LayoutInflater once. getView inflates a row only when no
 * recycled view is offered, keeps the row's TextView in an ItemHolder stored as the view's tag,
 * and rewrites that TextView's text on every call.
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

class CustomUnitDropDownAdapter(private val context: Context, private var dataSource: List<Units>) : BaseAdapter() {

    // Get the Inflater instance
    private val inflater: LayoutInflater

    init {

        // Initialize the instances
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        // Returns the Units element typed as Any, so callers must cast it. A position outside
        // dataSource throws from the list.
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids follow list order rather than the identity of an
        // entry.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: ItemHolder

        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        if (convertView == null) {
            // Inflate the view since it does not exist
            convertView = inflater.inflate(R.layout.simple_array_adapter_layout, parent, false)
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

        /**
         * The cast makes a null row, or a row without R.id.text, fail here with an exception.
         */
        init {
            // Initialize the views based on the XML
            textView = row?.findViewById<TextView>(R.id.text) as TextView
        }

    }
}

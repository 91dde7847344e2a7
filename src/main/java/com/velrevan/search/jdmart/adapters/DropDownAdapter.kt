/*
 * Provides a list of strings as dropdown rows, each inflated from one layout and showing the
 * string at its position. Rows are reused through convertView, and a holder kept in each view's
 * tag saves the TextView lookup on later binds.
 */
package com.velrevan.search.jdmart.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.visa.R

class DropDownAdapter(
    private val context: Context,
    private val dataSource: List<String>
) : BaseAdapter() {

    /**
     * The inflater is fetched once from the context and reused for every new row.
     */
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        val viewHolder: DropDownItemHolder

        // A row is inflated only when there is no recycled view; the holder is stored in the tag
        // so that reused views can get it back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_dropdown_item, parent, false)
            viewHolder = DropDownItemHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as DropDownItemHolder
        }

        viewHolder.label.text = dataSource[position]

        return view
    }

    /**
     * Ids equal positions, so the third row has id 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The text view lookup runs once for each inflated row.
     */
    private class DropDownItemHolder(row: View?){
        val label: TextView = row?.findViewById<TextView>(R.id.text) as TextView
    }

}

/*
 * Binds a list of IfscDetails into rows of the search_option_list layout, rendering each value as
 * HTML, and passes the tapped item to the SearchResultListener. getItemViewType returns the
 * position, so every row has its own view type and holders are only reused for the same position.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.visa.R

import java.util.ArrayList

/**
 * Lists search options; a tap on a row is passed to the listener.
 */
class TxnHistoryAdapter(activity: Activity, list: ArrayList<IfscDetails>, listner: SearchResultListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<IfscDetails> = ArrayList()
    private val listener: SearchResultListener

    /**
     * Returns total number of items
     *
     * @return item count
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to call a notify
     * method afterwards for the rows to refresh.
     */
    fun setItems(list: ArrayList<IfscDetails>) {
        this.items = list
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val item = items[position]
            try {
                // If the HTML cannot be rendered, the error is swallowed and the row keeps
                // whatever text it already had, but its click handler is still set.
                holder.getTextView().setText(Html.fromHtml(item.value))
            }
            catch (ea:Exception){}
            holder.getLayout().setOnClickListener {
                // The item is captured when the row is bound, so a tap reports the element that
                // was shown even if setItems swaps the list later.
                listener.onIfscSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder = ItemHolder(inflater.inflate(R.layout.search_option_list, parent, false))
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Holds the text and the clickable row of one option.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView
        private val layout: LinearLayout


        init {
            textView = itemView.findViewById<TextView>(R.id.text)
            layout= itemView.findViewById<LinearLayout>(R.id.mainlay) as LinearLayout
        }

        fun getLayout(): LinearLayout = layout;
        fun getTextView(): TextView = textView
    }

    /**
     * Constructor
     */
    init {
        items = list
        listener = listner
    }
}

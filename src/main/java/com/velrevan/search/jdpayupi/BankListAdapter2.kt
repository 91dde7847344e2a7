/*
 * Binds a list of UpiCollectInfo entries to rows inflated from the wrapperblocklist layout. Each
 * row is bound through BlockedUserViewHolder with the BlockedUsersFragment as callback.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class BankListAdapter2(private val activity: Activity, private val selectbank: ArrayList<UpiCollectInfo>, private val callback: BlockedUsersFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return selectbank.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BlockedUserViewHolder) {
            holder.bind(activity, selectbank[position], callback, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        v = LayoutInflater.from(parent.context)
                .inflate(R.layout.wrapperblocklist, parent,
                        false)
        val tabViewHolder = BlockedUserViewHolder(v)
        tabViewHolder.bind(activity, selectbank[viewType], callback, viewType)
        return tabViewHolder
    }


    /**
     * Each position is its own view type, so onCreateViewHolder can index selectbank by viewType
     * and bind at creation. A holder is only reused for the same position; for example, position 3
     * gets type 3.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}

/*
 * Adapter that shows one header row followed by one row per address. Position 0 is always the
 * header, and position n shows addresses[n - 1]. The header title is set once, when its holder is
 * created, and address rows are bound on each call to onBindViewHolder. If creating a holder
 * fails, an empty placeholder holder is returned.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.ondemandservice.EmptyViewHolder

class AddressAdapter(private var activity: Activity,
                     private var addresses: List<Address2?>?,
                     private var city: String?,
                     private var area: String?,
                     private var header: String?,
                     private var fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val headerViewType = -1

    override fun getItemCount(): Int {
        // One extra row is added for the header. An empty list gives 1 (header only), while a null
        // list gives 0, so no header is shown either.
        return if (addresses != null) addresses!!.size + 1 else 0
    }

    /**
     * Every row other than the header uses its own position as its view type, so RecyclerView
     * never reuses a holder from one row for another; -1 is kept for the header.
     */
    override fun getItemViewType(position: Int): Int {
        // Check for header view type
        return if (position == 0) headerViewType else position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The offset of one skips the header: position 3 binds addresses[2]. Header and
        // placeholder holders are not bound here.
        if (holder is AddressViewHolder) holder.bind(activity, addresses!![position - 1], city, area, fragment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return try {
            if (viewType == headerViewType) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ods_address_header, parent, false)
                val viewHolder = AddressHeaderHolder(view)
                // The title is set only at creation, so a new header value needs a fresh holder.
                viewHolder.bindTitle(header)
                viewHolder
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ods_address_body, parent, false)
                AddressViewHolder(view)
            }

        } catch (e: Exception) {
            // After any failure to inflate or build a holder, a placeholder is returned, and
            // onBindViewHolder then skips it.
            e.printStackTrace()
            val view = LayoutInflater.from(parent.context).inflate(R.layout.type_dummy, parent, false)
            EmptyViewHolder(view)
        }

    }
}

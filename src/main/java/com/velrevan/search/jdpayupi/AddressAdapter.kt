/*
 * Supplies a fixed two-row list in which every row is a DisputeViewHolder bound to the activity,
 * city and area given to the constructor.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AddressAdapter(private val activity: Activity?, private val city: String?, private val area: String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only DisputeViewHolder instances are bound; any other holder type is left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DisputeViewHolder -> {
                holder.bindItem(activity, city, area)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against parent to get its layout params but is not attached, because
        // RecyclerView attaches it itself.
        val view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.selectbusiness_jdpay, parent, false)
        val ll_notes: RelativeLayout = view.findViewById(R.id.ll_notes)
        val popular_tv: TextView = view.findViewById(R.id.popular_tv)
        val divider: View = view.findViewById(R.id.divider)
        val relativeLayout: ViewGroup.LayoutParams = ll_notes.getLayoutParams() as ViewGroup.LayoutParams
        ll_notes.setLayoutParams(relativeLayout)
        when (viewType) {
            2 -> {
                divider.visibility = View.INVISIBLE
            }
        }

        return DisputeViewHolder(view)
    }


    /**
     * The count is always two and does not depend on city or area.
     */
    override fun getItemCount(): Int {
        return 2
    }
}

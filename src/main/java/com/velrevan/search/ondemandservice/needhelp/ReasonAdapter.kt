/*
 * Shows the description strings of one ContactRequestData as a list, one reason_item row per
 * string. Rows are only displayed and have no click handling, and the item count follows the size
 * of the descriptions list.
 */
package com.velrevan.search.ondemandservice.needhelp

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.visa.R

class ReasonAdapter(mActivity: Activity, contactData: ContactRequestData?,
                    needHelp: NeedHelpFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val reasons: ContactRequestData? = contactData
    override fun getItemCount(): Int {
        // Row i displays descriptions[i]. For example, three descriptions give three rows, indexed
        // 0 to 2.
        return reasons!!.descriptions!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val reasonViewHolder = holder as ReasonViewHolder
        if (reasons!!.descriptions != null) {
            reasonViewHolder.reasonText.text = reasons.descriptions!![i]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated with the application context from VectorApp, not with the parent's
        // context.
        val itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.reason_item,
                parent, false)
        return ReasonViewHolder(itemView)
    }

    inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val reasonText: TextView = itemView.findViewById(R.id.text)

        init {
            val rowLayout: RelativeLayout = itemView.findViewById(R.id.rowLay)
        }
    }

}

/*
 * Footer row of a paged order list: it shows a loading view or an error view with a retry action
 * that calls back into ManageOrderFragment.
 */
package com.velrevan.search.jdmart.orderdetails

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class FooterHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {


    private val mRetry: TextView = itemView.findViewById(R.id.retry)
    private val mFooterError: RelativeLayout = itemView.findViewById(R.id.listviewfooter_error)
    private val mFooter: RelativeLayout = itemView.findViewById(R.id.listviewfooter)

    /**
     * When loading, the retry listener is cleared so that a recycled error footer no longer
     * triggers retry. Otherwise, a tap calls frg.retry() and any exception from that call is
     * swallowed.
     */
    fun onBind(isLoading: Boolean, frg: ManageOrderFragment) {
        if (isLoading) {
            mFooter.visibility = View.VISIBLE
            mFooterError.visibility = View.GONE
            mRetry.setOnClickListener(null)
        } else {
            mFooter.visibility = View.GONE
            mFooterError.visibility = View.VISIBLE
            mRetry.setOnClickListener {
                try {
                    frg.retry()
                } catch (e: Exception) {
                }
            }
        }
    }
}

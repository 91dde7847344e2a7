/*
 * Lists banks with a name and logo, and reports a tapped bank to BankSelectListener after closing
 * the SelectionDialog. Rows come from displayList. It starts as the constructor's list, and
 * updateList replaces it whole and then refreshes every row. One shared timestamp throttles taps
 * across all rows.
 */
package com.velrevan.search.jdpayupi

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader
import java.util.ArrayList

internal class
BankAdapter(private val bankList: ArrayList<BankListModel>?, private val callback: BankSelectListener, private val dialog: SelectionDialog) : RecyclerView.Adapter<BankAdapter.BankViewHolder>() {

    // Starts as the same list object as bankList. Only updateList replaces it.
    private var displayList = bankList
    // The elapsedRealtime of the last accepted tap, shared by every row.
    private var lastClickTime: Long = 0

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows.
        val count =  if (displayList != null && displayList!!.size > 0) {
            displayList!!.size
        } else {
            0
        }
        return count
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bankListModel = displayList!!.get(position)

        val bankName = bankListModel.bankName

        // When the name is null or empty, the text stays cleared, so a reused view does not keep
        // the text it already had.
        holder.nameView.text = ""
        if (bankName != null) {
            if (bankName.length > 0) {
                holder.nameView.text = bankName;
            }
        }
        val logo_url = bankListModel.logoUrl
        // Uses the model's logo URL when it is non-empty. Otherwise it builds one from the bank
        // code on a fixed image host. The placeholder drawable shows while the image loads.
        if (logo_url != null && logo_url.length > 0) {
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.logoView, logo_url, 0, 0, ImageLoader.SCALE_BLUR, R.drawable.placeholder, Priority.NORMAL);
        } else {
            val url = "https://cdn.example/images/icontent/payment_getway/" + bankListModel.code + "_ic.png"
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.logoView, url, 0, 0, ImageLoader.SCALE_BLUR, R.drawable.placeholder, Priority.NORMAL);
        }

        holder.containerView.setOnClickListener(View.OnClickListener {
            // Ignores a tap that comes within 1000 ms of the last accepted one. After a tap at
            // 5000, a tap at 5300 does nothing and a tap at 6100 goes through.
            if(SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@OnClickListener
            }

            lastClickTime = SystemClock.elapsedRealtime()
            // An exception from dismiss is swallowed, so the selection callback below still runs.
            try {
                dialog.dismiss()
            } catch (e: Exception) {
            }

            callback.onBankSelected(bankListModel)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bank_item_layout, parent, false)
        return BankViewHolder(view)
    }

    fun updateList(temp: ArrayList<BankListModel>) {
        // Keeps a reference to the caller's list rather than a copy.
        displayList = temp
        notifyDataSetChanged()
    }

    internal class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var logoView = itemView.findViewById<ImageView>(R.id.bankicon);
        var nameView = itemView.findViewById<TextView>(R.id.bankname);
        var containerView = itemView.findViewById<RelativeLayout>(R.id.bankview)
    }

}

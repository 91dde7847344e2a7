/*
 * Lists banks with a name and logo, and hands a tapped bank to SearchResultListener. Rows come
 * from items. The init block sets it from the constructor's list, and setData replaces it whole
 * and then refreshes every row.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader
import java.util.ArrayList

internal class BankListAdapter(activity: Activity, list: java.util.ArrayList<BankListModel>, private val listener: SearchResultListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Has no initializer. The init block at the end assigns it during construction, before any
     * other method can read it.
     */
    private var items: java.util.ArrayList<BankListModel>
    fun setData(temp: java.util.ArrayList<BankListModel>) {
        items = temp
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is BankListViewHolder) {
            val bankListModel = items.get(position)
            try {
                // Any exception while setting the name is swallowed, and the row keeps the text it
                // had before.
                holder.nameView.text = bankListModel.bankName
            } catch (e: Exception) {
            }

            val logo_url = bankListModel.logoUrl
            // A non-empty logo URL on the model is used as it is. Otherwise a URL is built from
            // the bank code on a fixed image host. The placeholder drawable shows while loading.
            if (logo_url != null && logo_url.length > 0) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    holder.logoView,
                    logo_url,
                    0,
                    0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.placeholder,
                    Priority.NORMAL
                );
            } else {
                val url =
                    "https://cdn.example/images/icontent/payment_getway/" + bankListModel.code + "_ic.png"
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    holder.logoView,
                    url,
                    0,
                    0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.placeholder,
                    Priority.NORMAL
                );
            }

            // Each tap calls the listener directly. Unlike BankAdapter, taps here are not
            // throttled and no dialog is dismissed.
            holder.containerView.setOnClickListener {
                listener.onBankSelected(bankListModel)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.bank_item_layout, parent, false)
        return BankListViewHolder(view)
    }

    /**
     * Each position is its own view type, so a view is reused only for the same position. For
     * example, position 3 never takes a view made for position 2.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    internal class BankListViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var logoView = itemView.findViewById<AppCompatImageView>(R.id.bankicon);
        var nameView = itemView.findViewById<TextView>(R.id.bankname);
        var containerView: RelativeLayout = itemView.findViewById(R.id.bankview)
    }

    init {
        items = list
    }
}

/*
 * Binds a list of bank accounts into rows built from bank_list_item, each showing the bank name,
 * the account number, an icon fetched by bank code, and a badge. Taps on the badge and taps on the
 * row container go to the PassbookActionListener as two different callbacks, each carrying the account
 * bound to that row. The adapter reads the list it was given without copying it, so the caller
 * owns it and must notify the adapter after changing it.
 */
package com.velrevan.search.jdpayupi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

class AccountListAdapter(
          private val items: ArrayList<BankAccount>,
          private val callback: PassbookActionListener
) : RecyclerView.Adapter<CardViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {

        // Any exception during binding is swallowed, so a row can be left partly bound while the
        // rest of the list still renders.
        try {

            val item = items[position]

            holder.titleView!!.text = item.bankName
            holder.subtitleView!!.text = item.accountNumber

            // The icon path ends in the account's bank code followed by "_ic.png", and bank_img is
            // the drawable passed for when no image is loaded.
            val an_res =
                    "https://cdn.example/images/icontent/payment_getway/" + item.bankCode + "_ic.png"
            ImageLoader.getInstance().loadImageWithDefaultListener(
                    holder.iconView,
                    an_res, 0, 0, ImageLoader.SCALE_BLUR, R.drawable.bank_img, Priority.NORMAL
            )


            val mbeba = item.mbeba

            // The badge is shown only when the flag is set and is not "Y"
            if (mbeba != null && mbeba.length > 0) {
                if (mbeba.equals("Y")) holder.badgeView!!.visibility = View.GONE
                else holder.badgeView!!.visibility = View.VISIBLE
            } else {
                holder.badgeView!!.visibility = View.GONE
            }

            // Listeners are set again on every bind because holders are recycled, and each closure
            // captures this row's item, so a reused holder reports the account now shown.
            holder.badgeView!!.setOnClickListener { v ->
                this@AccountListAdapter.onPrimaryClick(item, v)
            }

            holder.container!!.setOnClickListener { v ->
                this@AccountListAdapter.onSecondaryClick(item, v)
            }

        } catch (e: Exception) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bank_list_item, parent, false)
        return CardViewHolder(view)
    }

    private fun onPrimaryClick(item: BankAccount, view: View) {
        callback.onItemLongPress(item)
    }

    private fun onSecondaryClick(item: BankAccount, view: View) {
        callback.onItemAction(item)
    }

}

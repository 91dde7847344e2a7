/*
 * Shows a bank-selection prompt built from the select_your_bank string, with every "####" replaced
 * by the given bank name. The string is read through VectorApp.getInstance() rather than the
 * view's context.
 */
package com.velrevan.search.jdpayupi

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class BankNameViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    private val bankNameView: TextView = itemView.findViewById(R.id.bankname)
    fun setBankName(bankName:String){
        val fullText = VectorApp.getInstance().resources.getString(R.string.select_your_bank)
        val finalText=fullText.replace("####",bankName);
        bankNameView.text=finalText
    }
}

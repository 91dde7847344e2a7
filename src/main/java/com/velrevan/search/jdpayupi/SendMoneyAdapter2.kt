/*
 * Lists bank accounts in a selection dialog, preceded by a header row. The constructor inserts a
 * new BankAccount carrying the first account's bankName at index 0 of the list it was given. The
 * caller's list therefore grows by one, and each real account moves up one position. Position 0
 * gets view type -1 and a BankNameViewHolder; every other row gets a PaymentOptionViewHolder bound
 * to its account.
 */
package com.velrevan.search.jdpayupi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class SendMoneyAdapter2(list: ArrayList<BankAccount>?, sendMoneyOnSelectionDialogInterface: BankSelectListener, dialog: SelectionDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: ArrayList<BankAccount>? = list
    private val listener = sendMoneyOnSelectionDialogInterface
    private val dialog = dialog
    /**
     * Negative, so it can never equal a real row's view type, which is its position and at least
     * 1.
     */
    private val dummyViewType = -1

    init {
        // Header row showing the bank name of the first account
        data?.let {
            val map = BankAccount()
            // Requires at least one account in the list.
            map.bankName =  data!!.get(0).bankName
            data!!.add(0,map)
        }

    }


    override fun getItemCount(): Int {
        // A null or empty list shows no rows.
        if (data != null && data!!.size > 0)
            return data!!.size
        else return 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0){
            dummyViewType
        }else {
            position
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentOptionViewHolder) {
           holder.bind(data!!.get(position))
        }else if(holder is BankNameViewHolder){
            // The header's bankName comes from the first account and must not be null.
            holder.setBankName(data!!.get(position).bankName!!)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (dummyViewType == viewType){
            BankNameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.upi_received_accr, parent, false))
        }else {
            PaymentOptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.upi_send_contact, parent, false),dialog)
        }
    }

}

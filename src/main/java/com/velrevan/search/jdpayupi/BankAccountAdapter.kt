/*
 * Shows the user's bank accounts as expandable rows, followed by one footer row. Each row shows
 * the bank name, account number and icon, marks the default account and labels the PIN action from
 * the account's mbeba flag. Taps on the row's sections are sent to the PassbookItemListener, with
 * a one-second debounce. That debounce uses one lastClickTime shared by every row and every
 * section, so a handled tap anywhere blocks all row taps for the next second.
 */
package com.velrevan.search.jdpayupi

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.resultpage.ImageLoader

class BankAccountAdapter(
    private val bankAccounts: ArrayList<BankAccount>,
    private val callback: PassbookItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is shared by all bound rows and their four click targets; the footer click does not
     * read it.
     */
    private var lastClickTime: Long = 0L
    /**
     * The two view-type constants keep the footer apart from account rows in getItemViewType and
     * onCreateViewHolder.
     */
    private val footerViewType = -2
    private val itemViewType = -3

    /**
     * The extra slot is the footer, so an empty account list still shows one row.
     */
    override fun getItemCount(): Int = bankAccounts.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position >= bankAccounts.size) footerViewType else itemViewType

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ItemViewHolder -> {
                val account = bankAccounts[position]

                // Only the first row is set to its expanded state when bound: the end icon is
                // rotated 90 degrees and the detail container is visible.
                if (position == 0) {
                    viewHolder.endIcon!!.rotation = 90f
                    viewHolder.linearContainer!!.visibility = View.VISIBLE
                } else {
                    viewHolder.endIcon!!.rotation = 0f
                    viewHolder.linearContainer!!.visibility = View.GONE
                }

                viewHolder.titleText!!.text = account.bankName
                viewHolder.subtitleText!!.text = account.accountNumber

                // The bank icon URL is built from the account's bankCode, and default_gfx_bg is
                // the fallback drawable.
                val iconUrl = "https://cdn.example/images/icontent/payment_getway/${account.bankCode}_ic.png"
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    viewHolder.startIcon,
                    iconUrl,
                    0,
                    0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.default_gfx_bg,
                    Priority.NORMAL
                )

                viewHolder.topLayout!!.setOnClickListener {
                    // Tapping the top layout switches the end icon between 0 and 90 degrees with
                    // an animation and shows or hides the detail container.
                    val newRotation = if (viewHolder.endIcon!!.rotation == 0f) 90f else 0f
                    viewHolder.endIcon!!.animate().rotation(newRotation).setInterpolator(AccelerateDecelerateInterpolator())

                    if (viewHolder.linearContainer!!.visibility == View.VISIBLE) {
                        viewHolder.linearContainer!!.visibility = View.GONE
                    } else {
                        viewHolder.linearContainer!!.visibility = View.VISIBLE
                    }
                }

                // The checkbox and arrow change only when defaultFlag is present: "T" checks the
                // box and shows the arrow, and any other non-empty value clears both. A null or
                // empty flag leaves them as they are.
                if (account.defaultFlag != null && account.defaultFlag!!.isNotEmpty()) {
                    val defaultFlag = account.defaultFlag!!
                    if (defaultFlag == "T") {
                        viewHolder.checkBox!!.isChecked = true
                        viewHolder.arrowIcon!!.visibility = View.VISIBLE
                    } else {
                        viewHolder.checkBox!!.isChecked = false
                        viewHolder.arrowIcon!!.visibility = View.GONE
                    }
                }

                if (account.mbeba != null && account.mbeba!!.isNotEmpty()) {
                    // "Y" shows "FORGOT UPI PIN" and any other non-empty value shows "SET UPI
                    // PIN"; a missing value also shows "FORGOT UPI PIN".
                    viewHolder.countText!!.text = if (account.mbeba == "Y") {
                        "FORGOT UPI PIN"
                    } else {
                        "SET UPI PIN"
                    }
                } else {
                    viewHolder.countText!!.text = "FORGOT UPI PIN"
                }

                // Clicks within one second of the last handled click are ignored
                viewHolder.rowLayout!!.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    // Example: a tap handled at 5000 ms makes a tap at 5600 ms return early, while
                    // a tap at 6000 ms is handled because the difference is not less than 1000.
                    if (now - lastClickTime < 1000L) return@setOnClickListener
                    lastClickTime = now
                    callback.onItemDeleted(account)
                }

                viewHolder.rightLayout!!.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime < 1000L) return@setOnClickListener
                    lastClickTime = now
                    // The position passed here is the one captured when this row was bound.
                    callback.onItemStatusChanged(account, position)
                }

                viewHolder.leftLayout!!.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime < 1000L) return@setOnClickListener
                    lastClickTime = now

                    // onItemSelected runs only for accounts that are not the default; a null
                    // defaultFlag does not equal "T", so such an account is passed on.
                    if (!account.defaultFlag.equals("T")) {
                        callback.onItemSelected(account)
                    }
                }

                viewHolder.detailLayout!!.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime < 1000L) return@setOnClickListener
                    lastClickTime = now
                    callback.onItemUpdated(account)
                }
            }
            is AddAccountViewHolder -> {
                // The footer label calls onListCleared on every tap, with no debounce.
                viewHolder.label!!.setOnClickListener {
                    callback.onListCleared()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type chosen by getItemViewType decides the layout: the footer type inflates
        // cell_bank_add_account and every other type inflates cell_bank_list.
        return if (viewType == footerViewType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_bank_add_account, parent, false)
            AddAccountViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_bank_list, parent, false)
            ItemViewHolder(itemView)
        }
    }
}

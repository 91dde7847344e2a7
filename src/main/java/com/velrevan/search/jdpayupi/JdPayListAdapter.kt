/*
 * Renders a mixed list of ContactPaymentInfo entries, giving each row its own holder and layout.
 * Because getItemViewType returns the position, onCreateViewHolder uses its view-type argument as
 * an index into datalist. It picks the holder first from the item's title and otherwise from
 * transaction.dataType, compared with tags on JdPayActivity; anything unmatched gets
 * PlaceholderViewHolder. Holders are bound once at creation, and the types handled in
 * onBindViewHolder are bound again there. The footerVisible flag changes both steps.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

/**
 * datalist and callback are shared by every holder, and rows are read by index, so datalist must
 * hold an entry for every position up to getItemCount.
 */
class JdPayListAdapter(private val act: Activity, private var datalist: ArrayList<ContactPaymentInfo>, private val callback: PaymentCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These codes are compared only inside onCreateViewHolder and are never returned as view
     * types, which are always positions.
     */
    private val TYPE_UPI: Int = 3
    private val TYPE_BUSINESS: Int = 4
    private val TYPE_MKEY: Int = 8
    private val TYPE_CONTACT_LIST: Int = 9
    private val TYPE_CONTACT_LIST_PERMISSION: Int = 11
    /**
     * Read at creation time (hideDivider, hideProgress) and at bind time (showBottomPanel); false
     * until setFooterVisible changes it.
     */
    private var footerVisible = false

    /**
     * Dispatches on the holder's class. RegisterViewHolder, UpiViewHolder, TabViewHolder and
     * PlaceholderViewHolder have no branch, so they keep only what was bound when they were
     * created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InviteViewHolder -> {
                holder.resizeLogo(act, datalist.get(position))
            }
            is AccountDetailsViewHolder -> {
                holder.bind(act, datalist.get(position))
            }
            is TabViewHolder4 -> {
                holder.bind(act, datalist.get(position), callback)
                // Needs the flag and at least two items; with a single-item list the bottom panel
                // is not shown.
                if (footerVisible && datalist.size > 1) {
                    holder.showBottomPanel()
                }
            }
            is TabViewHolder3 -> {
                holder.bind(act, datalist.get(position), callback)
            }
            is ContactListViewHolder -> {
                holder.bind(act, datalist.get(position), callback, position)
            }
            is TabStateViewHolder -> {
                holder.bind(act, datalist.get(position), callback, position)
            }
        }
    }

    // Every position is its own view type, so onCreateViewHolder receives the item position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Does not notify the adapter, so only holders created or bound after the call see the new
     * value.
     */
    fun setFooterVisible(h: Boolean){
        this.footerVisible = h
    }

    /**
     * The second parameter is the view type, which equals the item position, so datalist[position]
     * is the row being created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // 0 means no key matched, which sends the item to the datatype checks below.
        var type = 0
        // A key that is null or only whitespace skips the key mapping, so only the datatype checks
        // can pick its holder.
        if (datalist[position].title != null && datalist[position].title!!.trim().isNotEmpty()) {
            var vt: String?
            try {
                vt = datalist[position].title
            } catch (e: java.lang.Exception) {
                vt = ""
            }
            // An exact, case-sensitive match on the untrimmed key: " upi" or "UPI" yields 0.
            type = when (vt) {
                "business" -> {
                    TYPE_BUSINESS
                }
                "upi" -> {
                    TYPE_UPI
                }
                "mkey" -> {
                    TYPE_MKEY
                }
                "contactlist" -> {
                    TYPE_CONTACT_LIST
                }
                "contactlistpermission" -> {
                    TYPE_CONTACT_LIST_PERMISSION
                }
                else -> {
                    0
                }
            }
        }
        // Key-based types take precedence, so an item whose key is "upi" never reaches the
        // datatype checks.
        if (type == TYPE_UPI) {
            return TabViewHolder4(LayoutInflater.from(parent.context).inflate(R.layout.doc_summary_view, parent, false)).apply { bind(act, datalist.get(position), callback)
                if (footerVisible) {
                    hideDivider()
                }
            }
        } else if (type == TYPE_BUSINESS) {
            return TabViewHolder3(LayoutInflater.from(parent.context).inflate(R.layout.doc_summary_view, parent, false)).apply { bind(act, datalist.get(position), callback)
                if (footerVisible) {
                    hideProgress()
                }
            }
        } else if (type == TYPE_MKEY) {
            return TabViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.show_tab_view, parent, false)).apply { bind(act, datalist.get(position)) }
        } else if (type == TYPE_CONTACT_LIST) {
            return ContactListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_chiefcomp_view, parent, false)).apply { bind(act, datalist.get(position), callback, position) }
        } else if (type == TYPE_CONTACT_LIST_PERMISSION) {
            return TabStateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tab_state_view, parent, false)).apply { bind(act, datalist.get(position), callback, position) }
        } else if (datalist[position].transaction?.dataType != null && datalist[position].transaction?.dataType!!.trim().isNotEmpty() && JdPayActivity.inviteTag == datalist[position].transaction?.dataType) {
            return InviteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_clickable_banner, parent, false), act, datalist.get(position)).apply { resizeLogo(act, datalist.get(position)) }
        } else if (datalist[position].transaction?.dataType != null && datalist[position].transaction?.dataType!!.trim().isNotEmpty() && JdPayActivity.accountDetailsTag == datalist[position].transaction?.dataType) {
            return AccountDetailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.check_balance_viewholder, parent, false), act, datalist.get(position)).apply { bind(act, datalist.get(position)) }
        } else if (datalist[position].transaction?.dataType != null && datalist[position].transaction?.dataType!!.trim().isNotEmpty() && JdPayActivity.upiRegisterTag == datalist[position].transaction?.dataType) {
            return RegisterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sms_chat_view, parent, false), act, datalist.get(position)).apply { bind(act, datalist.get(position)) }
        } else if (datalist[position].transaction?.dataType != null && datalist[position].transaction?.dataType!!.trim().isNotEmpty() && JdPayActivity.peopleToPayTag == datalist[position].transaction?.dataType) {
            return UpiViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rating_view, parent, false), act, datalist.get(position)).apply { bind(act, datalist.get(position)) }
        } else {
            // Reached for unknown keys and for items with no matching datatype; this holder is not
            // bound.
            return PlaceholderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.upi_blank_recycler_view, parent, false))
        }

    }


    override fun getItemCount(): Int {
        return datalist.size
    }
}

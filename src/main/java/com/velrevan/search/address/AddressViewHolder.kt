/*
 * Binds one saved address to a RecyclerView row. The tag becomes the title, the address parts are
 * joined into the subtitle, and a click on the select button or on the row container hands the
 * address to the hosting fragment. A long press copies the joined address text to the clipboard.
 * The parent fragment passed to bind decides where a selection goes, and only AddressListFragment
 * and AddressBottomSheet receive it.
 */
package com.velrevan.search.address

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.address2.AddressListFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.AddressBottomSheet
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.ClipboardHelper

class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var selectView: TextView? = null
    private var containerView: LinearLayout? = null

    init {
        titleView = itemView.findViewById<TextView?>(R.id.txt_title)
        subtitleView = itemView.findViewById<TextView?>(R.id.txt_subtitle)
        selectView = itemView.findViewById<TextView?>(R.id.btn_select)
        containerView = itemView.findViewById<LinearLayout?>(R.id.container)
    }

    fun bind(
        context: Activity?,
        model: Address2?,
        supportText1: String?,
        supportText2: String?,
        parentFragment: Fragment?,
    ) {
        // A null model throws at the first line and the catch swallows the error, so no text or
        // listeners are set for that row.
        try {
            titleView!!.text = model!!.tag
            // Each non-empty part except the pincode gets a trailing comma and space. For example,
            // address 12 Main Rd, an empty area, city Pune, an empty state and pincode 411001 give
            // 12 Main Rd, Pune, 411001.
            var addressText: String? = if (HomepageUtils.isNonEmpty(model.address)) {
                model.address + ", "
            } else {
                ""
            }
            addressText += if (HomepageUtils.isNonEmpty(model.area)) {
                model.area + ", "
            } else {
                ""
            }
            addressText += if (HomepageUtils.isNonEmpty(model.city)) {
                model.city + ", "
            } else {
                ""
            }
            addressText += if (HomepageUtils.isNonEmpty(model.state)) {
                model.state + ", "
            } else {
                ""
            }
            addressText += if (HomepageUtils.isNonEmpty(model.pincode)) {
                model.pincode
            } else {
                ""
            }
            subtitleView!!.text = addressText
            selectView!!.text = "Select Address"
            selectView?.setOnClickListener { v: View? ->
                this.onSelectClick(
                    parentFragment, model, v!!
                )
            }
            // Listeners are set on every bind, which replaces those left from the row's previous
            // address when the holder is recycled.
            itemView.setOnLongClickListener { v: View? -> this.onItemLongClick(this, v) }

            containerView?.setOnClickListener { v: View? ->
                this.onContainerClick(
                    parentFragment,
                    model,
                    v!!
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Any other fragment type, or a null fragment, makes the click do nothing.
     */
    private fun onSelectClick(parentFragment: Fragment?, model: Address2?, v: View) {
        if (parentFragment is AddressListFragment) {
            parentFragment.selectAddressById(model!!.addrId, model)
        }
        if (parentFragment is AddressBottomSheet) {
            parentFragment.onAddressSelected(model!!.addrId, model)
        }
    }

    private fun onItemLongClick(
        addressViewHolder: AddressViewHolder,
        v: View?
    ): Boolean {
        AppLogger2.logMessage("AddressHolderKt on long press")
        ClipboardHelper
            .copyToClipboard(
                VectorApp.getInstance(),
                addressViewHolder.subtitleView!!.text.toString()
            )
        // Returning true consumes the long press, so it is not also treated as a click.
        return true
    }

    /**
     * Does the same dispatch as onSelectClick, but inside a try, so a failure in the fragment call
     * is ignored.
     */
    private fun onContainerClick(
        parentFragment: Fragment?,
        model: Address2?,
        v: View
    ) {
        try {
            if (parentFragment is AddressListFragment) {
                parentFragment.selectAddressById(model!!.addrId, model)
            }
            if (parentFragment is AddressBottomSheet) {
                parentFragment.onAddressSelected(model!!.addrId, model)
            }
        } catch (ignored: Exception) {
        }
    }
}

/*
 * Renders one saved address per RecyclerView row and forwards its clicks to the owning
 * AddressFragment. bind styles the row from getServiceable, with 0 greyed out, 2 pending and
 * anything else normal, then fills the texts and attaches three listeners. The companion handlers
 * let only serviceable 1 or 2 rows be selected or open the edit and delete popup built by
 * showMenu. The popupWindow field is shared between showMenu and the edit and delete handlers,
 * which dismiss it before acting.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.odsaddress.AddressFragment
import com.velrevan.search.ondemandservice.SavedAddress

/***
 * Shows one saved address with its select, edit and delete actions.
 */
class AddressViewHolder(itemView: View, type: Int) : RecyclerView.ViewHolder(itemView) {
    /**
     * Holds the adapter position, because the adapter uses positions as view types; it decides
     * whether the pending-warning divider shows and is passed to deleteAddress.
     */
    private var viewType: Int = type                        // { never_null }
    /**
     * Starts as an empty popup so dismiss is always callable; showMenu replaces it with the real
     * menu each time the icon is tapped.
     */
    private var popupWindow: PopupWindow = PopupWindow()    // { never_null }

    private var titleText: TextView? = itemView.findViewById(R.id.tv_address_name)
    private var subtitleText: TextView? = itemView.findViewById(R.id.tv_address_details)
    private var actionText: TextView? = itemView.findViewById(R.id.tv_action)
    private var cardLayout: LinearLayout? = itemView.findViewById(R.id.cardView)
    private var tagText: TextView? = itemView.findViewById(R.id.tv_tag)
    private var iconImage: AppCompatImageView? = itemView.findViewById(R.id.iv_icon)

    private var warningText: TextView? = itemView.findViewById(R.id.tv_pending_address_warning)
    private var dividerView: View? = itemView.findViewById(R.id.v_separator)

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    fun bind(activity: Activity?, addressData: SavedAddress?, mCityId: String?, mAreaId: String?, fragment: Fragment?) {
        try {


            // Code 0 greys every text and swaps in the grey edit icon, but leaves the card
            // background as it was.
            if (addressData!!.getServiceable() == 0) {
                titleText!!.setTextColor(ContextCompat.getColor(activity!!, R.color.partially_transparent_black_25))
                subtitleText!!.setTextColor(ContextCompat.getColor(activity, R.color.partially_transparent_black_25))
                tagText!!.setTextColor(ContextCompat.getColor(activity, R.color.partially_transparent_black_25))
                actionText!!.setTextColor(ContextCompat.getColor(activity, R.color.partially_transparent_black_25))
                iconImage!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_edit_address_grey))
                warningText!!.visibility = View.GONE
            } else if (addressData.getServiceable() == 2) {
                // Only the first pending row bound shows the warning, because it sets the fragment
                // flag that later pending rows check. The divider appears only when viewType is
                // above 0, that is, when the row is not at position 0.
                if (!(fragment as AddressFragment).isPendingAddressAction()) {
                    warningText!!.visibility = View.VISIBLE
                    if (viewType > 0) {
                        dividerView!!.visibility = View.VISIBLE
                    }
                    fragment.setPendingAddressAction(true)
                }
                cardLayout!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.bg_white_corner_6dp)
            } else {
                warningText!!.visibility = View.GONE
                cardLayout!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.bg_white_corner_6dp)
                titleText!!.setTextColor(ContextCompat.getColor(activity!!, R.color.address2_body_title_black))
                subtitleText!!.setTextColor(ContextCompat.getColor(activity, R.color.address2_body_subtitle_grey))
                tagText!!.setTextColor(ContextCompat.getColor(activity, R.color.address2_body_title_black))
                actionText!!.setTextColor(ContextCompat.getColor(activity, R.color.address2_body_title_blue))
                iconImage!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_edit_address))
            }

            // Name and mobile are joined by a comma with no space, so name A and mobile 123 give
            // "A,123".
            titleText!!.text = "${addressData.getFullName()},${addressData.getMobile()}"
            subtitleText!!.text = addressData.getFullAddress()
            actionText!!.text = "SELECT THIS"

            // Types "1" and "2" always show getAddressTag, even when blank; other types show it only
            // when it has non-space text, and "Other" otherwise.
            if (addressData.getAddressType().equals("1")) {
                tagText!!.text = addressData.getAddressTag()
            } else if (addressData.getAddressType().equals("2")) {
                tagText!!.text = addressData.getAddressTag()
            } else if (addressData.getAddressTag().trim().isNotEmpty()) {
                tagText!!.text = addressData.getAddressTag()
            } else {
                tagText!!.text = "Other"
            }

            // Listeners are replaced on every bind, so they capture this row's current address and
            // fragment.
            actionText?.setOnClickListener { view -> onActionClicked(addressData, fragment, view) }
            cardLayout?.setOnClickListener { view -> onCardClicked(addressData, fragment, view) }
            iconImage?.setOnClickListener { view -> onIconClicked(addressData, this, activity, fragment, view) }
        } catch (_: Exception) {
        }
    }

    /**
     * Inflates the edit/delete layout and wraps it in a focusable, wrap-content popup; it only
     * builds the popup, and onIconClicked shows it.
     */
    private fun showMenu(activity: Activity?, addressData: SavedAddress, fragment: Fragment?) {
        val lf = LayoutInflater.from(VectorApp.getInstance())
        val view = lf.inflate(R.layout.address_item_layout_edit_delete, null)

        val editLayout = view!!.findViewById<RelativeLayout>(R.id.directions_list_item_edit_layout)
        val deleteLayout = view.findViewById<RelativeLayout>(R.id.directions_list_item_delete_layout)

        editLayout!!.setOnClickListener { view1 -> onEditClicked(this, addressData, activity, fragment, view1) }
        deleteLayout!!.setOnClickListener { view1 -> onDeleteClicked(this, fragment, addressData, view1) }

        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.elevation = 10f
    }

    companion object {
        /**
         * Selection happens only for serviceable 1 or 2 inside an AddressFragment, so taps on code
         * 0 rows do nothing. Buy-now takes precedence over the cart page for the onError tag, and
         * onAddressSelected is called in either case.
         */
        private fun onActionClicked(addressData: SavedAddress?, fragment: Fragment?, view: View) {
            try {
                if ((addressData!!.getServiceable() == 1 || addressData.getServiceable() == 2) && fragment != null && fragment is AddressFragment) {
                    if (fragment.isFromBuyNow()) {
                        fragment.onError("Buynow_existingaddress")
                    } else if (fragment.getFromCartPage() == true) {
                        fragment.onError("Cart_existingaddress")
                    }

                    fragment.onAddressSelected(addressData)
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Follows the same rules as onActionClicked, so tapping the card or the action text
         * selects the address alike.
         */
        private fun onCardClicked(addressData: SavedAddress?, fragment: Fragment?, view: View) {
            try {
                if ((addressData!!.getServiceable() == 1 || addressData.getServiceable() == 2) && fragment != null && fragment is AddressFragment) {
                    if (fragment.isFromBuyNow()) {
                        fragment.onError("Buynow_existingaddress")
                    } else if (fragment.getFromCartPage() == true) {
                        fragment.onError("Cart_existingaddress")
                    }

                    fragment.onAddressSelected(addressData)
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Opens the menu only for serviceable 1 or 2; the popup is dropped below the icon, shifted
         * 157 px to the left.
         */
        private fun onIconClicked(addressData: SavedAddress?, holder: AddressViewHolder, activity: Activity?, fragment: Fragment?, view: View) {
            if (addressData!!.getServiceable() == 1 || addressData.getServiceable() == 2) {
                holder.showMenu(activity, addressData, fragment)
                holder.popupWindow.showAsDropDown(holder.iconImage, -157, 0)
            }
        }

        /**
         * Dismisses the menu, then starts MainActivity for editing with the address serialised
         * under "editdata". The request goes through the fragment with code 200, so the result
         * returns to the fragment; activity is used only for the slide transition.
         */
        private fun onEditClicked(holder: AddressViewHolder, addressData: SavedAddress, activity: Activity?, fragment: Fragment?, view: View) {
            try {
                holder.popupWindow.dismiss()
                val mBundle = Bundle()
                mBundle.putSerializable("editdata", addressData)
                val addMapIntent = Intent(activity, MainActivity::class.java)
                addMapIntent.putExtra("addDirection", true)
                addMapIntent.putExtra("oid", "")
                addMapIntent.putExtra("fromjdmart", true)
                if (fragment != null && fragment is AddressFragment) {
                    // The fragment extras share one try, so a failing getter drops the extras
                    // after it, but the edit screen still opens.
                    try {
                        addMapIntent.putExtra("CITY", fragment.getCity())
                        addMapIntent.putExtra("AREA", fragment.getArea())
                        addMapIntent.putExtra("PINCODE", fragment.getPincode())
                        addMapIntent.putExtra("frommarketplace", fragment.isFromMarketplace())

                        // The cart flag is sent only for marketplace flows; the buy-now extras
                        // also carry the add-to-cart JSON string.
                        if (fragment.isFromMarketplace()) {
                            addMapIntent.putExtra("fromCartpage", fragment.getFromCartPage())
                        }

                        if (fragment.isFromBuyNow()) {
                            addMapIntent.putExtra("fromBuynow", true)
                            addMapIntent.putExtra("addtocartjson", fragment.getAddToCartJsonString())
                        }
                    } catch (e: Exception) {
                    }
                }

                addMapIntent.putExtras(mBundle)
                fragment!!.startActivityForResult(addMapIntent, 200)
                activity!!.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Dismisses the menu and asks the fragment to delete the address, passing viewType, which
         * is the row's adapter position.
         */
        private fun onDeleteClicked(holder: AddressViewHolder, fragment: Fragment?, addressData: SavedAddress, view: View) {
            holder.popupWindow.dismiss()
            if (fragment != null && fragment is AddressFragment) {
                fragment.deleteAddress(addressData, holder.viewType)
            }
        }
    }
}

/*
 * Renders vendor offer vouchers as cards in a list, optionally capped at two, and turns taps on
 * each card into cart requests or a details sheet. Binding shows heading, description, prices and
 * either an add button or a quantity stepper, chosen from the item's cartCount. The adapter never
 * changes cartCount itself: add and remove taps are reported by position to the
 * VoucherActionListener, so the owner must update the list and rebind. An add tap while logged out
 * launches the login screen instead, and one reusable VendorOfferBottomSheet serves every details
 * tap.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.b2b.B2bDetailsFragment
import com.velrevan.search.databinding.DetailCardBinding
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.homepage.HomepageUtils
import org.json.JSONObject
import com.velrevan.search.movieresultpage.MovieDetailFragment

/**
 * limited caps the visible rows at two and also decides whether a host fragment, rather than the
 * activity, starts the login screen in onAddClick.
 */
class VoucherAdapter2(
    val voucherList: List<DetailsVendorOfferData>,
    val limited: Boolean,
    val activity: Activity,
    val fragment: Fragment?,
    docId: String,
    compname: String,
    compcity: String,
    comparea: String,
    searchReferrer: String,
    val voucherHeader : String,
    searchKey: String?,
    val callback: VoucherActionListener?
) : RecyclerView.Adapter<VoucherAdapter2.VoucherViewHolder>() {

    /**
     * Created on the first details tap and kept afterwards, so later taps refill it through
     * setOfferData instead of building a new sheet.
     */
    var dialogFragment: VendorOfferBottomSheet? = null
    /**
     * Listeners are attached in the holder's init, so each created view gets them once rather than
     * on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.voucher_item,
            parent,
            false
        ) as DetailCardBinding
        return VoucherViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // With limited true and five vouchers, two rows show; with limited true and one voucher,
        // one row; with limited false, all five.
        return if (limited && voucherList.size > 2) {
            2
        } else {
            voucherList.size
        }
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.binding.itemTitle.text = voucherList[position].heading
        holder.binding.itemDesc.text = voucherList[position].desc
        holder.binding.validityText.text = activity.getString(R.string.validity_date,voucherList[position].final_amount )
        holder.binding.cartText.text = voucherList[position].button_text
        // Only the exact string "0" hides the three price views; any other discount value shows
        // them with the original amount and discount text.
        if(voucherList[position].discount.equals("0")){
            holder.binding.voucherPrice.visibility = View.GONE
            holder.binding.originalPrice.visibility = View.GONE
            holder.binding.voucherDiscountValue.visibility = View.GONE
        }else{
            // Visibility is set in both branches because a recycled holder keeps whatever state
            // its previous item left behind.
            holder.binding.voucherPrice.visibility = View.VISIBLE
            holder.binding.originalPrice.visibility = View.VISIBLE
            holder.binding.voucherDiscountValue.visibility = View.VISIBLE
            holder.binding.originalPrice.text = activity.getString(R.string.validity_date,voucherList[position].amount )
            holder.binding.voucherPrice.text = voucherList[position].discount_txt
        }
        // A cartCount of 3 shows "3" in the stepper and hides the add text; zero or below shows
        // only the add text.
        if (voucherList[position].cartCount > 0) {
            holder.binding.count.text = "" + voucherList[position].cartCount
            holder.binding.cartContainer.visibility = View.VISIBLE
            holder.binding.cartText.visibility = View.GONE
        } else {
            holder.binding.cartContainer.visibility = View.GONE
            holder.binding.cartText.visibility = View.VISIBLE
        }
    }

    /**
     * Every click handler reads adapterPosition at click time, so it acts on the item the holder
     * currently shows.
     */
    inner class VoucherViewHolder(val binding: DetailCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.cartText.setOnClickListener(this::onAddClick)
            binding.add.setOnClickListener(this::onIncrementClick)
            binding.remove.setOnClickListener(this::onDecrementClick)
            binding.cartDetails.setOnClickListener(this::onDetailsClick)
        }

        private fun onDecrementClick(view: View) {
            // Tracking runs only under DetailActivity, and any exception from it is swallowed so
            // the cart callback below still fires.
            try {
                if (activity is DetailActivity) {
                    (activity).trackTabClick("gc_remove")
                }
            } catch (e: Exception) {
            }
            // false marks a decrement; the listener decides how the stored count changes.
            callback?.onCartCountChanged(adapterPosition, false)
        }

        private fun onIncrementClick(view: View) {
            try {
                if (activity is DetailActivity) {
                    (activity).trackTabClick("gc_add")
                }
            } catch (e: Exception) {
            }
            callback?.onCartCountChanged(adapterPosition, true)
        }

        private fun onAddClick(view: View) {
            try {
                if (activity is DetailActivity) {
                    (activity).trackTabClick("gc_add")
                }
            } catch (e: Exception) {
            }
            // A logged-in user gets the same increment callback as the stepper's plus button.
            val auth = HomepageUtils.isLoggedIn()
            if (!auth) {
                // If not logged in, open login screen
                val intent = Intent(activity, LoginActivity::class.java)
                // The payload records which voucher, list position and header started the login,
                // and travels as a string in the VERIFICATIONOBJ extra.
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("calledFrom", "voucher")
                    jsonObject.put("parentId", voucherList[adapterPosition].parent_id)
                    jsonObject.put("position", adapterPosition)
                    jsonObject.put("voucherHeader", voucherHeader)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                intent.putExtra(
                    "VERIFICATIONOBJ",
                    jsonObject.toString()
                )
                // Order matters: when limited and the host fragment is one of these three types,
                // the fragment starts login so its own onActivityResult gets request 994;
                // otherwise VoucherActivity or DetailActivity starts it, and any other host starts
                // nothing while the transition below still runs.
                if (limited && fragment is MovieDetailFragment) {
                    fragment.startActivityForResult(intent, 994)
                } else if (limited && fragment is DetailOverviewFragment) {
                    fragment.startActivityForResult(intent, 994)
                } else if (limited && fragment is B2bDetailsFragment) {
                        fragment.startActivityForResult(intent, 994)
                } else if (activity is VoucherActivity) {
                    activity.startActivityForResult(intent, 994)
                } else if (activity is DetailActivity) {
                    activity.startActivityForResult(intent, 994)
                }

                activity.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            } else {
                callback?.onCartCountChanged(adapterPosition, true)
            }
        }

        private fun onDetailsClick(view: View) {
            try {
                if (activity is DetailActivity) {
                    (activity).trackTabClick("gc_details")
                }
            } catch (e: Exception) {
            }
            // Reusing the sheet means its data is replaced before each show.
            if (dialogFragment == null) {
                dialogFragment =
                    VendorOfferBottomSheet(voucherList[adapterPosition])
            } else {
                dialogFragment!!.setOfferData(voucherList[adapterPosition])
            }
            // AppCompatActivity is itself a FragmentActivity, so both branches show the sheet the
            // same way; any other host shows nothing.
            if (activity is AppCompatActivity)
                dialogFragment!!.show(
                    (activity).supportFragmentManager,
                    "DetialsDialog"
                )
            else if (activity is FragmentActivity) {
                dialogFragment!!.show(
                    (activity).supportFragmentManager,
                    "DetialsDialog"
                )
            }

        }

    }

    /**
     * Implemented by the owner to apply cart changes; isAdded is true for add and increment taps
     * and false for remove.
     */
    interface VoucherActionListener {
        fun onCartCountChanged(position: Int, isAdded: Boolean)
    }
}

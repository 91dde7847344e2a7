/*
 * Shows a list of coupons, each with a title, description, code and either an apply button or an
 * applied badge, and reports taps on apply to a listener. The adapter keeps the index of the
 * currently applied coupon. A tap clears that coupon's flag locally and hands the tapped code plus
 * both indices to the listener. The fragment in this package then calls updateCoupons with the
 * list and the new applied index once the server confirms.
 */
package com.velrevan.search.coupons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.CouponItemBinding
import com.velrevan.search.models.coupons.model.CouponList
import com.velrevan.search.callbacks.AddressSelectListener

class CouponAdapter (private var coupons: List<CouponList>, context: Context, private val couponListener: AddressSelectListener)
    : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    /**
     * Index of the coupon currently marked applied, or -1 when none. It changes only through
     * updateCoupons, not on a tap.
     */
    private var appliedPosition = -1;

    class CouponViewHolder(val binding: CouponItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CouponViewHolder {
        val inflater = LayoutInflater.from (parent.context)
        val binding = DataBindingUtil.inflate<CouponItemBinding>(inflater,R.layout.coupon_item, parent, false)
        return CouponViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {

        // The title and description rows go GONE when their text is null or empty, so no blank
        // rows remain in the card.
        if (!coupons [position].couponTitle.isNullOrEmpty()){
            holder.binding.title.visibility = View.VISIBLE
            holder.binding.title.text = coupons [position].couponTitle
        } else {
            holder.binding.title.visibility = View.GONE
        }

        if (!coupons [position].couponDescription.isNullOrEmpty()){
            holder.binding.couponDescription.visibility = View.VISIBLE
            holder.binding.couponDescription.text = coupons [position].couponDescription
        } else {
            holder.binding.couponDescription.visibility = View.GONE
        }

        // A coupon counts as applied when the local isCouponApplied flag is set or the server
        // field applied equals 1. For example, isCouponApplied false with applied 1 still shows
        // the badge, while applied null or 0 shows the apply button.
        if (!coupons [position].isCouponApplied) {
            val applied: Int? = coupons [position].applied
            if (applied == null || applied != 1) {
                holder.binding.apply.visibility = View.VISIBLE
                holder.binding.applied.visibility = View.GONE
            } else {
                holder.binding.apply.visibility = View.GONE
                holder.binding.applied.visibility = View.VISIBLE
            }
        } else {
            holder.binding.apply.visibility = View.GONE
            holder.binding.applied.visibility = View.VISIBLE
        }

        holder.binding.code.text = coupons [position].couponCode

        // position is captured at bind time and used when the tap happens, so the row is assumed
        // not to have moved between bind and tap.
        holder.binding.apply.setOnClickListener {
            // Clear the previously applied coupon before requesting the new one
            if (appliedPosition != -1) {
                coupons[appliedPosition].isCouponApplied = false
                notifyItemChanged(appliedPosition)
            }
            // Despite the method name, this call carries the coupon code, the tapped index and the
            // previously applied index, which is -1 if none.
            couponListener.onAddressSelected(coupons [position].couponCode, position, appliedPosition)
        }

    }

    override fun getItemCount() = coupons.size

    /**
     * Replaces the backing list and the applied index, then redraws every row. Passing -1 means no
     * coupon is applied.
     */
    fun updateCoupons(updatedCoupons: List<CouponList>, position:Int) {
        coupons = updatedCoupons
        appliedPosition = position
        notifyDataSetChanged()
    }

}

/*
 * Binds one product tile in the marketplace grid: its name, an image from basepath plus the image
 * path, and a price block. The price, struck-through MRP and discount are each shown or hidden by
 * numeric checks on the raw price fields. The d-prefixed strings are what the user sees, while
 * pmrp and pprice are parsed as numbers only to pick the layout. A tap sends a click-tracking
 * event, B2B or standard depending on the flag, then opens product detail with the fragment's
 * address and coordinates.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.databinding.ProductGridItemBinding
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment

class ProductHolder(private val binding: ProductGridItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        activity: Activity,
        itemData: MarketPlaceResultPageListModel,
        basepath: String,
        frg: MarketPlaceListFragment,
        loadb2b: Boolean
    ) {


        // An exception anywhere in binding is logged and stops the rest of the setup, including
        // the click listener below.
        try {
            DebugLog.logInfo("itemData",itemData.toString())
            binding.productName.text = itemData.pdisp

            val fullImageUrl = "$basepath${itemData.paimage}"
            Glide.with(activity)
                .load(fullImageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.test_img)
                .into(binding.productImage)
            // The raw pmrp is set first. Every branch that keeps the price visible then replaces
            // it with a display string.
            binding.productPrice.text = itemData.pmrp
            // Strike-through is applied on every bind. OR-ing the flag leaves it unchanged when it
            // is already set.
            binding.productMrp.paintFlags = binding.productMrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            try {
                // A non-numeric pmrp throws NumberFormatException, and the outer catch hides the
                // whole price block. A zero or negative value hides it too.
                if (itemData.pmrp.toDouble() > 0) {

                    // A null or blank dprice shows dpmrp as the only price, with no MRP or
                    // discount.
                    if (itemData.dprice == null || itemData.dprice.trim().length == 0) {
                        binding.productPrice.text = itemData.dpmrp
                        binding.productPrice.visibility = View.VISIBLE
                        binding.productMrp.visibility = View.GONE
                        binding.productMrp.visibility = View.GONE
                        binding.productDiscount.visibility = View.GONE
                    } else {
                        try {
                            binding.productPrice.text = itemData.dprice
                            binding.productPrice.visibility = View.VISIBLE

                            // The MRP is struck through only for a positive pprice below pmrp. For
                            // example, pmrp "1200" with pprice "999" shows dprice beside a
                            // crossed-out dpmrp, while pprice "1200" or "0" hides both the MRP and
                            // the discount.
                            if (itemData.pprice.toDouble() > 0 && (itemData.pmrp.toDouble() > itemData.pprice.toDouble())) {

                                binding.productMrp.visibility = View.VISIBLE
                                binding.productMrp.text = itemData.dpmrp
                                // The discount badge needs both a markdown and a non-empty
                                // ddiscount string.
                                if (itemData.ddiscount.isNotEmpty()) {
                                    binding.productDiscount.visibility = View.VISIBLE
                                    binding.productDiscount.text = itemData.ddiscount
                                } else {
                                    binding.productDiscount.visibility = View.GONE
                                }
                            } else {
                                binding.productMrp.visibility = View.GONE
                                binding.productMrp.visibility = View.GONE
                                binding.productDiscount.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            // If pprice cannot be parsed, the display price stays visible but the
                            // MRP and discount are hidden.
                            binding.productMrp.visibility = View.GONE
                            binding.productDiscount.visibility = View.GONE
                        }
                    }
                } else {
                    binding.productPrice.visibility = View.GONE
                    binding.productMrp.visibility = View.GONE
                    binding.productDiscount.visibility = View.GONE
                }
            } catch (e: Exception) {
                binding.productPrice.visibility = View.GONE
                binding.productMrp.visibility = View.GONE
                binding.productDiscount.visibility = View.GONE
            }

            binding.container.setOnClickListener {
                onProductItemClick(loadb2b, frg, itemData, activity, it)
            }

        } catch (e: Exception) {
            DebugLog.logDebug("alex here err $e")
        }
    }


    private fun onProductItemClick(
        loadb2b: Boolean,
        frg: MarketPlaceListFragment,
        itemData: MarketPlaceResultPageListModel,
        activity: Activity,
        it: View
    ) {
        // Tracking errors are ignored so product detail still opens below.
        try {
            if (loadb2b) {
                val docClickTracker: LeadsTracker = LeadsTracker.getInstance()
                docClickTracker.setPincode(frg.pincode)
                docClickTracker.sendB2bClickTracker(
                    itemData,
                    "",
                    0,
                    DeepLinkRouter.clickAction,
                    DeepLinkRouter.b2bInterPage,
                    frg.city,
                    frg.area,
                    frg.getEventData(itemData)
                )

            } else {
                val docClickTracker: LeadsTracker = LeadsTracker.getInstance()
                docClickTracker.setPincode(frg.pincode)
                docClickTracker.sendClickTracker(
                    itemData,
                    "",
                    0,
                    "plisting",
                    DeepLinkRouter.sfInterPageTag,
                    frg.city,
                    frg.area,
                    frg.getEventData(itemData)
                )
            }
        } catch (e: Exception) {
        }

        // A null pid opens product detail with an empty id. Apart from that, both calls pass the
        // same address and location values.
        if (itemData.pid != null) {
            DeepLinkRouter.getInstance().startProductDetail(
                activity,
                itemData.pid, frg.pincode,
                frg.city,
                frg.area,
                frg.addressData?.fullAddress,
                frg.lat,
                frg.lon,
                DeepLinkRouter.sfInterPageTag,
                frg.addressData
            )
        } else {
            DeepLinkRouter.getInstance().startProductDetail(
                activity,
                "", frg.pincode,
                frg.city,
                frg.area,
                frg.addressData?.fullAddress,
                frg.lat,
                frg.lon,
                DeepLinkRouter.sfInterPageTag,
                frg.addressData
            )

        }

    }
}

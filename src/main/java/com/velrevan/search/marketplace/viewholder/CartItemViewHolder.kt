/*
 * Renders one product line within a store's group in the cart and routes its actions to the cart
 * fragment that owns it. bind fills in the name, rating, review count, prices, unavailability text
 * and quantity, loads the image with Glide, and then attaches the click listeners. These listeners
 * open product detail, step the quantity up or down, move the item to the cart or remove it. Each
 * action hands the product's ids and the store's supplierId to the fragment, which performs the
 * update, and every action except opening product detail first shows the fragment's progress bar.
 * Views are looked up by id on each bind. Each try block swallows its own parse failure, so a bad
 * value skips only the rest of that block.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.databinding.RatingDetailBinding2
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.marketplace.model.Store
import com.velrevan.search.resultpage.MRatingBar

class CartItemViewHolder(itemView: RatingDetailBinding2) : RecyclerView.ViewHolder(itemView.getRoot()) {

    fun bind(
        activity: Activity,
        itemData: Product,
        cartFragment: MarketPlaceCartFragment,
        store: Store
    ) {
        // The display name arrives with URL escapes, and only %20 and %2C are turned back into a
        // space and a comma. For example, Red%20Shirt%2C%20L becomes Red Shirt, L.
        itemView.findViewById<TextView>(R.id.mod_list_models).text = itemData.productDisplayname
            .replace("%20", " ").replace("%2C", ",")
        itemView.findViewById<TextView>(R.id.shopItemRating).text = itemData.rating.toString()
        try {
            // The star bar receives the parsed rating only when it is non-empty and non-zero. For
            // example, "4.2" sets 4.2 stars, while "0" or "0.0" sets none. A non-numeric rating
            // throws here, which also skips the review block below.
            if (itemData.rating.isNotEmpty() && !itemData.rating.equals("0", ignoreCase = true)
                && itemData.rating.toFloat().toDouble() != 0.0
            ) {
                val rating = itemData.rating.toFloat().toDouble()
                itemView.findViewById<MRatingBar>(R.id.mod_list_rtbar).setStar(rating.toFloat())
            } else {
                itemView.findViewById<MRatingBar>(R.id.mod_list_rtbar).setStar(0.0f)
            }
            // The review label is pluralised by count: "1" gives "1 Rating" and "12" gives "12
            // Ratings". Zero or an empty value hides the label, and a non-numeric value leaves it
            // unchanged.
            if (itemData.review.isNotEmpty()) {
                itemData.review.toInt()
                if (itemData.review.toInt() > 0) {
                    itemView.findViewById<TextView>(R.id.mod_list_rtno).visibility = View.VISIBLE
                    if (itemData.review.toInt() > 1) {
                        itemView.findViewById<TextView>(R.id.mod_list_rtno).text =
                            "" + itemData.review + " Ratings"
                    } else {
                        itemView.findViewById<TextView>(R.id.mod_list_rtno).text =
                            "" + itemData.review + " Rating"
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.mod_list_rtno).visibility = View.GONE
                }
            } else {
                itemView.findViewById<TextView>(R.id.mod_list_rtno).visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
        // dpsp fills mod_mrp_rupee, and dpmrp fills mod_list_mrp_striked. A null dpsp hides its
        // label, and a null or blank dpmrp hides the struck label. When price itself is null, none
        // of these labels are touched.
        val price = itemData.price
        if (price != null) {
            if (price.dpsp != null) {
                itemView.findViewById<TextView>(R.id.mod_mrp_rupee).text = price.dpsp.toString()
                itemView.findViewById<TextView>(R.id.mod_mrp_rupee).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.mod_mrp_rupee).visibility = View.GONE
            }
            if (price.dpmrp != null) {
                if (price.dpmrp.trim().toString().length > 0) {
                    itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).text =
                        price.dpmrp.toString()
                    // The strike-through flag is OR-ed into the existing paint flags so that flags
                    // already set on the label are kept.
                    itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).paintFlags =
                        itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility = View.GONE
                }
            } else {
                itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility = View.GONE
            }
            // This later check decides the struck label's final visibility from mrp and sp. The
            // label shows only when mrp minus sp is positive: mrp "500" with sp "450" gives 50 and
            // shows it, while equal values give 0 and hide it. Non-numeric values leave the
            // earlier visibility in place.
            if (price.mrp.isNotEmpty() && price.sp.isNotEmpty() && price.mrp != null && price.sp != null) {
                try {
                    val mrpTotal = price.mrp.toDouble() - price.sp.toDouble()
                    if (mrpTotal > 0) {
                        itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility = View.GONE
                    }
                } catch (ignored: java.lang.Exception) {
                }
            } else {
                itemView.findViewById<TextView>(R.id.mod_list_mrp_striked).visibility = View.GONE
            }
        }
        // The unavailability reason is shown only when it is non-null and not blank after
        // trimming. Otherwise its label is hidden.
        if (itemData.unavailableReason != null) {
            if (itemData.unavailableReason.trim().length > 0) {
                itemView.findViewById<TextView>(R.id.unavailablereasonsave).text =
                    itemData.unavailableReason
                itemView.findViewById<TextView>(R.id.unavailablereasonsave).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.unavailablereasonsave).visibility =
                    View.GONE
            }
        } else {
            itemView.findViewById<TextView>(R.id.unavailablereasonsave).visibility =
                View.GONE
        }
        itemView.findViewById<TextView>(R.id.itemcounts).text = itemData.quantity.toString()
        // Glide loads the image as a bitmap with DiskCacheStrategy.ALL, which lets it cache the
        // image on disk. default_image is shown until the load completes.
        val decodedString = Glide.with(activity).load(itemData.imageUrl).asBitmap()
        decodedString.diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.default_image)
            .into(itemView.findViewById<ImageView>(R.id.mod_list_images))

        // Tapping the image or the name opens product detail with identical arguments: pbPid, the
        // fragment's location and address fields, and the cart tag. A "plisting" page view is
        // tracked first.
        itemView.findViewById<ImageView>(R.id.mod_list_images).setOnClickListener {
            cartFragment.trackPageView("plisting")
            DeepLinkRouter.getInstance().startProductDetail(
                activity, itemData.pbPid.toString(),
                cartFragment.pincode, cartFragment.city, cartFragment.area,
                cartFragment.addressId, cartFragment.latitude, cartFragment.longitude,
                DeepLinkRouter.cartTag, cartFragment.addressData
            )
        }

        itemView.findViewById<TextView>(R.id.mod_list_models).setOnClickListener {
            cartFragment.trackPageView("plisting")
            DeepLinkRouter.getInstance().startProductDetail(
                activity, itemData.pbPid.toString(),
                cartFragment.pincode, cartFragment.city, cartFragment.area,
                cartFragment.addressId, cartFragment.latitude, cartFragment.longitude,
                DeepLinkRouter.cartTag, cartFragment.addressData
            )
        }
        // Plus writes the incremented quantity back to the model before telling the fragment. For
        // example, "2" becomes "3", and "3" is sent along with dcPid and the store's supplierId.
        itemView.findViewById<AppCompatImageView>(R.id.plusl).setOnClickListener {
            try {
                var quantity: String = itemData.quantity
                val quantityAmount = quantity.toInt() + 1
                cartFragment.showProgressBar()
                quantity = quantityAmount.toString()
                itemData.quantity = quantity
                cartFragment.updateQuantity(
                    itemData.dcPid.toString(), store.supplierId, quantity
                )
            } catch (ignored: java.lang.Exception) {
            }
        }
        // Minus decrements only when the quantity is above one, so "3" becomes "2" and is sent the
        // same way as plus. An empty quantity also falls through to the removal branch.
        itemView.findViewById<AppCompatImageView>(R.id.minus).setOnClickListener {
            try {
                var quantity: String = itemData.quantity
                if (quantity.isNotEmpty() && quantity.toInt() > 1) {
                    cartFragment.showProgressBar()
                    val amount = quantity.toInt() - 1
                    quantity = amount.toString()
                    itemData.quantity = quantity
                    cartFragment.updateQuantity(
                        itemData.dcPid.toString(), store.supplierId, quantity
                    )


                } else {
                    // At a quantity of one, decreasing removes the item instead
                    cartFragment.showProgressBar()
                    cartFragment.removeCartItem(
                        itemData.dcPid.toString(),
                        store.supplierId, "save_for_later"
                    )
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
        try {
            // Availability is a numeric string: 0 hides the move-to-cart control and any other
            // number shows it. A non-numeric value leaves the control's visibility as it was.
            val available: String = itemData.isIsAvailable()
            if (available.toInt() == 0) {
                itemView.findViewById<LinearLayout>(R.id.movetocartlay).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.movetocartlay).visibility =
                    View.VISIBLE
            }
        } catch (ignored: java.lang.Exception) {
        }
        // Moving hands the whole Store and Product to modifyCartItem with the action "move" and
        // the target "cart", after tracking the click.
        itemView.findViewById<LinearLayout>(R.id.movetocartlay).setOnClickListener {
            JdMartUtils.printLog("alex here click")
            cartFragment.trackClick("move to cart")
            cartFragment.showProgressBar()
            cartFragment.modifyCartItem("move", "cart", store, itemData)
        }

        // Removal makes the same removeCartItem call as minus at quantity one, including the
        // "save_for_later" argument.
        itemView.findViewById<LinearLayout>(R.id.removelay).setOnClickListener {
            cartFragment.showProgressBar()
            cartFragment.trackClick("remove")
            cartFragment.removeCartItem(
                itemData.dcPid.toString(),
                store.supplierId, "save_for_later"
            )
        }
    }
}

/*
 * Binds ordered products into data-bound summary rows showing name, image, quantity, price,
 * delivery charge and ETA, struck-through MRP and savings. The adapter keeps the product list plus
 * a supplier id and document id that stay fixed for its lifetime. A row's "schedule delivery" tap
 * hands those ids to the hosting order summary activity, which the context must be.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.databinding.ProductItemBinding2
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity

import java.text.DecimalFormat

class ProductOrderAdapter(private val context: Context, private var items: List<Product>, private var supplierId: String, private var docId: String) : RecyclerView.Adapter<ProductOrderAdapter.ProductViewHolder>()
{
    class ProductViewHolder(val binding: ProductItemBinding2) : RecyclerView.ViewHolder(binding.root)

    // Method to inflate the XML layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = DataBindingUtil.inflate<ProductItemBinding2>(
            LayoutInflater.from(parent.context),
            R.layout.product_item_2,
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Method to bind data to the views

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val nameText=items[position].productDisplayname as String
        // Only the "%20" and "%2C" escapes are decoded. For example, "Red%20Shirt%2C%20L" becomes
        // "Red Shirt, L", and any other escape stays as written.
        holder.binding.productName.text = nameText.replace("%20"," ").replace("%2C",",")
        val glideBitmapRequest = Glide.with(context)
            .load(items[position].imageUrl)
            .asBitmap()
        // Caches the loaded image on disk before it is loaded into the product image view.
        glideBitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
        glideBitmapRequest.placeholder(R.drawable.jdmart_default_product_image)
        glideBitmapRequest.into(holder.binding.productImage)
        val qtyValue= context.resources.getString(R.string.marketplace_oredersummary_qty)+" "+items[position].quantity
        holder.binding.productQuantity.text=qtyValue
        holder.binding.productPrice.text=items[position].price.dpsp
        try {
            // A nonzero charge shows the grouped amount before the ETA. For example, "1250"
            // becomes "₹ 1,250, <eta>", while zero shows the ETA alone. A non-integer charge
            // string makes `toInt` throw, and the catch then shows the ETA alone.
            val temp=items[position].logistics.preferred.price
            if(temp.toInt()!=0){
                val decimalFormat = DecimalFormat("#,###,###")
                val price = decimalFormat.format(temp.toInt())
                val newPrice = "\u20B9 "+ price+", "+items[position].logistics.preferred.etaText
                holder.binding.deliveryInfo.text=newPrice
            }else{
                holder.binding.deliveryInfo.text=items[position].logistics.preferred.etaText
            }
        }catch (ex:Exception){
            holder.binding.deliveryInfo.text=items[position].logistics?.preferred?.etaText
        }


        // MRP is hidden only when both prices are present and numerically equal, so "499" and
        // "499.0" hide it. If either price is empty, the MRP is shown.
        if (items[position].price.mrp.isNotEmpty() && items[position].price.sp.isNotEmpty()){
            val x=items[position].price.mrp.toDouble()
            val y=items[position].price.sp.toDouble()

            if (x==y){
                holder.binding.productMrp.visibility=View.GONE
            }else{
                holder.binding.productMrp.visibility=View.VISIBLE
            }

        }
        else{
            holder.binding.productMrp.visibility=View.VISIBLE
        }

        holder.binding.productMrp.text=items[position].price.dpmrp
        // OR-ing the flag keeps any existing paint flags, and repeating it on a recycled view has
        // no further effect.
        holder.binding.productMrp.paintFlags = holder.binding.productMrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG  // 0x10

        if (items[position].price.discountBreakup.productDiscount.isNotEmpty()){
            // Only the exact text "₹ 0" counts as no saving. An empty discount also hides the
            // savings line.
            if (items[position].price.discountBreakup.productDiscount=="\u20B9 0"){
                holder.binding.productSavings.visibility=View.GONE
            }else{
                val discount= context.resources.getString(R.string.marketplace_ordersummary_you_save)+" "+items[position].price.discountBreakup.productDiscount
                holder.binding.productSavings.text=discount
                holder.binding.productSavings.visibility=View.VISIBLE
            }
        }else{
            holder.binding.productSavings.visibility=View.GONE
        }


        // The order matters here: the click is tracked first, then progress is shown, then slots
        // are fetched. The cast throws if the adapter was built with any other context.
        holder.binding.scheduleDelivery.setOnClickListener {
            (context as MarketPlaceOrderSummaryActivity).trackEvent("schedule_delivery")
            (context as MarketPlaceOrderSummaryActivity).showGstProgress()
            (context as MarketPlaceOrderSummaryActivity).fetchDeliverySlots(supplierId,docId)
        }
    }


}

/*
 * Lists the stores of an order summary, each with its name, an image, a nested vertical list of
 * its products and a button that schedules delivery for that store. Assigning stores refreshes the
 * whole list. The button hands the store's supplierId and docid to the hosting
 * MarketPlaceOrderSummaryActivity, which tracks the event, shows progress and fetches delivery
 * slots.
 */
package com.velrevan.search.marketplace.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.databinding.StoreItemBinding
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.marketplace.model.Store
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity

class StoreAdapter(items: List<Store>, private val context: Context) :RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {
    /**
     * Replacing the list notifies the adapter, so every row rebinds against the new stores.
     */
    var stores: List<Store> = items
        set(items) {
            field = items
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val companyName = (stores[position].companyname)
        // Only the encoded space and comma are decoded, so A%20B%2C%20C becomes A B, C; other
        // escapes are left as they are.
        holder.binding.companyName.text = companyName.replace("%20", " ").replace("%2C", ",")
        Glide.with(context).load(
                stores[position].companyImage
        ).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.square_placeholder)
                .into(holder.binding.companyImage)
        val products: List<Product> = stores[position].products
        val supplierId = stores[position].supplierId
        val docId = stores[position].docid
        // Each bind builds a fresh ProductOrderAdapter and layout manager for the nested list,
        // scoped to this store's supplierId and docid.
        val adapter = ProductOrderAdapter(context, products, supplierId, docId)
        val recyclerView = holder.binding.productsList
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // A single product uses the singular label. Otherwise the count is shown; for example, 3
        // products gives the schedule text, two spaces, 3 and the plural word.
        if (stores[position].products.size==1) {
            holder.binding.scheduleButton.text = context.resources.getString(R.string.schedule_delivery_for) + " " + context.resources.getString(R.string.one_product)

        }else{
            holder.binding.scheduleButton.text = context.resources.getString(R.string.schedule_delivery_for) + "  "+ stores[position].products.size + " " + context.resources.getString(R.string.products)
        }
        holder.binding.scheduleButton.setOnClickListener{
            // The context must be a MarketPlaceOrderSummaryActivity or the cast throws. The event
            // is tracked and progress is shown before the slot request starts.
            val activity = context as MarketPlaceOrderSummaryActivity
            activity.trackEvent("schedule_delivery")
            activity.showGstProgress()
            val supplierId = stores[position].supplierId
            val docId = stores[position].docid
            activity.fetchDeliverySlots(supplierId,docId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<StoreItemBinding>(layoutInflater, R.layout.store_item, parent, false)
        return StoreViewHolder(binding)
    }

    class StoreViewHolder(val binding : StoreItemBinding) : RecyclerView.ViewHolder(binding.root)
}

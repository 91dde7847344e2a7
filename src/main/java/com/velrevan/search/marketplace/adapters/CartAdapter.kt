/*
 * Feeds the cart screen's RecyclerView from three structures keyed by adapter position: viewTypes
 * picks the row kind (1 address, 2 store heading, 3 and 8 product rows, 4 and 5 summaries, 6 empty
 * cart, 7 and 9 saved-store headings), positionMap gives [store index, product index] into
 * cartData.stores, and cartData supplies the content. getItemViewType records the position it was
 * asked about in currentPosition, and row creation then resolves stores and products through that
 * recorded position, while binding uses the bound position. updateData and setAddress swap in new
 * state and redraw every row, while the activity and fragment are handed to each holder.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.BaseDetailBinding
import com.velrevan.search.databinding.CardFooterBinding
import com.velrevan.search.databinding.EmptyCartBinding
import com.velrevan.search.databinding.ProductCardBinding
import com.velrevan.search.databinding.RatingDetailBinding2
import com.velrevan.search.databinding.ResultPageBinding
import com.velrevan.search.databinding.RowLayoutBase
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.bestdeal.VideoViewHolder
import com.velrevan.search.marketplace.model.CartDataModel
import com.velrevan.search.marketplace.model.Product
import com.velrevan.search.marketplace.viewholder.CartAddressViewHolder
import com.velrevan.search.marketplace.viewholder.CartItemHolder
import com.velrevan.search.marketplace.viewholder.CartItemViewHolder
import com.velrevan.search.marketplace.viewholder.CartSummaryViewHolder
import com.velrevan.search.marketplace.viewholder.SavedStoreViewHolder
import com.velrevan.search.marketplace.viewholder.ShopNowViewHolder
import com.velrevan.search.marketplace.viewholder.StoreViewHolder
import com.velrevan.search.marketplace.viewholder.SummaryViewHolder
import com.velrevan.search.newvoice.DebugLog

/**
 * viewTypes and positionMap must share position keys: getItemCount is viewTypes.size, so keys are
 * expected to run from 0 to size minus 1, and every position whose row reads a store or product
 * needs a positionMap entry, otherwise the !! lookups throw.
 */
class CartAdapter(
        private val activity: Activity,
        private  var cartData: CartDataModel,
        private var viewTypes: LinkedHashMap<Int, Int>,
        private val fragment: MarketPlaceCartFragment,
        private var address: String,
        private var changedProducts: ArrayList<Product>,
        newCartData: CartDataModel,
        private var positionMap: LinkedHashMap<Int, ArrayList<Int>>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binding of the latest type-4 subtotal row, readable from outside but assigned only in
     * onCreateViewHolder; null until such a row has been created.
     */
    var summaryBinding: BaseDetailBinding? = null
        private set

    /**
     * Passed to type-9 saved-store headings as their selected index, while type 7 always gets -1;
     * setting it does not notify, so the change shows only on the next bind or refresh.
     */
    private var selectedStoreIndex:Int=0

    fun setSelectedStoreIndex(index: Int){
        selectedStoreIndex=index
    }

    /**
     * Starts at -1, which no positionMap entry uses, so getItemViewType must run for a position
     * before any row reads from it.
     */
    private var currentPosition: Int=-1

    /**
     * Replaces cart, row types, address, changed products and position map together, so the
     * position-keyed structures stay consistent with each other, then redraws every row.
     */
    fun updateData(
            cartData: CartDataModel,
            newHashMap: LinkedHashMap<Int, Int>,
            addr: String,
            f: ArrayList<Product>,
            cartDatan: CartDataModel,
            hashMappos: LinkedHashMap<Int, ArrayList<Int>>

    ) {
        this.changedProducts=f
        this.cartData = cartData
        this.address= addr
        this.viewTypes = newHashMap
        this.positionMap=hashMappos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return viewTypes.size
    }

    /**
     * Example: with viewTypes {0→1, 1→9, 2→8}, position 2 returns 8; a position with no key makes
     * !! throw, and the catch turns that into 6, the empty-cart row.
     */
    override fun getItemViewType(position: Int): Int {
        JdMartUtils.log("alex here " +viewTypes.size + " "  + position + " " + viewTypes[position])
        return try {
            // remembered position is what onCreateViewHolder looks up in positionMap
            currentPosition=position
            viewTypes[position]!!
        }catch (e: Exception){
            6
        }
    }

    /**
     * Each branch inflates a layout and casts its binding to one generated class, so a layout
     * whose binding class differs fails with ClassCastException; types 4, 6, 7 and 8 also bind
     * their content here, at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.cart_row_adrees, parent, false
                )
                val holder = CartAddressViewHolder(binding as RowLayoutBase)
                DebugLog.logDebug("adressssc "+address)
                holder
            }
            2 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.new_cart_store_heading, parent, false
                )
                val holder = StoreViewHolder(binding as CardFooterBinding)

                DebugLog.logDebug("Deals of the Day adapter00 ${positionMap[currentPosition]}")

                holder

            }
            3 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.cart_items_page_row, parent, false
                )
                val holder = CartItemHolder(binding as ResultPageBinding)

                DebugLog.logDebug("Deals of the Day adapter2 ${fragment.sectionCount} ${fragment.totalCount} $cartData")

                holder

            }
            4 -> {
                // Stored in summaryBinding so the subtotal row stays reachable through the public
                // getter.
                summaryBinding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.cart_items_subtotal_layout, parent, false
                ) as BaseDetailBinding
                val holder = SummaryViewHolder(summaryBinding!!)
                holder.bindSummary(activity, cartData.summary)

                DebugLog.logDebug("Deals of the Day adapter0 ")

                holder
            }
            5 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.cart_subtotal_layout, parent, false
                )
                val holder = CartSummaryViewHolder(binding as ProductCardBinding)

                DebugLog.logDebug("Deals of the Day adapter1 ")

                holder
            }
            6 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.fragment_empty_cart, parent, false
                )
                val holder = ShopNowViewHolder(binding as EmptyCartBinding)

                // Bound only here; onBindViewHolder has no branch for ShopNowViewHolder, so a
                // reused empty-cart row keeps this binding.
                holder.bind(activity)

                holder
            }

            7 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.new_cart_store_heading, parent, false
                )
                val holder = SavedStoreViewHolder(binding as CardFooterBinding)

                // Example: with currentPosition 4 and positionMap[4] = [1, 0], this binds
                // cartData.stores[1] with -1 as the selected index.
                holder.bind(activity, cartData.stores[positionMap[currentPosition]!![0]], -1, fragment)

                holder
            }
            8 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.product_ratings, parent, false
                )
                val holder = CartItemViewHolder(binding as RatingDetailBinding2)

                DebugLog.logDebug("Deals of the Day adapter3 ${positionMap[currentPosition]!![0]}${cartData.stores.size} ${currentPosition} ${cartData.stores[positionMap[currentPosition]!![0]].products.size} ${positionMap[currentPosition]!![1]}")

                // Index 0 of the positionMap entry picks the store and index 1 the product; [2, 3]
                // resolves to cartData.stores[2].products[3].
                val product=cartData.stores[positionMap[currentPosition]!![0]].products[positionMap[currentPosition]!![1]]
                holder.bind(activity, product, fragment, cartData.stores[positionMap[currentPosition]!![0]])
                holder

            }
            9 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.new_cart_store_heading, parent, false
                )
                val holder = SavedStoreViewHolder(binding as CardFooterBinding)

                JdMartUtils.log("alex here pos and data "+positionMap[currentPosition]!![0] + cartData.stores.size)
                holder.bind(activity, cartData.stores[positionMap[currentPosition]!![0]], selectedStoreIndex, fragment)
                holder
            }
            else -> {
                // Any view type outside 1 to 9 gets an item_video row with no data bound.
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
                VideoViewHolder(view)
            }
        }
    }
    /**
     * Dispatch is by holder class, not by view type; every branch that needs a store or product
     * reads positionMap[position].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CartAddressViewHolder) {
            holder.bindDeliveryAddress(activity, address, cartData, fragment, changedProducts)
        } else if (holder is CartItemHolder) {
            val product=cartData.stores[positionMap[position]!![0]].products[positionMap[position]!![1]]
            holder.bind(activity, product, fragment, cartData.stores[positionMap[position]!![0]], fragment)

        }   else if (holder is StoreViewHolder) {
            holder.bind(activity, cartData.stores[positionMap[position]!![0]], fragment)

        }  else if (holder is CartItemViewHolder) {
            val product=cartData.stores[positionMap[position]!![0]].products[positionMap[position]!![1]]
            holder.bind(activity, product, fragment, cartData.stores[positionMap[position]!![0]])

        }   else if (holder is SavedStoreViewHolder) {
            // Types 7 and 9 share SavedStoreViewHolder, so the bound position's view type
            // decides the index: only type 9 receives selectedStoreIndex, everything else gets -1.
            if(viewTypes[position]!=9) {
                holder.bind(activity, cartData.stores[positionMap[position]!![0]!!], -1, fragment)
            }
            else
                holder.bind(activity, cartData.stores[positionMap[position]!![0]!!], selectedStoreIndex, fragment)

        }  else if (holder is SummaryViewHolder) {
            holder.bindSummary(activity, cartData.summary)

        }  else if (holder is CartSummaryViewHolder) {
            JdMartUtils.log("alex here pricce")
            // Binds this holder, which also receives the current address and the
            // fragment.
            holder.bind(activity, cartData.summary, address, fragment)

        }
    }

    /**
     * Only the address changes, yet every row is redrawn, since the address feeds both the address
     * row and the type-5 summary.
     */
    fun setAddress(address: String) {
        JdMartUtils.log("alex here addr12 "+address)
        this.address=address
        notifyDataSetChanged()

    }

}

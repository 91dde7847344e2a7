/*
 * Shows a product's detail list: a header row at position 0, one seller row per entry of dataList,
 * and an optional footer that shows either a loading state or a retry prompt. getItemViewType
 * returns the position itself, so onCreateViewHolder maps type 0 to the header, the footer type to
 * FooterViewHolder and any other type to a seller row. onBindViewHolder then picks what to bind by
 * the holder's class. The footer is controlled only through enableFooter, whose flag feeds both
 * the item count and the footer's state.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.BasicViewHolder
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.velrevan.search.marketplace.ui.MoreSellersFragment
import com.velrevan.search.marketplace.viewholder.ProductListViewHolder
import com.velrevan.search.marketplace.viewholder.ProductNameViewHolder
import com.velrevan.search.resultpage.ResultPageModel

class ProductDetailAdapter (private val activity: Activity,
                            private val dataList:ArrayList<ResultPageModel>,
                            private val productDetail: ProductDetail?,
                            mCity:String?,
                            mArea:String?,
                            mPincode:String?,
                            private val fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerEnabled = false
    /**
     * Kept negative so it can never clash with a position-based view type, which is always zero or
     * more.
     */
    private var footerViewType = -2
    /**
     * Only flips the flag; itemCount changes with it, so the caller has to notify the adapter for
     * the footer to appear or vanish.
     */
    fun enableFooter(isEnabled:Boolean){
        this.footerEnabled = isEnabled
    }
    override fun getItemCount(): Int {
        // One extra slot for the header and another for the footer: with three sellers this is 4
        // without the footer and 5 with it.
        return if (footerEnabled) dataList.size + 2 else dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if(footerEnabled)
            // With three sellers and the footer on, positions 0 to 3 keep their own number as type
            // and position 4 becomes the footer type.
            return if(position <dataList.size + 1) position else footerViewType
        else
            return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder) {
                is ProductListViewHolder -> {
                    // Seller rows start after the header, so position 1 reads dataList[0];
                    // productDetail must be non-null here, and any exception thrown while binding
                    // is caught below and leaves the row unbound.
                    holder.bind(activity,position-1,dataList,productDetail!!);
                }
                is ProductNameViewHolder -> {
                    holder.bind(activity,position,productDetail);
                }
                is FooterViewHolder -> {
                    holder.setLoading(this.footerEnabled,fragment)
                }
            }
        }catch (e:Exception){
            Log.e("ProductDetailAdapter", "Failed to bind row at position $position", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        try {
            return when(viewType){
                    footerViewType ->{
                        FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.footer_view, parent, false))
                    }
                    0 ->{
                        ProductNameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_header_item,parent,false)) }
                    else ->{
                        ProductListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_vendor_row,parent,false)) }
                }
        }catch (e:Exception){
            // If inflation or holder construction fails, an empty placeholder row is returned;
            // onBindViewHolder has no branch for it, so it stays blank.
            return BasicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dummy_view,parent,false))
        }
    }
    fun isConnected(isConnected:Boolean){

    }

    class FooterViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val retryButton = itemView.findViewById<TextView>(R.id.retry_button)
        private val retryLayout = itemView.findViewById<RelativeLayout>(R.id.retry_layout)
        private val loadingLayout = itemView.findViewById<RelativeLayout>(R.id.loading_layout)
        /**
         * True shows the loading layout and drops the retry listener; false shows the retry prompt
         * and wires its button to retry on MoreSellersFragment, doing nothing for any other
         * fragment.
         */
        fun setLoading(isLoading:Boolean, fragment:Fragment){
            if(isLoading) {
                loadingLayout.visibility = View.VISIBLE
                retryLayout.visibility = View.GONE
                retryButton.setOnClickListener(null)
            }else{
                loadingLayout.visibility = View.GONE
                retryLayout.visibility = View.VISIBLE
                retryButton.setOnClickListener {
                    if (fragment is MoreSellersFragment)
                        fragment.retry()
                }
            }
        }
    }
}

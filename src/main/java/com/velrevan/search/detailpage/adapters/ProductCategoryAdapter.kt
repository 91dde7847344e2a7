/*
 * Shows a product list that can contain best-deal rows, ordinary product-category rows and an
 * optional trailing footer. `getItemViewType` picks the row kind and `onCreateViewHolder` inflates
 * the matching holder. `onBindViewHolder` then passes that row's data, plus the adapter-wide
 * settings (callbacks, search identifiers, loader flag, city and area), to the holder. The setters
 * for the footer, the loader and the location only change fields, so their effect appears when
 * rows are bound again. `updateProducts` replaces the whole list and refreshes everything.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.CatalogueCallback
import com.velrevan.search.databinding.ProductCategoryBinding
import com.velrevan.search.detailpage.ProductCategoryListener
import com.velrevan.search.detailpage.ads.BestDealViewHolder
import com.velrevan.search.detailpage.ads.ProductCategoryHolder
import com.velrevan.search.detailpage.model.ProductCategoryList
import com.velrevan.search.resultpage.ResultPageView
import com.velrevan.search.util.AppLogger2

class ProductCategoryAdapter(
    private val activity: Activity, productList: ArrayList<ProductCategoryList>,
    private val callback: ResultPageView, private val filterType: Int,
    private val catalogueCallback: CatalogueCallback,
    private val videoPlayerCallback: VideoPlayerCallback, private val searchId: String,
    private val dataSource: String, private val searchReferral: String,
    private val productCallback: ProductCategoryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This starts as the list passed to the constructor; `updateProducts` later replaces the
     * reference.
     */
    private var products = productList
    /**
     * Both row-kind markers are negative. Ordinary rows use their own position, which is never
     * negative, as their view type, so the markers cannot clash with those values.
     */
    private val footerViewType = -2
    private val productViewType = -6
    private var footerEnabled = false
    private var loaderEnabled: Boolean = true

    lateinit var binding: ProductCategoryBinding
    private var city = ""
    private var area = ""

    /**
     * Turning the footer on adds one extra position after the last product; see `getItemCount` and
     * `getItemViewType`.
     */
    fun enableFooter(b: Boolean) {
        footerEnabled = b
    }

    override fun getItemCount(): Int {
        return if (footerEnabled) products.size + 1 else products.size
    }

    /**
     * The footer check runs first, which keeps the extra last position from indexing past the
     * list. Example: with 4 products and the footer on, position 4 is the footer. A product with
     * `productBdData` gets the best-deal type. Any other product gets its own position as its
     * type, so position 2 is type 2 and only reuses holders created for position 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (footerEnabled && position >= products.size) {
            footerViewType
        } else if (products[position] != null && products[position].productBdData != null) {
            productViewType
        } else {
            position
        }
    }

    fun setLoaderEnabled(enabled: Boolean) {
        loaderEnabled = enabled
    }

    /**
     * Footer holders match neither branch, so they are never bound. A best-deal row receives only
     * its `productBdData`, while a category row receives the item plus all the adapter-wide
     * settings. Any exception is logged and the row keeps its previous content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {

            AppLogger2.logMessage("onbindviewholder called")
            prepareHolder(holder)

            if (holder is ProductCategoryHolder) {

                val data = products[position]
                holder.bindProductCategory(
                    data, activity, callback, searchReferral, searchId,
                    filterType, catalogueCallback, videoPlayerCallback, dataSource,
                    loaderEnabled, productCallback, city, area
                )
            } else if (holder is BestDealViewHolder) {

                val data =
                    products[position]
                val productBDData = data.productBdData
                holder.bind(activity, productBDData)
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("ProductCategoryAdapter:: Exception:: $e")
        }
    }

    /**
     * Any view type other than the two markers produces a category holder. Each such inflation
     * also overwrites the public `binding` field, so that field always refers to the category row
     * inflated most recently.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerViewType) {
            val listItem = LayoutInflater.from(VectorApp.getInstance()).inflate(
                R.layout.footer_view,
                parent, false
            )
            FooterViewHolder(listItem)
        } else if (viewType == productViewType) {
            val itemRow = LayoutInflater.from(VectorApp.getInstance()).inflate(
                R.layout.best_deal_layout_v2,
                parent,
                false
            )
            BestDealViewHolder(itemRow)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.product_category, parent, false
            )
            ProductCategoryHolder(binding)
        }
    }

    fun prepareHolder(holder: RecyclerView.ViewHolder) {
        // No per-holder preparation is currently needed
    }

    /**
     * Rows that are already bound keep the old city and area until they are bound again, because
     * this setter triggers no refresh.
     */
    fun setLocation(city: String, area: String) {
        this.city = city
        this.area = area
    }

    /**
     * The new list replaces the old one outright, and every visible row is rebound.
     */
    fun updateProducts(it: ArrayList<ProductCategoryList>) {
        this.products = it
        notifyDataSetChanged()
    }

    /**
     * This init looks up the footer's retry text, error layout, footer layout and shimmer
     * container, but keeps no reference to any of them.
     */
    internal class FooterViewHolder(itemLayoutView: View) :
        RecyclerView.ViewHolder(itemLayoutView) {

        init {
            val loadingText: TextView = itemLayoutView.findViewById(R.id.retry)
            val serviceLayout: RelativeLayout = itemLayoutView.findViewById(R.id.listviewfooter_error)
            val bottomFooterView: RelativeLayout = itemLayoutView.findViewById(R.id.listviewfooter)
            val productMainLayout: ShimmerFrameLayout = itemLayoutView.findViewById(R.id.shimmer_view_container)
        }
    }
}

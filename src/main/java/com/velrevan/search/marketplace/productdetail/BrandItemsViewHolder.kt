/*
 * Shows a horizontal list of brand item cells for a product detail section. At construction it
 * asks the product detail view model to load similar products for this section, then observes the
 * similar-products LiveData. It rebuilds the list once immediately and again on every emission.
 * Each rebuild installs a fresh BrandItemsAdapter, which always reports five cells and binds each
 * one to the same placeholder image. The emitted model is never read, so emissions only trigger a
 * redraw.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.resultpage.ImageLoader

class BrandItemsViewHolder(
    itemView: View,
    activity: Activity,
    section: Section,
    mpProductDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    private val activity: Activity = activity //ActivityContext
    private val section: Section = section
    private val similarObserver = Observer<SimilarProdDataModel?> { onSimilarDataChanged(it) }

    init {

        // The load is guarded by a type check, but the observe call below casts unconditionally,
        // so a host other than MPProductDetailActivity throws ClassCastException there.
        if(this.activity is MPProductDetailActivity){
            (this.activity).productDetailViewModel.loadSimilarProducts(
                this.activity,
                mpProductDetailModel,
                this.section
            )
        }

        // The observer follows the cell's window attachment so discarded holders stop receiving
        // emissions.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                (activity as MPProductDetailActivity).productDetailViewModel.similarProductsLiveData().observe(activity as MPProductDetailActivity, similarObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                (activity as MPProductDetailActivity).productDetailViewModel.similarProductsLiveData().removeObserver(similarObserver)
            }
        })
        // Builds the list before any emission so the cells appear straight away.
        this.refresh()
    }


    /**
     * The model, even a null one, is ignored; every emission only replaces the adapter.
     */
    private fun onSimilarDataChanged(model: SimilarProdDataModel?) {
        this.refresh()
    }

    private fun setupBrandItems() {
        // Looked up on each call rather than cached in a field.
        val rvBrandItems: RecyclerView = itemView.findViewById(R.id.rvBrandItems)

        // A new adapter per refresh makes the RecyclerView rebind all cells from scratch.
        val adapter = BrandItemsAdapter()
        rvBrandItems.adapter = adapter
    }


    fun refresh() {
        this.setupBrandItems()
    }


    inner class BrandItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        inner class BrandItemViewHolder(item: View) : RecyclerView.ViewHolder(item)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.mp_product_detail_brandstore, parent, false
                )
            return BrandItemViewHolder(rootView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every cell makes the same load call with this drawable; position is unused, so all
            // cells look alike.
            var drawable = R.drawable.mp_cat_nav_ad_placeholder_dark

            ImageLoader.getInstance()
                .loadImageWithDefaultListener(
                    holder.itemView.findViewById(R.id.ivItem),
                    "", 0, 0, ImageLoader.SCALE_CENTER_CROP, drawable, Priority.NORMAL
                )
        }

        override fun getItemCount(): Int {
            // Fixed at five regardless of any loaded data.
            return 5
        }

    }

}

/*
 * Binds the popular categories section of a product detail list. When the adapter model has
 * related categories, it shows the panel with the section name as its title and fills a horizontal
 * RecyclerView through a RelatedCatAdapter. Otherwise it hides and collapses the panel. The
 * PanelListBinding passed in is kept for all later binds.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.databinding.PanelListBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.ProductDetails.model.Sections
import com.velrevan.search.jdmart.adapters.RelatedCatAdapter

class PopularCategoryHolder(itemView: PanelListBinding) : RecyclerView.ViewHolder(itemView.root) {
    private var itemBinding: PanelListBinding

    init {
        itemBinding = itemView
    }

    fun bindPopularCategories(activity: Activity, mainModel: ProductDetailAdapterModel, sectionData: Sections) {
        try {
            JdMartUtils.log("PopularCategoryHolder no data called" + mainModel.relatedCategoreis)
            if (mainModel.relatedCategoreis != null && !mainModel.relatedCategoreis.isEmpty()) {
                JdMartUtils.log("data called")
                // Restoring match-parent/wrap-content params undoes the zero height that an
                // earlier empty bind of this recycled holder may have set.
                itemBinding.panelLayout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

                itemBinding.panelLayout.visibility = View.VISIBLE
                itemBinding.messageText.text = sectionData.name
                // A new layout manager and a new adapter are created on each bind.
                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                val adapter = RelatedCatAdapter(activity, mainModel.relatedCategoreis, mainModel)

                itemBinding.itemList.layoutManager = layoutManager
                itemBinding.itemList.adapter = adapter
            } else {
                JdMartUtils.log("PopularCategoryHolder no data called" )
                // The panel is not only hidden: its height is also set to 0, so the row takes no
                // space.
                itemBinding.panelLayout.visibility = View.GONE
                val layoutParams = itemBinding.panelLayout.layoutParams
                layoutParams.height = 0
                itemBinding.panelLayout.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            // Any exception during binding is logged and not rethrown.
            JdMartUtils.log("PopularCategoryHolder exception=>" + e.message)
        }
    }

}

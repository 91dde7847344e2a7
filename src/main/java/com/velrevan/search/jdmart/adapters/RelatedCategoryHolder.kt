/*
 * Fills the related category section of a product detail screen from the model's
 * popularCategories. When there are categories, it restores the section's size, shows it, sets the
 * title from the section data and attaches a PopularCategoryAdapter on a FlexboxLayoutManager.
 * When the list is null or empty, it hides the section and collapses it to height 0. Any exception
 * is logged and swallowed, leaving the section in whatever state binding had reached.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrevan.search.databinding.RecyclerHeaderBinding2
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.ProductDetails.model.Sections

class RelatedCategoryHolder(private var binding: RecyclerHeaderBinding2) :
    RecyclerView.ViewHolder(binding.root) {


    fun bind(activity: Activity, mainModel: ProductDetailAdapterModel, sectionData: Sections) {

        try {
            JdMartUtils.log(
                "PopularCategoryHolder no data called" +
                        mainModel.popularCategories
            )
            if (mainModel.popularCategories != null &&
                mainModel.popularCategories.isNotEmpty()
            ) {
                JdMartUtils.log("data called")
                // The layout params are replaced because the empty branch sets height 0 on the
                // same view, and a reused holder would otherwise stay collapsed.
                binding.rootLayout.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                binding.rootLayout.visibility = View.VISIBLE

                binding.titleText.text = sectionData.name
                val flexboxLayoutManager = FlexboxLayoutManager(activity)
                flexboxLayoutManager.setFlexWrap(1)
                flexboxLayoutManager.setFlexDirection(0)
                flexboxLayoutManager.setAlignItems(4)
                binding.itemList.layoutManager = flexboxLayoutManager
                // A new adapter is built on every bind, so the chips match the current model.
                val adapter = PopularCategoryAdapter(
                    activity,
                    mainModel.popularCategories,
                    flexboxLayoutManager, mainModel
                )
                binding.itemList.adapter = adapter
            } else {
                JdMartUtils.log("PopularCategoryHolder no data called")
                binding.rootLayout.visibility = View.GONE
                // The height is also set to 0 so that the hidden section takes no room in the
                // parent list.
                val param: ViewGroup.LayoutParams = binding.rootLayout.layoutParams
                param.height = 0
                binding.rootLayout.layoutParams = param
            }
        } catch (e: Exception) {
            JdMartUtils.log("PopularCategoryHolder exception=>" + e.message)
        }
    }


}

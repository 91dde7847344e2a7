/*
 * Lists popular categories as title chips on a product detail screen. Each row shows its category
 * name. On tap it sends a click_popular_category lead with the hosting ProductDetailActivity's
 * city and area and the model's search id and referral. It then hands the category's redirection
 * URL to DeepLinkRouter. Only one row type is ever created, so every holder is a
 * PopularCategoryViewHolder.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.databinding.BaseTitleBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.model.PopularCategoriesList
import com.velrevan.search.tracking.LeadsTracker

class PopularCategoryAdapter(
    private val activity: Activity, private val categories: ArrayList<PopularCategoriesList>,
    flexboxLayoutManager: FlexboxLayoutManager, private val mainModel: ProductDetailAdapterModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class PopularCategoryViewHolder(val binding: BaseTitleBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Does nothing unless the activity is a ProductDetailActivity, and tracking always runs before
     * routing.
     */
    private fun openCategory(categoryData: PopularCategoriesList) {
        try {
            if (activity is ProductDetailActivity) {
                JdMartUtils.log("search id popular category=>" +
                        "" + mainModel.productDetailModel.searchId +
                        " " + mainModel.productDetailModel.searchReferel)

                LeadsTracker.getInstance().sendB2bLeadCall(
                    "click_popular_category",
                    DeepLinkRouter.b2bPdpSource,
                    (activity as ProductDetailActivity).city,
                    (activity as ProductDetailActivity).area,
                    mainModel.productDetailModel.searchId,
                    "",
                    "",
                    mainModel.productDetailModel.searchReferel,
                    0,
                    mainModel.productDetailModel.commonEventData
                )


                // The URL is passed as a string, together with the activity's fromPage and
                // searchReferral as the source context for the next screen.
                DeepLinkRouter.getInstance().handleDeepLink(
                    activity,
                    categoryData.redirectionUrl.toString(),
                    (activity as ProductDetailActivity).fromPageValue,
                    (activity as ProductDetailActivity).searchReferral
                )
            }
        } catch (e: Exception) {
            // Any exception in tracking or routing is swallowed, so a failed tap leaves the user
            // on the current screen with no message.
            return
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click below captures this object rather than the position, so a tap opens the
        // category the row showed when it was bound.
        val categoryData: PopularCategoriesList = categories[position]

        // The cast holds because onCreateViewHolder only ever makes PopularCategoryViewHolder.
        val pHolder = holder as PopularCategoryViewHolder
        pHolder.binding.titleText.text = categoryData.catName
        pHolder.binding.actionPanel.setOnClickListener {
            openCategory(categoryData)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.popular_category_layout,
            parent,
            false
        ) as BaseTitleBinding
        val holder = PopularCategoryViewHolder(binding)
        return holder
    }

}

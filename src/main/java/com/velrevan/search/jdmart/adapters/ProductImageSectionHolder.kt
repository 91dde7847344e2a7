/*
 * Fills the product image section of a product detail screen from the model's paimage list. When
 * there are images, it titles the section and shows at most the first five through a new
 * ProductImageAdapter on a vertical LinearLayoutManager. It adds a "more" control when there are
 * more than five. When there are none, it collapses the panel to zero height. The more control and
 * each inline image both report to the same CatalogueClickListener with the full list. The
 * activity must be a ProductDetailActivity, because its location, search fields and image base
 * path are read by casting.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.databinding.HeaderListBase
import com.velrevan.search.jdmart.ProductDetails.CatalogueClickListener
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.ProductDetails.model.Sections
import com.velrevan.search.tracking.LeadsTracker

class ProductImageSectionHolder(private val binding: HeaderListBase) : RecyclerView.ViewHolder(
    binding.root
) {



    fun bindSection(
        activity: Activity, mainModel: ProductDetailAdapterModel, sectionData: Sections,
        imageClickListener: CatalogueClickListener
    ) {



        if(mainModel.productDetailModel.paimage.size > 0){
            if(mainModel.productDetailModel.paimage.size > 5) {
                binding.moreText.visibility = View.VISIBLE
                // With 8 images, for example, rows 0 to 4 are shown inline and this click opens
                // the full list at index 5, the first image not shown inline.
                binding.moreText.setOnClickListener {


                    // The show_more_images lead is sent first, and then the listener opens the
                    // image list.
                    LeadsTracker.getInstance().sendB2bLeadCall(
                        "show_more_images",
                        DeepLinkRouter.b2bPdpSource,
                        (activity as ProductDetailActivity).city,
                        activity.area,
                        activity.searchId,
                        "",
                        "",
                        activity.searchReferral,
                        0,
                        mainModel.productDetailModel.commonEventData
                    )


                    imageClickListener.onImageListChanged(
                        5,
                        mainModel.productDetailModel.paimage
                    )
                }
            }else{
                binding.moreText.visibility = View.GONE
            }

            binding.headerText.text = sectionData.name
            // Size and visibility are restored here because the empty branch below shrinks the
            // same panel to height 0, and a reused holder would otherwise stay collapsed.
            binding.panelLayout.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            binding.panelLayout.visibility = View.VISIBLE

            // Only the first five images are shown inline; clicks get the full list
            var validlist = mainModel.productDetailModel.paimage
            val pathList = mainModel.productDetailModel.paimage;
            if (mainModel.productDetailModel.paimage.size > 5) {
                // subList gives a view of the first five items of the same list, so inline row i
                // is image i of the full list that the adapter passes on clicks.
                validlist = mainModel.productDetailModel.paimage.subList(0, 5)
            }
            val layoutmanager = LinearLayoutManager(
                activity,
                RecyclerView.VERTICAL,
                false
            )
            // A new adapter is built on every bind, so the inline rows always reflect the current
            // model.
            val adapter = ProductImageAdapter(
                activity,
                validlist,
                pathList,
                (activity as ProductDetailActivity).imagePath,
                imageClickListener
            )
            val recyclerView: RecyclerView = binding.itemList
            recyclerView.layoutManager = layoutmanager
            recyclerView.adapter = adapter
        }else{
            // The height is also set to 0 so that the hidden section takes no space in the parent
            // list.
            binding.panelLayout.visibility = View.GONE
            val param: ViewGroup.LayoutParams = binding.panelLayout.layoutParams
            param.height = 0
            binding.panelLayout.layoutParams = param
        }

    }

}

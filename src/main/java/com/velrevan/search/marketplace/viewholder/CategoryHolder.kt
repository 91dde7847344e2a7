/*
 * Binds one category tile in a marketplace result list by showing its display name and an image
 * built from a base path plus the item's image path. On tap it sends a click-tracking event, then
 * opens the category's redirect URL through the hosting fragment. The loadb2b flag picks which
 * tracker call is made. Tracking errors are swallowed, so navigation still happens.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.databinding.RatingRowBinding
import com.velrevan.search.marketplace.model.CatFilterDataModel
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment

import org.json.JSONObject

class CategoryHolder(private val binding: RatingRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        activity: Activity,
        categoryData: CatFilterDataModel,
        path: String,
        frg: MarketPlaceListFragment,
        loadb2b: Boolean
    ) {
        binding.titleText.text = categoryData.categoryDisplay
        
        val fullImageUrl = "$path${categoryData.imagePath}"
        Glide.with(activity)
            .load(fullImageUrl)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.test_img)
            .into(binding.ratingIcon)
        
        // The listener is replaced on every bind, so a tap always uses the category currently
        // bound to this recycled view.
        binding.container.setOnClickListener {
            onCategoryClick(categoryData, frg, loadb2b, it)
        }
    }



    private fun onCategoryClick(
        categoryData: CatFilterDataModel,
        frg: MarketPlaceListFragment,
        loadb2b: Boolean,
        it: View
    ) {

        // Any exception here is ignored so the navigation below still runs, including a failure to
        // parse eventData as JSON.
        try {
            val eventModel = MarketPlaceResultPageListModel()
            eventModel.eventData = categoryData.eventData
            eventModel.searchid = frg.searchId
            eventModel.searchrefferal = frg.searchReferral
            eventModel.searchrefferalpage = frg.searchReferralPage
            // Both tracking status flags are sent as "0" for every category click.
            eventModel.impressionjdtracstatus = "0"
            eventModel.clickjdtracstatus = "0"

            val docClickTracker: LeadsTracker = LeadsTracker.getInstance()
            docClickTracker.setPincode(frg.pincode)
            if (loadb2b) {
                docClickTracker.sendB2bClickTracker(
                    eventModel, "",
                    0, DeepLinkRouter.clickAction, DeepLinkRouter.b2bInterPage, frg.city,
                    frg.area, JSONObject(categoryData.eventData)
                )
            } else {
                docClickTracker.sendClickTracker(
                    eventModel,
                    "",
                    0, "Click", DeepLinkRouter.sfInterPageTag, frg.city, frg.area
                    , JSONObject(categoryData.eventData)
                )
            }
        } catch (e: Exception) {
        }

        // Navigation happens only when the category has a redirect URL. Without one, a tap only
        // records tracking.
        val rurl = categoryData.rurl
        if (rurl != null)
            frg.openJdMartTab(rurl)

    }
}

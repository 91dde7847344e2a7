/*
 * Binds one category card in a RecyclerView. It shows the category name, loads the category image
 * through Glide and shows the offer label only when the offer has text. A click builds a tracking
 * model from the item's event data and the fragment's search context. It sends that model to the
 * JdMart or the marketplace click tracker, chosen by isfromjdmart, and then asks the fragment to
 * open the item's rurl. A failure while tracking is only logged, so the navigation step after it
 * still runs.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.databinding.LogoCardBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.model.CategoryList
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONObject

class CategoryViewHolder2(private val binding: LogoCardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(activity: Activity, itemData: CategoryList, frg: MarketPlaceListFragment,basepath:String,isfromjdmart:Boolean) {
        DebugLog.logInfo("itemData", itemData.toString())

        val percenoffer = itemData.percentOffer
        // A null or whitespace-only offer hides the label, so " " hides it and "10% off" shows it.
        // Both branches set visibility because recycled holders would otherwise keep the previous
        // item's state.
        if (percenoffer==null||percenoffer.isBlank())
        {
            binding.nameText.visibility = View.GONE
        }
        else
        {
            binding.nameText.visibility = View.VISIBLE
        }

        binding.addressText.text = itemData.categoryName

        val imageUrl = basepath +itemData.img

        Glide.with(activity)
            .load(imageUrl)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.placeholder_brand)
            .into(binding.logoImage)

        // The text is set even when the label is hidden, so a null offer clears it.
        binding.nameText.text = itemData.percentOffer

        binding.cardLayout.setOnClickListener {
            try {
                // A fresh model is built on every click, with both jdtrac statuses fixed at "0".
                val m: MarketPlaceResultPageListModel = MarketPlaceResultPageListModel()

                m.eventData = itemData.eventData
                m.searchid = frg.searchId
                m.searchrefferal = frg.searchReferral
                m.searchrefferalpage = frg.searchReferralPage
                m.impressionjdtracstatus =  "0"
                m.clickjdtracstatus = "0"
                val tracker = LeadsTracker.getInstance()
                // The pincode is set on the shared tracker before either track call, so the event
                // carries the fragment's current pincode.
                tracker.setPincode(frg.pincode)
                JdMartUtils.log("fromjdmart=>"+isfromjdmart);
                if (isfromjdmart)
                {
                    JdMartUtils.log("fromjdmart1=>"+isfromjdmart);
                    // The JdMart path uses the clickAction and b2bInterPage tags, and the
                    // marketplace path uses the literal "Click" and sfInterPageTag. Both pass ""
                    // and 0 and parse eventData into a JSONObject.
                    tracker.sendB2bClickTracker(
                        m,
                        "",
                        0,
                        DeepLinkRouter.clickAction,
                        DeepLinkRouter.b2bInterPage,
                        frg.city,
                        frg.area,
                        JSONObject(m.eventData),
                    )
                } else {

                    JdMartUtils.log("fromjdmart2=>"+isfromjdmart);

                    tracker.sendClickTracker(
                        m,
                        "",
                        0,
                        "Click",
                        DeepLinkRouter.sfInterPageTag,
                        frg.city,
                        frg.area,
                        JSONObject(m.eventData),
                    )
                }

            } catch (e: Exception) {
                // Any exception from building the model, parsing eventData or tracking ends up
                // here and is logged, and control falls through to navigation.
                JdMartUtils.log("exception=>"+e.message);
            }
            JdMartUtils.log("link=>"+itemData.rurl);
            val rurl = itemData.rurl
            // Navigation happens only for a non-null rurl, and an empty string is still passed on.
            if (rurl!=null) {
                frg.openJdMartTab(rurl)
            }

        }
    }
}

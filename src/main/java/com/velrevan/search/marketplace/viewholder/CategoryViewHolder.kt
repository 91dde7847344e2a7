/*
 * Binds one category tile: the category name, its offer text, a square image with rounded corners
 * sized from the screen width, and a tap handler. On tap it builds a
 * MarketPlaceResultPageListModel from the fragment's search and referral values and logs a B2B or
 * a regular category click through LeadsTracker. It then asks the fragment to open the category's
 * rurl. The fragment's search id, pincode, city and area are read when the tap happens, so the
 * logged values are the ones current at that moment.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.shape.CornerFamily
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ProfileCardBinding
import com.velrevan.search.marketplace.model.CategoryList
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import org.json.JSONObject

class CategoryViewHolder(itemView: ProfileCardBinding) : RecyclerView.ViewHolder(itemView.root) {

    private val binding: ProfileCardBinding = itemView

    fun bindCategory(
        activity: Activity,
        itemData: CategoryList,
        frg: MarketPlaceListFragment,
        basepath: String,
        isB2b: Boolean
    ) {
        // The path is a plain concatenation with no separator added, so basepath "img/" and img
        // "a.png" give "img/a.png".
        val itemImagePath: String = basepath + itemData.img
        DebugLog.logInfo("itemData", itemData.eventData.toString())
        binding.subtitle.text = itemData.categoryName
        binding.title.text = itemData.percentOffer
        // The title holds the percent offer and is hidden when that offer is null or empty.
        if (itemData.percentOffer != null && itemData.percentOffer.length > 0) {
            binding.title.visibility = View.VISIBLE
        } else {
            binding.title.visibility = View.GONE
        }

        binding.header.setOnClickListener {
            // Logging sits in its own try, so a failure there still lets the tab open below. One
            // such failure is eventData that JSONObject cannot parse, which makes it throw
            // JSONException.
            try {
                val m = MarketPlaceResultPageListModel()
                m.eventData = itemData.eventData
                m.searchid = frg.searchId
                m.searchrefferal  = frg.searchReferral
                m.searchrefferalpage = frg.searchReferralPage
                m.impressionjdtracstatus = "0"
                m.clickjdtracstatus = "0"

                val categorytap = LeadsTracker.getInstance()
                categorytap.setPincode(frg.pincode)

                // isB2b chooses the log call: B2B uses DeepLinkRouter.clickAction with
                // b2bInterPage, while the other path uses the literal "Click" with sfInterPageTag.
                if (isB2b) {
                    categorytap.sendB2bClickTracker(
                        m,
                        "",
                        0,
                        DeepLinkRouter.clickAction,
                        DeepLinkRouter.b2bInterPage,
                        frg.city,
                        frg.area,
                        JSONObject(m.eventData)
                    )
                }else{

                    categorytap.sendClickTracker(
                        m,
                        "",
                        0,
                        "Click",
                        DeepLinkRouter.sfInterPageTag,
                        frg.city,
                        frg.area,
                        JSONObject(m.eventData)
                    )
                }



            } catch (e: Exception) {
            }

            // The tab opens only when rurl is non-null.
            itemData.rurl?.let {
                frg.openJdMartTab(it)
            }
        }
        // The tile width is the device width minus 54 dp converted to pixels, then halved. For
        // example, 1080 px at density 3 gives (1080 − 162) / 2 = 459 px. If that step throws,
        // _width stays at the full device width.
        val displayMetrics = DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        val deviceWidth: Int = displayMetrics.widthPixels
        var _width: Int = deviceWidth
        val imageLeftMargin = 54

        var layoutParams: RelativeLayout.LayoutParams
        try {

            _width -= (imageLeftMargin * activity.getResources().displayMetrics.density).toInt()
            _width /= 2
        } catch (e: Exception) {

        }

        //Avatar Image
        layoutParams = binding.avatar.layoutParams as RelativeLayout.LayoutParams
        // The avatar is made square, with _width used for both sides.
        layoutParams.height =
            _width
        layoutParams.width = _width
        AppLogger2.logMessage("Topcategory::" + layoutParams.width)
        AppLogger2.logMessage("Topcategory::" + layoutParams.height)
        binding.avatar.setLayoutParams(layoutParams)
        val leftMargin = 0
        val rightMargin = 0
        // Content
        layoutParams = binding.content.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = _width
        layoutParams.width = _width
        try {
            val left = leftMargin
            layoutParams.leftMargin =
                (left * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            layoutParams.rightMargin =
                (rightMargin * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        } catch (e: Exception) {

        }
        binding.content.setLayoutParams(layoutParams)

        // The corner radius is read from a dimension resource and applied to all four corners by
        // rebuilding the shape model.
        val avatarRadius = activity.resources.getDimension(2131166681)
        binding.avatar.shapeAppearanceModel =
            binding.avatar.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, avatarRadius)
                .build()

        // The image is loaded as a bitmap, and DiskCacheStrategy.ALL caches it on disk.
        val requestBuilder: BitmapRequestBuilder<String, Bitmap>

        requestBuilder = Glide
            .with(activity)
            .load(itemImagePath)
            .asBitmap()
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.similar_product_no_image).into(binding.avatar)


    }
}

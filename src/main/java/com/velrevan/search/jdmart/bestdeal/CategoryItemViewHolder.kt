/*
 * Binds one category tile with an image and a name. A tap logs analytics and then opens the tile's
 * link, either as an in-app deep link or in an internal web view.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.CategorySliderModel
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.util.AppLogger2

import `in`.juspay.hypersdk.R

class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var container: LinearLayout? = itemView.findViewById(R.id.linear)
    private var image: ImageView? = itemView.findViewById(com.visa.R.id.image)
    private var text: TextView? = itemView.findViewById(com.visa.R.id.text)

    /**
     * The image is loaded only when img is non-blank; otherwise the ImageView is cleared. A null
     * model throws at the !!, and the exception is swallowed, so the tile
     * stays unbound with no click handler.
     */
    fun bind(activity: Activity?, model: CategorySliderModel?) {
        try {
            if (model!!.img != null && model.img.trim().length > 0) {
                ImageLoaderHelper.getInstance()
                    .loadImageWithDefaultListener(
                        image,
                        model.img,
                        0,
                        0,
                        ImageLoaderHelper.SCALE_CENTER_CROP,
                        0,
                        Priority.HIGH
                    )
            } else {
                Glide.clear(image)
                image?.setImageDrawable(null)
            }
            text!!.text = model.name
            container!!.setOnClickListener { v -> onItemClick(model, activity, v) }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Analytics runs in its own try block so that a tracking failure never blocks the navigation
     * below it.
     */
    private fun onItemClick(model: CategorySliderModel, activity: Activity?, view: View) {
        try {
            AppLogger2.logMessage("slider link=>" + model.link)
            val eventBundle = Bundle()
            eventBundle.putString("page_type", DeepLinkRouter.PRSL_PAGE_TAG)
            eventBundle.putString("interaction_type", "category_slider")
            eventBundle.putString("interaction_text",model.name)
            AnalyticsEvents.trackEvent("list_page_interaction", eventBundle)
            val analyticsTracker = AnalyticsTracker.getInstance()
            analyticsTracker.track("b2brsltpge", model.li)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The deep-link handler is used only when the link is non-blank and inapp equals 1. Every
        // other case, including a blank link or an inapp of 0 or null, goes to
        // launchInternalWebview with the same link.
        if (model.link != null && model.link.trim().length > 0 &&
            model.inapp != null && model.inapp == 1
        ) DeepLinkRouter.getInstance()
            .handleDeepLink(activity, model.link, model.frompage, model.searchReferral) else HomepageUtils.launchInternalWebview(
            activity,
            model.link,
            "exampleapp"
        )
    }
}

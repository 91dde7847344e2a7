/*
 * Binds one tab row whose layout depends on the numeric ctid: 2 and 55 show a single banner image,
 * and 10 shows a horizontally paged carousel with an indicator row beneath it. bindTab is the only
 * entry point; it sets header and icon visibility, then hands off to bindHeaderImage or
 * setupCarousels. The carousel adapter is set on every bind; the indicator adapter is created on
 * the first bind and reused after that. A scroll listener copies the carousel's fully visible position into the indicator.
 * Clicking the banner records an analytics event, then opens the link in the in-app web view or
 * through the deep link router.
 */
package com.velrevan.search.ondemandservice.tabs.holders

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.AbstractHeaderListBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.TabListData
import com.velrevan.search.ondemandservice.adapter.list.IndicatorAdapter
import com.velrevan.search.ondemandservice.adapter.list.TabListAdapter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.util.AppLogger2

internal class TabListHolder(activity: Activity, val binding: AbstractHeaderListBinding) : RecyclerView.ViewHolder(binding.root){
    private var scrollListener: RecyclerView.OnScrollListener? = null
    fun bindTab(activity:Activity, tabListData: TabListData, ctid:String) {
        // A ctid that is not a number makes toInt throw, and the catch below drops the exception,
        // so the row keeps its previous views. Any ctid other than 2, 55 or 10 matches no branch
        // and also leaves the views unchanged.
        try {
            // Built on every bind but only applied in the ctid 10 branch.
            val footerParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // 2 and 55 show a banner image, 10 shows a paged carousel
            when (ctid.toInt()) {
                2, 55 -> {
                    binding.headerContainer.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                    bindHeaderImage(tabListData, activity, ctid)
                }

                10 -> {
                    // Margins are dp times screen density, so at density 2.0 the top margin is 10
                    // px and the bottom margin 40 px; toInt truncates any fraction.
                    footerParams.topMargin = (5* activity.resources.displayMetrics.density).toInt()
                    footerParams.bottomMargin = (20* activity.resources.displayMetrics.density).toInt()

                    binding.footerContainer.layoutParams =footerParams
                    binding.headerContainer.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                    setupCarousels(tabListData, activity, ctid)
                }
            }

        }catch(e:Exception){

        }

    }

    private fun setupCarousels(tabListData: TabListData, activity: Activity, ctid:String){
        // The snap helper, padding, layout manager and adapter are set only on the first bind.
        // Later binds give the list a new adapter holding the current TabListData.
        if(binding.secondaryList.adapter == null){
            val pagerSnapHelper: PagerSnapHelper = PagerSnapHelper()
            pagerSnapHelper.attachToRecyclerView(binding.secondaryList)
            // Always true here, since setupCarousels is only called from the ctid 10 branch; the
            // padding is 20 dp on the left and 10 dp on the right.
            if (ctid.toInt()==10) {
                binding.secondaryList.setPadding(
                    (20 * activity.resources.displayMetrics.density).toInt(),
                    0,
                    (10 * activity.resources.displayMetrics.density).toInt(),
                    0
                )
                binding.secondaryList.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            }
            binding.secondaryList.adapter = TabListAdapter(tabListData, activity, ctid)

        }else{
            binding.secondaryList.adapter = TabListAdapter(tabListData, activity, ctid)
        }

        try{
            binding.list.visibility = View.VISIBLE
            // The indicator row is made visible even with one or no thumbnail. It gets a layout
            // manager and an IndicatorAdapter sized to the thumbnail count only when there are at
            // least two thumbnails, and only once.
            if(binding.list.layoutManager==null && tabListData.thumbnails.size>1){
                binding.list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                if(binding.list.adapter==null){
                    binding.list.adapter = IndicatorAdapter(activity, tabListData.thumbnails.size)
                }
            }
        }catch (e:kotlin.Exception){
            binding.list.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
            if(binding.list.layoutManager==null && tabListData.thumbnails.size>1){
                binding.list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                if(binding.list.adapter==null){
                    binding.list.adapter = IndicatorAdapter(activity, tabListData.thumbnails.size)
                }
            }
        }

        // keeps the page indicator in step with the carousel
        scrollListener?.let { binding.secondaryList.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This cast holds because setupCarousels sets a LinearLayoutManager for ctid 10.
                val layoutManager = binding.secondaryList.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                try {
                    // The modulo keeps the index within the thumbnail count; for example, position
                    // 4 with 3 thumbnails selects 1. A -1 from no fully visible item stays -1, and
                    // zero thumbnails throws, which the catch ignores.
                    if (binding.list.adapter != null) (binding.list.adapter as IndicatorAdapter).setSelectedPosition(firstVisiblePosition % tabListData.thumbnails.size)
                } catch (e: Exception) {}
            }
        }
        scrollListener = listener
        binding.secondaryList.addOnScrollListener(listener)

        // With three or more thumbnails, the carousel starts moving toward the second item instead
        // of resting on the first.
        if(tabListData.thumbnails.size>=3){
            binding.secondaryList.smoothScrollToPosition(1)
        }
    }

    private fun bindHeaderImage(tabListData: TabListData, activity: Activity, ctid: String) {
        // The label is shown only when it is non-null and non-empty; otherwise it is hidden, so a
        // reused row drops an old label.
        if (tabListData.label != null) {
            if (tabListData.label.isNotEmpty()) {
                binding.emptyText.text = tabListData.label
                binding.emptyText.visibility = View.VISIBLE
            } else {
                binding.emptyText.visibility = View.GONE
            }
        } else {
            binding.emptyText.visibility = View.GONE
        }

        // The cast requires the icon's parent to be a RelativeLayout; a ClassCastException would
        // be caught in bindTab.
        val marginsParams = binding.icon.layoutParams as RelativeLayout.LayoutParams

        marginsParams.marginEnd = (20 * activity.resources.displayMetrics.density).toInt()
        marginsParams.marginStart = (20 * activity.resources.displayMetrics.density).toInt()
        marginsParams.bottomMargin = (20 * activity.resources.displayMetrics.density).toInt()

        binding.icon.layoutParams = marginsParams
        // With a null or blank URL nothing is loaded, and the icon keeps the visibility bindTab
        // already gave it.
        if (tabListData.imageUrl != null) {
            if (!tabListData.imageUrl.trim().isBlank()) {
                ImageLoader.getInstance().loadBlurImage(activity, binding.icon, tabListData.imageUrl, 0,0, Priority.NORMAL,false, RoundedCornersTransform.ImageScale.ALL)
                binding.icon.visibility = View.VISIBLE
            }
        }

        // The listener is set whatever the URL is, so an icon with no image still reacts to
        // clicks.
        binding.icon.setOnClickListener{
            onTabClick(ctid, activity, tabListData,it)
        }
    }

    private fun onTabClick(
        ctid: String,
        activity: Activity,
        tabListData: TabListData,
        view: View
    ) {

        // Analytics failures are swallowed, so they never block the navigation below.
        try {
            val data = Bundle()
            data.putString(AnalyticsEvents.pageType, DeepLinkRouter.xpertsHomeTag)
            // For ctid "55" the id becomes "Xperts_Banner_55"; the position is always "0" because
            // the row holds one banner.
            data.putString("banner_id", "Xperts_Banner_$ctid")
            data.putString("banner_position", "0")
            AppLogger2.logMessage("Alex here bus 2"+data)
            AnalyticsEvents.trackEvent(AnalyticsEvents.bannerInteraction, data)
        }
        catch (e: Exception) {}

        // ctid 55 opens the link in the in-app web view
        if(ctid.toInt()==55){
            // The link goes to the web view without the blank check used for other ctids.
            HomepageUtils.launchInternalWebview(activity, tabListData.link,"")
        }else{
            // Other ctids navigate only when the link is non-null and not just whitespace;
            // otherwise the click does nothing beyond the analytics event.
            if(tabListData.link != null && tabListData.link.trim().isNotEmpty()){
                DeepLinkRouter.getInstance().handleDeepLink(tabListData.link, activity)
            }
        }
    }

}

/*
 * Binds the rich-content section of a product detail list: it shows or hides the block, fills the
 * heading, and hands the model to a RichContentAdapter on the inner RecyclerView. bind decides
 * visibility from richContentModels, responseStatus and the content cards of the first results
 * entry. It stores the model in richContentModel before calling setupRichContentAdapter, which
 * reads that stored field. The View All link opens the full content through the hosting
 * ProductDetailActivity and sends a tracking event.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity
import com.velrevan.search.jdmart.ProductDetails.ProductDetailFragment2
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel
import com.velrevan.search.jdmart.ProductDetails.model.Sections
import com.velrevan.search.marketplace.productdetail.adapter.RichContentAdapter
import com.velrevan.search.marketplace.productdetail.model.richcontent.Data
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel
import com.velrevan.search.tracking.LeadsTracker
import com.visa.R

class RichContentViewHolder(itemView: View, mActivity: Activity) : RecyclerView.ViewHolder(itemView) {
    private val activity: Activity = mActivity
    private val rootView: View = itemView
    private val contentLayout: ConstraintLayout = itemView.findViewById(R.id.rcMainLayout)
    private val richContentList: RecyclerView = itemView.findViewById(R.id.rvRichContent)
    private val headingView: TextView = itemView.findViewById(R.id.tvHeading)
    private val viewAllView: TextView = itemView.findViewById(R.id.tvViewAll)
    private val dividerView: View = itemView.findViewById(R.id.divider1)
    private lateinit var richContentModel: RichContentModel
    private val mainLayout: RelativeLayout = itemView.findViewById(R.id.super_lay)
    private var isAPlusAvailable = false

    fun bind(mpProductDetailModel: ProductDetailModel, sectionData: Sections,parentFragment : ProductDetailFragment2) {
        JdMartUtils.log("isAPlusContentAvailable bind=>$isAPlusAvailable")

        if (mpProductDetailModel.richContentModels != null) {
            richContentModel = mpProductDetailModel.richContentModels!!

            if (richContentModel.responseStatus != 1 && richContentModel.results != null) {
                if (richContentModel.results!!.data != null && richContentModel.results!!.data.isNotEmpty()) {
                    // Fresh match-parent/wrap-content params undo the zero height set by an
                    // earlier bind of this holder that took the no-model branch.
                    mainLayout.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    mainLayout.visibility = View.VISIBLE
                    headingView.visibility = View.VISIBLE
                    headingView.text = sectionData.name

                    // Only the first results entry is read. View All appears only beyond three
                    // cards: five cards show it, three do not.
                    val dataList = (richContentModel.results!!.data[0] as Data).sectionData?.widget?.data?.contentCards
                    viewAllView.visibility = if (dataList != null && dataList.size > 3) View.VISIBLE else View.GONE
                    setupRichContentAdapter()

                } else {
                    headingView.visibility = View.GONE
                    richContentList.visibility = View.GONE
                    contentLayout.visibility = View.GONE
                    dividerView.visibility = View.GONE
                }
            } else {
                // A status of 1, or null results, hides only the content and the divider. The
                // heading and mainLayout keep whatever an earlier bind set.
                contentLayout.visibility = View.GONE
                dividerView.visibility = View.GONE
            }
        } else {
            // With no model at all, the whole block is hidden and also given zero height, so it
            // takes no space in the list.
            mainLayout.visibility = View.GONE
            val layoutParams = mainLayout.layoutParams
            layoutParams.height = 0
            mainLayout.layoutParams = layoutParams
        }

        // The listener is attached on every branch. onViewAllClick checks the stored results
        // itself and logs any exception instead of throwing it.
        viewAllView.setOnClickListener { onViewAllClick(sectionData, mpProductDetailModel, it) }

    }
    
    private fun setupRichContentAdapter() {
        try {
            var numberOfCards = 0
            // The card list is derived again from the stored model. It is null when results or
            // data are absent, which gives a count of zero.
            val dataList = if (richContentModel.results != null && richContentModel.results!!.data != null && richContentModel.results!!.data.isNotEmpty()) {

                (richContentModel.results!!.data[0] as Data).sectionData?.widget?.data?.contentCards
            } else {
                null
            }

            // At most three cards are shown inline
            numberOfCards = if (dataList != null && dataList.size > 3) 3 else dataList?.size ?: 0
            // Making contentLayout visible here reverses a hide left by an earlier bind of this
            // recycled holder.
            contentLayout.visibility = View.VISIBLE
            // The count passed is capped at three: seven cards give 3, two give 2, and none gives
            // 0.
            richContentList.adapter = RichContentAdapter(activity, richContentModel, numberOfCards)
        } catch (e: Exception) {
            JdMartUtils.log("Adapter exception=>" + e.message)
        }
    }

    private fun onViewAllClick(sectionData: Sections, mpProductDetailModel: ProductDetailModel, view: View){
        try {
            if (richContentModel.results != null && richContentModel.results!!.data != null && !richContentModel.results!!.data.isEmpty()) {
                if (activity is ProductDetailActivity) {
                    if (sectionData.name.isNotEmpty()) activity.showRichContent(richContentModel, sectionData.name) else activity.showRichContent(richContentModel,"")
                }
                // The show_more_aplus lead is sent only after the data check passes. It uses the
                // activity's city, area, referral and search id.
                LeadsTracker.getInstance().sendB2bLeadCall(
                    "show_more_aplus", DeepLinkRouter.b2bPdpSource,
                    (activity as ProductDetailActivity).city, activity.area, activity.searchReferral, "", "",
                    activity.searchId, 0, mpProductDetailModel.commonEventData
                )

            }
        } catch (e: Exception) {
            JdMartUtils.log("Click exception=>" + e.message)
        }
    }
}

/*
 * Shows a short list of the product's ratings and reviews inside the detail page list, plus a
 * view-all link that opens the full review screen. The constructor casts the host to
 * MPProductDetailActivity and observes that activity's user-review LiveData. Every new emission
 * re-runs the visibility decision and bindRatings. bindRatings builds a fresh ReviewFeedAdapter
 * from the emitted ratings and review list, and wires the view-all link only when there are at
 * least three ratings. The observer is tied to the activity's lifecycle rather than the holder's,
 * so it keeps firing while the activity is alive.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.AllReviews
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewFeedAdapter
import com.velrevan.search.allreview.ReviewListFragment
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.UserReviewData
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONException
import org.json.JSONObject

class RatingReviewViewHolder(
    itemView: View,
    private val activity: Activity,
    private val productDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {

    private val ratingRecyclerView : RecyclerView = itemView.findViewById(R.id.ratingRecyclerView)
    private val viewAllButton : TextView = itemView.findViewById(R.id.viewAll)
    private val rootLayout : ConstraintLayout = itemView.findViewById(R.id.rootLay)
    private var userReviewData: UserReviewData? = null
    /**
     * Holds the adapter created in bindRatings so that later steps, such as setHideActions, can
     * reach it.
     */
    private var ratingAdapter: ReviewFeedAdapter? = null

    init{
        // The cast throws ClassCastException for any other host, so this holder can only be
        // created inside MPProductDetailActivity.
        val productDetailActivity = activity as MPProductDetailActivity
        productDetailActivity.productDetailViewModel.getUserReviewLiveData().observe(productDetailActivity
        ){
            userReviewData->
            this.userReviewData = userReviewData
            // A null emission or an empty ratings list collapses the whole section through
            // rootLayout, so none of the list, link or divider shows.
            if( userReviewData != null ){
                if( userReviewData.mRatings?.size!! > 0 ){
                    rootLayout.visibility = View.VISIBLE
                    bindRatings(userReviewData)
                }
                else{
                    rootLayout.visibility = View.GONE
                }
            } else{
                rootLayout.visibility = View.GONE
            }

        }
    }

    private fun bindRatings(userReviewData: UserReviewData) {
        try {
            // A rating count of exactly "0" hides the list, the view-all link and the divider even
            // when ratings were emitted. The outer root layout stays visible in that case.
            if (!productDetailModel.productDetail.ratingcnt.equals("0")) {
                // Clearing the adapter first makes the null check below pass, so each emission
                // builds a new layout manager and adapter. The else branch, which refreshes an
                // existing adapter, is not reached through this path.
                ratingRecyclerView.setAdapter(null)
                val llm: RecyclerView.LayoutManager = LinearLayoutManager(activity)
                ratingRecyclerView.setLayoutManager(llm)
                if (ratingRecyclerView.getAdapter() == null) {
                    val txnlist: MutableList<Review> = userReviewData.mRatings
                    val rList = userReviewData.rData.getReviewList()

                    // The adapter receives the ratings as an ArrayList together with the review
                    // list, the host's product id, area and elapsed time, the product display
                    // name, and review type "2". Review type "2" is the same type later passed to
                    // the full review screen.
                    ratingAdapter = ReviewFeedAdapter(activity, txnlist as ArrayList<Review>, 0, rList, activity as MPProductDetailActivity, "2",
                        (activity as MPProductDetailActivity).getProductId(), productDetailModel.productDetail.displayname,
                        (activity as MPProductDetailActivity).getArea(), "", null,
                        (activity as MPProductDetailActivity).getElapsedTime(),
                        null, null, false, null)
                    ratingAdapter!!.setLastId((activity as MPProductDetailActivity).getElapsedTime())
                    ratingAdapter!!.setSocialTag(productDetailModel.productDetail.subrating_vname)
                    ratingAdapter!!.setDocId((activity as MPProductDetailActivity).getProductId())
                    ratingRecyclerView.setAdapter(ratingAdapter)
                } else {
                    if (ratingAdapter != null) {
                        ratingAdapter!!.setSocialTag(productDetailModel.productDetail.subrating_vname)
                        ratingAdapter?.setLastId((activity as MPProductDetailActivity).getElapsedTime())
                    }
                    val adapter = ratingRecyclerView.getAdapter()
                    adapter!!.notifyDataSetChanged()
                }
                // Actions are hidden on every bind, whichever branch created or refreshed the
                // adapter.
                ratingAdapter!!.setHideActions(true)
                // With fewer than three ratings the link and divider are hidden. For example, two
                // ratings both show in the list with no view-all link.
                if (userReviewData.mRatings.size >= 3) {
                    viewAllButton.setOnClickListener( object: View.OnClickListener{
                        override fun onClick(view: View?) {
                            try {
                                // Tracking runs inside its own try, so a failure there still lets
                                // the screen open below.
                                val leadsTracker = LeadsTracker.getInstance()
                                if (activity is MPProductDetailActivity) {
                                    val mpProductDetailActivity = activity as MPProductDetailActivity
                                    leadsTracker.setPincode(mpProductDetailActivity.getPincode())
                                    mpProductDetailActivity.trackEvent("viewallrating")
                                    leadsTracker.prepareLeadPayload("viewallrating", DeepLinkRouter.detailPageTag,
                                        mpProductDetailActivity.getCity(), mpProductDetailActivity.getArea(), mpProductDetailActivity.getSearchId(),
                                        productDetailModel.productDetail.displayname, "",
                                        mpProductDetailActivity.getSearchReferral(), 0, null)
                                }
                            } catch (e: Exception) {
                            }
                            // These arguments describe the product to ReviewListFragment. DOCID
                            // and fcount reuse the host's product id and elapsed time, which were
                            // also given to the inline adapter.
                            val args = Bundle()
                            try {
                                args.putString("DOCID", (activity as MPProductDetailActivity).getProductId())
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            args.putString("smode", "po")
                            args.putInt("pos", 0)
                            try {
                                args.putLong("fcount", (activity as MPProductDetailActivity).getElapsedTime())
                            } catch (e: java.lang.Exception) {
                            }
                            args.putString("gdocids", "")
                            try {
                                args.putString("name", productDetailModel.productDetail.displayname)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            args.putString("area", (activity as MPProductDetailActivity).getArea())
                            args.putString(AllReviews.REVIEW_TYPE_KEY, "2")
                            args.putBoolean("newDesign", true)
                            // The subrating name goes under the key supplied by RatingHolder. It
                            // is the same value passed to the inline adapter as its social tag.
                            args.putString(RatingHolder.getKey(), productDetailModel.productDetail.subrating_vname)
                            if (activity != null) {
                                // The fragment is opened under the tag "allreview" with an empty
                                // JSON object.
                                VectorApp.getInstance().openFragmentScreen(activity, ReviewListFragment(), args, "allreview", JSONObject())
                            }
                        }
                    })
                    viewAllButton.setVisibility(View.VISIBLE)
                    viewAllButton.setText(VectorApp.getInstance().getResources().getString(R.string.detail_rate_view_all))
                    itemView.findViewById<View>(R.id.devider).visibility = View.VISIBLE
                } else {
                    viewAllButton.setVisibility(View.GONE)
                    itemView.findViewById<View>(R.id.devider).visibility = View.GONE
                }
                // The list is shown again here because the zero-count branch below may have hidden
                // it on an earlier emission.
                ratingRecyclerView.setVisibility(View.VISIBLE)
            } else {
                ratingRecyclerView.setVisibility(View.GONE)
                viewAllButton.setVisibility(View.GONE)
                itemView.findViewById<View>(R.id.devider).visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            Log.e("RatingReviewViewHolder", "Exception bind rating and review 2 : $e", e)
        }
    }
}

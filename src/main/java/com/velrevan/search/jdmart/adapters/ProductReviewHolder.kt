/*
 * Shows a product's review section inside a detail-page RecyclerView and handles the taps that
 * come back from its nested review list. bindModel builds a ReviewFeedAdapter over the shared
 * ProductDetailAdapterModel only when none exists yet or the model is flagged as refreshed. The
 * adapter reports taps to this holder through ReviewTabListener. Tab, tag and "view more" taps all
 * go through openAllReviews, which logs a lead event and opens the full review fragment. Photo
 * taps open an image screen. Reaction taps first change the Review held in the shared list, redraw
 * its row and then send a like/unlike request, or send a user without a complete profile to login.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageSlidingPager
import com.velrevan.search.activity.ImageViewerActivity
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.allreview.AllReviews
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewFeedAdapter
import com.velrevan.search.allreview.ReviewListFragment
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.ProductReviewBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.ProductDetails.model.Sections
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.social.socialreaction.SocialReaction
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * mainModel is replaced on every bind, so the callbacks below always read the model that was bound
 * last.
 */
class ProductReviewHolder(private val itemBinding: ProductReviewBinding, private var mActivity: Activity, private var mainModel: ProductDetailAdapterModel, private val sections: Sections) : RecyclerView.ViewHolder(itemBinding.root), ReviewTabListener, ResponseListener {
    /**
     * The adapter is kept across binds, so rebinding this holder reuses the existing review list
     * unless the model asks for a refresh.
     */
    private var reviewAdapter: ReviewFeedAdapter? = null

    fun bindModel(mainModelData: ProductDetailAdapterModel) {
        this.mainModel = mainModelData
        try {
            // The adapter is rebuilt only on the first bind or after a refresh. The flag is
            // cleared further down, so a later bind with the same model keeps the adapter it
            // already has.
            if(reviewAdapter==null || mainModelData.isRatingRefreshed) {
                // The holder passes itself as the listener, so taps in the nested list reach the
                // override methods below. "2" is the same review type that openAllReviews later
                // puts under AllReviews.REVIEW_TYPE_KEY.
                reviewAdapter = ReviewFeedAdapter(
                    mActivity,
                    this.mainModel.allReviewList,
                    0,
                    this.mainModel.ratingSectionList,
                    this,
                    "2",
                    this.mainModel.resultPageListModel.docId,
                    this.mainModel.resultPageListModel.name,
                    this.mainModel.resultPageListModel.area,
                    this.mainModel.resultPageListModel.docId,
                    this.mainModel.resultPageListModel.searchType,
                    this.mainModel.sellerRatingModel.fcount.toLong(),
                    null,
                    null,
                    false,
                    this.mainModel.allReviewDataClass
                )
                itemBinding.reviewList.adapter = reviewAdapter
                // The link is shown only for more than three feed entries: a ratingFeedCount of 4
                // shows it, and 3 hides it.
                if(this.mainModel.sellerRatingModel.ratingFeedCount > 3) itemBinding.viewMore.visibility = View.VISIBLE
                else itemBinding.viewMore.visibility = View.GONE

                // The nested list shows no ratings block, uses the section's name as its header
                // and drops the divider after its last review.
                reviewAdapter?.setHideRatings(true)
                reviewAdapter?.setHeaderText(sections.name)
                reviewAdapter?.setHideLastDivider(true)
                // "View more" takes the same route as a tab click at position 0 with smode "po",
                // which are the values onTagSelected also uses.
                itemBinding.viewMore.setOnClickListener {onTabClick(0, "po")}
                this.mainModel.isRatingRefreshed = false
            }


        } catch (exe: Exception) {
            // If building fails, the trace is printed and the list keeps whatever adapter it had
            // before.
            exe.printStackTrace()
        }
    }

    override fun onTabClick(position: Int, smode: String?) {
        openAllReviews(position, smode, "")
    }

    /**
     * Both the tab/"view more" path and the tag path end here. The casts require the holder to
     * live inside a ProductDetailActivity; under any other activity they throw, and nothing here
     * catches that.
     */
    private fun openAllReviews(position: Int, smode: String?, tagSelect: String) {
        LeadsTracker.resetAndGet().sendB2bLeadCall(
            "view_more_reviews", DeepLinkRouter.b2bPdpSource,
            (mActivity as ProductDetailActivity).city,
            (mActivity as ProductDetailActivity).area,
            (mActivity as ProductDetailActivity).searchId,
            "",
            "",
            (mActivity as ProductDetailActivity).searchReferral,
            0, mainModel.productDetailModel.commonEventData
        )

        // The full review fragment reads these keys. tagFiler carries the selected tag name and is
        // empty when the screen is opened from a tab or "view more".
        val bundle = Bundle()
        bundle.putString("DOCID", mainModel.resultPageListModel.docId)
        bundle.putString("smode", smode)
        bundle.putInt("pos", position)
        bundle.putLong("fcount", mainModel.sellerRatingModel.fcount.toLong())
        bundle.putString("name", mainModel.resultPageListModel.name)
        bundle.putString("area", mainModel.resultPageListModel.area)
        bundle.putString("tagFiler", tagSelect)
        bundle.putString(AllReviews.REVIEW_TYPE_KEY, "2")
        val allReviewFragment = ReviewListFragment()
        // The fragment is opened through the app instance under the tag "allreview" with an empty
        // JSON object.
        VectorApp.getInstance().openFragmentScreen(
            mActivity,
            allReviewFragment,
            bundle,
            "allreview",
            JSONObject()
        )
    }

    override fun onFilterChanged(filterType: String?, selectedCheckBox: String?) {
    }

    override fun onTagSelected(tags: ReviewTags?) {
        // The tag and its name must be non-null, because !! throws a NullPointerException
        // otherwise.
        openAllReviews(0, "po", tags?.name!!)
    }

    override fun onSortChanged(position: Int, flag: Int) {
        try {
            // position indexes allReviewList and must hold a Review. Exactly one photo opens
            // ImageSlidingPager at photo 0. Any other count, or a null list, opens
            // ImageViewerActivity, which also receives the docid.
            if (((mainModel.allReviewList[position] as Review).photoList != null)
                && ((mainModel.allReviewList[position] as Review).photoList!!.size == 1)
            ) {
                val intent = Intent(mActivity, ImageSlidingPager::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("imagedata", (mainModel.allReviewList[position] as Review).photoList)
                intent.putExtra("name", mainModel.resultPageListModel.name)
                intent.putExtra("area", mainModel.resultPageListModel.area)
                intent.putExtra("city", mainModel.resultPageListModel.city)
                intent.putExtra("position", 0)
                intent.putExtra("isFromReview", true)
                mActivity.startActivity(intent)
                // Both routes use the same slide-in transition right after starting the activity.
                mActivity.overridePendingTransition(com.velrevan.search.R.anim.fragment_transition_slide_right,
                    com.velrevan.search.R.anim.fragment_transition_slide_left_temp
                )
            } else {
                val intent = Intent(mActivity, ImageViewerActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("doc_id", mainModel.resultPageListModel.docId)
                intent.putExtra("name", mainModel.resultPageListModel.name)
                intent.putExtra("area", mainModel.resultPageListModel.area)
                intent.putExtra("city", mainModel.resultPageListModel.city)
                intent.putExtra("imagedata", (mainModel.allReviewList[position] as Review).photoList)
                intent.putExtra("isFromReview", true)
                mActivity.startActivity(intent)
                mActivity.overridePendingTransition(com.velrevan.search.R.anim.fragment_transition_slide_right,
                    com.velrevan.search.R.anim.fragment_transition_slide_left_temp
                )
            }
        } catch (e: Exception) { }
    }

    /**
     * Handles a reaction tap on the review at position. flag is the reaction type, and the user
     * needs a complete profile before anything is sent.
     */
    override fun onPhotoClick(position: Int, flag: Int) {
        var flag = flag
        if (HomepageUtils.isUserProfileComplete()) {
            val review = mainModel.allReviewList[position] as Review
            // A flag of 0 counts as reaction type 1, so a plain tap records the first reaction.
            if (flag == 0) {
                flag = 1
            }

            // LinkedHashMap keeps the request parameters in the order they are added.
            val params = LinkedHashMap<String, String>()
            val pass: String = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid")
            params.put("udid", pass)


            // The ISD prefix comes from the stored running country, which defaults to "in".
            val prefix: String = HomepageUtils.getCountryCodePrefix(
                mActivity,
                PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "jd_running_country",
                    "in"
                )
            )
            params.put("isdcode", prefix)


            params.put("revid", review.revId.toString())

            params.put("revid", review.revId.toString())


            params.put("docid", mainModel.resultPageListModel.docId)
            params.put("notification", "1")


            // review.me holds the user's current reaction type, with 0 meaning none. With me=0 and
            // flag=2, emo=2 is sent, me becomes 2, likeCount and count2 go up by one. With me=2
            // and flag=2, unlike=1 is sent, count2 drops, me becomes 0 and likeCount drops. With
            // me=2 and flag=3, emo=3 is sent, count2 drops, count3 rises and likeCount stays the
            // same.
            if (review.me != 0.toLong()) {
                if (review.me == flag.toLong()) {
                    params.put("unlike", "1")

                    updateReactionCount(review, flag, false)
                    review.me = 0L
                    review.likeCount = review.likeCount - 1
                } else {
                    params.put("emo", flag.toString())

                    updateReactionCount(review, review.me.toInt(), false)
                    review.me = flag.toLong()
                    review.likeCount = review.likeCount
                    updateReactionCount(review, flag, true)
                }
            } else {
                params.put("emo", flag.toString())

                review.me = flag.toLong()
                review.likeCount = review.likeCount + 1
                updateReactionCount(review, flag, true)
            }
            // The row redrawn is one past the review's index in allReviewList. This throws if
            // bindModel never built an adapter.
            reviewAdapter!!.notifyItemChanged(position +1)
            // The request goes out after the local counts have already changed. It is tagged
            // "likeunlike" with the position as extra, and since the response callbacks are empty,
            // the local counts stand whatever the server answers.
            ResultPageApi.getInstance().fetchBannerItems(
                HomepageUtils.buildHomeApiService(),
                params,
                this,
                "likeunlike",
                position
            )

        } else {
            // The JSON handed to login records where the tap came from, the review position, the
            // reaction type and the page. The result comes back to the activity under request code
            // 997.
            val fromLogin = Intent(mActivity, LoginActivity::class.java)
            val zdJson = JSONObject()
            try {
                zdJson.put("calledFrom", "fromSocialLike")
                zdJson.put("position", position)
                zdJson.put("emoType", flag)
                zdJson.put("pagefrom", AnalyticsEvents.bzdetPage)
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
            fromLogin.putExtra("VERIFICATIONOBJ", zdJson.toString())
            mActivity.startActivityForResult(fromLogin, 997)

        }
    }

    override fun onFilterApplied(position: Int, flag: Boolean, flag1: Boolean, flag2: Boolean, flag3: Boolean, flag4: Int) {
    }

    override fun onResponseFailure(method: String?) {
    }

    override fun onResponseSuccess(response: JSONObject?, method: String?, extra: Int) {
    }

    override fun onRetry() {
    }

    /**
     * Maps a reaction type to one of six counters on the review, adding one when newReaction is
     * true and subtracting one otherwise. A type matching none of the six changes nothing.
     */
    private fun updateReactionCount(mReview: Review, emoType: Int, newReaction: Boolean) {
        if (emoType == SocialReaction.emoCodeOne) {
            if (newReaction) mReview.emoCount.reviewCount = mReview.emoCount.reviewCount + 1
            else mReview.emoCount.reviewCount = mReview.emoCount.reviewCount - 1
        }
        else if (emoType == SocialReaction.emoCodeTwo) {
            if (newReaction) mReview.emoCount.ratingCount = mReview.emoCount.ratingCount + 1
            else mReview.emoCount.ratingCount = mReview.emoCount.ratingCount - 1
        }
        else if (emoType == SocialReaction.emoCodeThree) {
            if (newReaction) mReview.emoCount.photoCount = mReview.emoCount.photoCount + 1
            else mReview.emoCount.photoCount = mReview.emoCount.photoCount - 1
        }
        else if (emoType == SocialReaction.emoCodeFour) {
            if (newReaction) mReview.emoCount.viewCount = mReview.emoCount.viewCount + 1
            else mReview.emoCount.viewCount = mReview.emoCount.viewCount - 1
        }
        else if (emoType == SocialReaction.emoCodeFive) {
            if (newReaction) mReview.emoCount.callCount = mReview.emoCount.callCount + 1
            else mReview.emoCount.callCount = mReview.emoCount.callCount - 1
        }
        else if (emoType == SocialReaction.emoCodeSix) {
            if (newReaction) mReview.emoCount.shareCount = mReview.emoCount.shareCount + 1
            else mReview.emoCount.shareCount = mReview.emoCount.shareCount - 1
        }
    }
}

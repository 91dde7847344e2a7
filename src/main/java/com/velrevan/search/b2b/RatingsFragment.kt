/*
 * Shows a business's rating area as a RecyclerView of sections: a tap-to-rate star row, a header
 * with the overall and sub-category averages, and a short list of reviews. Sticky EventBus events
 * drive it. The first NewDetailsPojo event stores the business details and calls
 * resetRatingSections, which rebuilds the section list and starts fetchReviews. The tagged
 * response then appends a "Review section", parses the JSON into the shared reviews, filters and
 * ratingBars lists, and installs a fresh ReviewAdapter. Star taps go to submitRating and the
 * RatingAndReview screen when the user is logged in, and to LoginActivity otherwise; the login
 * result comes back through onActivityResult. Almost every path dereferences detailsPojo with !!,
 * so the details event must arrive before any section can bind or any action can run.
 */
package com.velrevan.search.b2b

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.android.speechutils.preferences.PreferenceUtils
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.allreview.AllReviewData
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewFeedAdapter
import com.velrevan.search.allreview.ReviewListFragment
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.allreview.ReviewTab
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.CircleTransformation
import com.velrevan.search.detailpage.DoubleListAdapter
import com.velrevan.search.detailpage.ProgressBarAnimation
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.RatingnewBean
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.events.AnalyticsEvent
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.model.ResultCounts
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseCallback
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.reveiwnew.RatingRefresh
import com.velrevan.search.reveiwnew.ReviewManager
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.social.events.ReviewUpdateEvent
import com.velrevan.search.social.socialreaction.SocialReaction
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppHelper
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import com.visa.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.Locale

/**
 * Acts as the listener for the review-fetch response (ResultResponseListener), for the embedded
 * review feed's callbacks (ReviewTabListener) and for the like/unlike request (ResponseListener).
 * All parsed data lives in fields of this fragment, and the inner adapter and holders read those
 * fields directly.
 */
class RatingsFragment : Fragment(), ResponseCallback, ReviewTabListener, ResponseListener {
    /**
     * Set after the first NewDetailsPojo event, so later details events are ignored and the
     * sections are not rebuilt for them.
     */
    private var ratingLoaded = false
    private var detailsPojo: NewDetailsPojo? = null
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * View-type code for the "Ratings" (tap-to-rate) section. It, rateHorizontalBarType and
     * reviewSectionType only need to differ from each other and from the fallback value 1 used in
     * onCreateViewHolder.
     */
    private val ratingsType = 102
    private var ratingsResponse: AllReviewData? = null
    private var overallRating = 0.0f
    /**
     * Sent as smode on the first fetch and passed unchanged to the all-reviews screen from the
     * "view all" link.
     */
    private var searchMode = "po"
    /**
     * Scores from "recent_ratings". Null when the response has none, which hides the
     * recent-ratings row in the header.
     */
    private var recentRatings: ArrayList<Double>? = null
    /**
     * Taken from the user's own entry in "me", or from the top-level "defaultFid" when there is no
     * such entry. It is forwarded as "fid" to the rating screen.
     */
    private var fid = ""
    private var reviewerPhoto = ""
    private var reviewText = ""
    private var reviewerMobile = ""
    /**
     * The current user's own rating as text. "0.0" or an empty string means not rated.
     * bindTapToRate, submitRating and onActivityResult parse it with toFloat and treat any value
     * above 0 as an existing rating.
     */
    private var ratingText = "0.0"
    private var reviews = ArrayList<Review>()
    private var ratingBars = ArrayList<RatingnewBean>()
    private var filters = ArrayList<ReviewTab>()
    /**
     * Read from "fcount". It is appended to the "fr" filter label and passed as "fcount" to the
     * all-reviews screen and the feed adapter.
     */
    private var reviewCount: Long = 0
    val rateHorizontalBarType = 119
    val reviewSectionType = 114
    private var reviewAdapter: ReviewAdapter? = null
    /**
     * Adapter position of the review-section row at its last bind. onPhotoClick uses it as the
     * row to refresh after a reaction.
     */
    private var position: Int = 0
    private var pagePosition: Int = 0
    private val sections = ArrayList<Sectiontab>()
    /**
     * Becomes true once a rating request gets a response. submitRating then sends nothing more. A
     * later response without a "me" entry resets it to false.
     */
    private var ratingSubmitted = false
    /**
     * Never reassigned here, so the refresh after a rating-submit event targets row 0, which is
     * the tap-to-rate section.
     */
    private var ratingSubmitPosition: Int = 0
    /**
     * Created once per review-section holder in bindReviewSection. onFilterApplied uses it
     * to refresh a single review row.
     */
    private var reviewListAdapter: ReviewFeedAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Registering in onCreate (and unregistering in onDestroy) means sticky events posted earlier
     * are delivered straight away, possibly before onCreateView has built the recycler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the view built earlier when the view is requested again, so the recycler and its
        // adapter are kept rather than inflated anew.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_catalogue, container, false)
        recyclerView = rootView!!.findViewById(R.id.catalogue_recyclerview)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        return rootView
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    fun getDetailsPojo(): NewDetailsPojo? {
        return detailsPojo
    }
    /**
     * Handles the return from LoginActivity started by openLoginForRating. The request code is not
     * checked. The code acts only when the user is now logged in and the returned JSON has
     * calledFrom "ratings". For example, a 4-star tap before login returns
     * {"calledFrom":"ratings","over_all_ratings":4.0}, and the rating screen opens with
     * over_all_rating 4.0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val loggedIn = HomepageUtils.isLoggedIn()
        if (loggedIn && data != null && data.getStringExtra("VERIFICATIONOBJ") != null) {
            val verificationObjectBundle = data.getStringExtra("VERIFICATIONOBJ")
            if (verificationObjectBundle!!.length > 0) {
                try {
                    val obj = JSONObject(data.getStringExtra("VERIFICATIONOBJ"))
                    if (obj.optString("calledFrom", "") == "ratings") {
                        val b = Bundle()
                        b.putString("doc_id", detailsPojo!!.docId)
                        b.putString("business_name", detailsPojo!!.results.getName())
                        b.putString("business_area", detailsPojo!!.results.getArea())
                        b.putString("paid_status", detailsPojo!!.results.getPaidstatus())
                        // A missing key falls back to "0". A non-numeric value throws here and is
                        // caught by the outer catch, so the rating screen does not open.
                        b.putFloat("over_all_rating", java.lang.Float.valueOf(obj.optString("over_all_ratings", "0")))
                        b.putString("ds", detailsPojo!!.results.getDs())
                        b.putString("searchreferal", detailsPojo!!.searchreferal)
                        b.putString("search_id", detailsPojo!!.search_id)
                        b.putBoolean("limitUpload", true)
                        b.putString("fid", fid)
                        try {
                            // Marks the screen as an edit only when the user already has a
                            // positive rating. An unparseable ratingText is caught and leaves the
                            // flag unset.
                            if (ratingText != "" && ratingText.toFloat() > 0){
                                b.putBoolean("edit_option", true)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val intent = Intent(activity, RatingAndReview::class.java)
                        intent.putExtra("bundle", b)
                        startActivity(intent)
                        activity!!.overridePendingTransition(R.anim.rotate_up_anim, R.anim.no_trnformation)

                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * A refresh for another business (reviewId not equal to docId) changes nothing, but the event
     * is still removed. Because this runs on the main thread, runOnUiThread runs the block at
     * once. If the block throws, for example before detailsPojo is set, removeStickyEvent is
     * skipped and the event stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(ratingRefresh: RatingRefresh) {
        try {
            activity!!.runOnUiThread {

                // An only-refresh event reloads the sections and keeps the user's rating state as
                // it is.
                if (ratingRefresh.isOnlyRefresh && ratingRefresh.id == detailsPojo!!.docId){
                    resetRatingSections()
                } else {
                    // Otherwise, once an adapter exists, the user's rating is treated as cleared:
                    // ratingText goes back to "0.0" before the reload, so the star row binds as
                    // unrated.
                    if (reviewAdapter != null && ratingRefresh.id == detailsPojo!!.docId) {
                        val ratingSubmit = JSONObject()
                        try {
                            ratingSubmit.put("ratingsubmit", false)
                            ratingSubmit.put("ratingCount", "0")
                            ratingText = "0.0"
                            onRatingSubmitted(AnalyticsEvent(ratingSubmit))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        resetRatingSections()
                    }
                }
            }
            // Removing the sticky event stops it from being delivered again the next time a
            // subscriber registers.
            EventBus.getDefault().removeStickyEvent(ratingRefresh)

        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the section list in fixed order: "Ratings" at index 0 and "rating_horizontal_bar"
     * at index 1. The response handler may append "Review section" at index 2. The adapter uses
     * the position as the view type, so this order decides which layout each row gets. ratingBars
     * is not cleared here; parseReviewResponse clears it.
     */
    private fun resetRatingSections() {
        reviews.clear()
        filters.clear()
        sections.clear()
        val section = Sectiontab()
        section.typeView = "Ratings"
        sections.add(section)
        val average = Sectiontab()
        average.typeView = "rating_horizontal_bar"
        sections.add(average)
        reviewAdapter?.notifyDataSetChanged()
        reviewListAdapter?.notifyDataSetChanged()
        // The third argument (from) is not sent by fetchReviews. The reply arrives in
        // onResponseSuccess with tag "reviews_rating_section".
        fetchReviews(detailsPojo!!.docId, searchMode, "")
    }

    /**
     * Acts only once the adapter exists. Until then the event stays posted as sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(ratingSubmit: AnalyticsEvent) {
        try {
          if (reviewAdapter !=null) {
              val log = " ratingSubmit====${ratingSubmit.data}"
              onRatingSubmitted(ratingSubmit)
              reviewAdapter!!.notifyItemChanged(ratingSubmitPosition)
              EventBus.getDefault().removeStickyEvent(ratingSubmit)
          }
        } catch (e: Exception) {
        }
    }
    /**
     * Only the first details event is used. detailsPojo is assigned before resetRatingSections
     * because that call reads its docId. Later events are neither applied nor removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(detailsPojo: NewDetailsPojo) {
        try {
            if (!ratingLoaded) {
                this.detailsPojo = detailsPojo
                resetRatingSections()
                EventBus.getDefault().removeStickyEvent(detailsPojo)
                ratingLoaded = true
            }
        } catch (e: Exception) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(unsaveSaveList: ReviewUpdateEvent) {
        try {
            JSONObject().put("ratingsubmit", true)
            unsaveSaveList.saveList
        } catch (e: Exception) {
            try {
                println("Sam here unsaveSaveList " + e.message)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Adjusts exactly one of the six emoCount counters by one, chosen by matching emoType against
     * the SocialReaction constants. An unknown type changes nothing. There is no lower bound, so
     * each removal must pair with an earlier addition.
     */
    private fun updateReactionCount(rev: Review, emoType: Int, isLike: Boolean){
        if (emoType == SocialReaction.REACTION_1){
            if (isLike){
                rev.emoCount.reviewCount = rev.emoCount.reviewCount +1
            } else {
                rev.emoCount.reviewCount = rev.emoCount.reviewCount - 1
            }
        } else if (emoType== SocialReaction.REACTION_2) {
            if (isLike){
                rev.emoCount.ratingCount = rev.emoCount.ratingCount +1
            } else {
                rev.emoCount.ratingCount = rev.emoCount.ratingCount - 1
            }
        } else if (emoType== SocialReaction.REACTION_3) {
            if (isLike){
                rev.emoCount.photoCount = rev.emoCount.photoCount +1
            } else {
                rev.emoCount.photoCount = rev.emoCount.photoCount - 1
            }
        } else if (emoType== SocialReaction.REACTION_4) {
            if (isLike){
                rev.emoCount.viewCount = rev.emoCount.viewCount +1
            } else {
                rev.emoCount.viewCount = rev.emoCount.viewCount - 1
            }
        } else if (emoType== SocialReaction.REACTION_5) {
            if (isLike){
                rev.emoCount.callCount = rev.emoCount.callCount +1
            } else {
                rev.emoCount.callCount = rev.emoCount.callCount - 1
            }
        } else if (emoType== SocialReaction.REACTION_6) {
            if (isLike){
                rev.emoCount.shareCount = rev.emoCount.shareCount +1
            } else {
                rev.emoCount.shareCount = rev.emoCount.shareCount - 1
            }
        }
    }
    /**
     * Shows the average cut to three characters, not rounded. For example, 4.25 becomes "4.25" and
     * is shown as "4.2", while 3.0 stays "3.0". A value of 0 leaves the text as it is but still
     * animates the bar.
     */
    private fun showAverage(tv: TextView, ratingBarH: ProgressBar, f: Float) {
        if (f != 0f) {
            var average = f.toString()
            if (average.trim().length > 3) {
                average = average.substring(0, 3)
                tv.text = average

            } else {
                tv.text = """$average"""
            }
        }
        // Turns the 0–5 score into a percentage for the bar. For example, 4.0 / 5 * 100 = 80, and
        // toInt drops any fraction.
        val anim = ProgressBarAnimation(ratingBarH, 0f, (f / 5 * 100).toInt())
        anim.duration = 1000
        ratingBarH.startAnimation(anim)
    }

    /**
     * Binds the header row. It fills up to four sub-rating rows, which have fixed view IDs, from
     * ratingBars; entries past index 3 are ignored. It then sets the review text, the composite
     * rating and the review counts. Each part has its own try, so a failure in one part leaves the
     * others bound. It ends with the friend and recent-rating rows in
     * updateRatingHorizontalBarTail.
     */
    private fun updateRatingHorizontalBar(c: RatingHeaderHolder) {
        val log = "#updateRatingHorizontalBar ratingList:$ratingBars"
        try {
            if (ratingBars.size > 0) {
                // A non-empty sub-rating list shows the averages block; an empty list hides it in
                // the else branch.
                c.rootView.findViewById<View>(R.id.averageRatingLayout).visibility = View.VISIBLE
                for (i in ratingBars.indices) {
                    val avg = ratingBars[i]
                    if (i == 0) {
                        val tv_0 = c.rootView.findViewById<View>(R.id.rv_0) as TextView
                        val avg_r_0 = c.rootView.findViewById<View>(R.id.avg_0_4_1) as TextView
                        val ratingBarH_0 = c.rootView.findViewById<View>(R.id.rb_0_1) as ProgressBar
                        // Only index 0 checks avgrat and rateType for null. A missing or blank
                        // average is shown as 0, which leaves the text as it is and animates an
                        // empty bar.
                        val avgRat_0 =(if (avg.avgrat != null && avg.avgrat.isNotEmpty()) java.lang.Float.valueOf(avg.avgrat) else 0f)
                        showAverage(avg_r_0, ratingBarH_0, avgRat_0)
                        if (avg.rateType != null && avg.rateType.trim().isNotEmpty()) {
                            // rateType is lowercased and then word-capitalised, so a value in all
                            // capitals becomes title case.
                            tv_0.text = AppHelper.capitalizeWords(avg.rateType.lowercase(Locale.getDefault()))
                        }


                    } else if (i == 1) {
                        val tv_1 = c.rootView.findViewById<View>(R.id.rv_1) as TextView
                        val avg_r_1 = c.rootView.findViewById<View>(R.id.avg_1_4_1) as TextView
                        val ratingBarH_1 = c.rootView.findViewById<View>(R.id.rb_1_1) as ProgressBar
                        val avgRat_1 = (if (avg.avgrat.isNotEmpty()) java.lang.Float.valueOf(avg.avgrat) else 0f)
                        showAverage(avg_r_1, ratingBarH_1, avgRat_1)
                        tv_1.text = AppHelper.capitalizeWords(avg.rateType.lowercase(Locale.getDefault()))
                    } else if (i == 2) {
                        val tv_2 = c.rootView.findViewById<View>(R.id.rv_2) as TextView
                        val avg_r_2 = c.rootView.findViewById<View>(R.id.avg_2_4_1) as TextView
                        val ratingBarH_2 = c.rootView.findViewById<View>(R.id.rb_2_1) as ProgressBar
                        val avgRat_2 = (if (avg.avgrat.isNotEmpty()) java.lang.Float.valueOf(avg.avgrat) else 0f)
                        showAverage(avg_r_2, ratingBarH_2, avgRat_2)
                        tv_2.text = AppHelper.capitalizeWords(avg.rateType.lowercase(Locale.getDefault()))
                    } else if (i == 3) {
                        val tv_3 = c.rootView.findViewById<View>(R.id.rv_3) as TextView
                        val avg_r_3 = c.rootView.findViewById<View>(R.id.avg_3_4_1) as TextView
                        val ratingBarH_3 = c.rootView.findViewById<View>(R.id.rb_3_1) as ProgressBar
                        val avgrating = avg.avgrat
                        val avgRat_3 = if (avgrating.isNotEmpty()) java.lang.Float.valueOf(avgrating) else 0f
                        showAverage(avg_r_3, ratingBarH_3, avgRat_3)
                        tv_3.text = AppHelper.capitalizeWords(avg.rateType.lowercase(Locale.getDefault()))

                    }
                }
            } else {
                c.rootView.findViewById<View>(R.id.averageRatingLayout).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            c.ratingText2.text = detailsPojo!!.results.getRev_text()
        } catch (e: Exception) {
        }
        try {
            // The composite rating is parsed from text. A value above 0 is shown; 0 or below hides
            // the value. A null or non-numeric value throws into the catch, and the view keeps its
            // layout state.
            val comprat = java.lang.Float.valueOf(detailsPojo!!.results.getComprating())
            if (comprat > 0.0f) {
                c.ratingValue.text = """${comprat}"""
            } else {
                c.ratingValue.visibility = View.GONE
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (ex: Exception) {
            }
        }
        try {
            // The count lines are filled only when the total is non-empty and not "0". Otherwise
            // both keep whatever the layout holds.
            if (detailsPojo!!.results.getTotalReviews() != null && detailsPojo!!.results.getTotalReviews().length > 0 && detailsPojo!!.results.getTotalReviews() != "0") {
                if (detailsPojo != null && detailsPojo!!.results.getReviewtextdata() != null && detailsPojo!!.results!!.getReviewtextdata()!!.length > 0) {
                    // HTML text from the server takes priority. The sentence with the total count
                    // is used only when that text is missing or empty.
                    c.totalReviews.text = Html.fromHtml(detailsPojo!!.results.getReviewtextdata())
                } else {
                    try {
                        c.totalReviews.text =
                            "Acme rating index based on " + detailsPojo!!.results.getTotalReviews() + " ratings across the web"
                    } catch (e: Exception) {
                    }
                }
                if (HomepageUtils.isNonEmpty(detailsPojo!!.results.getTotalReviews()) && !"0".equals(detailsPojo!!.results.getTotalReviews(), true)) {
                    // For example, a total of "25" shows "25" followed by the localized rating
                    // string.
                    c.numberOfRatings.text =
                        detailsPojo!!.results.getTotalReviews() + " " + VectorApp.getInstance().resources.getString(
                            R.string.rating
                        )
                } else {
                    c.numberOfRatings.text = VectorApp.getInstance().resources.getString(R.string.rating)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        updateRatingHorizontalBarTail(c)
    }

    /**
     * Binds the friend-rating line and the recent-ratings strip. Both are shown only when the
     * parsed response supplied data for them, and each is hidden otherwise.
     */
    private fun updateRatingHorizontalBarTail(c: RatingHeaderHolder) {
        try {
            // The friend line depends on "ftext". An empty string hides the whole friend layout
            // whatever the photo and mobile hold.
            if (reviewText != "") {
                try {
                    // The photo is requested only when the URL is non-blank. Otherwise the image
                    // view keeps what the layout gives it.
                    if (reviewerPhoto != "" && reviewerPhoto.trim().isNotEmpty()) {
                        val image_custom_view = Glide.with(activity).load(reviewerPhoto)
                        image_custom_view.bitmapTransform(
                            CircleTransformation(
                                VectorApp.getInstance()
                            )
                        )
                        // onResourceReady sets the drawable itself and returns true, which under
                        // Glide's RequestListener contract means the target is not set again.
                        // onException returns false and leaves the default failure handling in
                        // place.
                        image_custom_view.listener(object : RequestListener<String, GlideDrawable> {
                            override fun onException(
                                e: Exception?,
                                model: String?,
                                target: Target<GlideDrawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: GlideDrawable?,
                                model: String?,
                                target: Target<GlideDrawable>?,
                                isFromMemoryCache: Boolean,
                                isFirstResource: Boolean
                            ): Boolean {
                                c.ratingImage.setImageDrawable(resource)
                                return true
                            }
                        })

                        image_custom_view.into(c.ratingImage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // The text is split at the first "rated" so the name before it can be swapped
                    // for the contact display name tied to reviewerMobile. For example, "Someone
                    // rated this 5" splits into "Someone " and " this 5". Text without "rated" has
                    // no parts[1], so the catch shows the raw text.
                    val parts = reviewText.split("rated", limit = 2)
                    var reviewText0 = parts[0]
                    reviewText0 =
                        HomepageUtils.getContactDisplayName(reviewerMobile, reviewText0) + " " + "rated" + parts[1]
                    c.friendsRatingText.setText(reviewText0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    c.friendsRatingText.text = reviewText
                }
                c.friendsRatingLayout.visibility = View.VISIBLE
            } else {
                c.friendsRatingLayout.visibility = View.GONE
            }
            // A horizontal strip of the recent scores is shown through DoubleListAdapter; a null
            // or empty list hides it.
            if (recentRatings != null && recentRatings!!.size > 0) {
                c.recentRatingLayout.visibility = View.VISIBLE
                val doubleListAdapter = DoubleListAdapter(recentRatings)
                c.recentRatingRecycler.adapter = doubleListAdapter
            } else {
                c.recentRatingLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
    }

    /**
     * Parses the reviews reply into the fragment's shared state. It sets the user's own rating and
     * fid, the counts, the friend line fields, the sub-rating bars, the filters, at most three
     * reviews and the recent scores. The three lists are cleared first, so a reply without "data"
     * leaves them empty.
     */
    private fun parseReviewResponse(obj: JSONObject) {
        reviews.clear()
        filters.clear()
        ratingBars.clear()
        if (obj.optJSONObject("data") != null) {
            try{
                // The first "me" entry is the current user's own rating. Without one, the user is
                // treated as not rated and ratingSubmitted resets. fid keeps its old value unless
                // "defaultFid" is present.
                if (obj.optJSONObject("data").optJSONArray("me") != null &&   obj.optJSONObject("data").optJSONArray("me").length() > 0) {
                    fid = obj.optJSONObject("data").optJSONArray("me").optJSONObject(0).optString("fId", "")
                    ratingText = obj.optJSONObject("data").optJSONArray("me").optJSONObject(0).optString("rating", "")
                } else {
                    ratingText = "0.0"
                    ratingSubmitted = false
                    if (obj.has("defaultFid")) {
                        fid = obj.optString("defaultFid")
                    }
                }}catch (e: Exception){
                e.printStackTrace()
            }
            // reviewCount is set before parseFilters runs, so the "fr" filter label already
            // includes the count.
            reviewCount = obj.optJSONObject("data").optLong("fcount", 0)
            reviewText = obj.optJSONObject("data").optString(
                "ftext",
                ""
            )
            reviewerPhoto = obj.optJSONObject("data").optString(
                "reviewer_photo",
                ""
            )
            reviewerMobile = obj.optJSONObject("data").optString(
                "reviewer_mobile",
                ""
            )
            // ratingFeedCount decides whether the "view all" link appears: it appears only when
            // the count is above 3.
            detailsPojo!!.ratingFeedCount = obj.optJSONObject("data").optInt("count", 0)
            // The whole reply is also mapped with Gson into AllReviewData, which is handed to
            // ReviewFeedAdapter.
            ratingsResponse= VectorApp.getInstance().formParams.fromJson(obj.toString(), AllReviewData::class.java)

            val dataarray = obj.optJSONObject("data").optJSONArray("rating")
            val recentRatingsArray = obj.optJSONObject("data").optJSONArray("recent_ratings")
            val ratingsList = obj.optJSONObject("data").optJSONArray("bus_avg_sub_ratings")
            if (ratingsList != null && ratingsList.toString().isNotEmpty() && ratingsList.length() > 0) {
                for (i in 0 until ratingsList.length()) {
                    val avgRat = VectorApp.getInstance().formParams.fromJson(ratingsList.optJSONObject(i).toString(), RatingnewBean::class.java)
                    ratingBars.add(avgRat)
                }
            }
            // filters was cleared at the start of this method, so the filters are always parsed
            // again from the top-level "filter" array.
            if (filters.size == 0) {
                parseFilters(obj)
            }
            // At most three reviews are kept, to match the page size of 3 requested by
            // fetchReviews. For example, 5 entries give 3 and 2 entries give 2. The caller has
            // already checked that the "rating" array exists.
            val dataLength = if (dataarray.length() > 3) 3 else dataarray.length()
            for (i in 0 until dataLength) {
                val r = dataarray.optJSONObject(i)
                if (r != null) {
                    val review = Review()
                    review.age = r.optLong("age", 0)
                    // A missing or blank name becomes "Guest".
                    if (r.optString("name", "Guest").trim().isNotEmpty()) {
                        review.name = r.optString("name", "Guest")
                    } else {
                        review.name = "Guest"
                    }
                    review.mobile = r.optString("mobile")
                    try {
                        val mobile = review.mobile
                        // mobileUid is the last dash-separated segment, so "a-b-c" gives "c". A
                        // mobile without a dash is used whole.
                        if (mobile != null && mobile.trim().isNotEmpty() && mobile.contains("-")) {
                            val mobileArr =
                                mobile.split("-").toTypedArray()
                            if (mobileArr.isNotEmpty()) {
                                review.mobileUid = mobileArr[mobileArr.size - 1]
                            }
                        } else {
                            review.mobileUid = review.mobile
                        }
                    } catch (e: Exception) {
                        review.mobileUid = review.mobile
                    }
                    review.dp = r.optString("dp")
                    review.setDocId(r.optString("docid"))
                    review.compName = r.optString("compname")
                    val rt = r.optString("rating", "0")
                    // A non-numeric rating throws a NumberFormatException that is not caught
                    // inside this method. It ends the parse, and the caller's catch then skips
                    // installing the adapter.
                    review.rating = java.lang.Float.valueOf(rt)
                    review.likeCount = r.optLong("like_count", 0)
                    review.commentCount = r.optLong("comment_count", 0)
                    review.shareCount = r.optLong("share_count", 0)
                    review.rev = r.optString("rev", "")
                    review.setRevId(r.optLong("revid"))
                    review.shareUrl = r.optString("share_url")
                    review.age = r.optLong("age", 0)
                    review.me = r.optLong("me", 0)
                    review.setReviewSource(r.optString("source", ""))
                    review.redirectionUrl = r.optString("redirection_url", "")
                    review.image = r.optString("img", "")
                    review.ratingIn = r.optString("ratingin", "")
                    review.bgColour = r.optString("bgcolour", "")
                    review.fontColour = r.optString("fontcolour", "")
                    review.reviewCount = r.optLong("ratings_count", 0)
                    review.ratingsCount = r.optLong("follow_count", 0)
                    review.fId = r.optString("fId", "")
                    review.fname = r.optString("fname", "")
                    review.setFollowCount(r.optLong("view_count", 0))
                    try{
                        if (r.has("photos")){
                            // Photos are read only when "photos" is a non-empty JSON array. Any
                            // other type leaves the review's photo list unset.
                            if (r.get("photos") is JSONArray && r.optJSONArray("photos") != null &&  r.optJSONArray("photos").length() > 0){
                                val photos =r.optJSONArray("photos")
                                val photosList = ArrayList<ReviewPhoto>()
                                for (i in 0 until photos.length()){
                                    val photo = ReviewPhoto()
                                    val pObj = photos.optJSONObject(i)
                                    photo.setCaption(pObj.optString("caption", ""))
                                    photo.setImgUrl(pObj.optString("img_url",""))
                                    photo.setThumbnail( pObj.optString("thumbnail",""))
                                    photo.setPid(pObj.optString("pid"))

                                    photosList.add(photo)
                                }
                                review.setPhotoList(photosList)
                            }
                        }
                    }catch (e: JSONException){
                        e.printStackTrace()
                    }
                    try {
                        if (r.has("pTags")) {
                            // Entries in "pTags" are stored as tags marked selected. Entries in
                            // "nTags" below become highlight tags marked unselected.
                            if (r.get("pTags") is JSONArray && r.optJSONArray("pTags") != null && r.optJSONArray("pTags").length() > 0) {
                                val pTags = r.optJSONArray("pTags")
                                val pTagList = ArrayList<ReviewTags>()
                                for (i in 0 until pTags.length()) {
                                    val tag = ReviewTags()
                                    val pObj = pTags.optJSONObject(i)
                                    tag.id = pObj.optLong("_id", 0)
                                    tag.name = pObj.optString("name", "")
                                    tag.selected = true
                                    pTagList.add(tag)
                                }
                                review.setTags(pTagList)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        if (r.has("nTags")) {
                            if (r.get("nTags") is JSONArray && r.optJSONArray("nTags") != null && r.optJSONArray(
                                    "nTags"
                                ).length() > 0
                            ) {
                                val nTags = r.optJSONArray("nTags")
                                val nTagList = ArrayList<ReviewTags>()
                                for (i in 0 until nTags.length()) {
                                    val tag = ReviewTags()
                                    val nObj = nTags.optJSONObject(i)
                                    tag.id = nObj.optLong("_id", 0)
                                    tag.name = nObj.optString("name", "")
                                    tag.selected = false
                                    nTagList.add(tag)
                                }
                                review.setHighlightTags(nTagList)
                            }
                        }
                        } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        // Each owner field is set only when present and non-empty, or non-zero for
                        // the timestamp. A type mismatch throws into the catch and skips the owner
                        // fields after it.
                        if (r.has("ownerComment") && r.getString("ownerComment")!= ""){
                            review.setOwnerComment(r.getString("ownerComment")); }
                        if (r.has("ownerCreatedAt") && r.getLong("ownerCreatedAt")!= 0L) {
                            review.setOwnerCreatedAt(r.getLong("ownerCreatedAt"));
                        }
                        if (r.has("ownerDp") && r.getString("ownerDp")!= "") {
                            review.setOwnerDp(r.getString("ownerDp"));
                        }
                        if (r.has("vendorText") && r.getString("vendorText")!= "") {
                            review.setVendorText(r.getString("vendorText"));
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                        // The name is re-cased using the reviewer's mobile as well. This runs
                        // after the "Guest" fallback, so the fallback name goes through it too.
                        review.name = HomepageUtils.toTitleCase2(review.mobile, review.name)
                    val gson = Gson()
                    // Reaction counts come from "emo_count" through Gson. Without it, the review
                    // keeps the default emoCount that sendLikeUnlike later changes.
                    if (r.optJSONObject("emo_count")!= null){
                        val emoCount = gson.fromJson(r.optJSONObject("emo_count").toString(), ResultCounts::class.java)
                        review.emoCount = emoCount
                    }

                    // Recommended and helpful start false for every parsed review. Only
                    // onFilterApplied sets them later.
                    review.isRecommended =
                        false
                    review.isHelpful =
                        false
                    reviews.add(review)
                }
            }
            // The existing list is reused and cleared when there are new scores. No scores set it
            // to null, which hides the strip. optDouble gives NaN for entries that are not
            // numbers.
            if (recentRatingsArray != null && recentRatingsArray.length() > 0) {
                if (recentRatings == null)
                    recentRatings = ArrayList()
                else
                    recentRatings!!.clear()
                for (i in 0 until recentRatingsArray.length()) {
                    recentRatings!!.add(recentRatingsArray.optDouble(i))
                }
            } else {
                recentRatings = null
            }
        }
    }

    /**
     * Each filter tab needs both a non-blank "dp" label and a non-blank "ap" code; other entries
     * are skipped. Only the "fr" tab gets the count appended, so dp "X" with reviewCount 12
     * becomes "X (12)", and a count of 0 leaves the label plain.
     */
    private fun parseFilters(json: JSONObject) {
        if (json != null && json.optJSONArray("filter") != null && json.optJSONArray("filter").length() > 0) {
            val array = json.optJSONArray("filter")
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                if (obj != null && obj.optString("dp", "").trim()
                        .isNotEmpty() && obj.optString("ap", "").trim().isNotEmpty()
                ) {
                    val tab = ReviewTab()
                    tab.dp = obj.optString("dp", "")
                    tab.ap = obj.optString("ap", "")
                    if (tab.ap == "fr") {
                        if (reviewCount > 0)
                            tab.dp = obj.optString(
                                "dp",
                                ""
                            ) + " (" + reviewCount + ")"
                        else
                            tab.dp = obj.optString("dp", "")
                    }
                    filters.add(tab)
                }
            }
        }
    }

    /**
     * Calls the fragment's own startActivityForResult, so the result returns to this fragment's
     * onActivityResult. The rating rides along in the JSON so the rating screen can open with it
     * after login.
     */
    fun openLoginForRating(ratings: Float) {
        val intent = Intent(activity, LoginActivity::class.java)
        val mainObject = JSONObject()
        try {
            mainObject.put("calledFrom", "ratings")
            mainObject.put("over_all_ratings", ratings)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        intent.putExtra("VERIFICATIONOBJ",mainObject.toString())
        startActivityForResult(intent, 994)
    }

    /**
     * Only the "reviews_rating_section" tag is handled. The review section is appended before
     * parsing, as index 2 after the two fixed sections. setupAdapter runs even when "data" or
     * "rating" is missing, so the star and header rows still appear.
     */
    override fun onResponseSuccess(
        json: JSONObject?,
        requestTag: String,
        callMap: LinkedHashMap<String, String>?
    ) {
        try {
            if (requestTag == "reviews_rating_section") {
                if (json != null && json.optJSONObject("data") != null && json.optJSONObject("data").optJSONArray("rating") != null) {
                    val section = Sectiontab()
                    section.typeView = "Review section"
                    sections.add(section)
                    parseReviewResponse(json)
                }
                setupAdapter()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponseFailure(requestTag: String?) {

    }

    /**
     * A new adapter is created on every response, so the recycler builds all rows again from the
     * current sections list.
     */
    private fun setupAdapter() {
        reviewAdapter = ReviewAdapter()
        recyclerView!!.adapter = reviewAdapter
    }

    fun attachCatalogueFragment(catalogueFragmentl: CatalogueFragment2) {
    }

    /**
     * Asks for ps 3 and np 1, both fixed. The from argument is not sent. The reply comes back
     * asynchronously to onResponseSuccess with this fragment as listener.
     */
    fun fetchReviews(docId: String, smode: String, from: String) {
        val callMap = LinkedHashMap<String, String>()
        callMap.put("docid", docId)
        callMap.put("ps", "3")
        callMap.put("np", "1")
        callMap.put("smode", smode)
        ReviewManager.getInstance().getRatings(callMap, this, "reviews_rating_section")
    }

    /**
     * The row to refresh is the position where the review section was last bound, not a row of the
     * inner review list.
     */
    override fun onPhotoClick(dataPos: Int, emoType: Int) {
        sendLikeUnlike(dataPos, emoType, position)
    }

    /**
     * Opens the full review list for this business. It passes the page number and search mode the
     * feed asked for, plus the total count.
     */
    override fun onTabClick(pageNo: Int, smode: String?) {
        val bundle = Bundle()
        bundle.putString("DOCID", detailsPojo!!.docId)
        bundle.putString("smode", smode)
        bundle.putInt("pos", pageNo)
        bundle.putLong("fcount", reviewCount)
        bundle.putString("name",detailsPojo!!.results.getName())
        bundle.putString("area",detailsPojo!!.results.getArea())
        val allReviewListFragment = ReviewListFragment()
        VectorApp.getInstance().openFragmentScreen(activity, allReviewListFragment ,bundle , "allreview",
            JSONObject()
        )
    }

    override fun onFilterChanged(code: String?, subcode: String?) {

    }

    /**
     * Toggles the user's reaction on one of the parsed reviews, indexed by docPos, which must be
     * within the list of at most three. A user who is not logged in goes to LoginActivity with the
     * reaction in the JSON. That login starts from the activity, so the result goes to the
     * activity's own handler. The counts change locally and the row is refreshed before the
     * request is sent, so the screen updates without waiting for the reply.
     */
    fun sendLikeUnlike(docPos: Int, emoType: Int, rvPos: Int) {
        var emoType = emoType
        if (!HomepageUtils.isLoggedIn()) {
            val intent = Intent(activity, LoginActivity::class.java)
            val mainObject = JSONObject()
            try {
                mainObject.put("calledFrom", "fromSocialLike")
                mainObject.put("position", docPos)
                mainObject.put("emoType", emoType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            intent.putExtra("VERIFICATIONOBJ", mainObject.toString())
            activity!!.startActivityForResult(intent, 997)
        } else {
            val social = reviews[docPos]
            // A type of 0 is treated as the first reaction type.
            if (emoType == 0)
                emoType = 1
            val paramsMap = LinkedHashMap<String, String>()
            paramsMap.put(
                "udid",
                PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_udid")
            )
            // The dialling code is looked up from the saved running country, which defaults to
            // "in".
            paramsMap.put(
                "isdcode",
                HomepageUtils.getiSdcode(
                    activity,
                    PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_running_country",
                        "in"
                    )
                )
            )
            paramsMap.put("revid", reviews[docPos].getRevId().toString())
            paramsMap.put("revid", reviews[docPos].getRevId().toString())
            paramsMap.put("docid",  detailsPojo!!.docId)
            paramsMap.put("notification", "1")
            // There are three cases. With no reaction yet (me is 0), the chosen counter and the
            // like count go up by one. Tapping the current reaction removes it and sends unlike.
            // Tapping another reaction moves it, so with me = 2 and a tap on 5, emo2 goes down,
            // emo5 goes up and the like count stays the same.
            if (reviews[docPos].getMe() != 0L) {
                if (reviews[docPos].getMe() == emoType.toLong()) {
                    updateReactionCount(social, emoType,false)
                    paramsMap.put("unlike", "1")
                    reviews[docPos].setMe(0)
                    reviews[docPos].setLikeCount(reviews[docPos].getLikeCount()- 1)

                } else {
                    updateReactionCount(social,reviews[docPos].getMe().toInt(),false)
                    paramsMap.put("emo", emoType.toString())
                    reviews[docPos].setMe(emoType.toLong())
                    updateReactionCount(social,emoType,true)
                    reviews[docPos].setLikeCount(reviews[docPos].getLikeCount())

                }
            } else {
                updateReactionCount(social,emoType,true)
                paramsMap.put("emo", emoType.toString())
                reviews[docPos].setMe(emoType.toLong())
                reviews[docPos].setLikeCount(reviews[docPos].getLikeCount() +1)
            }
            try {
                reviewAdapter!!.notifyItemChanged(rvPos)
            } catch (e: Exception) {
            }

            ResultPageApi.getInstance().sendRequest(HomepageUtils.buildHomeApiService(), paramsMap, this, "likeunlike", docPos)

        }
    }

    /**
     * Records recommend and helpful on the review at oriPos; -1 means no review. An out-of-range
     * index throws and is swallowed. In the feed adapter the review's row is refreshed at oriPos +
     * 1, and a recommend scrolls the layoutManager to oriPos.
     */
    override fun onFilterApplied(
        oriPos: Int,
        recommend: Boolean,
        helpful: Boolean,
        like: Boolean,
        comment: Boolean,
        share: Int
    ) {

        try {
            if (oriPos != -1 && reviews[oriPos] != null) {

                reviews[oriPos].isRecommended = recommend
                reviews[oriPos].isHelpful = helpful
                if (reviewListAdapter !=null){
                    reviewListAdapter!!.notifyItemChanged(oriPos + 1)
                }
                if (recommend) {
                    if (layoutManager != null) {
                        layoutManager!!.scrollToPosition(oriPos)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onSortChanged(dataPos: Int, emoType: Int) {
    }

    /**
     * Reloads the rating sections and the first reviews.
     */
    override fun onRetry() {
        resetRatingSections()
    }
    override fun onTagSelected(tags: ReviewTags?) {
        TODO("Not yet implemented")
    }
    /**
     * Used for any section whose typeView matches none of the known names.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

      /**
       * Binds the star row. The stars show the user's existing rating. The caption reads "rated"
       * only when ratingText parses to a value above 0; an unparseable value counts as not rated.
       */
      private fun bindTapToRate(f : TapToRateHolder, json: Sectiontab) {
          val image_custom_view = Glide.with(VectorApp.getInstance()).load(json.getImg()).asBitmap()
          image_custom_view.centerCrop()
          image_custom_view.skipMemoryCache(true)
          image_custom_view.into(f.icon)
          var rated = true
          try {

              if (ratingText != "" && ratingText.toFloat() > 0) {
                  f.ratingBar.setStar(ratingText.toFloat())
              } else {
                  f.ratingBar.setStar(0.toFloat())
                  rated = false
              }

          } catch (e: java.lang.Exception) {
              e.printStackTrace()
              rated = false
          }
          f.textView.visibility = View.VISIBLE
          if (rated) {
              f.textView.text = VectorApp.getInstance().resources.getString(R.string.rated)
          } else {
              f.textView.text = VectorApp.getInstance().resources.getString(R.string.Rate_this)
          }

          /**
           * A tap first sends a click-tracking event. Tracking failures are swallowed so they
           * never block the rating flow.
           */
          f.ratingBar.setOnRatingChangeListener { rating ->
              try {
                  val tracker = LeadsTracker.getInstance()
                  try {
                      tracker.setPincode(detailsPojo!!.results.getSpincode())
                      tracker.setDataCity(detailsPojo!!.results.getData_city())
                  } catch (e: Exception) {
                  }
                  tracker.sendLeadClickWithContracts(
                      "rate",
                      "sf_catalogue",
                      detailsPojo!!.results.getCity(),
                      detailsPojo!!.results.getArea(),
                      detailsPojo!!.search_id,
                      detailsPojo!!.results.getPaidstatus(),
                      detailsPojo!!.docId,
                      detailsPojo!!.results.getName(),
                      detailsPojo!!.results.getDs(),
                      detailsPojo!!.searchreferal,
                      0
                  )
              } catch (e: Exception) {
              }

              overallRating = rating
              val allotedValues = rating
              val ratingVal: Float
              // Snap the tapped value to a whole star
              ratingVal = when {
                  allotedValues < 1.5f -> 1f
                  allotedValues < 2.5f -> 2f
                  allotedValues < 3.5f -> 3f
                  allotedValues < 4.5f -> 4f
                  else -> 5f
              }

              overallRating = ratingVal

              f.ratingBar.setStar(overallRating)
              val loggedIn = HomepageUtils.isLoggedIn()

              // When logged in, submitRating runs first, and it sends nothing if the user already
              // rated. The rating screen then opens with the snapped value and OPEN_TYPE 5. When
              // not logged in, the login flow carries the snapped value instead.
              if (loggedIn) {
                  try {
                      submitRating(overallRating, null)
                      AnalyticsTracker.getInstance().trackEvent("dlpg", "stars_click")
                  } catch (e: java.lang.Exception) {
                  }
                  val b = Bundle()
                  b.putString("doc_id", detailsPojo!!.docId)
                  b.putString("business_name", detailsPojo!!.results.getName())
                  b.putString("business_area", detailsPojo!!.results.getArea())
                  b.putFloat("over_all_rating", overallRating)
                  b.putString("paid_status", detailsPojo!!.results.getPaidstatus())
                  b.putString("ds", detailsPojo!!.results.getDs())
                  b.putString("searchreferal", detailsPojo!!.searchreferal)
                  b.putString("search_id", detailsPojo!!.search_id)
                  b.putBoolean("limitUpload", true)
                  b.putString("fid", fid)
                  b.putBoolean("isTapToRateCalled", true)
                  // The product image comes from the first catalogue entry. When there is no
                  // catalogue data, the catch leaves the key out.
                  try {
                      b.putString(
                          "imgproduct",
                          (detailsPojo!!.catalogueData[0]).getImgUrl()
                      )
                  } catch (e: Exception) {
                  }
                  b.putInt(RateBusinessFragment.OPEN_TYPE, 5)
                  try {
                      if (ratingText != "" && ratingText.toFloat() > 0){
                          b.putBoolean("edit_option", true)
                      }
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
                  val intent = Intent(activity, RatingAndReview::class.java)
                  intent.putExtra("bundle", b)
                  startActivity(intent)
                  activity!!.overridePendingTransition(
                      R.anim.rotate_up_anim,
                      R.anim.no_trnformation
                  )

              } else {
                  openLoginForRating(overallRating)
              }
          }

    }

    /**
     * Has the same views as ReviewSectionHolder. onBindViewHolder checks for this subclass to bind
     * the review section.
     */
    inner class AllReviewsHolder(mRow_layout: View) : ReviewSectionHolder(mRow_layout)

    /**
     * Holds the review section row: the layout that collapses when there is nothing to show, the
     * nested review recycler, and the "view all" link with its label.
     */
    open inner class ReviewSectionHolder(mRowLayout: View) :
        RecyclerView.ViewHolder(mRowLayout) {
        val rowView = mRowLayout
        var reviewRatingLayout: LinearLayout = mRowLayout.findViewById(R.id.reviewratingaly)
        val viewAllLayout = mRowLayout.findViewById<RelativeLayout>(R.id.view_all_ratings_layout)
        val recycler = mRowLayout.findViewById<RecyclerView>(R.id.allreviewrecycler)
        val viewAllText = mRowLayout.findViewById<TextView>(R.id.viewallrating)

    }

    /**
     * Holds the header row's views that updateRatingHorizontalBar and its tail fill in. The
     * sub-rating rows are looked up by ID at bind time instead.
     */
    inner class RatingHeaderHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val rootView = mView
        val friendsRatingLayout = mView.findViewById<RelativeLayout>(R.id.friends_rating_layout)
        val ratingImage = mView.findViewById<ImageView>(R.id.rating_img3)
        val friendsRatingText = mView.findViewById<TextView>(R.id.friends_rating_text)
        val ratingValue =  mView.findViewById<TextView>(R.id.ratingvalue)
        val totalReviews = mView.findViewById<TextView>(R.id.total_reviews)
        val ratingText2 = mView.findViewById<TextView>(R.id.rev_text)

        init {
            val ratingImage1: ImageView = rootView.findViewById(R.id.rating_img1)
            val ratingImage2: ImageView = rootView.findViewById(R.id.rating_img2)
            val ratingImage3: ImageView = rootView.findViewById(R.id.rating_img3)
        }

        val numberOfRatings : TextView = mView.findViewById(R.id.numberOfRatings)
        val recentRatingLayout :LinearLayout = mView.findViewById(R.id.recent_rating_layout)
        val recentRatingRecycler :RecyclerView = mView.findViewById(R.id.recent_rating_recycler_view)

        init {
            // The recent-ratings strip scrolls horizontally.
            recentRatingRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Keeps the section it was created for, so binding can read the section's image.
     */
    inner class TapToRateHolder(mView: View, mJson: Sectiontab) : RecyclerView.ViewHolder(mView) {
        val rootView = mView
        val sectiontab = mJson
        val icon = mView.findViewById<ImageView>(R.id.icon)
        val textView = mView.findViewById<TextView>(R.id.tab_to_rate)
        val ratingBar: RatingBar = mView.findViewById(R.id.rating_stars)
        val rateThisLayout = mView.findViewById<RelativeLayout>(R.id.rate_this_layout_id)

        init {
            // Adds 40 px of bottom padding to the rate-this layout.
            rateThisLayout!!.setPadding(0, 0, 0, 40)
        }
    }



    fun onRatingSubmitted(ratingSubmitted: AnalyticsEvent?){
    }

    /**
     * Each row's view type is simply its position, so onCreateViewHolder can read
     * sections[viewType] to pick the layout. For example, position 2 reads the "Review section"
     * entry and gets reviewSectionType (114).
     */
    inner class ReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun getItemCount(): Int {
            return sections.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val json = sections[viewType]
            val view_type: Int
            // The typeView names are matched without regard to case. An unknown name falls back to
            // the empty time_item row.
            if (json.getTypeView().equals("rating_horizontal_bar",true)){
                view_type = rateHorizontalBarType
            } else if(json.getTypeView().equals("Review section",true)){
                view_type = reviewSectionType
            }
            else if (json.getTypeView().equals("Ratings",true)){
                view_type = ratingsType
            }
            else {
                view_type = 1
            }
            if (view_type == rateHorizontalBarType)

            {
                val view = inflater.inflate(R.layout.rating_horizontal_bar_catalouge, parent, false)
                val holder = RatingHeaderHolder(view)
                    try {
                        // A composite rating of 0 collapses the header to zero height and hides
                        // it. A null or unparseable value throws into the catch, so the header
                        // stays visible.
                        if (detailsPojo!!.results.getComprating().toFloat() == 0.0f) {
                            val params =
                                view.layoutParams as ViewGroup.LayoutParams
                            params.height = 0
                            view.layoutParams = params
                            view.visibility = View.GONE
                        }
                    } catch (ex: Exception) {

                    }


                return holder
            } else if (view_type == reviewSectionType) {
                val view = inflater.inflate(R.layout.review_section_catalouge, parent, false)
                val viewAllText = view.findViewById<TextView>(R.id.viewAllText)
                val inner = AllReviewsHolder(view)
                // When the nested recycler has no layout manager yet, it is given one, and the
                // section title is set to the customer-reviews string.
                if (inner.recycler.layoutManager == null) {
                    viewAllText.visibility = View.VISIBLE
                    viewAllText.text = VectorApp.getInstance().resources.getString(R.string.customer_reviews)
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    inner.recycler.layoutManager = layoutManager
                }
                return inner
            }else if (view_type == ratingsType) {
                val view = inflater.inflate(R.layout.tap_to_rate_layout, parent, false)


                return  TapToRateHolder(view,json)
            } else {

                // The fallback row is inflated with the application context instead of the
                // parent's.
                val jhofinflater: LayoutInflater = LayoutInflater.from(VectorApp.getInstance())
                val entry: View = jhofinflater.inflate(R.layout.time_item, parent, false)
                return EmptyViewHolder(entry)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binding dispatches on the holder class. The empty fallback holder gets no binding.
            if (holder is RatingHeaderHolder) {
                updateRatingHorizontalBar(holder)
            }else if (holder is AllReviewsHolder) {
                    this@RatingsFragment.position = position
                    bindReviewSection(holder, position)
            } else if (holder is TapToRateHolder) {
                // The star row is shown only when the business's rate-this value is non-empty and
                // not "0". Otherwise it is collapsed to zero height and hidden.
                if ( detailsPojo!!.results.getRateThis() != null && detailsPojo!!.results.getRateThis().isNotEmpty() && detailsPojo!!.results.getRateThis() != "0"){
                    bindTapToRate(holder, holder.sectiontab)
                    holder.rootView.visibility = View.VISIBLE
                }
                else holder.let {
                    val params = it.rootView.layoutParams
                    params.height = 0
                    it.rootView.layoutParams = params
                    it.rootView.visibility = View.GONE
                    holder.rootView.visibility = View.GONE
                    holder.rootView.visibility = View.GONE
                }
            }

            }

        }



    /**
     * The review section is shown only when both filters and reviews are non-empty. Otherwise it
     * collapses to zero height and returns before the "view all" link is touched. The first bind
     * creates the nested ReviewFeedAdapter over the fragment's lists; later binds on the same
     * holder only notify it.
     */
    private fun bindReviewSection(c: ReviewSectionHolder, position: Int) {
        try {
            if (filters.size > 0 && reviews.size > 0) {
                c.reviewRatingLayout!!.visibility = View.VISIBLE
                val lp = c.reviewRatingLayout.layoutParams as ViewGroup.LayoutParams
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                c.reviewRatingLayout.layoutParams = lp
            } else {
                c.reviewRatingLayout!!.visibility = View.GONE
                val lp = c.reviewRatingLayout.layoutParams as ViewGroup.LayoutParams
                lp.height = 0
                c.reviewRatingLayout.layoutParams = lp
                return
            }
            if (c.recycler.adapter != null) {
                c.recycler.adapter!!.notifyDataSetChanged()
            } else {
                reviewListAdapter = ReviewFeedAdapter(
                    activity,
                    reviews,
                    0,
                    filters,
                    this@RatingsFragment,
                    "0",
                    detailsPojo!!.docId,
                    detailsPojo!!.results.getName(),
                    detailsPojo!!.results.getArea(),
                    "",
                    detailsPojo!!.results.getPaidstatus(),
                    reviewCount,
                    null,
                    null,
                    false,
                    ratingsResponse
                )

                c.recycler.adapter = reviewListAdapter
            }
        } catch (ignored: Exception) {
            return
        }
        try {
            if (detailsPojo != null) {
               if (detailsPojo!!.ratingFeedCount != 0) {
                c.viewAllText.text = VectorApp.getInstance().resources.getString(R.string.view_all_reviews)

               } else {
                   c.viewAllText.text = VectorApp.getInstance().resources.getString(R.string.view_all_reviews)
               }
            }
            else {
                c.viewAllText.text = VectorApp.getInstance().resources.getString(R.string.view_all_reviews)
            }
            // The "view all" link appears only when the feed count is above the three reviews
            // shown. A count of 7 shows it, and a count of 3 hides it.
            if (detailsPojo!!.ratingFeedCount > 3) {
                c.viewAllLayout.visibility = View.VISIBLE
                c.viewAllLayout.setOnClickListener { v ->
                    try {
                        val tracker = LeadsTracker.getInstance()
                        try {
                            tracker.setPincode(detailsPojo!!.results.getSpincode())
                            tracker.setDataCity(detailsPojo!!.results.getData_city())
                        } catch (e: Exception) {
                        }
                        tracker.sendLeadClickWithContracts(
                            "viewallrating",
                            "sf_catalogue",
                            detailsPojo!!.results.getCity(),
                            detailsPojo!!.results.getArea(),
                            detailsPojo!!.search_id,
                            detailsPojo!!.results.getPaidstatus(),
                            detailsPojo!!.docId,
                            detailsPojo!!.results.getName(),
                            detailsPojo!!.results.getDs(),
                            detailsPojo!!.searchreferal,
                            0
                        )

                    } catch (e: Exception) {

                    }
                    val bundle = Bundle()
                    bundle.putString("DOCID", detailsPojo!!.docId)
                    bundle.putString("smode", searchMode)
                    bundle.putInt("pos", pagePosition)
                    bundle.putLong("fcount", reviewCount)
                    bundle.putString("gdocids", "")
                    bundle.putString("name", detailsPojo!!.results.getName())
                    bundle.putString("area",detailsPojo!!.results.getArea())
                    bundle.putBoolean("newDesign",true)
                    // The all-reviews screen opens only while the fragment is attached, because
                    // openFragmentScreen needs the activity.
                    if (activity != null) {
                        val allReviewListFragment = ReviewListFragment()
                        VectorApp.getInstance().openFragmentScreen(activity, allReviewListFragment ,bundle , "allreview",
                            JSONObject()
                        )
                    }
                }
            } else {
                c.viewAllLayout.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds a rating request URL for this business, using docId for both contractid and id, the
     * snapped rating and a device id from PreferenceUtils. It queues the request with a 40000 ms
     * timeout, one retry and no caching under the "business_rate_this" tag. The reply is handled
     * by onRatingCallResponse.
     */
    fun submitRating(ratingint : Float, b: ReviewUpdateEvent?) {
        try {
            var uid: String? = ""
            val url = StringBuilder("https://win.reviews.example/01march2023/addratingnew.php?")
            val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            uid = PreferenceUtils.getOrCreateUniqueId(pref)
            url.append("contractid=").append(detailsPojo!!.docId)
            url.append("&case=").append("writereview")
            url.append("&status=").append("1")
            url.append("&userId=").append(uid)
            url.append("&rating=").append(ratingint)

            url.append("&id=").append(detailsPojo!!.docId)
            url.append("&photo_counts=").append("0")
            url.append("&fb=").append("0")
            url.append("&upload_date=").append(System.currentTimeMillis())
            // The business name is URI-encoded because it can contain spaces and other reserved
            // characters.
            url.append("&catname=").append(Uri.encode(detailsPojo!!.results.getName()))
            url.append("&edit=").append("0")
            url.append("&editfid=").append("0")
            if (b != null) {
                b.result
            }


            // An already given rating is not sent from here
            try {
                // An existing rating, for example ratingText "4.0", or an earlier successful
                // submit returns before anything is queued, so the appended edit flag is never
                // sent. Only a first rating, with "0.0" and no earlier submit, reaches the
                // network.
                if (ratingText != "" && ratingText.toFloat() > 0){
                    url.append("&edit=").append("1")
                    return
                }
                if (ratingSubmitted){
                    url.append("&edit=").append("1")
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The shared query parameters are appended last, after the early returns, so they are
            // only added to URLs that will be sent.
            HomepageUtils.appendCommonParams(url)
            val urlForTest = "url:$url"
            val retryPolicy = DefaultRetryPolicy(40000, 1, 1f)
            val reviewUrlRequest: CustomHeadersRequest? = CustomHeadersRequest(
                url.toString(),
                Response.Listener<JSONObject> { obj -> onRatingCallResponse(obj) },
                Response.ErrorListener { error -> onRatingError(error) })
            reviewUrlRequest!!.setRetryPolicy(retryPolicy)
            reviewUrlRequest.setShouldCache(false)
            VectorApp.getInstance().addToTaggedQueue(reviewUrlRequest, "business_rate_this")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun onRatingError(error: VolleyError) {

    }

    /**
     * Marking the rating as submitted makes later star taps skip the network call, until a reply
     * with no "me" entry resets the flag.
     */
    private fun onRatingCallResponse(obj: JSONObject) {
        ratingSubmitted = true
        AppLogger2.logMessage("Alex rating call response : $obj")
}

}

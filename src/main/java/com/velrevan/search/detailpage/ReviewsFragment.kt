/*
 * Shows a paged, sortable and tag-filterable review feed for the business open in DetailActivity,
 * in a RecyclerView driven by ReviewFeedAdapter. Every reload goes through loadReviews, which
 * sends the partner-data request for hotels and the ratings request otherwise. The matching
 * onResponseSuccess overload parses the JSON into reviewList and filterList, and updateAdapter
 * then creates or notifies the adapter. Sort mode, tab position, case name and an initial tag come
 * from the host activity in onCreateView. Tab clicks, tag changes, section changes and sticky
 * RatingRefresh events restart from page 1 with a cleared list, while scrolling to the end appends
 * the next page.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageSlidingPager
import com.velrevan.search.activity.ImageViewerActivity
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.allreview.AllReviewData
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewFeedAdapter
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.allreview.ReviewTab
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.ProgressListBinding2
import com.velrevan.search.detailpage.detailsbean.RatingnewBean
import com.velrevan.search.detailpage.reviews.ContactAction
import com.velrevan.search.detailpage.reviews.HotelReviews
import com.velrevan.search.detailpage.reviews.ReviewItem
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.model.ResultCounts
import com.velrevan.search.reveiwnew.RatingRefresh
import com.velrevan.search.reveiwnew.ReviewManager
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.social.socialreaction.SocialReaction
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Two response-listener interfaces deliver network results through the two onResponseSuccess
 * overloads and onResponseFailure. ReviewTabListener callbacks arrive because this fragment is
 * passed as the listener when ReviewFeedAdapter is built. Nearly every method dereferences
 * detailActivity with !!, so the fragment is meant to be attached to a DetailActivity.
 */
class ReviewsFragment : Fragment(), ResponseListener, com.velrevan.search.jdmart.ResponseListener, ReviewTabListener {

    /**
     * Set only when the attaching context is a DetailActivity and left null otherwise. It is the
     * source of the details pojo, doc ids, tab code and position used in every request.
     */
    private var detailActivity: DetailActivity? = null
    private lateinit var binding: ProgressListBinding2

    /**
     * Index into filterList of the highlighted sort tab. onTabClick writes it back to the activity
     * so that syncFilter can compare the two later.
     */
    private var selectedPosition = 0
    /**
     * The "fcount" value from the latest response. It labels the "fr" tab in parseFilters and,
     * when zero while sorting by "fr", makes updateAdapter fall back to "po".
     */
    private var reviewFeedCount: Long = 0
    private var reviewAdapter: ReviewFeedAdapter? = null
    /**
     * Sent as "ps" and "np". loadReviews(true) resets them to 10 and 1, onDestroyView resets
     * pageNumber, and the scroll listener increments pageNumber before fetching the next page.
     */
    private var pageSize = 10
    private var pageNumber = 1
    /**
     * Sent as "smode". It comes from the activity's tab code or from the "ap" value of the tapped
     * filter tab.
     */
    private var sortMode = ""
    /**
     * caseName and requestTitle are sent with the hotel request and also embedded in its request
     * tag, so the response handler can recover them by splitting the tag.
     */
    private var caseName = "detail"
    private var requestTitle = "All Reviews"
    /**
     * True from loadReviews until updateAdapter finishes, either at once or after a delayed
     * callback. While true, the scroll listener will not request another page.
     */
    private var isLoading = true
    /**
     * Becomes false once a page returns an empty "rating" array, which stops scroll pagination
     * until a later non-empty page.
     */
    private var hasMore = true
    /**
     * The whole last response deserialized as AllReviewData. It is handed to the adapter only when
     * the adapter is first created.
     */
    private var reviewResponse: AllReviewData? = null

    private val gson =  Gson()
    /**
     * Sort tabs built from the response's "filter" array. The list is cleared at the start of
     * every parse and shared with the adapter at creation.
     */
    private var filterList = arrayListOf<ReviewTab>()
    /**
     * Accumulates reviews across pages and is emptied by clearing reloads and by onDestroyView.
     * Adapter row n+1 shows reviewList[n] because row 0 is the header.
     */
    var reviewList = arrayListOf<Review>()

    /**
     * Taken from the hotel response tag and shown in the adapter header. onFilterChanged compares
     * requestKey with the new case to skip redundant reloads.
     */
    private var sectionTitle = ""
    private var requestKey = ""
    /**
     * Tags currently filtering the feed, capped at 10 by addTag and onTagSelected. Their names are
     * sent as "tagFilterString".
     */
    private var selectedTags: ArrayList<ReviewTags> = ArrayList()
    /**
     * Makes only the first request after onCreateView carry "popTags"; both fetch methods clear it
     * once they have used it.
     */
    private var popTagsPending = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DetailActivity) {
            detailActivity = context
        }
    }

    /**
     * Builds the list view and starts the first load from the activity's saved tab, position,
     * case, title and tag. Any exception during that setup is printed, and the view is still
     * returned with the scroll listener and EventBus registration in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressListBinding2.inflate(inflater, container, false)
        try {

            var pojo = detailActivity!!.getDetailsPojo()!!

            // Without results nothing is read from the activity and no request is sent.
            if (pojo.getResults() != null) {

                sortMode = detailActivity!!.getTabCode()
                selectedPosition = detailActivity!!.getCurrentPosition()
                caseName = detailActivity!!.getPageSource2()
                requestTitle = detailActivity!!.getEventSource()

                // Reset on every view creation so the first request of this view asks for popular
                // tags again.
                popTagsPending = true
   
                var initialTag: ReviewTags? = detailActivity!!.getReviewTags()
                if (initialTag != null && !selectedTags.contains(initialTag)) {
                    selectedTags.add(initialTag)
                }

                // loadReviews(false) keeps pageNumber at 1 for the first page without clearing
                // anything.
                loadReviews(false)

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The listener is added after the first request has been sent, but isLoading is already
        // true, so it cannot trigger paging before that page arrives.
        addScrollListener()

        // Registering also delivers any RatingRefresh already posted as sticky, which calls
        // onEvent immediately. refreshOnEvent ignores it while no adapter exists yet.
        EventBus.getDefault().register(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onCreateView, so each created view registers exactly
        // once and unregisters when it is destroyed.
        EventBus.getDefault().unregister(this)
        reviewAdapter = null
        reviewList.clear()
        pageNumber = 1
    }

    /**
     * The sticky event is removed after it is handled, so a later registration does not replay the
     * same refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(ratingRefresh: RatingRefresh) {
        try {
            requireActivity().runOnUiThread { refreshOnEvent() }
            EventBus.getDefault().removeStickyEvent(ratingRefresh)
        } catch (e: Exception) {
        }
    }

    /**
     * Runs only once an adapter exists. It marks scrollTopPending so that updateAdapter jumps to
     * row 0 after the reload and clears isLoading 1000 ms later.
     */
    private fun refreshOnEvent() {
        if (reviewAdapter != null) {
            scrollTopPending = true
            loadReviews(true)
        }
    }

    /**
     * Request used for hotels. Tag names are joined with commas here, whereas fetchReviews sends
     * them as a JSON array. The request tag has the form "get_hotel_partner_data$detail$All
     * Reviews" for the default case and title, so the response handler splits it on "$" into the
     * prefix, case and title.
     */
    private fun fetchPartnerData() {

        var data = LinkedHashMap<String, String>()
        data["docid"] = detailActivity!!.getDocId2()
        data["case"] = caseName
        data["jdrating"] = detailActivity!!.getDetailsPojo()!!.getResults().getComprating()
        data["jdreview"] = detailActivity!!.getDetailsPojo()!!.getResults().getTotJdReviews()
        data["compname"] = detailActivity!!.getDetailsPojo()!!.getResults().getName()
        data["detail"] = "0"
        data["np"] = pageNumber.toString()
        data["ps"] = pageSize.toString()
        data["smode"] = sortMode

        // The "tagFilterString" key is added only when at least one tag is selected.
        if (selectedTags.size > 0) {
            var tags = arrayListOf<String>()
            for (item in selectedTags) {
                tags.add(item.name!!)
            }
            data["tagFilterString"] = tags.joinToString(",")
        }

        // The flag is cleared before the call, so only one request per view carries "popTags".
        if (popTagsPending) {
            popTagsPending = false
            data["popTags"] = "true"
        }

        ResultPageApi.getInstance().fetchWithMessageLog(
            HomepageUtils.buildApiClientMarch2023(),
            data, this, "get_hotel_partner_data" + "$" + caseName + "$" + requestTitle, -1
        )

    }

    /**
     * Appends one page of reviews to reviewList and rebuilds filterList. It copies the feed count,
     * count and sub-ratings into the activity's pojo and sets hasMore and newItemCount for
     * updateAdapter. Does nothing when "data" is absent.
     */
    private fun parseResponse(json: JSONObject) {

        filterList.clear()
        if (json.optJSONObject("data") != null) {

            try {
                if (json.optJSONObject("data").optJSONArray("me") != null && json.optJSONObject("data").optJSONArray("me").length() > 0) {
                    var myRatingFId = json.optJSONObject("data").optJSONArray("me").optJSONObject(0).optString("fId", "")
                    var myRating: String = json.optJSONObject("data").optJSONArray("me").optJSONObject(0).optString("rating", "")
                } else {
                    if (json.has("defaultFid")){
                        var myRatingFId = json.optString("defaultFid")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Read before parseFilters runs below, because parseFilters appends this count to the
            // "fr" tab label.
            reviewFeedCount = json.optJSONObject("data").optLong("fcount", 0)
            var myComment: String = json.optJSONObject("data").optString("ftext", "")
            var myImgUrl: String = json.optJSONObject("data").optString("reviewer_photo", "")
            var myMobile: String = json.optJSONObject("data").optString("reviewer_mobile", "")

            var mData = detailActivity!!.getDetailsPojo()!!

            // The "count" value is written into the shared details pojo, so other readers of the
            // pojo see it too.
            mData.setRatingFeedCount(json.optJSONObject("data").optInt("count", 0))
            val ratingArr = json.optJSONObject("data").optJSONArray("rating")
            val recent_ratings = json.optJSONObject("data").optJSONArray("recent_ratings")

            val ratingArr2 = json.optJSONObject("data").optJSONArray("bus_avg_sub_ratings")

            // The pojo's sub-ratings are replaced only when a non-empty "bus_avg_sub_ratings"
            // array arrives, so an empty response keeps the previous values. Any parse error is
            // swallowed.
            if (ratingArr2 != null && ratingArr2.toString().isNotEmpty() && ratingArr2.length() > 0) {
                try {
                    var ratingArr2List = arrayListOf<RatingnewBean>()
                    for (i in 0 until (ratingArr2.length())) {
                        var subRating: RatingnewBean = gson.fromJson(ratingArr2.optJSONObject(i).toString(), RatingnewBean::class.java)
                        ratingArr2List.add(subRating)
                    }
                    detailActivity!!.getDetailsPojo()!!.getResults().setRatingnewBeans(ratingArr2List)
                } catch (e: java.lang.Exception) {
                }
            }

            // filterList was cleared at the top of this method, so the tabs are rebuilt from every
            // response.
            if (filterList.size == 0) {
                parseFilters(json)
            }

            try {
                // An empty page ends pagination: a "rating" array of length 0 sets hasMore to
                // false.
                hasMore = !(ratingArr.length() == 0)
            } catch (e: java.lang.Exception) {
            }
            // The size of this page, used by updateAdapter to compute the inserted range.
            newItemCount = ratingArr!!.length()

            for (i in 0 until (ratingArr.length())) {
                var dataObj = ratingArr.optJSONObject(i)
                if (dataObj != null) {
                    var review = Review()
                    review.setAge(dataObj.optLong("age", 0))

                    // A missing key also yields "Guest", and a blank name is replaced by "Guest"
                    // as well.
                    var name: String = dataObj.optString("name", "Guest")
                    if (name.trim().isNotEmpty()) {
                        review.setName(dataObj.optString("name", "Guest"))
                    } else {
                        review.setName("Guest")
                    }
                    review.setMobile(dataObj.optString("mobile"))
                    try {
                        var mobile: String? = review.getMobile()
                        // The uid is the text after the last dash: "a-b-c" gives "c". A mobile
                        // without a dash, or a failure here, uses the whole mobile.
                        if (mobile != null && mobile.trim().isNotEmpty() && mobile.contains("-")) {

                            var split1: Array<String> = mobile.split("-").toTypedArray()

                            if (split1.isNotEmpty()) {
                                review.setMobileUid(split1[split1.size - 1])
                            }

                        } else {
                            review.setMobileUid(review.getMobile())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        review.setMobileUid(review.getMobile())
                    }
                    review.setDp(dataObj.optString("dp"))
                    review.setDocId(dataObj.optString("docid"))
                    review.setCompName(dataObj.optString("compname"))
                    // Defaults to "0" when absent before it is converted to a Float.
                    var rating: String = dataObj.optString("rating", "0")
                    review.setRating(rating.toFloat())
                    review.setLikeCount(dataObj.optLong("like_count", 0))
                    review.setCommentCount(dataObj.optLong("comment_count", 0))
                    review.setShareCount(dataObj.optLong("share_count", 0))
                    review.setRev(dataObj.optString("rev", ""))
                    review.setRevId(dataObj.optLong("revid"))
                    review.setShareUrl(dataObj.optString("share_url"))
                    review.setAge(dataObj.optLong("age", 0))
                    review.setMe(dataObj.optLong("me", 0))
                    review.setReviewSource(dataObj.optString("source", ""))
                    review.setRedirectionUrl(dataObj.optString("redirection_url", ""))
                    review.setImage(dataObj.optString("img", ""))
                    review.setRatingIn(dataObj.optString("ratingin", ""))
                    review.setBgColour(dataObj.optString("bgcolour", ""))
                    review.setFontColour(dataObj.optString("fontcolour", ""))
                    review.setReviewCount(dataObj.optLong("ratings_count", 0))
                    review.setRatingsCount(dataObj.optLong("follow_count", 0))
                    review.setFId(dataObj.optString("fId", ""))
                    review.setFname(dataObj.optString("fname", ""))
                    review.setFollowCount(dataObj.optLong("view_count", 0))

                    try {

                        // Photos are read only when "photos" is a non-empty JSONArray. Otherwise
                        // the review's photo list is left as Review created it, which
                        // onSortChanged checks for null.
                        if (dataObj.has("photos") && dataObj.get("photos") is JSONArray) {

                            if (dataObj.optJSONArray("photos") != null && dataObj.optJSONArray("photos").length() > 0) {

                                var photosArray = dataObj.optJSONArray("photos")

                                var reviewPhotos = arrayListOf<ReviewPhoto>()

                                for (j in 0 until photosArray.length()) {

                                    var photo = ReviewPhoto()

                                    var photoObj = photosArray.optJSONObject(j)

                                    photo.setCaption(photoObj.optString("caption", ""))
                                    photo.setImgUrl(photoObj.optString("img_url", ""))
                                    photo.setThumbnail(photoObj.optString("thumbnail", ""))
                                    photo.setPid(photoObj.optString("pid"))

                                    reviewPhotos.add(photo)

                                }

                                review.setPhotoList(reviewPhotos)

                            }

                        }

                    } catch (je: JSONException) {
                        je.printStackTrace()
                    }

                    try {
                        // Positive "pTags" become the review's tags with selected set to true.
                        // Negative "nTags" below become highlight tags with selected set to false.
                        if (dataObj.has("pTags") && dataObj.get("pTags") is JSONArray) {

                            if (dataObj.optJSONArray("pTags") != null && dataObj.optJSONArray("pTags").length() > 0) {

                                var tagsArray = dataObj.optJSONArray("pTags")

                                var reviewTags = arrayListOf<ReviewTags>()

                                for (j in 0 until tagsArray.length()) {

                                    var tag = ReviewTags()

                                    var photoObj = tagsArray.optJSONObject(j)

                                    tag.id = photoObj.optLong("_id", 0)
                                    tag.name = photoObj.optString("name", "")
                                    tag.selected = true

                                    reviewTags.add(tag)

                                }

                                review.setTags(reviewTags)

                            }

                        }

                    } catch (je: JSONException) {
                        je.printStackTrace()
                    }

                    try {
                        if (dataObj.has("nTags") && dataObj.get("nTags") is JSONArray) {

                            if (dataObj.optJSONArray("nTags") != null && dataObj.optJSONArray("nTags").length() > 0) {

                                var tagsArray = dataObj.optJSONArray("nTags")

                                var reviewTags = arrayListOf<ReviewTags>()

                                for (j in 0 until tagsArray.length()) {

                                    var tag = ReviewTags()

                                    var photoObj = tagsArray.optJSONObject(j)

                                    tag.id = photoObj.optLong("_id", 0)
                                    tag.name = photoObj.optString("name", "")
                                    tag.selected = false

                                    reviewTags.add(tag)

                                }

                                review.setHighlightTags(reviewTags)


                            }

                        }

                    } catch (je: JSONException) {
                        je.printStackTrace()
                    }

                    try {
                        // Owner reply fields are copied only when present and non-empty or
                        // non-zero. A value of the wrong type throws inside this block, and that
                        // skips the owner fields after it.
                        if (dataObj.has("ownerComment")) {
                            if (dataObj.getString("ownerComment") != "")
                                review.setOwnerComment(dataObj.getString("ownerComment"))
                        }
                        if (dataObj.has("ownerCreatedAt")) {
                            if (dataObj.getLong("ownerCreatedAt") != 0L)
                                review.setOwnerCreatedAt(dataObj.getLong("ownerCreatedAt"))
                        }
                        if (dataObj.has("ownerDp")) {
                            if (dataObj.getString("ownerDp") != "")
                                review.setOwnerDp(dataObj.getString("ownerDp"))
                        }
                        if (dataObj.has("vendorText")) {
                            if (dataObj.getString("vendorText") != "")
                                review.setVendorText(dataObj.getString("vendorText"))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Runs after both mobile and name are set, because
                    // HomepageUtils.getContactDisplayName takes both to produce the displayed
                    // name.
                    review.setName(HomepageUtils.getContactDisplayName(review.getMobile(), review.getName()))

                    try {
                        val gson = Gson()
                        // A review without "emo_count" keeps whatever ResultCounts Review provides by
                        // default. updateSocialCount later changes the counters through
                        // getEmoCount.
                        if (dataObj.optJSONObject("emo_count") != null) {
                            var emoCount: ResultCounts = gson.fromJson(
                                dataObj.optJSONObject("emo_count").toString(), ResultCounts::class.java
                            )
                            review.setEmoCount(emoCount)
                        }
                    } catch (e: java.lang.Exception) {
                    }
                    // Every parsed review starts with both flags false, and onFilterApplied
                    // changes them later.
                    review.setRecommended(false)
                    review.setHelpful(false)
                    reviewList.add(review)
                }
            }

            try {
                // The full response is parsed again with the app-wide Gson instance. On failure
                // the previous reviewResponse is kept.
                var gson = VectorApp.getInstance().formParams

                var genericType = gson.fromJson(json.toString(), AllReviewData::class.java)
                reviewResponse = genericType
            } catch (e: Exception) {
            }

        }
    }

    /* update Adapter */
    private fun updateAdapter() {
        try {
            if (reviewAdapter != null) {
                // Example: if the user is on the "fr" tab and fcount is 0, the feed reloads sorted
                // by "po" with tab 0 selected. The early return leaves isLoading true for that new
                // request.
                if (reviewFeedCount == 0L && sortMode.equals("fr", true)) {
                    sortMode = "po"
                    selectedPosition = 0
                    loadReviews(true)
                    return
                } else {
                    reviewAdapter!!.setReviewTags(selectedTags)
                    reviewAdapter!!.setPosition(selectedPosition)
                    reviewAdapter!!.setLastId(reviewFeedCount)

                    reviewAdapter!!.setSortOptions(sectionTitle, requestKey,detailActivity!!.getDetailsPojo()!!.getResults().getComprating(), detailActivity!!.getDetailsPojo()!!.getResults().getTotJdReviews())

                    // Row 0 is the header that carries the tabs, counts and selected tags, so it
                    // is rebound whenever those change.
                    reviewAdapter!!.notifyItemChanged(0)
                    // After more than one page, only the new rows are notified. Example: 20
                    // reviews with 10 new gives a start of 20 - 10 + 1 = 11 and a count of 10,
                    // where the +1 skips the header. A first page of up to 10 reviews triggers a
                    // full refresh instead.
                    if (reviewList.size > 10) {
                        var startIndex = reviewList.size - newItemCount + 1
                        var itemCount = newItemCount
                        reviewAdapter!!.notifyItemRangeInserted(startIndex, itemCount)
                    } else {
                        reviewAdapter!!.notifyDataSetChanged()
                    }

                }
            } else {

                // Hotel link data comes from the HotelReviews that the partner response stored on
                // the pojo just before calling updateAdapter. Its presence decides whether the
                // adapter is built with links and a non-null reviewResponse, or with null links.
                var mDataList = detailActivity!!.getDetailsPojo()!!.getmHotelReview()?.getLinks()

                if(mDataList!=null && mDataList.size>0) {
                    reviewAdapter = ReviewFeedAdapter(
                        requireActivity(), reviewList, selectedPosition, filterList, this, "0",
                        detailActivity!!.getDetailsPojo()!!.getDocId(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getName(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getArea(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getGdocids(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getPaidstatus(),
                        reviewFeedCount, mDataList,
                        detailActivity!!.getDetailsPojo()!!, true, reviewResponse!!
                    )
                    reviewAdapter!!.setSortOptions(sectionTitle, requestKey,detailActivity!!.getDetailsPojo()!!.getResults().getComprating(), detailActivity!!.getDetailsPojo()!!.getResults().getTotJdReviews())
                    binding.itemList.setAdapter(reviewAdapter)
                }else{
                    reviewAdapter = ReviewFeedAdapter(
                        requireActivity(),
                        reviewList,
                        selectedPosition,
                        filterList,
                        this,
                        "0",
                        detailActivity!!.getDetailsPojo()!!.getDocId(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getName(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getArea(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getGdocids(),
                        detailActivity!!.getDetailsPojo()!!.getResults().getPaidstatus(),
                        reviewFeedCount,
                        null,
                        detailActivity!!.getDetailsPojo()!!, true, reviewResponse
                    )
                    binding.itemList.setAdapter(reviewAdapter)

                }

            }

            // scrollTopPending comes from a RatingRefresh and jumps to row 0. scrollFirstPending
            // comes from any clearing reload and jumps to row 1, the first review below the
            // header. In both cases isLoading is cleared only after the delay, so scroll events
            // caused by the jump cannot start a page load.
            if (scrollTopPending) {
                scrollTopPending = false
                scrollFirstPending = false
                binding.itemList.layoutManager!!.scrollToPosition(0)
                binding.itemList.postDelayed({ clearLoadingFlag() }, 1000)
            } else if (scrollFirstPending) {
                scrollFirstPending = false
                binding.itemList.layoutManager!!.scrollToPosition(1)
                binding.itemList.postDelayed({ clearLoadingFlagSecond() }, 1500)
            } else {
                isLoading = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns each "filter" entry with a non-blank label "dp" and a non-blank code "ap" into a tab.
     * The "fr" tab gets the feed count appended, so a dp of "Label" with fcount 3 becomes "Label
     * (3)".
     */
    private fun parseFilters(json: JSONObject) {
        if (json.optJSONArray("filter") != null && json.optJSONArray("filter").length() > 0) {
            val arrFilter = json.optJSONArray("filter")
            for (i in 0 until arrFilter.length()) {
                val selectObj = arrFilter.optJSONObject(i)
                if (selectObj != null && selectObj.optString(
                        "dp",
                        ""
                    ).trim().isNotEmpty() && selectObj.optString("ap", "").trim().isNotEmpty()
                ) {
                    val selectTab = ReviewTab()
                    selectTab.setDp(selectObj.optString("dp", ""))
                    selectTab.setAp(selectObj.optString("ap", ""))
                    if (selectTab.getAp() == "fr") {
                        if (reviewFeedCount > 0) {
                            selectTab.setDp(selectObj.optString("dp", "") + " (" + reviewFeedCount + ")")
                        } else {
                            selectTab.setDp(selectObj.optString("dp", ""))
                        }
                    }
                    filterList.add(selectTab)
                }
            }
        }
    }

    /**
     * Delayed callback that ends the loading state after a jump to row 0.
     */
    private fun clearLoadingFlag() {
        isLoading = false
    }

    /**
     * Delayed callback that ends the loading state after a jump to the first review.
     */
    private fun clearLoadingFlagSecond() {
        isLoading = false
    }

    /**
     * Adds 1 to, or subtracts 1 from, the counter matching the reaction type on the review's
     * ResultCounts. Unknown types change nothing.
     */
    private fun updateSocialCount(review: Review, emoType: Int, isAdd: Boolean) {
        val value: Long = if (isAdd) 1 else -1
        if (emoType == SocialReaction.REACTION_FIRST) {
            review.getEmoCount().setFirstCount(review.getEmoCount().getFirstReactionCount() + value)
        } else if (emoType == SocialReaction.REACTION_SECOND) {
            review.getEmoCount().setSecondCount(review.getEmoCount().getSecondReactionCount() + value)
        } else if (emoType == SocialReaction.REACTION_THIRD) {
            review.getEmoCount().setThirdCount(review.getEmoCount().getThirdReactionCount() + value)
        } else if (emoType == SocialReaction.REACTION_FOURTH) {
            review.getEmoCount().setFourthCount(review.getEmoCount().getFourthReactionCount() + value)
        } else if (emoType == SocialReaction.REACTION_FIFTH) {
            review.getEmoCount().setFifthCount(review.getEmoCount().getFifthReactionCount() + value)
        } else if (emoType == SocialReaction.REACTION_SIXTH) {
            review.getEmoCount().setSixthCount(review.getEmoCount().getSixthReactionCount() + value)
        }
    }

    /* add Scroll Listeners */
    private fun addScrollListener() {
        // Loads the next page when the last row is visible. Example: with 11 rows (header plus 10
        // reviews), 6 visible children and a first visible position of 5, 6 + 5 >= 11 triggers
        // page 2. The load also requires that no load is running, that more pages exist and that
        // the list is non-empty.
        binding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount: Int = recyclerView.childCount
                val totalItemCount: Int = binding.itemList.layoutManager!!.itemCount
                val pastVisItems: Int = (binding.itemList.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()
                if (recyclerView.adapter != null && (visibleItemCount + pastVisItems) >= totalItemCount && !isLoading && hasMore && reviewList.size > 0) {
                    // The page number is increased before loading, and loadReviews(false) appends
                    // without clearing.
                    pageNumber += 1
                    loadReviews(false)
                }
            }
        })
    }

    /**
     * Number of ratings in the latest parsed page.
     */
    private var newItemCount = 0
    /**
     * Set by every clearing reload so the list jumps to the first review once the response is
     * shown.
     */
    private var scrollFirstPending = false
    /**
     * Set by RatingRefresh so the list jumps to the very top. It takes precedence over
     * scrollFirstPending in updateAdapter.
     */
    private var scrollTopPending = false

    /**
     * Request used for businesses that are not hotels. Tags are sent as a JSON array string such
     * as ["a","b"], and "pid" is sent only when the activity has a non-blank user image URL. The
     * "reviews_rating_section" tag routes the response to the callMap overload of
     * onResponseSuccess.
     */
    fun fetchReviews() {

        var data = LinkedHashMap<String, Any>()
        data["docid"] = detailActivity!!.getDocId2()
        data["ps"] = pageSize.toString()
        data["np"] = pageNumber.toString()
        var pid = detailActivity!!.getUserImageUrl()
        if (pid != null && pid.trim().isNotEmpty()) {
            data["pid"] = pid
        }
        data["smode"] = sortMode
        data["gdocids"] = detailActivity!!.getDetailsPojo()!!.getResults().getGdocids()

        if (selectedTags.size > 0) {
            var tags = arrayListOf<String>()
            for (item in selectedTags) {
                tags.add(item.name!!)
            }

            data["tagFilterString"] = gson.toJson(tags)
        }

        if (popTagsPending) {
            popTagsPending = false
            data["popTags"] = true
        }
        ReviewManager.getInstance().getRatings(data, this, "reviews_rating_section")
    }

    /**
     * Single entry point for every fetch. A clearing load empties the list and notifies the
     * adapter immediately, so old rows vanish before the response arrives, then resets paging to
     * page 1 of size 10.
     */
    fun loadReviews(isClear: Boolean) {

        binding.progressBar.visibility = View.VISIBLE
        isLoading = true
        if (isClear) {
            scrollFirstPending = true
            reviewList.clear()
            reviewAdapter?.notifyDataSetChanged()
            pageSize = 10
            pageNumber = 1
        }

        var hotel = detailActivity!!.getDetailsPojo()!!.getResults().isHotel()
        // A non-empty isHotel value other than "0" selects the hotel partner request, and
        // everything else uses the ratings request.
        if (hotel != null && hotel.length != 0 && detailActivity!!.getDetailsPojo()!!.getResults().isHotel() != "0") {
            fetchPartnerData()
        } else {
            fetchReviews()
        }
    }

    /* refresh Adapter */
    fun refreshAdapter() {
        // Rebinds only the header row, for example after the activity's summary data has changed.
        val adapter = binding.itemList.adapter
        if (adapter != null) {
            try {
                adapter.notifyItemChanged(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds a tag that is not yet selected while fewer than 10 are selected, then reloads from page
     * 1. A duplicate is ignored silently unless exactly 10 tags are already selected, in which
     * case the maximum-tag toast appears.
     */
    fun addTag(reviewTags: ReviewTags) {
        if (!selectedTags.contains(reviewTags) && (selectedTags.size < 10)) {
            selectedTags.add(reviewTags)
            loadReviews(true)
        } else if (selectedTags.size == 10) {
            HomepageUtils.showToastSafely(requireActivity(), "Reached maximum tag")
        }
    }

    /**
     * Tapping the already selected tab does nothing. A new tab's "ap" code becomes the sort mode
     * and is written back to the activity before reloading.
     */
    override fun onTabClick(position: Int, label: String?) {
        if (position != selectedPosition) {
            selectedPosition = position
            sortMode = filterList[position].getAp()
            detailActivity!!.setCurrentPosition(selectedPosition)
            detailActivity!!.setPageUrl(sortMode)
            loadReviews(true)
        }
    }

    /**
     * Pulls the activity's tab code and position when either differs from the local copy, then
     * reloads from page 1.
     */
    fun syncFilter() {
        if (detailActivity!!.getTabCode() != sortMode || detailActivity!!.getCurrentPosition() != selectedPosition) {
            sortMode = detailActivity!!.getTabCode()
            selectedPosition = detailActivity!!.getCurrentPosition()
            loadReviews(true)
        }
    }

    /**
     * Opens the photos of the review at this list position. A single photo opens ImageSlidingPager
     * at index 0, and anything else opens ImageViewerActivity. Any exception, such as a position
     * out of range, is swallowed.
     */
    override fun onSortChanged(position: Int, type: Int) {
        try {
            if (reviewList[position].getPhotoList() != null && reviewList[position].getPhotoList().size == 1) {

                val intent = Intent(requireActivity(), ImageSlidingPager::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("imagedata", reviewList[position].getPhotoList())
                intent.putExtra("name", detailActivity!!.getDetailsPojo()!!.getResults().getName())
                intent.putExtra("area", detailActivity!!.getDetailsPojo()!!.getResults().getArea())
                intent.putExtra("city", detailActivity!!.getDetailsPojo()!!.getResults().getCity())
                var detailPage =  activity as DetailActivity
                // The "fromDetail" extra is added only when the host page name is "dtlpg".
                if(detailPage.getPageName() == "dtlpg"){
                    intent.putExtra("fromDetail", true)
                }
                intent.putExtra("position", 0)
                intent.putExtra("isFromReview", true)

                startActivity(intent)
                requireActivity().overridePendingTransition(
                    R.anim.zoom_forward_in, R.anim.zoom_forward_out
                )

            } else {

                val intent =
                    Intent(requireActivity(), ImageViewerActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("doc_id", detailActivity!!.getDetailsPojo()!!.getDocId())
                intent.putExtra("name", detailActivity!!.getDetailsPojo()!!.getResults().getName())
                intent.putExtra("area", detailActivity!!.getDetailsPojo()!!.getResults().getArea())
                intent.putExtra("city", detailActivity!!.getDetailsPojo()!!.getResults().getCity())
                intent.putExtra("imagedata", reviewList[position].getPhotoList())
                intent.putExtra("isFromReview", true)

                startActivity(intent)
                requireActivity().overridePendingTransition(
                    R.anim.zoom_forward_in, R.anim.zoom_forward_out
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Toggles the user's reaction on a review. An incomplete profile goes to LoginActivity with a
     * JSON object describing the pending reaction instead. Otherwise the counters are updated
     * locally first, the header-offset row is redrawn, and then the request is sent.
     */
    override fun onPhotoClick(position: Int, emoType: Int) {
        if (HomepageUtils.isUserProfileComplete() == false) {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            val mJsonObject = JSONObject()
            try {
                mJsonObject.put("calledFrom", "fromSocialLike")
                mJsonObject.put("position", position)
                mJsonObject.put("emoType", emoType)
                mJsonObject.put("pagefrom", AnalyticsEvents.bzdetPage)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            intent.putExtra("VERIFICATIONOBJ", mJsonObject.toString())
            startActivityForResult(intent, 997)
        } else {
            val review = reviewList[position]
            // An emoType of 0 is treated as reaction 1.
            val mEmoType: Int = if (emoType == 0)
                1 else
                emoType
            val data = LinkedHashMap<String, String>()
            data["udid"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_udid")
            data["isdcode"] =  HomepageUtils.getCountryCodePrefix(
                requireActivity(),
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))
            data["revid"] = reviewList[position].getRevId().toString()
            data["revid"] = reviewList[position].getRevId().toString()
            data["docid"] = detailActivity!!.getDocId2()
            data["notification"] = "1"
            // Example: with me = 2, tapping 2 sends "unlike", lowers counter 2 and the like count
            // by 1, and sets me to 0. Tapping 3 instead moves the count from counter 2 to counter
            // 3 and keeps the like count. With me = 0, tapping adds the reaction and raises the
            // like count by 1.
            if (reviewList[position].getMe() != 0L) {
                if (reviewList[position].getMe() == mEmoType.toLong()) {
                    data["unlike"] = "1"
                    updateSocialCount(review, mEmoType, false)
                    reviewList[position].setMe(0)
                    reviewList[position].setLikeCount(reviewList[position].getLikeCount() - 1)
                } else {
                    data["emo"] = mEmoType.toString() // new value
                    updateSocialCount(review, reviewList[position].getMe().toInt(), false) // old value
                    reviewList[position].setMe(mEmoType.toLong()) // new value
                    reviewList[position].setLikeCount(reviewList[position].getLikeCount())
                    updateSocialCount(review, mEmoType, true) // new value
                }
            } else {
                data["emo"] = mEmoType.toString()
                reviewList[position].setMe(mEmoType.toLong())
                reviewList[position].setLikeCount(reviewList[position].getLikeCount() + 1)
                updateSocialCount(review, mEmoType, true)
            }
            // Adapter rows are shifted by one because row 0 is the header.
            reviewAdapter!!.notifyItemChanged(position + 1)
            // The "likeunlike" tag matches neither onResponseSuccess branch, so its reply only
            // hides the progress bar and the local counts stand.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), data, this, "likeunlike", position)
        }
    }

    /**
     * Stores the recommended and helpful flags on the review. An invalid position is printed and
     * ignored.
     */
    override fun onFilterApplied(position: Int, recommended: Boolean, helpful: Boolean, fraudulent: Boolean, disable: Boolean, type: Int) {
        try {
            reviewList[position].setRecommended(recommended)
            reviewList[position].setHelpful(helpful)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles the "reviews_rating_section" tag only. Parsing runs only when "data.rating" exists,
     * but updateAdapter runs in either case, so an empty reply still builds the adapter and ends
     * the load.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, callMap: LinkedHashMap<String, String>?) {

        binding.progressBar.visibility = View.GONE
        if(requestTag == "reviews_rating_section"){
            if(json != null && json.optJSONObject("data") != null && json.optJSONObject("data").optJSONArray("rating") != null) {
                println("getRating mCompositeDisposable data " + json.optJSONObject("data")
                    .optJSONArray("rating").length())
                parseResponse(json)
            }
            updateAdapter()
        }
    }

    /**
     * Handles any tag containing "get_hotel_partner_data". After the shared parse, "slider"
     * entries become ReviewItems and "all review" entries become ContactAction links. These are
     * stored in a new HotelReviews on the pojo before updateAdapter reads them.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {

        binding.progressBar.visibility = View.GONE
        if (requestTag != null && requestTag.contains("get_hotel_partner_data") && json != null) {
            if (json.optJSONObject("data") != null && json.optJSONObject("data").optJSONArray("rating") != null) {
                println("getRating mCompositeDisposable data " + json.optJSONObject("data").optJSONArray("rating").length())
                parseResponse(json)
            }

            val slider = json.optJSONArray("slider");
            var mAllReviews =  json.optJSONArray("all review");

            var mHotelReview = HotelReviews()

            if(slider!=null && slider.length()>0){

                var sliderReviews = arrayListOf<ReviewItem>()

                for(i in 0 until slider.length()){

                    var sliderObj = slider.optJSONObject(i)

                    if(sliderObj!=null) {

                        var item: ReviewItem = gson.fromJson(sliderObj.toString(), ReviewItem::class.java)

                        sliderReviews.add(item)

                    }
                }

                mHotelReview.setReviews(sliderReviews)

            }


            if(mAllReviews!=null && mAllReviews.length()>0){

                try {
                    var mDataList = arrayListOf<ContactAction>()
                    for (i in 0 until (mAllReviews.length())) {
                        val mActionData = mAllReviews
                            .optJSONObject(i)
                        if (mActionData != null) {
                            val item: ContactAction =
                                gson.fromJson(mActionData.toString(), ContactAction::class.java)
                            mDataList.add(item)
                        }
                    }
                    mHotelReview.setLinks(mDataList)
                }catch (e: java.lang.Exception){
                }

            }

            // Example: "get_hotel_partner_data$detail$All Reviews" splits into [prefix, "detail",
            // "All Reviews"]. A non-blank title becomes the section title, and a blank one falls
            // back to the first link's action. The case part becomes requestKey.
            val requestTagKeys = requestTag.split("$")
            val mDataList =  mHotelReview.getLinks()
            if (requestTagKeys[2].trim().isNotEmpty()) {
                sectionTitle = requestTagKeys[2]
            } else if (mDataList != null && mDataList.size > 0) {
                sectionTitle = mDataList[0].getAction()
            }

            requestKey = requestTagKeys[1]

            val pojo = detailActivity!!.getDetailsPojo()!!
            pojo.setmHotelReview(mHotelReview)
            updateAdapter()

        }
    }

    /**
     * A case equal to the current requestKey, ignoring letter case, is ignored. Any other case
     * switches the hotel section and reloads from page 1.
     */
    override fun onFilterChanged(newTitle: String?, newCase: String?) {
        if (!requestKey.equals(newCase, true)) {
            caseName = newCase!!
            requestTitle = newTitle!!
            loadReviews(true)
        }
    }

    /**
     * Toggles a tag: selecting it again removes it, and a new tag is added only while fewer than
     * 10 are selected. Every change reloads from page 1.
     */
    override fun onTagSelected(reviewTags: ReviewTags) {
        if (selectedTags.contains(reviewTags)) {
            selectedTags.remove(reviewTags)
            loadReviews(true)
        } else if (selectedTags.size < 10) {
            selectedTags.add(reviewTags)
            loadReviews(true)
        } else {
            HomepageUtils.showToastSafely(requireActivity(), "Reached maximum tag")
        }
    }

    /**
     * Drops all tag filters and reloads from page 1.
     */
    override fun onRetry() {
        selectedTags.clear()
        loadReviews(true)
    }


    /**
     * Only hides the progress bar. isLoading keeps the value set by loadReviews and the list is
     * unchanged, so scroll paging stays blocked until another reload completes.
     */
    override fun onResponseFailure(requestTag: String?) {
        binding.progressBar.visibility = View.GONE

    }


}

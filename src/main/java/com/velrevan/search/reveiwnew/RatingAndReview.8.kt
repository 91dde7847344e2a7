/*
 * Builds and sends review submissions from a review-writing screen. submitReview2 assembles a full
 * review request URL from screen state (star rating, typed opinion, selected review type, tags
 * chosen per type and rating) and from the launching bundle. It then queues a JSON request whose
 * response and error go to handlers defined elsewhere in the activity. submitQuickRating sends a
 * shorter rating-only request with fixed edit flags. Both follow the same order: show the loader,
 * build the query, append common parameters, merge extraParams, set a 40000 ms timeout policy,
 * then queue under "business_rate_this". ExitDialog is a bottom sheet whose two buttons dismiss it
 * and, after a permission check, call openCamera or openGallery for the host activity.
 */
package com.velrevan.search.reveiwnew

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.android.speechutils.preferences.b_2
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.webview.AndroidMPermissionSupport
import e.c.b.e_2

class RatingAndReview : BaseActivity(), ResponseListener, ServiceSearchListener {
    private lateinit var binding: ListingFragmentBinding
    /**
     * Sent as rating= in Float form, so 4 stars go out as "4.0"; it is also part of the tag map
     * key.
     */
    private var rating = 0f
    private var reviewText = ""
    private lateinit var negativeText: String
    /**
     * Both maps are keyed by selectedTypeIndex followed by rating, e.g. type 1 with rating 3.0
     * gives "13.0", and both maps' lists end up in the tags parameter.
     */
    private var positiveTagMap = HashMap<String, ArrayList<ReviewTags>>()
    private var negativeTagMap = HashMap<String, ArrayList<ReviewTags>>()
    /**
     * The default "0" is non-empty, so refid=0 is sent unless this is set to an empty string.
     */
    private var referralId = "0"
    /**
     * When true, the submission carries reviewtype=gpt_review.
     */
    private var awaitingAiReview = false
    /**
     * Index into reviewModel.typeReviewList; both submit methods read that element, so it must be
     * in range whenever the list is non-empty.
     */
    private var selectedTypeIndex = 0
    private lateinit var reviewModel: ReviewMainModelClass
    private lateinit var ratingLabels: HashMap<Int, String>
    private lateinit var categoryId: String
    private lateinit var pageTitle: String
    /**
     * Query parameters that override or extend the built URL in both submit methods; if never
     * initialized, the merge step's catch absorbs the error and the request goes out unmerged.
     */
    private lateinit var extraParams: HashMap<String, String>
    private lateinit var mainReviewTag: String
    private lateinit var reviewTextWatcher: TextWatcher

    /**
     * Failures reported through this callback are ignored.
     */
    override fun onResponseFailure(requestTag: String?) {
    }

    fun onBottomSheetStateChanged(isExpanded: Boolean) {
    }

    class ExitDialog(private val activity: RatingAndReview) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(R.layout.layout_diloge_exit_from_rating, container, false)

            val quit = view.findViewById<TextView>(R.id.tv_quit)
            val stay = view.findViewById<TextView>(R.id.tv_stay)

            // Each button passes the dialog itself so its handler dismisses the sheet before
            // acting.
            quit.setOnClickListener { onExitClicked(this) }
            stay.setOnClickListener { onStayClicked(this) }

            return view
        }

        private fun onExitClicked(dialog: ExitDialog) {
            dialog.dismiss() // Close the bottom sheet

            // The camera call runs right away only when the permission helper returns true for
            // request code 1; otherwise nothing more happens here.
            if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(activity, 1)) {
                openCamera(dialog.activity)
            }
        }

        private fun onStayClicked(dialog: ExitDialog) {
            dialog.dismiss() // Close the bottom sheet

            // Same pattern with request code 2, leading to the gallery call.
            if (AndroidMPermissionSupport.requestStoragePermissionsWithCode(activity, 2)) {
                openGallery(dialog.activity)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    /**
     * docID fills contractid and, for product and movie ratings, catid; uuid becomes id. Any
     * exception while building the URL lands in the outer catch, which hides the loader and sends
     * nothing.
     */
    fun submitReview2(docID: String, uuid: String) {
        try {
            var link: String
            binding.loader.visibility = View.VISIBLE
            var review: String = binding.reviewInput.editText.getText().toString()
            // RATING_TYPE_KEY defaults to -1 when absent; values 0 and 1 select the vertical
            // parameters added further down.
            if (getBundle().getInt(RateBusinessFragment.RATING_TYPE_KEY, -1) == 1) {
                link = "https://reviews.example/01march2023/addratingnew.php?"
            } else {
                link = "https://reviews.example/01march2023/addratingnew.php?"
            }
            val sp = PreferenceManager.getDefaultSharedPreferences(this@RatingAndReview)
            val userId = b_2.g(sp)
            link = link + "contractid=" + docID
            link = link + "&case=writereview"
            link = link + "&status=1"
            link = link + "&userId=" + userId
            link = link + "&rating=" + rating
            // Only the opinion and the business name are URI-encoded; the other bundle strings are
            // appended as given.
            link = link + "&opinion=" + Uri.encode(review)
            link = link + "&id=" + uuid
            link = link + "&photo_counts=0"
            link = link + "&fb=0"
            link = link + "&upload_date=" + SystemClock.currentThreadTimeMillis()
            link = link + "&vtype=${this.reviewText}"
            link = link + "&viaSubmit=" + "1"
            link = link + "&vid=$categoryId"
            link = link + "&catname=" + Uri.encode(getBundle().getString("business_name"))
            if (referralId.isNotEmpty()) {
                link = link + "&refid=" + referralId
            }
            if (awaitingAiReview) {
                link = link + "&reviewtype=" + "gpt_review"
            }
            if (!getBundle().getString("verticalid").isNullOrEmpty()) {
                link = link + "&verticalid=" + getBundle().getString("verticalid", "")
            }
            if (!getBundle().getString("sourcename").isNullOrEmpty()) {
                link = link + "&sourcename=" + getBundle().getString("sourcename", "")
            }
            try {
                if (!getBundle().getString("rateType").isNullOrEmpty()) {
                    link = link + "&rateType=" + getBundle().getString("rateType", "")
                }
            } catch (e: Exception) {
            }
            // A null typeReviewList throws here and aborts the submission; an empty list simply
            // omits fid.
            if (reviewModel.typeReviewList!!.size > 0){
                link = link + "&fid=" + reviewModel.typeReviewList!![selectedTypeIndex].id
            }
            // Tag ids from both maps under the current type-and-rating key are collected into this
            // one list.
            val positiveTags = ArrayList<String>()
            positiveTagMap["$selectedTypeIndex${rating}"]?.let { list ->
                for (item in list) {
                    positiveTags.add(item.id.toString())
                }
            }

            negativeTagMap["$selectedTypeIndex${rating}"]?.let { list ->
                for (item in list) {
                    positiveTags.add(item.id.toString())
                }
            }

            // The list is written with ArrayList.toString, so ids 12 and 15 give tags=[12, 15] and
            // no tags give tags=[].
            link = "$link&tags=$positiveTags"

            try {
                // The default is true, so rtp=3 is added whenever frmnotification is absent from
                // the bundle.
                if (getBundle().getBoolean("frmnotification", true)) {
                    link += "&rtp=3"
                }
            } catch (e: Exception) {
            }

            // Type 0 adds the product vertical, type 1 the movies vertical plus national_catid;
            // any other value, including absent, adds neither.
            if (getBundle().getInt(RateBusinessFragment.RATING_TYPE_KEY, -1) == 0) {
                link = link + "&" + "vertical=" + "product"
                link = link + "&" + "catid=" + docID
            } else if (getBundle().getInt(RateBusinessFragment.RATING_TYPE_KEY, -1) == 1) {
                link = link + "&" + "vertical=" + "movies"
                link = link + "&" + "catid=" + docID
                link = link + "&" + "national_catid=" + getBundle().getString("national_cat_id")
            }
            if (getBundle().getString("oid") != null) {
                link = link + "&" + "oid=" + getBundle().getString("oid")
            }

            val fId = getBundle().getString("fid")

            // Edit flags depend on whether the passed feedback id differs from the selected type
            try {
                // If fid is missing or equals the selected type's id, edit=1 when tap-to-rate was
                // called or that type already has a positive rating, else edit=0. If fid names
                // another type, a rated type gives edit=1; otherwise editfid=1 unless edit_option
                // is true. A non-numeric fid makes toLong throw, which is caught, so neither edit
                // nor editfid is sent.
                if (fId.isNullOrEmpty() || fId.toLong() == reviewModel.typeReviewList!![selectedTypeIndex].id) {
                    if (getBundle().getBoolean("isTapToRateCalled", false) || reviewModel.typeReviewList!![selectedTypeIndex].rating.toInt() > 0) {
                        link = link + "&edit=1"
                        link = link + "&editfid=0"
                    } else {
                        link = link + "&edit=0"
                        link = link + "&editfid=0"
                    }
                } else {
                    if (reviewModel.typeReviewList!![selectedTypeIndex].rating > 0) {
                        link = link + "&edit=1"
                        link = link + "&editfid=0"
                    } else if (!getBundle().getBoolean("edit_option", false)) {
                        link = link + "&edit=0"
                        link = link + "&editfid=1"
                    } else {
                        link = link + "&edit=0"
                        link = link + "&editfid=0"
                    }
                }
            } catch (e: Exception) {
            }

            // Common parameters come after the review-specific ones and before the fromODS extras
            // and the extraParams merge.
            val commonParams = StringBuilder(link)
            HomepageUtils.appendCommonParams(commonParams)
            link = commonParams.toString()

            if (getBundle().getBoolean("fromODS", false)) {
                link += "&myjd=1"
                // With fromODS true, a missing oid or national_cat_id makes the !! throw, aborting
                // the whole submission through the outer catch.
                if (getBundle().getString("oid")?.trim()!!.isNotEmpty())
                    link += "&oid=" + getBundle().getString("oid")
                if (getBundle().getString("national_cat_id")?.trim()!!.isNotEmpty())
                    link += "&ncatid=" + getBundle().getString("national_cat_id")
            }

            val myOwnLogString = "DevTest $link"
            println(myOwnLogString)

            //timeout
            val defaultTimeout = 40000
            val retryPolicy = e_2(defaultTimeout, 1, 1 / 1f)

            // URL as built before the extra parameters are merged in
            val builder = StringBuilder(link)

            // Replace or append the extra query parameters
            try {
                // Keys already in the URL are rewritten through replaceQueryParam first; then any
                // key whose text appears nowhere in the URL string is appended unencoded. An
                // exception here is only printed, and the request still goes out with whatever
                // link holds at that point.
                if (extraParams.isNotEmpty()) {
                    val uri: Uri = Uri.parse(link)
                    var updatedUri = uri
                    for ((key, value) in extraParams) {
                        updatedUri = replaceQueryParam(updatedUri, key, value)!!
                    }
                    link = updatedUri.toString()
                    for ((key, value) in extraParams) {
                        if (!link.contains(key)) {
                            link = "$link&$key=$value"
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val jsonObjectRequest = HeaderJsonRequest(
                link,
                { response ->
                    handleRatingResponse(builder, this@RatingAndReview, response)
                },
                { error ->
                    handleRatingError(this@RatingAndReview, error)
                }
            )
            jsonObjectRequest.setRetryPolicy(retryPolicy)
            // Caching is off so every submission reaches the server.
            jsonObjectRequest.setShouldCache(false)
            // The queue tag is shared with submitQuickRating.
            VectorApp.getInstance()
                .addToTaggedQueue(jsonObjectRequest, "business_rate_this")
        } catch (e: Exception) {
            e.printStackTrace()
            binding.loader.visibility = View.GONE
        }
    }

    /**
     * Sends count as the rating for the bundle's doc_id, which fills contractid, docid and id,
     * with edit and editfid fixed at 0.
     */
    fun submitQuickRating(count: Int) {
        try {
            binding.loader.setVisibility(View.VISIBLE)
            var link: String
            link = "https://reviews.example/01march2023/addratingnew.php?"
            val sp = PreferenceManager.getDefaultSharedPreferences(this@RatingAndReview)
            val userId = b_2.g(sp)
            link = link + "contractid=" + getBundle().getString("doc_id")
            link = link + "&docid=" + getBundle().getString("doc_id")
            link = link + "&case=writereview"
            link = link + "&status=1"
            link = link + "&userId=" + userId
            link = link + "&rating=" + count
            link = link + "&id=" + getBundle().getString("doc_id")
            link = link + "&photo_counts=0"
            link = link + "&fb=0"
            link = link + "&upload_date=" + SystemClock.currentThreadTimeMillis()
            link = link + "&edit=0"
            link = link + "&editfid=0"
            // The selected type is read unconditionally, so a null or empty typeReviewList, or an
            // out-of-range index, throws and the catch below only prints it.
            link = link + "&fId=" + reviewModel.typeReviewList!![selectedTypeIndex].id

            val commonParams = StringBuilder(link)
            HomepageUtils.appendCommonParams(commonParams)
            link = commonParams.toString()

            // Replace or append the extra query parameters
            try {
                // Same merge as in submitReview2: replace existing keys, then append keys not
                // found as text in the URL.
                if (extraParams.isNotEmpty()) {
                    val uri: Uri = Uri.parse(link)
                    var updatedUri = uri
                    for ((key, value) in extraParams) {
                        updatedUri = replaceQueryParam(updatedUri, key, value)!!
                    }
                    link = updatedUri.toString()
                    for ((key, value) in extraParams) {
                        if (!link.contains(key)) {
                            link = "$link&$key=$value"
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //timeout
            val defaultTimeout = 40000
            val retryPolicy = e_2(defaultTimeout, 1, 1 / 1f)
            // No pre-merge snapshot is kept here; responses go to onTapToRateResponse together
            // with the star count.
            val jsonObjectRequest = HeaderJsonRequest2(
                link,
                { response ->
                    onTapToRateResponse(this@RatingAndReview, count, response)
                },
                { error ->
                    onRatingError(this@RatingAndReview, error)
                }
            )
            jsonObjectRequest.setRetryPolicy(retryPolicy)
            jsonObjectRequest.setShouldCache(false)
            VectorApp.getInstance()
                .addToTaggedQueue(jsonObjectRequest, "business_rate_this")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

/*
 * Collects a star rating and review for one item on a screen whose inputs come from the launching
 * Intent's extras. The chosen value is snapped to a whole star, shown with a label and emoji, and
 * sent as a JSON request through ReviewManager, with this activity passed as the listener.
 * Companion helpers take the activity as an explicit argument and change its private state. The
 * tap-to-rate handler stores the chosen type's id, runs a MotionLayout transition that shrinks the
 * star bar, then re-applies the rating. `binding` and `extras` must be assigned before any method
 * here runs, and `reviewModel` before the GPT and tap-to-rate paths.
 */
package com.velrevan.search.reveiwnew

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.databinding.RatingRowBinding2
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import e.c.b.u
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Implements `requestBusinessDetail` from `ServiceSearchListener` and passes itself as the
 * listener argument to every ReviewManager call.
 */
class RatingAndReview : BaseActivity(), ResponseListener, ServiceSearchListener {

    /**
     * Every view method reads this, so it must be assigned before any of them is called, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListingFragmentBinding
    lateinit var resultIntent: Intent
    /**
     * Read for `doc_id`, `fid` and the other optional request keys. The tap-to-rate handler also
     * writes `fid` and `isTapToRateCalled` into it, so a later `submitRating` sends the new `fid`.
     */
    lateinit var extras: Bundle
    var revMandatory = 0
    var copyText = 0
    /**
     * Indexes `typeReviewList` and forms the first half of the tag-map key.
     */
    private var selectedTypeIndex = 0
    private val mainReviewTag = ""
    private val generateReviewKey = ""
    private var fromSearch = false
    private var isFirstRate = false
    lateinit var footer: LinearLayout
    var minReviewLength = 0

    val positiveKey = ""
    val negativeKey = ""
    private lateinit var reviewModel: ReviewMainModelClass
    /**
     * Whole-star value from 1 to 5, set only by `applyRating`. It stays 0 until then and is used
     * in the tag key and in the GPT request.
     */
    private var rating = 0f
    /**
     * Sent as `vType`. `initCategoryFromType` sets it only for types 0 and 1, so other types send
     * it empty.
     */
    private var reviewText = ""
    private var isDetailLoaded = false
    /**
     * Keyed by `selectedTypeIndex` followed by `rating` as text. For example, index 0 with rating
     * 4f gives the key "04.0".
     */
    var positiveTagMap: HashMap<String, ArrayList<ReviewTags>> = HashMap()
    var negativeTagMap: HashMap<String, ArrayList<ReviewTags>> = HashMap()
    val positiveTagList: ArrayList<ReviewTags> = ArrayList()
    val negativeTagList: ArrayList<ReviewTags> = ArrayList()
    private var referralId = ""
    /**
     * Assigned only by `initCategoryFromType`.
     */
    private var categoryId = ""
    val exitScreenName = ""
    private var isCameraPermissionGranted = false
    private var gptViewTracked = false
    private var isSeoRequestInFlight = false
    private var isGptRequestInFlight = false
    /**
     * All three callbacks are empty, so any EditText this is attached to triggers no work on
     * edits.
     */
    private val reviewTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Refills `mUnSelectedTag` with every item in `dataItems`, then removes the tags already
     * selected under the current key. `removeAll` matches entries by `ReviewTags` equality. The
     * recycler's adapter must already be set, or the `!!` throws.
     */
    fun refreshUnselectedTags(
        reviewTagItemBinding: RatingRowBinding2,
        mSelectedTagMap: HashMap<String, ArrayList<ReviewTags>>,
        mUnSelectedTag: ArrayList<ReviewTags>,
        dataItems: ArrayList<ReviewTags>
    ) {
        mUnSelectedTag.clear()
        mUnSelectedTag.addAll(dataItems)
        // If nothing was selected for this type and rating, the whole `dataItems` list stays
        // unselected.
        if (mSelectedTagMap[selectedTypeIndex.toString() + rating.toString()] != null) {
            mUnSelectedTag.removeAll(mSelectedTagMap[selectedTypeIndex.toString() + rating.toString()]!!)
        }
        reviewTagItemBinding.tagRecyclerView.adapter!!.notifyDataSetChanged()
    }

    /**
     * Snaps any value to the nearest whole star, with halves rounding up. For example, 2.7 falls
     * in the `< 3.5` branch and becomes 3, and 4.5 becomes 5. Anything below 1.5, including 0 and
     * negative values, becomes 1. Each branch sets the same fill drawable and then its own label
     * and emoji.
     */
    fun applyRating(rating: Float, fromTabButton: Boolean) {
        val ratingValue = rating.toDouble()
        if (ratingValue < 1.5) {
            binding.ratingBar.setStarFillDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.filled_star
                )
            )
            binding.ratingLabel.text = getString(R.string.poor)
            binding.ratingLabel.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.emoj1,
                0
            )
            binding.ratingBar.setStar(1f)
            this.rating = 1f
        } else if (ratingValue < 2.5) {
            binding.ratingBar.setStarFillDrawable(ContextCompat.getDrawable(this, R.drawable.filled_star))
            binding.ratingLabel.text = getString(R.string.amateur)
            binding.ratingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.emoj2, 0)
            binding.ratingBar.setStar(2f)
            this.rating = 2f
        } else if (ratingValue < 3.5) {
            binding.ratingBar.setStarFillDrawable(ContextCompat.getDrawable(this, R.drawable.filled_star))
            binding.ratingLabel.text = getString(R.string.average)
            binding.ratingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.emoj3, 0)
            binding.ratingBar.setStar(3f)
            this.rating = 3f
        } else if (ratingValue < 4.5) {
            binding.ratingBar.setStarFillDrawable(ContextCompat.getDrawable(this, R.drawable.filled_star))
            binding.ratingLabel.text = getString(R.string.good)
            binding.ratingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.emoj4, 0)

            binding.ratingBar.setStar(4f)
            this.rating = 4f
        } else {
            binding.ratingBar.setStarFillDrawable(ContextCompat.getDrawable(this, R.drawable.filled_star))
            binding.ratingLabel.text = getString(R.string.excellent)
            binding.ratingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.emoj5, 0)
            binding.ratingBar.setStar(5f)
            this.rating = 5f
        }
        // The tab-button path sends the snapped value as an Int through `submitQuickRating`, while
        // the other path sends the Float through `submitRating`.
        if (fromTabButton) {
            submitQuickRating(this.rating.toInt())
        } else {
            submitRating(this.rating)
        }
    }

    /**
     * Hides the content behind the progress bar, then builds the request. Fixed keys are always
     * present. Each optional key is added only when its extra is non-null and non-empty, so a
     * blank extra leaves its key out rather than sending "".
     */
    fun submitRating(rating: Float) {
        binding.progressBar.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        val ratingDetails = JSONObject()
        ratingDetails.put("apiVersion", 1.0)
        ratingDetails.put("source", 1)
        ratingDetails.put("ln", "en")
        ratingDetails.put("vType", reviewText)
        ratingDetails.put("rating", rating)
        // A missing `doc_id` is sent as an empty string, not omitted.
        ratingDetails.put("docId", extras.getString("doc_id",""))
        // This one variable is reused to check each optional extra before copying it.
        var isNationAvailable = extras.getString("national_cat_id")
        if (!isNationAvailable.isNullOrEmpty()){
            ratingDetails.put("ncatid", extras.getString("national_cat_id"))
        }
        // The tap-to-rate handler may have just written this `fid` from the selected type's id.
        isNationAvailable = extras.getString("fid")
        if (!isNationAvailable.isNullOrEmpty()){
            ratingDetails.put("fid", extras.getString("fid"))
        }

        if (referralId.isNotEmpty())
            ratingDetails.put("refid", referralId)

        isNationAvailable = extras.getString("verticalid")
        if (!isNationAvailable.isNullOrEmpty()){
            ratingDetails.put("verticalid", extras.getString("verticalid",""))
        }


        isNationAvailable = extras.getString("sourcename")
        if (!isNationAvailable.isNullOrEmpty()){
            ratingDetails.put("sourcename", extras.getString("sourcename",""))
        }

        // Any exception while reading `rateType` is swallowed, and the request is still sent
        // without that key.
        try {
            isNationAvailable = extras.getString("rateType")
            if (!isNationAvailable.isNullOrEmpty()){
                ratingDetails.put("rateType", extras.getString("rateType", ""))

            }
        } catch (e: Exception) {
        }

        // The `mainReviewTag` value is passed along with the JSON, and this activity receives the
        // reply.
        ReviewManager.getInstance().getSubRatingKey(ratingDetails, this, mainReviewTag)
    }

    /**
     * Opens the business detail landing tab using the business name and `doc_id` from the extras,
     * with a header type of "detail". Any failure is ignored silently.
     */
    override fun requestBusinessDetail() {
        try {

            val detailsExtra = JSONObject()
            detailsExtra.put(HomeActivity.VALUE_KEY, extras.getString("business_name", ""))
            detailsExtra.put("id", extras.getString("doc_id", ""))

            val headerInfo = JSONObject()
            headerInfo.put("header_type", "detail")

            HomepageUtils.openLandingTab(detailsExtra, headerInfo, this)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the business name, the current rating as text (for example "4.0"), the model's `eType`
     * and the joined selected tags. The click is tracked only after `generateReview` returns. An
     * exception at any step, including an uninitialised `reviewModel`, is printed, and the
     * remaining steps are skipped.
     */
    fun requestGptReview() {
        try {
            binding.progressBar.visibility = View.VISIBLE
            val params = JSONObject()
            params.put("bname", extras.getString("business_name"))
            params.put("rating", rating.toString())
            params.put("category", reviewModel.eType)
            params.put("tags", joinSelectedTags())
            ReviewManager.getInstance().generateReview(params, this, generateReviewKey)
            // User city and area come from preferences, falling back to "Mumbai" and an empty
            // string.
            LeadsTracker.getInstance().sendClickTrack(
                PrefUtil.getStringDefault(this, "jd_user_city", "Mumbai"),
                PrefUtil.getStringDefault(this, "jd_user_area", ""),
                "",
                HomepageUtils.categoryId,
                "gpt_rev_click",
                exitScreenName
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Styles the highlighted phrase inside the SEO footer text and resets the rating bar to zero
     * stars with the "excellent" label. If the phrase is missing, `indexOf` returns -1 and
     * `setSpan` throws. The catch then prints the error and skips the label and star setup.
     */
    private fun applySeoText() {
        try {
            val seoText = getString(R.string.rating_seo_bottom_text1_1)
            val highlightedText = getString(R.string.rating_seo_bottom_text1_2)

            val start = seoText.indexOf(highlightedText)
            // The end index is exclusive, so the span covers exactly the highlighted phrase.
            val end = start + highlightedText.length

            val spannable = SpannableStringBuilder(seoText)
            spannable.setSpan(FontIndexSpan(15), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable.setSpan(AbsoluteSizeSpan(18), start, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.toolbarSection.bottomText.text = spannable

            binding.ratingLabel.text = getString(R.string.excellent)
            binding.ratingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smile5, 0)

            binding.ratingBar.setStar(0f)

            // These starting dp values of 52, 50 and 12 match the tap-to-rate animation formulas
            // at progress 0.
            binding.ratingBar.g(
                HomepageUtils.dpToPx(52f, this).toInt(),
                HomepageUtils.dpToPx(50f, this).toInt(),
                HomepageUtils.dpToPx(12f, this).toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the review kind and category from the rating type extra. A missing extra reads as -1
     * and falls to the else branch.
     */
    private fun initCategoryFromType() {
        when (extras.getInt(RateBusinessFragment.RATING_TYPE_KEY, -1)) {
            0 -> {
                reviewText = "PRODUCT"
                binding.headerSection.titleText.text = getString(R.string.product_id)
                categoryId = "250"
            }

            1 -> {
                reviewText = "MOVIE"
                categoryId = "97"
                // Movie ratings hide the action and badge containers.
                binding.actionContainer.visibility = View.GONE
                binding.badgeContainer.visibility = View.GONE
            }

            // Type 5 changes the title but leaves `reviewText` empty.
            5 -> {
                binding.headerSection.titleText.text = getString(R.string.your_ratings_counts)
                categoryId = "311"
            }

            else -> {
                // The else branch chooses between two category ids depending on whether a national
                // category id was passed.
                val isNationAvailable = extras.getString("national_cat_id")
                if (!isNationAvailable.isNullOrEmpty()){
                    categoryId = "97"
                }else{
                    categoryId = "2"

                }
            }
        }
    }

    /**
     * These helpers are declared inside the class, so they can read and write the activity's
     * private members through the instance they are given.
     */
    companion object {
        /**
         * Handles a tap-to-rate reply. It stores the selected type's id as `fid`, shows the promo
         * area and enables the action button, swaps the toolbar for the empty-state view, and
         * animates the star bar. It then re-rates at `position`, which sends a `submitRating`
         * request that includes the new `fid`.
         */
        private fun onTapToRateResponse(review: RatingAndReview, position: Int, response: JSONObject) {
            AppLogger2.logMessage("tabToRate : $response")
            // Throws if `typeReviewList` is null or `selectedTypeIndex` is out of its range.
            review.extras.putString(
                "fid",
                review.reviewModel.typeReviewList!![review.selectedTypeIndex].id.toString()
            )
            review.extras.putBoolean("isTapToRateCalled", true)
            review.binding.promoContainer.visibility = View.VISIBLE
            review.binding.actionButton.isClickable = true
            HomepageUtils.applyBackground(
                review,
                review.binding.actionButton,
                R.drawable.filled_react_icon_new
            )
            review.binding.emptyStateContainer.visibility = View.VISIBLE
            review.binding.toolbarSection.root.visibility = View.GONE
            review.fromSearch = false
            review.binding.motionLayout.transitionToEnd()

            // Throttles resizing to roughly every 0.1 of progress. Each callback raises the
            // threshold by only 0.1, so after a large jump the following callbacks keep resizing
            // until the threshold catches up.
            var tempStar = 0.1f
            review.binding.motionLayout.setTransitionListener(object :
                MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout, startId: Int, endId: Int
                ) {
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float
                ) {
                    if (progress >= tempStar) {
                        tempStar += 0.1f

                        // Sizes shrink linearly with progress. At 0.5 they are 44, 42.5 and 10 dp,
                        // and at 1.0 they are 36, 35 and 8 dp.
                        val value = 52f - 16f * progress
                        val size = 50f - 15f * progress
                        val gap = 12f - 4f * progress

                        review.binding.ratingBar.g(
                            HomepageUtils.dpToPx(value, review).toInt(),
                            HomepageUtils.dpToPx(size, review).toInt(),
                            HomepageUtils.dpToPx(gap, review).toInt()
                        )
                    }
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float
                ) {
                }
            })

            // Passes false so the reply goes through `submitRating` rather than the quick-rating
            // path.
            review.applyRating(position.toFloat(), false)
            // When opened from SEO, this skips both the first-rate flag and the refresh object.
            if (!review.extras.getBoolean("fromseo", false)) {
                review.isFirstRate = true
                try {
                    // The event is built from `doc_id`, the tapped position as text and the
                    // current review text. A null `doc_id` makes the `!!` throw, and the catch
                    // prints the error.
                    EventBus.getDefault().n(
                        RatingRefreshWithoutApi(
                            review.extras.getString("doc_id")!!,
                            position.toString(),
                            review.binding.reviewInputSection.reviewEditText.text.toString()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Hides the progress bar and shows a generic retry toast.
         */
        private fun onRatingError(review: RatingAndReview, ex: u) {
            review.binding.progressBar.visibility = View.GONE
            HomepageUtils.showBottomToast(
                review,
                review.getString(R.string.something_went_wrong_please_try_again)
            )
        }

        /**
         * Sets `isCameraPermissionGranted` back to false.
         */
        private fun resetTagsRequestFlag(review: RatingAndReview) {
            review.isCameraPermissionGranted = false
        }

        /**
         * Sets `gptViewTracked` back to false.
         */
        private fun resetRatingRequestFlag(review: RatingAndReview) {
            review.gptViewTracked = false
        }

        /**
         * Marks that no SEO request is in flight.
         */
        private fun resetSeoRequestFlag(review: RatingAndReview) {
            review.isSeoRequestInFlight = false
        }

        /**
         * Marks that no GPT request is in flight.
         */
        private fun resetGptRequestFlag(review: RatingAndReview) {
            review.isGptRequestInFlight = false
        }

        /**
         * Starts voice input on the given activity.
         */
        private fun onSubmitClick2(review: RatingAndReview, view: View) {
            review.startVoiceInput()
        }

        /**
         * Scrolls to the first child's full height, and the scroll view clamps this to its bottom.
         * The container must have at least one child.
         */
        private fun scrollToBottom(review: RatingAndReview) {
            review.binding.scrollContainer.apply {
                smoothScrollTo(0, getChildAt(0).height)
            }
        }
    }
}

/*
 * Runs the screen where a user rates a business, writes a review, picks positive and negative
 * tags, and attaches photos. The loaded reviewModel holds one entry per review type, and
 * selectedTypeIndex chooses which entry the tag watchers, the text store and the submit path read.
 * Photos are tracked by path or url in mUploadImagesMap; at submit, any entry in state 1 or 3
 * starts the upload service and then posts the review. The submit button has two roles: it posts
 * the review, and once its label reads the thank-you text, it closes the screen. extras and
 * mBinding must be set, and typeReviewList loaded, before any watcher or click handler runs,
 * because they are read with lateinit or non-null assertions.
 */
package com.velrevan.search.reveiwnew

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.NamedValue
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.databinding.RatingRowBinding2
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.activity.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.util.UploadImageForegroundService
import com.velrevan.search.webview.AndroidMPermissionSupport
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.UUID
import android.content.ClipData
import android.os.Build
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrevan.search.FilePathResolver
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.reveiwnew.model.ReviewModel
import com.velrevan.search.util.AppLogger2
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import android.app.Activity
import android.os.Parcelable
import com.google.gson.Gson
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.model.RneResponse
import com.velrevan.search.marketplace.ui.MPDeliveryRatingActivity
import com.velrevan.search.model.FeedItem
import com.velrevan.search.social.SocialConstants
import com.velrevan.search.social.events.RatingEvent
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.homepage.HomeActivity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import android.Manifest
import android.content.pm.PackageManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.marketplace.productdetail.RatingHolder
import com.velrevan.search.reveiwnew.model.TagSuggestions
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.android.speechutils.preferences.PreferenceUtils
import com.android.volley.DefaultRetryPolicy
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.velrevan.search.databinding.AbstractTwoTextBinding
import com.velrevan.search.databinding.BaseIconBinding
import com.velrevan.search.databinding.TextPairBinding

class RatingAndReview : BaseActivity(), ResponseListener, ServiceSearchListener {

    private var currentPosition = 0
    private var lastPosition = 0
    private var retryCount = 0
    /**
     * Read for doc_id, business_name, fromseo, setresult and limitUpload; setupRatingView also
     * writes fid and edit_option into it, and submitReview passes edit_option on to the upload
     * service.
     */
    lateinit var bundle: Bundle
    val extras: Bundle get() = bundle
    /**
     * Set true for the business-details launch and for the isTabToRate or frmnotification extras.
     */
    private var fromSearch = false
    /**
     * Set from the isFirstRate extra in initViews and passed to ExitDialog when that dialog is
     * first built.
     */
    private var isFirstRate = false
    /**
     * Created on first use in openPhotoDialog and reused on later taps.
     */
    private var photoDialog: PhotoDialog? = null
    /**
     * Built once on first use, so the doc_id and isFirstRate it captured at that moment stay fixed
     * for later shows.
     */
    private var exitDialog: ExitDialog? = null
    /**
     * Created lazily by showTipsDialog and reused, so repeated taps show the same CloseDialog
     * instance.
     */
    private var reviewTextSheet: CloseDialog? = null
    private var aiExitDialog: AiReviewExitDialog? = null
    private var isLoading = false
    /**
     * Inflated at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ListingFragmentBinding
    lateinit var resultIntent: Intent
    /**
     * In onReviewScrolled this flag gates the rtg_land_scroll event, so a burst of scroll
     * callbacks logs it only while the flag is false.
     */
    private var isGptRequestInFlight = false
    /**
     * In onReviewScrolled this flag gates the tag_view event, which is considered only when one of
     * the four tag chip groups or tag lists is visible.
     */
    private var isCameraPermissionGranted = false
    /**
     * In onReviewScrolled this flag gates the rbox_view event, which needs the opinion input to be
     * shown.
     */
    private var isSeoRequestInFlight = false
    /**
     * Once true, onReviewScrolled returns early and skips the gpt_rev_view check.
     */
    private var gptViewTracked = false
    private var scrollToPosition = false
    /**
     * Set by submitReview when any image is in state 1 or 3; it decides whether the upload service
     * is started.
     */
    private var hasPendingUpload = false
    lateinit var footer: LinearLayout
    /**
     * MediaStore entry created just before the camera opens; the camera writes its picture to this
     * uri.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Acts as a two-step toggle in the marketplace flow. When the network is up and order items
     * exist, the first reply only sets it, and a later reply with it already true opens the
     * delivery rating screen.
     */
    private var deliveryRatingShown = false

    // Currently selected review type index
    internal var selectedTypeIndex = 0

    private val subRatingApi = "getSubRating"
    private val generateReviewApi = "getGenerateReview"
    private val addRatingApi = "addRating"
    private val pageTitle = "positive"
    private val pageSubtitle = "negative"
    internal var reviewModel = ReviewMainModelClass()
    private var previousReviewData = ReviewMainModelClass()
    /**
     * Holds the typed review text for each review type index, written by reviewTextWatcher2, so
     * each type keeps its own text.
     */
    private var ratingLabels = HashMap<Int, String>()
    // Image path or url mapped to its upload state; 2 marks an already uploaded image, 3 one removed by the user
    private val mUploadImagesMap = LinkedHashMap<String, Int>()
    // Maximum number of photos when "limitUpload" is set
    private val maxPhotos = 40
    private var defaultRating = 3.0f
    /**
     * Sent as `vType`. `initCategoryFromType` sets it only for types 0 and 1, so other types send
     * it empty.
     */
    private var reviewText = ""
    private var isFirstLoad = true
    /**
     * Matches any single character that is not an ASCII letter, digit or space.
     */
    private val specialCharRegex = Regex("[^A-Za-z0-9 ]")
    /**
     * Holds the last AI-generated review text, so applyAiReview can tell whether the input still
     * shows only that text.
     */
    private var businessTagText = ""
    private var minReviewLength = 10
    /**
     * Keyed by `selectedTypeIndex` followed by `rating` as text. For example, index 0 with rating
     * 4f gives the key "04.0".
     */
    private var positiveTagMap = HashMap<String, ArrayList<ReviewTags>>()
    private var negativeTagMap = HashMap<String, ArrayList<ReviewTags>>()
    private val positiveTags = ArrayList<ReviewTags>()
    private val negativeTags = ArrayList<ReviewTags>()
    private var ratingResponse = JSONObject()
    private var lastSearchText = ""
    private var generatedReviewText = ""
    private val exitScreenName = "rtg_land"

    /** The screen name that the analytics events of this screen and its tag lists carry. */
    fun getTrackingLabel(): String = exitScreenName

    /** A deselected tag goes back to the unselected list at this 1-based position. */
    var tagIndex = 3
    private val thankYouEventTag = "thanku"
    private var requestParams = HashMap<String, String>()

    /**
     * These helpers are declared inside the class, so they can read and write the activity's
     * private members through the instance they are given.
     */
    companion object {
        /**
         * Request code under which the camera result returns from openCameraForPhoto.
         */
        private const val IMAGE_CAPTURE_REQUEST_CODE = 1888

        /**
         * A companion function with the activity passed in explicitly, so the delayed lambda in
         * applyAiReview can reach the binding.
         */
        private fun moveCursorToEnd(review: RatingAndReview) {
            val editText = review.binding.footerSection.reviewInput
            editText.setSelection(editText.text.toString().length) // Move cursor to end
            editText.requestFocus() // Ensure focus for visibility
        }

        /**
         * Handles a tap-to-rate reply. It hides the loader, stores the selected type's id as
         * `fid`, shows the promo area and enables the action button, swaps the toolbar for the
         * empty-state view, and animates the star bar. It then re-rates at `position`, which sends
         * a `submitRating` request that includes the new `fid`.
         */
        private fun onTapToRateResponse(review: RatingAndReview, position: Int, response: JSONObject) {
            AppLogger2.logMessage("tabToRate : $response")
            review.binding.loader.visibility = View.GONE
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

                        review.binding.ratingBar.setStarImageWidth(HomepageUtils.dpToPx(value, review))
                        review.binding.ratingBar.setStarImageHeight(HomepageUtils.dpToPx(size, review))
                        review.binding.ratingBar.setStarPadding(HomepageUtils.dpToPx(gap, review))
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
                    EventBus.getDefault().post(
                        RatingRefreshWithoutApi(
                            review.extras.getString("doc_id")!!,
                            position.toString(),
                            review.binding.footerSection.reviewInput.text.toString()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Hides the progress bar and the loader and shows a generic retry toast.
         */
        private fun onRatingError(review: RatingAndReview, ex: VolleyError) {
            review.binding.progressBar.visibility = View.GONE
            review.binding.loader.visibility = View.GONE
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


    /**
     * Both this handler and the retry handler send the same AI review request.
     */
    private fun onRateSubmitClick(view: View) {
        requestGptReview()
    }

    private fun onRetryClick(view: View) {
        requestGptReview()
    }

    /**
     * The button's label picks the path: the thank-you label closes the screen, any other label
     * validates and submits.
     */
    private fun onSubmitClick(view: View) {

        // If reading the catalogue flag throws, the exception is ignored so the submit flow still
        // runs.
        try {
            if (extras.getBoolean("fromCatalouge")){
                EventBus.getDefault().post(NamedValue("rate_submit"))
            }
        }catch (e:Exception){
            // ignored
        }
        if (mBinding.actionButton.text.toString().equals(getString(R.string.d_ok))) {
            AnalyticsTracker.getInstance().trackEvent(this.thankYouEventTag, "thanku_click")


            // Only the string "1" returns a result; a missing key falls back to "0".
            if ("1" == extras.getString("setresult", "0")) {
                returnResult()
            }

            // Opened from SEO
            if (extras != null && extras.getBoolean("fromseo", false)) {
                requestBusinessDetail()
            }
            // The screen always finishes on this path, after the optional result and SEO steps.
            finish()
            overridePendingTransition(R.anim.no_animation, R.anim.no_animation_out)
        } else if (validateReview(true)) {

            // Review box left empty while an AI review is enabled and tags are selected
            if (businessTagText.isEmpty() && reviewModel.gptReview && joinSelectedTags().isNotEmpty()) {
                val reviewText = mBinding.footerSection.reviewInput.text.toString().trim()
                if (reviewText.isEmpty()) {
                    // Returning here shows the AI exit dialog instead of posting an empty review.
                    showAiReviewExit()
                    return
                }
            }

            submitReview()
        } else {
            AnalyticsTracker.getInstance().trackEvent(exitScreenName, "Submit_click_fail")
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onAttachPhotosClick(view: View) {
        openPhotoDialog("Attach Photos")
        AnalyticsTracker.getInstance().trackEvent(exitScreenName, "image_click")
    }

    private fun onTipsClick(view: View) {
        showTipsDialog()
        AnalyticsTracker.getInstance().trackEvent(exitScreenName, "tips_click")
    }

    /**
     * Applies an existing rating if one of the review types has one, otherwise shows the empty rating state.
     */
    private fun setupRatingView() {
        var ratingValue = 0f
        var hasRating = false
        // The first type with a rating above zero is used: for types rated 0, 4 and 5, the value 4
        // is applied.
        for (item in reviewModel.typeReviewList!!) {
            if (item.rating > 0) {
                ratingValue = item.rating.toFloat()
                hasRating = true
                break
            }
        }
        if (hasRating) {
            fromSearch = false
            mBinding.layoutSubmit.visibility = View.VISIBLE
            // The form id comes from the selected type, which need not be the type whose rating
            // was found.
            extras.putString("fid", reviewModel.typeReviewList!![selectedTypeIndex].id.toString())
            extras.putBoolean("edit_option", true)
            applyRating(ratingValue, false)
        } else {
            mBinding.layoutRatingDetails.visibility = View.GONE
            mBinding.layoutReviewSection.visibility = View.GONE

            mBinding.layoutRateNow.getRoot().visibility = View.VISIBLE
            mBinding.ratingProgress.progress = 0f
            applySeoText()
            // The submit area is shown but disabled, unless the screen was opened from SEO, in
            // which case its visibility is left as it was.
            if (!extras.getBoolean("fromseo", false)) {

                mBinding.layoutSubmit.visibility = View.VISIBLE
                mBinding.btnSubmit.isClickable = false
                HomepageUtils.applyBackground(
                    this,
                    mBinding.btnSubmit,
                    com.velrevan.search.R.drawable.dark_blue_1_bg_disable_18
                )
            }
        }
        mBinding.scrollContent.visibility = View.VISIBLE
    }

    private fun clearCurrentFocus() {
        try {
            currentFocus?.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clear a tag row binding so it is hidden and has no stale content.
     */
    private fun resetTagRow(row: RatingRowBinding2) {
        row.getRoot().visibility = View.GONE
        row.rvSelectedTags.adapter = null
        row.rvTags.adapter = null
        row.searchLayout.etSearch.setText("")
    }

    /**
     * Add a local photo thumbnail to the photo strip.
     * Tapping the remove button deletes it from mUploadImagesMap.
     */
    private fun addPhotoPreview(completePath: String) {
        val inflater = layoutInflater
        val imageContainer = inflater.inflate(R.layout.raw_photo_preview, mBinding.photoContainer, false)
        val thumbnail = imageContainer.findViewById<ImageView>(R.id.imageview)
        val removeBtn = imageContainer.findViewById<ImageView>(R.id.photo_remove_btn)

        // 60 dp is converted to pixels, so on a density of 3.0 the thumbnail is loaded at 180 by
        // 180 pixels.
        Glide.with(this).load(completePath)
            .override((60 * resources.displayMetrics.density).toInt(), (60 * resources.displayMetrics.density).toInt())
            .into(thumbnail)
        removeBtn.setOnClickListener { onRemoveLocalPhotoClick(imageContainer, completePath, it) }
        mBinding.layoutPhotos.visibility = View.VISIBLE
        mBinding.photoContainer.addView(imageContainer)
    }

    private fun onRemoveLocalPhotoClick(imageContainer: View, completePath: String, v: View) {
        mBinding.photoContainer.removeView(imageContainer)
        // Removing the key means submitReview no longer counts this photo.
        mUploadImagesMap.remove(completePath)
        mpOrderItems.remove(completePath)
    }

    /**
     * Add a photo preview for an already-uploaded image (status = 2).
     */
    private fun addUploadedPhotoPreview(url: String) {
        val inflater = layoutInflater
        val imageContainer = inflater.inflate(R.layout.raw_photo_preview, mBinding.photoContainer, false)
        val thumbnail = imageContainer.findViewById<ImageView>(R.id.imageview)
        val removeBtn = imageContainer.findViewById<ImageView>(R.id.photo_remove_btn)

        mBinding.layoutPhotos.visibility = View.VISIBLE
        mBinding.photoContainer.addView(imageContainer)
        // State 2 marks the image as already uploaded, so on its own it does not trigger an upload
        // at submit.
        mUploadImagesMap[url] = 2
        removeBtn.setOnClickListener { onRemoveUploadedPhotoClick(imageContainer, url, it) }

        Glide.with(VectorApp.getInstance()).load(url).asBitmap().into(thumbnail)
    }

    private fun onRemoveUploadedPhotoClick(imageContainer: View, url: String, v: View) {
        mBinding.photoContainer.removeView(imageContainer)
        // The url is kept with state 3 rather than removed, so submitReview sees the removal and
        // starts the upload service.
        mUploadImagesMap.put(url, 3)
    }

    /**
     * Builds the message naming the missing camera and storage permissions and shows it.
     */
    private fun requestPhotoPermissions() {
        val stringFormat = VectorApp.getInstance().resources.getString(R.string.settings_enable_permission)
        var permissionMsg: String
        var showToast = false
        // With camera missing, the message names the camera, adds storage after a comma if that is
        // missing too, and sets showToast; with only storage missing, it names storage without the
        // toast; otherwise the message is empty.
        if (!AndroidMPermissionSupport.hasCameraPermission(this)) {
            permissionMsg = VectorApp.getInstance().resources.getString(R.string.camera)
            if (!AndroidMPermissionSupport.hasStoragePermissions(this)) {
                permissionMsg += ", ${VectorApp.getInstance().resources.getString(R.string.media_file_storage)}"
            }
            showToast = true
        } else if (!AndroidMPermissionSupport.hasStoragePermissions(this)) {
            permissionMsg = VectorApp.getInstance().resources.getString(R.string.media_file_storage)
        } else {
            permissionMsg = ""
        }
        // The permission names replace the "####" placeholder in the settings string.
        showConfirmDialog(stringFormat.replace("####", permissionMsg), showToast)
    }

    /**
     * Starts the image upload service when photos were added or removed, then posts the review.
     */
    private fun submitReview() {
        var reviewDocId = ""
        mUploadImagesMap.putAll(mpOrderItems)
        // For {a: 2, b: 3} entry b makes an upload pending; for {a: 2} none is, so no service
        // starts and submitReview2 receives the initial empty id.
        if (mUploadImagesMap.size > 0) {
            for (imgUrl in mUploadImagesMap.keys) {
                if (mUploadImagesMap.get(imgUrl) != null && mUploadImagesMap.get(imgUrl)!! == 1) hasPendingUpload = true
                if (mUploadImagesMap.get(imgUrl) != null && mUploadImagesMap.get(imgUrl)!! == 3) hasPendingUpload = true
            }
            if (hasPendingUpload) {
                // The same random id goes to both the upload service and submitReview2.
                reviewDocId = UUID.randomUUID().toString()
                var referralName = ""
                if (extras.getString("business_name") != null) {
                    referralName = if (extras.getString("business_name")!!.length > 0) {
                        extras.getString("business_name")!!.toString()
                    } else {
                        ""
                    }
                }
                var formId = ""
                // The form id stays empty when no review types are loaded.
                if (reviewModel.typeReviewList!!.size > 0) {
                    formId = reviewModel.typeReviewList!![selectedTypeIndex].id.toString()
                }
                if (extras.getString("business_name") != null) {
                    referralName =
                        if (extras.getString("business_name")!!.length > 0) extras.getString(
                            "business_name"
                        )!!.toString() else referralName
                }
                // The whole map, with every state, is sent to the service as JSON built by Gson;
                // doc_id must be present or the assertion throws.
                UploadImageForegroundService.startRatingUpload(
                    this,
                    extras.getString("doc_id")!!,
                    referralName,
                    VectorApp.getInstance().formParams.toJson(mUploadImagesMap),
                    formId,
                    reviewDocId,
                    extras.getBoolean("edit_option", false)
                )
            }
        }
        // The review is posted whether or not an upload was started.
        submitReview2(extras.getString("doc_id")!!, reviewDocId)
        HomepageUtils.hideKeyboardDelayed(this)
        AnalyticsTracker.getInstance().trackEvent(exitScreenName, "Submit_click_pass")
    }

    /**
     * Open the camera to capture a new photo for review.
     * Checks the upload limit before opening camera.
     */
    private fun openCameraForPhoto() {
        // The cap applies only when limitUpload is true: with 40 photos selected the camera is
        // blocked and the toast shows 40.
        if (extras.getBoolean("limitUpload", false) && countSelectedPhotos() >= maxPhotos) {
            val exceeded = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
            HomepageUtils.showBottomToast(this, exceeded.replace("####", maxPhotos.toString()))
            return
        }
        try {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.TITLE, "picture.jpg")
            // The insert creates an empty image entry; passing its uri as EXTRA_OUTPUT makes the
            // camera save the full picture there.
            cameraImageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            startActivityForResult(intent, IMAGE_CAPTURE_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When true, the next updateTypeList call installs a fresh type adapter; that call then resets
     * it to false.
     */
    private var isDetailLoaded: Boolean = true
    val negativTag_list = ArrayList<ReviewTags>()
    /**
     * Every view method reads this, so it must be assigned before any of them is called, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private val binding: ListingFragmentBinding get() = mBinding
    private var isAiTypingEffectActive = false


    private fun openImagePicker() {
        // The limit applies only when the bundle sets limitUpload; the check runs before the
        // picker opens, so a full set never opens it.
        if (bundle.getBoolean("limitUpload", false) && countSelectedPhotos() >= maxPhotos) {
            var txt:String = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
            HomepageUtils.showBottomToast(this, txt.replace("####",""+maxPhotos))

            return
        }

        // API 19 and above allows multi-select with a MIME filter through ACTION_GET_CONTENT;
        // older versions fall back to a single-item ACTION_PICK with a different request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mimeTypes = arrayOf("image/jpeg", "image/png","image/jpg")
            val intentImageGallery = Intent()
            intentImageGallery.type = "image/*"
            intentImageGallery.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intentImageGallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intentImageGallery.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(intentImageGallery, "Select Picture"),
                9001
            )
        } else {
            val intentImageGalleryOld = Intent(Intent.ACTION_PICK)
            intentImageGalleryOld.type = "image/*"
            startActivityForResult(
                Intent.createChooser(
                    intentImageGalleryOld,
                    VectorApp.getInstance().resources.getString(R.string.string_select_picture)
                ), 3
            )
        }
    }


    /**
     * Adds each picked item in order and skips those whose path can't be resolved. It stops at the
     * first item that would go past the limit. Duplicates are noted and reported with one toast
     * after the loop rather than once per item.
     */
    private fun addClipDataImages(clipData: ClipData) {
        var hasDuplicates = false
        for (i in 0 until clipData.itemCount) {
            val imageUri = clipData.getItemAt(i).uri
            // The try sits inside the loop, so a failure on one item is logged and the remaining
            // items are still processed.
            try {
                var path: String? = FilePathResolver.getPath(baseContext, imageUri)
                if (path.isNullOrEmpty()) continue
                if (bundle.getBoolean("limitUpload", false) && countSelectedPhotos() >= maxPhotos) {
                var txt:String = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                HomepageUtils.showBottomToast(this, txt.replace("####",""+maxPhotos))

                   break
               }
                if (mpOrderItems.containsKey(path)) {
                    hasDuplicates = true
                } else {
                    mpOrderItems[path] = 1
                    addPhotoPreview(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (hasDuplicates) {
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.string_already_selected))
        }
    }

    /**
     * Handles a single returned Uri. If reading data.data fails, imageUri stays null and the
     * resolver call below runs inside its own try.
     */
    private fun addIntentImage(data: Intent) {
        var imageUri: Uri? = null
        try {
            imageUri = data.data
            AppLogger2.logMessage("sam here rbs " + imageUri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val path: String? = FilePathResolver.getPath(baseContext, imageUri)
            if (path.isNullOrEmpty()) return
            // Three outcomes, each exclusive: limit reached, duplicate path, or a new path marked
            // 1 and previewed.
            if (bundle.getBoolean("limitUpload", false) && countSelectedPhotos() >= maxPhotos) {
            var txt:String = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
            HomepageUtils.showBottomToast(this, txt.replace("####",""+maxPhotos))
            } else if (mpOrderItems.containsKey(path)) {
            RateBusinessFragment.showToast(this, VectorApp.getInstance().resources.getString(R.string.string_image_already_selected))
            } else {
                mpOrderItems[path] = 1
                addPhotoPreview(path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Counts photos marked as selected (1 or 2) minus those marked as removed (3)
    private fun countSelectedPhotos(): Int {
        var count = 0
        val keys = mpOrderItems.keys
        for (s in keys) {
            val originVal = mpOrderItems[s]
            val isSelected = originVal != null && (originVal == 1 || originVal == 2)
            if (isSelected) {
                count++
            } else if (originVal != null && originVal == 3) {
                count--
            }
        }
        return count
    }

    /**
     * Rebuilds the query in the uri's name order. Each name is emitted once, with newValue for
     * paramName and the first existing value otherwise. If paramName is absent, the result carries
     * the same parameters.
     */
    private fun replaceQueryParam(uri: Uri, paramName: String, newValue: String): Uri {
        val originalParams = uri.queryParameterNames
        val builder = uri.buildUpon().clearQuery()

        for (key in originalParams) {
            if (key == paramName) {
                builder.appendQueryParameter(key, newValue)
            } else {
                builder.appendQueryParameter(key, uri.getQueryParameter(key))
            }
        }

        return builder.build()
    }


    /**
     * Expects result.review in the response. A null argument or a missing key throws inside the
     * try and leaves the input unchanged.
     */
    private fun applyAiReview(jsonData: JSONObject?) {
        try {
            val resultObj = jsonData!!.getJSONObject("result")
            val reviewText = resultObj.getString("review")
            val currentText = binding.footerSection.reviewInput.text.toString().trim()

            // Appends when the user has typed something other than the last AI text. For example,
            // with "Great food" in the input, the result is "Great food <ai text>". If the input
            // is empty or still equals the previous AI text, it is replaced, so repeated AI
            // results don't pile up.
            if (businessTagText != currentText && currentText.isNotEmpty()) {
                binding.footerSection.reviewInput.setText(currentText + " " + reviewText)
            } else {
                binding.footerSection.reviewInput.setText(reviewText)
            }

            businessTagText = reviewText
            // Delayed so the cursor is moved after setText has taken effect.
            binding.footerSection.reviewInput.postDelayed({
                moveCursorToEnd(this)
            }, 200)

            isAiTypingEffectActive = true
            awaitingAiReview = true

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTypeList() {
        // The type strip is shown only when there is more than one type.
        if (reviewModel.typeReviewList!!.size > 1) {
            if (isDetailLoaded) {
                previousReviewData = reviewModel
                binding.resultsList.adapter = ReviewImageAdapter(
                    this,
                    previousReviewData.typeReviewList!!,
                    TypeSelection { position ->
                    selectedTypeIndex = position
                    AnalyticsTracker.getInstance().trackEvent(exitScreenName, "ftype_click")
                    if (reviewModel.typeReviewList!![selectedTypeIndex].rating.toInt() != 0
                        && reviewModel.typeReviewList!![selectedTypeIndex].rating != rating.toLong()
                        && bundle.getBoolean("edit_option", false)
                    ) {
                        applyRating(
                            reviewModel.typeReviewList!![selectedTypeIndex].rating.toFloat(),
                            false
                        )
                    } else {
                        bindAllSections()
                        clearCurrentFocus()
                    }
                    binding.resultsList.layoutManager!!.scrollToPosition(position)
                })
            } else {
                // Moves entries whose id changed position back to the index they had before
                val mapList = HashMap<Int, ReviewModel>()
                for (i in reviewModel.typeReviewList!!.indices) {
                    if (reviewModel.typeReviewList!![i].id != previousReviewData.typeReviewList!![i].id) {
                        for (j in previousReviewData.typeReviewList!!.indices) {
                            if (reviewModel.typeReviewList!![i].id == previousReviewData.typeReviewList!![j].id) {
                                mapList[j] = reviewModel.typeReviewList!![i]
                            }
                        }
                    }
                }
                for (key in mapList.keys) {
                    reviewModel.typeReviewList!![key] = mapList[key]!!
                }
            }
            binding.resultsList.visibility = View.VISIBLE
            binding.footerDivider.visibility = View.VISIBLE
        } else {
            binding.resultsList.visibility = View.GONE
            binding.footerDivider.visibility = View.GONE
        }
        // Runs on every path, including after the adapter is set, so the sections always reflect
        // the current type and rating.
        bindAllSections()
        isDetailLoaded = false
    }

    /**
     * The map key is the index followed by the float rating, e.g. index 0 and rating 4.0 give
     * "04.0". Positive names come before negative ones. With [Tasty] and [Slow] the result is
     * "Tasty,Slow"; with no tags it is "".
     */
    private fun joinSelectedTags(): String {
        val arraylList_name = ArrayList<String>()
        if (positiveTagMap["$selectedTypeIndex$rating"] != null)
            for (positiveTags in positiveTagMap["$selectedTypeIndex$rating"]!!) {
                arraylList_name.add(positiveTags.name.toString())
            }
        if (negativeTagMap["$selectedTypeIndex$rating"] != null)
            for (negativeTags in negativeTagMap["$selectedTypeIndex$rating"]!!) {
                arraylList_name.add(negativeTags.name.toString())
            }
        return if (arraylList_name.size > 0)
            arraylList_name.joinToString(",")
        else
            ""
    }

    /**
     * True when either tag list for the current index and rating key is non-empty; missing and
     * empty lists count as no tags.
     */
    private fun hasSelectedTags(): Boolean {
        if (positiveTagMap["$selectedTypeIndex$rating"] != null
            && positiveTagMap["$selectedTypeIndex$rating"]!!.size > 0
        ) {
            return true
        }
        if (negativeTagMap["$selectedTypeIndex$rating"] != null
            && negativeTagMap["$selectedTypeIndex$rating"]!!.size > 0
        ) {
            return true
        }
        return false
    }

    /**
     * Insertion order is kept, so photos stay in the order picked. The key is the file path and
     * the value is a state code: new picks get 1, and countSelectedPhotos counts 1 and 2 as
     * selected and 3 as removed.
     */
    val mpOrderItems = LinkedHashMap<String, Int>()

    /**
     * A non-empty value selects the referral branch of the handler's default case. When it is
     * empty, that case takes no action and only the closing steps run.
     */
    private var referralId: String = ""

    /**
     * fid comes from the currently selected type, so selectedTypeIndex must be valid for
     * typeReviewList. ncatid and refid are added only when non-empty, and status is sent both as
     * sentiment and as the third argument.
     */
    private fun submitReview(message: String, status: String) {
        val objData = JSONObject()
        objData.put("fid", reviewModel.typeReviewList!![selectedTypeIndex].id)
        objData.put("ln", "en")
        objData.put("name", message)
        objData.put("docId", bundle.getString("doc_id"))
        if (!bundle.getString("national_cat_id").isNullOrEmpty()) {
            objData.put("ncatid", bundle.getString("national_cat_id"))
        }
        if (referralId.isNotEmpty())
            objData.put("refid", referralId)

        objData.put("sentiment", status)
        ReviewManager.getInstance().fetchReviews(objData, this, status)
    }

    private fun setupFlexLayouts(heblingBinding: RatingRowBinding2) {
        // Each tag list gets its own manager instance, because a RecyclerView layout manager can
        // be attached to only one view. The negative list's settings differ only in the value
        // passed to setJustifyContent.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.setFlexWrap(1)
        flexboxLayoutManager.setFlexDirection(0)
        flexboxLayoutManager.setJustifyContent(0)
        flexboxLayoutManager.setAlignItems(0)
        heblingBinding.positiveTagList.layoutManager = flexboxLayoutManager

        val negativeflexboxLayoutManager = FlexboxLayoutManager(this)
        negativeflexboxLayoutManager.setFlexWrap(1)
        negativeflexboxLayoutManager.setFlexDirection(0)
        negativeflexboxLayoutManager.setJustifyContent(2)
        negativeflexboxLayoutManager.setAlignItems(0)
        heblingBinding.negativeTagList.layoutManager = negativeflexboxLayoutManager
    }
    /**
     * Part of every tag map key together with selectedTypeIndex, so changing it switches which
     * stored tags are read.
     */
    internal var rating = 0f


    /**
     * Minimum count of kept characters (regex-matched characters and spaces removed) that a review
     * needs under the modes in revMandatory.
     */
    private var minChar: Int = 0
    /**
     * Validation mode read by validateReview: 1 requires minChar characters, 2 requires them only
     * once any text is typed, 3 accepts selected tags or minChar characters, any other value never
     * blocks.
     */
    private var revMandatory: Int = 0
    /**
     * Reset to false by validateReview whenever the review box becomes empty.
     */
    private var awaitingAiReview = false


    private fun showAiReviewExit() {
        // Creates the AI exit dialog once and reuses it afterwards.
        if (aiExitDialog == null) aiExitDialog = AiReviewExitDialog(this)
        aiExitDialog!!.show(supportFragmentManager, "aiReviewExit")
    }

    /**
     * Returns true when the review text satisfies revMandatory and paints the action button green;
     * otherwise paints it red and returns false. The counter and input styling are refreshed on
     * every call, whatever the result. With showMessage true, a failing call also shows a toast
     * and scrolls the input into focus.
     */
    internal fun validateReview(showMessage: Boolean): Boolean {
        val fullText = mBinding.footerSection.reviewInput.text.toString()

        // Show / hide placeholder
        if (fullText.isNotEmpty()) {
            mBinding.footerSection.placeholderText.visibility = View.GONE
        } else {
            awaitingAiReview = false
            mBinding.footerSection.placeholderText.visibility = View.VISIBLE
        }

        // Remove the characters matched by the regex and all spaces before counting
        val clnTxt = nonAlphanumericRegex.replace(fullText, "").replace(" ", "")

        // Modes 1 to 3 always show the counter, including minChar; other modes show a bare count
        // only while text exists.
        when (revMandatory) {
            1, 2, 3 -> {
                mBinding.footerSection.charCountText.visibility = View.VISIBLE
                if (clnTxt.length > 1) {
                    mBinding.footerSection.charCountText.text =
                        this.getString(
                            R.string.feedback_enter_rev_label,
                            clnTxt.length,
                            minChar
                        )
                    HomepageUtils.applyBackground(
                        this,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                } else if (clnTxt.length == 1) {
                    mBinding.footerSection.charCountText.text =
                        this.getString(R.string.enter_rev_label, clnTxt.length, minChar)
                    HomepageUtils.applyBackground(
                        this,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                } else {
                    // Empty text under a mandatory mode shows only the minimum-length hint and
                    // leaves the input background unchanged.
                    mBinding.footerSection.charCountText.text = this.getString(R.string.add_min_lbl, minChar)
                }
            }

            else -> {
                if (clnTxt.isNotEmpty()) {
                    mBinding.footerSection.charCountText.visibility = View.VISIBLE
                    HomepageUtils.applyBackground(
                        this,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                    if (clnTxt.length > 1) {
                        mBinding.footerSection.charCountText.text =
                            this.getString(R.string.feedback_enter_minimum_characters, clnTxt.length)
                    } else if (clnTxt.length == 1) {
                        mBinding.footerSection.charCountText.text =
                            this.getString(R.string.enter_more_character, clnTxt.length)
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the counter's space so the layout does not
                    // jump.
                    mBinding.footerSection.charCountText.visibility = View.INVISIBLE
                }
            }
        }

        // Validation
        if ((revMandatory == 1 && clnTxt.length < minChar && showMessage) ||
            (revMandatory == 2 && clnTxt.isNotEmpty() && clnTxt.length < minChar && showMessage)
        ) {
            HomepageUtils.showToastWithYOffset(
                VectorApp.getInstance(),
                this.getString(R.string.char_total_write_review_err_msg, minChar),
                mBinding.promoContainer.height
            )
            // The red border replaces the selected background set above, marking the input as the
            // cause.
            HomepageUtils.applyBackground(this, mBinding.footerSection.reviewInput, R.drawable.corner_edittext_red)

            // The 200 ms delay lets the toast appear first; requestChildFocus scrolls the
            // container so the input is visible before it takes focus.
            mBinding.scrollContainer.postDelayed({
                mBinding.scrollContainer.requestChildFocus(
                    mBinding.footerSection.reviewInput,
                    mBinding.footerSection.reviewInput
                )
                mBinding.footerSection.reviewInput.requestFocus()
            }, 200)

            return false
        } else if ((revMandatory == 1 && clnTxt.length < minChar) ||
            (revMandatory == 2 && clnTxt.isNotEmpty() && clnTxt.length < minChar)
        ) {
            HomepageUtils.applyBackground(this, mBinding.actionButton, R.drawable.red_btn)
            return false
        } else if (revMandatory == 3 && !hasSelectedTags() && clnTxt.length < minChar) {
            HomepageUtils.applyBackground(this, mBinding.actionButton, R.drawable.red_btn)
            if (showMessage) {
                HomepageUtils.showToastWithYOffset(
                    VectorApp.getInstance(),
                    this.getString(R.string.rev_tag_mandatory, minChar),
                    mBinding.promoContainer.height
                )

                mBinding.scrollContainer.postDelayed({
                    mBinding.scrollContainer.requestChildFocus(
                        mBinding.footerSection.reviewInput,
                        mBinding.footerSection.reviewInput
                    )
                    mBinding.footerSection.reviewInput.requestFocus()
                }, 200)
            }
            return false
        }

        // Reached only when no rule above failed, including every mode outside 1 to 3.
        HomepageUtils.applyBackground(this, mBinding.actionButton, R.drawable.ui2_green_button_bg)
        return true
    }


    private fun showExitDialog() {
        if (exitDialog == null) {
            // Requires a doc_id extra; the !! throws if the bundle lacks it.
            exitDialog = ExitDialog(this, bundle.getString("doc_id")!!, isFirstRate)
        }
        exitDialog!!.show(supportFragmentManager, "exitDialog")
        // The view event is tracked on every show, not just the first.
        AnalyticsTracker.getInstance().track(exitScreenName, "exit_pop_view")
    }

    /**
     * isOpenSetting picks which request code (1 or 2) is passed to openAppSettings on OK; cancel
     * only dismisses.
     */
    private fun showConfirmDialog(msg: String, isOpenSetting: Boolean) {
        val alertDialog =
            AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
        alertDialog.setTitle("Findwell")
        alertDialog.setMessage(msg)
        alertDialog.setPositiveButton(VectorApp.getInstance().resources.getString(R.string.ok)) { dialog, _ ->
            if (isOpenSetting) {
                AndroidMPermissionSupport.openAppSettings(this, 1)
            } else {
                AndroidMPermissionSupport.openAppSettings(this, 2)
            }
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(VectorApp.getInstance().resources.getString(com.peldelia.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Hides the rating and review areas and shows the loading animation; the action button becomes
     * OK.
     */
    private fun showThankYouView() {
        mBinding.tagContainer.visibility = View.GONE
        mBinding.contentLayout.visibility = View.GONE
        mBinding.scrollContainer.visibility = View.GONE
        mBinding.loadingGif.visibility = View.VISIBLE
        mBinding.actionButton.text = getString(R.string.d_ok)
        AnalyticsTracker.getInstance().track(thankYouEventTag, "thanku_view")
    }

    /**
     * Same as showThankYouView, but reveals bottomLayout instead of the loading animation and logs
     * the same thank-you event.
     */
    private fun showSuccessView() {
        mBinding.tagContainer.visibility = View.GONE
        mBinding.contentLayout.visibility = View.GONE
        mBinding.scrollContainer.visibility = View.GONE
        mBinding.bottomLayout.visibility = View.VISIBLE
        mBinding.actionButton.text = getString(R.string.d_ok)
        AnalyticsTracker.getInstance().track(thankYouEventTag, "thanku_view")
    }

    private fun showTipsDialog() {
        if (reviewTextSheet == null) reviewTextSheet = CloseDialog(this)
        reviewTextSheet!!.show(supportFragmentManager, "tipsDialog")

    }

    private fun initViews() {
        // The base activity's own top bar and footer are hidden because this screen draws its own
        // header.
        this.findViewById<View>(R.id.top_bar_layout).visibility = View.GONE
        footer.visibility = View.GONE
        mBinding.headerSection.headerTitle.text = this.getString(R.string.txt_your_rating)
        mBinding.headerSection.secondaryLabel.visibility = View.GONE
        try {
            // The fromseo launch shows business name, city and image, and hides the promo and
            // review scroll areas.
            if (bundle != null && bundle.getBoolean("fromseo", false)) {
                mBinding.contentLayout.visibility = View.VISIBLE
                mBinding.tagContainer.visibility = View.GONE
                mBinding.subtitleText.text = bundle.getString("business_name")
                mBinding.titleText.text = bundle.getString("CITY")
                mBinding.shareIcon.setOnClickListener { onBackClicked(this, it) }
                fromSearch = true
                mBinding.promoContainer.visibility = View.GONE
                mBinding.scrollContainer.visibility = View.GONE

                val compimage = bundle.getString("compimage")
                // Values of length 0 or 1 are skipped, so no image load is attempted for them.
                if (compimage != null && compimage.length > 1) {
                    Glide.with(VectorApp.getInstance()).load(compimage).into(mBinding.photoImage)
                }

                HomepageUtils.setLightStatusBarGrey(this)

            } else {
                if (bundle.getBoolean("isFirstRate", false)) isFirstRate = true
                if (bundle.getBoolean("isTabToRate", false) || bundle.getBoolean("frmnotification", false)) {
                    fromSearch = true
                }
                mBinding.contentLayout.visibility = View.GONE
                mBinding.tagContainer.visibility = View.VISIBLE
                HomepageUtils.setLightStatusBar(this)
            }
        } catch (_: Exception) {
            // no-op
        }

        mBinding.ratingBar.setOnRatingChangeListener { stars -> onStarsChanged(this, stars) }

        mBinding.actionButton.setOnClickListener { onSubmitClick(it) }

        mBinding.headerSection.backButton.setOnClickListener { onBackClick(it) }
        mBinding.closeIcon.setOnClickListener { onAttachPhotosClick(it) }
        mBinding.footerSection.tipsButton.setOnClickListener { onTipsClick(it) }


        mBinding.scrollContainer.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onReviewScrolled(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
        })

        mBinding.footerSection.reviewInput.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Counted once per focus gain: taps on an input that already has focus are not
                // tracked.
                if (event.action == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    AnalyticsTracker.getInstance().track(exitScreenName, "rbox_click")
                }
                // Returning false leaves the touch to the EditText, so cursor placement and the
                // keyboard still work.
                return false
            }
        })

        mBinding.footerSection.reviewInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    HomepageUtils.applyBackground(
                        this@RatingAndReview,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                } else {
                    // Text that remains keeps its current background (selected or red) after focus
                    // leaves.
                    if (mBinding.footerSection.reviewInput.text.toString().isEmpty()) {
                        HomepageUtils.applyBackground(
                            this@RatingAndReview,
                            mBinding.footerSection.reviewInput,
                            R.drawable.review_bg
                        )
                    }
                }
            }
        }

        mBinding.footerSection.secondSubmitButton.setOnClickListener { onSubmitClick2(this, it) }

        //scroll to bottom
        AppLogger2.logMessage("isScrollToPosition=>${scrollToPosition}")
        // The scroll runs one second later on the main looper, only when scrollToPosition is true
        // at this point.
        if (scrollToPosition) {
            Handler(Looper.getMainLooper()).postDelayed(
                { scrollToBottom(this) },
                1000
            )
        }

        // The footer has its own submit, second-submit and retry buttons, each routed to a
        // separate handler.
        mBinding.footerSection.submitButton.setOnClickListener {
            onRateSubmitClick(it)

        }

        mBinding.footerSection.retryButton.setOnClickListener {
            onRetryClick(it)
        }
    }


    /**
     * Holds the review_rate JSON built from a reply. It is filled on the referral path and
     * whenever the bundle's setresult is "1".
     */
    private var ratingJson: JSONObject? = null

    /**
     * Response handler for the rating submission (fetchAndSubmitRating).
     * Hides the loading indicator, marks the user as having rated, posts the
     * rating events and hands the result back to the screen that opened this one.
     *
     * @param caller The captured reference whose value is added to the debug message.
     * @param json   The JSON response payload from the rating API, or null.
     */
    private fun handleRatingResponse(caller: Any?, json: JSONObject?) {
        val debugMessage = "fetchAndSubmitRating: $json $caller"
        binding.progressBar.visibility = View.GONE
        binding.loader.visibility = View.GONE
        // This is set before the null check, so it becomes true even for an empty reply.
        isFirstRate = true

        // A null reply skips everything below, including the closing view, so only the progress
        // bar change and isFirstRate take effect.
        if (json != null) {
            try {
                // Refresh and submit events are posted only when the bundle carries a non-empty
                // doc_id.
                if (!bundle.getString("doc_id").isNullOrEmpty()) {
                    EventBus.getDefault().post(
                        RatingRefresh(
                            bundle.getString("doc_id")!!,
                            true,
                            rating.toString(),
                            binding.footerSection.tagContainer.text.toString()
                        )
                    )

                    // The Boolean in RatingSubmit records whether an opinion was typed: true
                    // for any non-empty text, false otherwise.
                    if(binding.footerSection.reviewInput.text.toString().isNotEmpty()){
                        EventBus.getDefault().post(
                            RatingSubmit(
                                bundle.getString("doc_id")!!,
                                true
                            )
                        )
                    }else{
                        EventBus.getDefault().post(
                            RatingSubmit(
                                bundle.getString("doc_id")!!,
                                false
                            )
                        )
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val result = json.optJSONObject("results")
            // rat starts with only review_rate. The marketplace branch adds more keys to it, and
            // this same object is what reaches the caller as updated_rating or ratingJson.
            val rat = JSONObject()
            try {
                rat.put("review_rate", rating.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val msg = result?.optString("message")

            // The social edit path needs both edit_option and frmsocial. Any other combination
            // goes to the else branch, whose own flags choose the destination.
            if (bundle.getBoolean("edit_option", false) && bundle.getBoolean("frmsocial", false)) {
                if (bundle.getParcelableArrayList<Parcelable>("SOCIAL_DATA") != null) {
                    try {
                        var dataArray = bundle.getParcelableArrayList<Parcelable>("SOCIAL_DATA")
                        // Only the first FeedItem of SOCIAL_DATA is forwarded, wrapped in a fresh
                        // one-item list. A cast failure is caught below, and then no result intent
                        // is set.
                        var data = dataArray!![0] as FeedItem
                        val intent = Intent("SOCIAL_RECEIVER_INTENT")
                         intent.putExtra(SocialConstants.KEY_FROM_SOCIAL,true)
                        var dataList = ArrayList<FeedItem>()
                        dataList.add(data)

                        intent.putExtra("SOCIAL_DATA", dataList)
                        intent.putExtra("rating", rating.toString())
                        intent.putExtra("revid", bundle.getString("revid"))

                        if (binding.footerSection.reviewInput.text != null) {
                            intent.putExtra("opinion", binding.footerSection.reviewInput.text.toString())
                        } else {
                            intent.putExtra("opinion", "")
                        }

                        intent.putExtra("frmrating",true)

                        // This RatingEvent carries the same rating, revid and opinion as the
                        // intent extras, so EventBus subscribers and the receiver of
                        // setResultIntent see matching values.
                        if (binding.footerSection.reviewInput.text != null) {
                            EventBus.getDefault().post(
                                RatingEvent(
                                    rating.toString(),
                                    bundle.getString("revid"),
                                    binding.footerSection.reviewInput.text.toString()
                                )
                            )
                        } else{
                            EventBus.getDefault().post(
                                RatingEvent(
                                    rating.toString(),
                                    bundle.getString("revid"),
                                    ""
                                )
                            )
                        }

                        resultIntent = intent
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    val resultIntent = Intent()
                    resultIntent.putExtra("updated_rating", rat.toString())
                    
                    // Branch order matters here. fromRateYourPurchase wins over fromMPOrders, and
                    // the referral case runs only when neither flag is set.
                    if (bundle.getBoolean("fromRateYourPurchase", false)) {
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    } else if (bundle.getBoolean("fromMPOrders", false)) {
                        val launchDelivery = bundle.getString("mp_rate_delivery_completed")
                        // Only the text "false", in any case, takes the delivery path. A missing
                        // or different value falls through to the plain result that carries the
                        // order position.
                        if ("false".equals(launchDelivery, ignoreCase = true)) {
                            // The message is toasted only if it has visible characters and is not
                            // the literal text "null", which optString yields for a JSON null.
                            if (msg != null && msg.trim { it <= ' ' }.isNotEmpty() && !msg.equals("null", ignoreCase = true)) {
                                HomepageUtils.showToast(this, msg)
                            }
                            
                            val orderItems = mpOrderItems
                            // Example: online with three order items, the first reply only sets
                            // deliveryRatingShown and the screen stays open. A second reply then
                            // launches MPDeliveryRatingActivity with request code 190.
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())
                                && orderItems != null && orderItems.size > 0
                            ) {
                                if (deliveryRatingShown) {
                                    val deliveryIntent = Intent(this, MPDeliveryRatingActivity::class.java)
                                    deliveryIntent.putExtra("order_id", bundle.getString("oid"))
                                    deliveryIntent.putExtra("doc_id", bundle.getString("doc_id"))
                                    deliveryIntent.putExtra("business_name", bundle.getString("business_name"))
                                    startActivityForResult(deliveryIntent, 190)
                                    overridePendingTransition(R.anim.rtg_slide_up, R.anim.rtg_stay)
                                } else {
                                    // First rated item: the delivery rating opens on the next submission
                                    deliveryRatingShown = true
                                }
                            } else {
                                // When offline or without order items, the delivery screen opens
                                // at once with the same extras and request code.
                                val deliveryIntent = Intent(this, MPDeliveryRatingActivity::class.java)
                                deliveryIntent.putExtra("order_id", bundle.getString("oid"))
                                deliveryIntent.putExtra("doc_id", bundle.getString("doc_id"))
                                deliveryIntent.putExtra("business_name", bundle.getString("business_name"))
                                startActivityForResult(deliveryIntent, 190)
                                overridePendingTransition(R.anim.rtg_slide_up, R.anim.rtg_stay)
                            }
                        } else {
                            if (msg != null && msg.trim { it <= ' ' }.isNotEmpty() && !msg.equals("null", ignoreCase = true)) {
                                HomepageUtils.showToast(this, msg)
                            }

                            rat.put("mp_orderid", bundle.getString("mp_orderid"))
                            // mp_pos is -1 when the bundle lacks it.
                            rat.put("mp_pos", bundle.getInt("mp_pos", -1))

                            if (binding.footerSection.reviewInput.text != null) {
                                // The opinion key is added only when HomepageUtils.isValidString
                                // accepts the text.
                                if (HomepageUtils.isValidString(binding.footerSection.reviewInput.text.toString())) {
                                    rat.put("opinion", binding.footerSection.reviewInput.text.toString())
                                }
                            }

                            // updated_rating is put again because rat gained keys after the first
                            // putExtra stored its string form.
                            resultIntent.putExtra("updated_rating", rat.toString())
                            setResult(Activity.RESULT_OK, resultIntent)
                            finish()
                        }
                    } else {
                        // With an empty referralId this branch takes no action, and the activity
                        // stays open for the view chosen at the end.
                        if (!referralId.isEmpty()) {
                            if (msg != null && msg.trim { it <= ' ' }.isNotEmpty() && !msg.equals("null", ignoreCase = true)) {
                                HomepageUtils.showToast(this, msg)
                            }
                            ratingJson = rat
                            returnResult()
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Independently of the branches above, a setresult value of "1" (the default is "0")
            // also stores rat in ratingJson.
            if ("1" == bundle.getString("setresult", "0")) {
                ratingJson = rat
            }

            var writeReviewPoints = false

            try {
                if (result != null) {
                    // earcndata is read under that exact key. An RneResponse with a non-empty item
                    // list is stored on the app instance and switches the ending to the points
                    // screen.
                    if (result.optJSONObject("earcndata") != null) {
                        val eac: RneResponse = Gson().fromJson(
                            result.optJSONObject("earcndata").toString(),
                            RneResponse::class.java
                        )
                        if (eac.getItems() != null && eac.getItems().size > 0) {
                            VectorApp.getInstance().rneResponse = eac
                            writeReviewPoints = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // There are three endings. Earned points close this screen and start
            // TransparentActivity; otherwise hasPendingUpload picks the success view, else the
            // thank-you view. These run even on paths that already called finish().
            if (writeReviewPoints) {
                binding.actionButton.text = getString(R.string.ads_90)
                onBackPressed()
                val transparentActivity = Intent(this, TransparentActivity::class.java)
                startActivity(transparentActivity)
            } else if (hasPendingUpload) {
                showSuccessView()
            } else {
                showThankYouView()
            }
        }
    }

    // Back button click
    private fun onBackClicked(review: RatingAndReview, view: View) {
        review.onBackPressed()
    }

    /**
     * This is the failure path for the rating request: it hides the progress bar and shows a fixed
     * string resource as a toast.
     */
    private fun handleRatingError(review: RatingAndReview, error: VolleyError) {
        review.binding.progressBar.visibility = View.GONE
        review.binding.loader.visibility = View.GONE

        HomepageUtils.showToast(review, VectorApp.getInstance().resources.getString(R.string.ads_128))
    }

    // Star rating listener
    private fun onStarsChanged(review: RatingAndReview, stars: Float) {
        // Hands the new star value and the fromSearch flag to applyRating, then logs stars_click
        // under exitScreenName.
        review.applyRating(stars, review.fromSearch)

        AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "stars_click")
    }

    // Scroll listener with analytics
    private fun onReviewScrolled(
        review: RatingAndReview,
        scrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Any exception from the view checks or tracker calls is caught and dropped, so tracking
        // never interrupts scrolling.
        try {

            // rtg_land_scroll tracking
            if (!review.isGptRequestInFlight) {
                // The flag is set before tracking, so later scroll callbacks skip this event while
                // it stays true. A runnable hands the review to resetGptRequestFlag after 1500 ms.
                review.isGptRequestInFlight = true
                AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "rtg_land_scroll")
                // Scroll callbacks arrive on the main thread, so Looper.myLooper() has a looper
                // for the handler to post to.
                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable =
                    Runnable { resetGptRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

            // tag_view
            if (!review.isCameraPermissionGranted && (review.binding.secondRatingRow.tagChipGroup.isShown || review.binding.secondRatingRow.tagListView.isShown || review.binding.firstRatingRow.tagChipGroup.isShown || review.binding.firstRatingRow.tagListView.isShown)) {
                // Same pattern as above: the flag is set first, the event is logged, and
                // resetTagsRequestFlag is scheduled 1500 ms later.
                review.isCameraPermissionGranted = true
                AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "tag_view")
                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable =
                    Runnable { resetTagsRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

            // rbox_view
            if (!review.isSeoRequestInFlight && review.binding.footerSection.reviewInput.isShown) {
                // The rbox_view event is logged only while the opinion box is visible, with
                // resetSeoRequestFlag scheduled 1500 ms later.
                review.isSeoRequestInFlight = true
                AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "rbox_view")
                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable = Runnable { resetSeoRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

            // gpt_rev_view
            if (review.gptViewTracked) return
            if (review.binding.footerSection.bottomLayout.isShown) {
                review.gptViewTracked = true
                // This event goes through LeadsTracker rather than AnalyticsTracker. It carries
                // the stored city and area, which fall back to "Mumbai" and an empty string, along
                // with the page source.
                LeadsTracker.getInstance().sendClickTrack(
                    PrefUtil.getString(
                        review,
                        "jd_user_city",
                        "Mumbai"
                    ), PrefUtil.getString(review, "jd_user_area", ""),
                    "",
                    HomepageUtils.pageSource,
                    "gpt_rev_view", review.exitScreenName
                )

                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable = Runnable { resetRatingRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

        } catch (e: Exception) {
        }
    }


    /**
     * Refreshed from the current review type in bindAllSections; the review box is long-clickable
     * only when this type's value is non-zero.
     */
    var copyText = 0
    /**
     * onResponseSuccess compares these keys to the request URL with ==, so they must match the URL
     * exactly; a token reply is instead matched by substring.
     */
    private val mainReviewTag = subRatingApi
    private val generateReviewKey = generateReviewApi

    val positiveKey = pageTitle
    val negativeKey = pageSubtitle
    val positiveTagList: ArrayList<ReviewTags> = ArrayList()
    val negativeTagList: ArrayList<ReviewTags> = ArrayList()
    /**
     * Assigned only by `initCategoryFromType`.
     */
    private var categoryId = ""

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
    fun requestBusinessDetail() {
        try {

            val detailsExtra = JSONObject()
            detailsExtra.put(HomeActivity.valueKey, extras.getString("business_name", ""))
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
            binding.ratingBar.setStarImageWidth(HomepageUtils.dpToPx(52f, this))
            binding.ratingBar.setStarImageHeight(HomepageUtils.dpToPx(50f, this))
            binding.ratingBar.setStarPadding(HomepageUtils.dpToPx(12f, this))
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
     * Matches every character except ASCII letters, digits and space, so the counter can strip
     * punctuation before counting.
     */
    private val nonAlphanumericRegex: Regex = "[^a-zA-Z0-9 ]".toRegex()
    /**
     * Query parameters that override or extend the built URL in both submit methods; if never
     * initialized, the merge step's catch absorbs the error and the request goes out unmerged.
     */
    private lateinit var extraParams: HashMap<String, String>
    /**
     * Toggles only the right-hand drawable of the negative search box: it is shown while text is
     * present and cleared when the box is empty. The left search icon is always set.
     */
    private val negativeSearchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            mBinding.layoutTagNegative.searchLayout.etSearch.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_search_icon,
                0,
                if (p0.toString().isEmpty()) 0 else R.drawable.ic_search,
                0
            )
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Used for the positive tag search box, so typing there re-runs validateReview(false).
     */
    private val reviewTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            validateReview(false)
        }
    }
    /**
     * Attached to the review box; it is detached while bindAllSections sets text programmatically,
     * so these calls run only on user edits.
     */
    private val reviewTextWatcher2: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
            ratingLabels[selectedTypeIndex] = s.toString()
            validateReview(false)
            updateGptVisibility()
        }
    }


    /**
     * Builds the activity result from the review box text, the rating and ratingJson, creating
     * resultIntent on first use. Tag ids come only from the map entry for the current type and
     * rating key; if no entry exists, the extras are empty lists rather than absent.
     */
    fun returnResult() {
        if (!::resultIntent.isInitialized) resultIntent = Intent()
        resultIntent.putExtra("userreview", mBinding.footerSection.reviewInput.text.toString())
        resultIntent.putExtra("userrating", rating.toString())


        var selectedTagsPositive = ArrayList<String>()
        var selectedTagsNegative = ArrayList<String>()
        // Same key format as bindTagSection uses when storing selections, e.g. "04.0"; a changed
        // rating or type yields a different entry.
        val pos = positiveTagMap[selectedTypeIndex.toString() + rating]
        pos?.let {
            for (tags in it) {
                selectedTagsPositive.add(tags.id.toString())
            }
        }

        val neg = negativeTagMap[selectedTypeIndex.toString() + rating]
        neg?.let {
            for (tags in it) {
                selectedTagsNegative.add(tags.id.toString())
            }
        }

        resultIntent.putExtra("userpositivetag", selectedTagsPositive)
        resultIntent.putExtra("usernegativetag", selectedTagsNegative)
        resultIntent.putExtra("updated_rating", ratingJson.toString())
        // Marks the result as OK whenever called; the caller decides when the activity finishes.
        setResult(RESULT_OK, resultIntent)
    }

    /**
     * Fills one tag section, either positive or negative, for the current type and rating. It
     * drops tags whose name is null or blank, and it restores an earlier selection for this key or
     * seeds it from the model's selected flags. The unselected list becomes every remaining item
     * not in the selection, and each list gets its own adapter with a listener that moves tags
     * between them.
     */
    fun bindTagSection(
        reviewTagItemBinding: RatingRowBinding2,
        header: String,
        mSelectedTagMap: HashMap<String, ArrayList<ReviewTags>>,
        mUnSelectedTag: ArrayList<ReviewTags>,
        textWatcher: TextWatcher,
        dataItems: ArrayList<ReviewTags>,
        isPositive: Boolean
    ) {
        reviewTagItemBinding.tvHeader.text = header

        val mSelectedTags = ArrayList<ReviewTags>()
        val toRemove = ArrayList<ReviewTags>()
        for (model in dataItems) {
            if (model.name == null || model.name?.isBlank() == true)
                toRemove.add(model)
        }

        // If an entry exists, mSelectedTags gets a copy of the stored list. Otherwise the new list
        // itself is stored, so later changes to it also appear in the map.
        if (mSelectedTagMap.get(
                selectedTypeIndex.toString() + rating
            ) != null
        ) {
            mSelectedTags.addAll(
                mSelectedTagMap.get(
                    selectedTypeIndex.toString() + rating
                )!!
            )
        } else {
            for (model in dataItems) {
                if (model.selected) mSelectedTags.add(model)
            }
            mSelectedTagMap.put(
                selectedTypeIndex.toString() + rating,
                mSelectedTags
            )
        }

        // Blank tags are removed after the map lookup, so they are also stripped from a restored
        // or freshly stored selection.
        dataItems.removeAll(toRemove)
        mSelectedTags.removeAll(toRemove)
        // mUnSelectedTag is a shared field list, so it is refilled in place instead of being
        // replaced; the adapter and listeners keep the same instance.
        mUnSelectedTag.clear()
        mUnSelectedTag.addAll(dataItems)
        mUnSelectedTag.removeAll(mSelectedTags)

        reviewTagItemBinding.rvTags.adapter = ReviewTagAdapter(
            this,
            mUnSelectedTag, TagSelection(
                TagAddListener(
                    mSelectedTags,
                    this,
                    mUnSelectedTag,
                    reviewTagItemBinding,
                    mSelectedTagMap,
                    isPositive
                )
            )
        )
        reviewTagItemBinding.rvSelectedTags.adapter = TagAdapter(
            this, mSelectedTags, TagSelection(
                TagRemoveListener(
                    mSelectedTags,
                    reviewTagItemBinding,
                    mUnSelectedTag,
                    this,
                    mSelectedTagMap,
                    isPositive

                )
            )
        )
        // The watcher is detached before the box is cleared so the reset does not trigger it, then
        // attached again.
        reviewTagItemBinding.searchLayout.etSearch.removeTextChangedListener(textWatcher)
        reviewTagItemBinding.searchLayout.etSearch.setText("")
        reviewTagItemBinding.searchLayout.etSearch.clearFocus()
        reviewTagItemBinding.searchLayout.etSearch.addTextChangedListener(textWatcher)
        // The search key hides the keyboard and consumes the event; other actions fall through to
        // default handling.
        reviewTagItemBinding.searchLayout.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HomepageUtils.hideKeyboardDelayed(this@RatingAndReview)
                    return true
                }
                return false
            }
        })
        reviewTagItemBinding.searchLayout.etSearch.setOnTouchListener(SearchTouchListener())
        updateGptVisibility()
    }


    /**
     * Rebuilds the whole form for selectedTypeIndex. It binds the tag sections, reorders the rows,
     * restores the review text and counter, and re-adds photo previews. It can be called again
     * after a type or rating change because the containers are cleared first.
     */
    fun bindAllSections() {
        // positive tags
        if (reviewModel.questions!!.enableP && reviewModel.typeReviewList!!.size > 0 && reviewModel.typeReviewList!![selectedTypeIndex].positive != null && reviewModel.typeReviewList!![selectedTypeIndex].positive!!.size > 0) {
            mBinding.layoutTagPositive.root.visibility = View.VISIBLE
            setupFlexLayouts(mBinding.layoutTagPositive)
            bindTagSection(
                mBinding.layoutTagPositive, reviewModel.questions!!.pQuestion!!,
                positiveTagMap, positiveTagList,
                reviewTextWatcher, reviewModel.typeReviewList!![selectedTypeIndex].positive!!, true
            )
        } else {
            resetTagRow(mBinding.layoutTagPositive)
        }
        // negative tags
        if (reviewModel.questions!!.enableN && reviewModel.typeReviewList!!.size > 0 && reviewModel.typeReviewList!![selectedTypeIndex].negative != null && reviewModel.typeReviewList!![selectedTypeIndex].negative!!.size > 0) {
            mBinding.layoutTagNegative.root.visibility = View.VISIBLE
            setupFlexLayouts(mBinding.layoutTagNegative)
            bindTagSection(
                mBinding.layoutTagNegative, reviewModel.questions!!.nQuestion!!,
                negativeTagMap, negativeTagList,
                negativeSearchWatcher, reviewModel.typeReviewList!![selectedTypeIndex].negative!!, false
            )
        } else {
            resetTagRow(mBinding.layoutTagNegative)
        }

        // Picks the row order. With pTop 0 the first rating row leads, giving firstRatingRow,
        // secondRatingRow, reviewInputSection. Otherwise the second row leads.
        var result: Int
        if (reviewModel.questions!!.pTop == 0) {
            result = R.id.firstRatingRow
        } else {
            result = R.id.secondRatingRow
        }

        var negativeTag: Int
        if (reviewModel.questions!!.pTop == 0) {
            negativeTag = R.id.secondRatingRow
        } else {
            negativeTag = R.id.firstRatingRow
        }

        var negativeTag2: Int = R.id.reviewInputSection


        // pos == 1 puts the review box on top of both tag rows
        if (reviewModel.pos == 1 && reviewModel.questions!!.pTop == 0) {
            result = R.id.reviewInputSection
            negativeTag = R.id.firstRatingRow
            negativeTag2 = R.id.secondRatingRow
        } else if (reviewModel.pos == 1) {
            result = R.id.reviewInputSection
            negativeTag = R.id.secondRatingRow
            negativeTag2 = R.id.firstRatingRow
        }

        val mainLayout = mBinding.parentConstraint
        // The order is applied by chaining each view to the previous one: containerSection,
        // result, negativeTag, negativeTag2, and then footerSection.
        val constraintSet = ConstraintSet()
        constraintSet.clone(mainLayout)
        constraintSet.connect(
            result,
            3,
            R.id.containerSection,
            4,
            0
        )
        constraintSet.connect(negativeTag, 3, result, 4, 0)
        constraintSet.connect(
            negativeTag2,
            3,
            negativeTag,
            4,
            0
        )
        constraintSet.connect(
            R.id.footerSection,
            3,
            negativeTag2,
            4,
            0
        )
        constraintSet.applyTo(mainLayout)
        // Detached so that the setText calls below do not run validation or the GPT visibility
        // check; validateReview is called explicitly at the end instead.
        mBinding.footerSection.reviewInput.removeTextChangedListener(reviewTextWatcher2)
        if (reviewModel.typeReviewList!!.size > 0) {
            mBinding.footerSection.reviewInput.setLongClickable(reviewModel.typeReviewList!![selectedTypeIndex].copyText != 0)
            copyText = reviewModel.typeReviewList!![selectedTypeIndex].copyText
            mBinding.footerSection.placeholderText.text = reviewModel.typeReviewList!![selectedTypeIndex].defaultText
            minChar = reviewModel.typeReviewList!![selectedTypeIndex].minChar
            mBinding.footerSection.charCountText.text =
                getString(R.string.minimum_text_review, reviewModel.typeReviewList!![selectedTypeIndex].minChar)
            // Text priority is the stored ratingLabels entry for this type, then the model's
            // review, then an empty box.
            if (ratingLabels.containsKey(selectedTypeIndex)) {
                mBinding.footerSection.reviewInput.setText(ratingLabels.get(selectedTypeIndex))
            } else if (reviewModel.typeReviewList!![selectedTypeIndex].review.isNullOrEmpty())
                mBinding.footerSection.reviewInput.setText("")
            else
                mBinding.footerSection.reviewInput.setText(reviewModel.typeReviewList!![selectedTypeIndex].review)

            // Counts only letters and digits; e.g. "Good food!" becomes "Goodfood", length 8. The
            // count then picks one of three format strings for more than one character, exactly
            // one, or none.
            val userText =
                nonAlphanumericRegex.replace(mBinding.footerSection.reviewInput.text.toString(), "")
                    .replace(" ", "")
            if (userText.length > 1) {
                mBinding.footerSection.charCountText.text =
                    getString(R.string.no_of_characters_review, userText.length, minChar)
            } else if (userText.length == 1) {
                mBinding.footerSection.charCountText.text =
                    getString(R.string.no_of_character_review, userText.length, minChar)
            } else
                mBinding.footerSection.charCountText.text =
                    getString(R.string.minimum_text_review, minChar)
        } else {
            mBinding.footerSection.charCountText.text =
                getString(R.string.minimum_text_review, minChar)
        }
        mBinding.footerSection.reviewInput.addTextChangedListener(reviewTextWatcher2)
        // Takes the name of the first sub-rating entry when the list is non-empty; otherwise
        // reviewText keeps its previous value.
        if (reviewModel.subRating?.data != null && reviewModel.subRating!!.data!!.size > 0) {
            reviewText = reviewModel.subRating!!.data!![0].vname!!
        }
        // Photo previews and order items are cleared before being re-added, so rebinding does not
        // duplicate them.
        mBinding.photoContainer.removeAllViews()
        mpOrderItems.clear()


        //     ---- review photo ---
        if (reviewModel.typeReviewList!!.size > 0 && reviewModel.typeReviewList!![selectedTypeIndex].photos != null && reviewModel.typeReviewList!![selectedTypeIndex].photos?.size!! > 0) {
            for (tmpPhoto in reviewModel.typeReviewList!![selectedTypeIndex].photos!!) {
                addUploadedPhotoPreview(tmpPhoto.img_url)
            }
        }

        revMandatory = reviewModel.revMandatory

        validateReview(false)
        HomepageUtils.hideKeyboardDelayed(this)
    }

    /**
     * Shows or hides the GPT label and button together. Both are visible only when the model
     * enables GPT review and joinSelectedTags returns a non-empty result.
     */
    fun updateGptVisibility() {
        if (reviewModel.gptReview && joinSelectedTags().isNotEmpty()) {
            mBinding.footerSection.gptReviewLabel.visibility = View.VISIBLE
            mBinding.footerSection.gptReviewButton.visibility = View.VISIBLE
        } else {
            mBinding.footerSection.gptReviewLabel.visibility = View.GONE
            mBinding.footerSection.gptReviewButton.visibility = View.GONE
        }
    }

    
    private val addRatingKey = addRatingApi
    private var isScrollToPosition = false


    /**
     * After a submission the button shows add_review_add_text, and back closes the screen with a
     * slide-down animation. If fromseo is set it first requests business details, and if setresult
     * is "1" it returns a result. Before a submission the exit dialog is shown and the screen
     * stays open.
     */
    override fun onBackPressed() {
        AnalyticsTracker.getInstance().trackEvent(exitScreenName, "exit_click")
        if(mBinding.actionButton.text==getString(R.string.add_review_add_text)){
            if (bundle?.getBoolean("fromseo", false) == true) {
                requestBusinessDetail()
            }
            if("1"== bundle.getString("setresult", "0")){
                returnResult()
            }
            finish()
            overridePendingTransition(R.anim.instant_anim,
                R.anim.slide_down_anim)
        }else{
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var baseLayout = findViewById<FrameLayout>(R.id.fl_baseViewStub)
        footer = findViewById<LinearLayout>(R.id.footerLayout)

        // Binding is inflated into the base stub container and attached to it before any other
        // step reads mBinding.
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.ratingandreviewlay, baseLayout, true)
        // The !! throws if the intent carries no "bundle" extra, so callers must always supply it.
        bundle = intent.getBundleExtra("bundle")!!
        rating = bundle.getFloat("over_all_rating", 3F)
        isScrollToPosition = bundle.getBoolean("isScrollToPosition", false)
        // vType takes priority over the sub-rating name; if both are empty, reviewText keeps its
        // prior value.
        if(bundle.getString("vType","").isNullOrEmpty().not()) {
            reviewText = bundle.getString("vType","")
        }else if(bundle.getString(RatingHolder.getKey(),"").isNullOrEmpty().not()){
            reviewText = bundle.getString(RatingHolder.getKey(),"")
        }

        val referalId = bundle.getString("refid")
        // referralId is changed only for a non-empty refid, so an empty string in the bundle does
        // not overwrite it.
        if(referalId.isNullOrEmpty().not()){
            referralId = bundle.getString("refid","")
        }

        if(bundle.containsKey("ratingkeyvalues")){
            // The unchecked cast assumes the caller stored a HashMap<String, String> under
            // ratingkeyvalues.
            extraParams = bundle.getSerializable("ratingkeyvalues") as HashMap<String, String>
            AppLogger2.logMessage("rating values=>$extraParams")
        }
        initViews()
        initCategoryFromType()
        // Runs only after initViews and initCategoryFromType have prepared the screen, applying
        // the bundle rating with false as the second argument.
        applyRating(rating, false)
        AnalyticsTracker.getInstance().trackEvent(exitScreenName, "rtg_land_view")
    }


    /**
     * The progress bar is hidden for every reply. Any exception, including one from a !! on a null
     * URL or response, is caught and printed, and the screen is left as it was.
     */
    override fun onResponseSuccess(mainResponse: JSONObject?, url: String?, params: LinkedHashMap<String, String>?) {
        mBinding.progressBar.visibility = View.GONE

        try {
            when {
                // A token reply stores the JWT, sets the cached ApiClient.retrofit and
                // RatingApiProvider.api to null, and then calls submitRating again with the
                // current rating.
                url!!.contains("generate_token") -> {
                    if (mainResponse!!.optInt("errorCode") == 0) {
                        val token = mainResponse.optJSONObject("result").optString("result")
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_jwt_token", token)
                        ApiClient.retrofit = null
                        RatingApiProvider.api = null
                        submitRating(rating)
                    }
                }

                url == mainReviewTag -> {
                    // itemGroup is made visible before errorCode is checked, so it shows even when
                    // the reply reports an error.
                    mBinding.itemGroup.visibility = View.VISIBLE

                    if (mainResponse!!.optInt("errorCode") == 0) {
                        reviewModel = VectorApp.getInstance().formParams.fromJson(mainResponse.optJSONObject("result").toString(), ReviewMainModelClass::class.java)

                        if(fromSearch){
                            setupRatingView()
                            return
                        }
                        updateTypeList()
                    } else {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), mainResponse.optString("message"))
                    }
                }

                url == pageTitle -> {
                    if (mainResponse!!.optInt("errorCode") == 0) {
                        // The !! throws when reviewTags is absent; the outer catch handles that
                        // and no tags change.
                        val listH = VectorApp.getInstance().formParams.fromJson(mainResponse.toString(), TagSuggestions::class.java).reviewTags!!

                        refreshUnselectedTags(mBinding.layoutTagPositive, positiveTagMap, positiveTagList, listH)
                    }
                }

                url == negativeKey -> {
                    if (mainResponse!!.optInt("errorCode") == 0) {
                        val listH = VectorApp.getInstance().formParams.fromJson(mainResponse.toString(), TagSuggestions::class.java).reviewTags!!

                        refreshUnselectedTags(mBinding.layoutTagNegative, negativeTagMap, negativeTagList, listH)
                    }
                }

                url == addRatingKey -> {
                    if (mainResponse!!.optInt("errorCode") == 0) {
                        // On success the tag and scroll areas are hidden and the button text
                        // changes to add_review_add_text, which onBackPressed reads as the mark of
                        // a finished submission.
                        mBinding.tagContainer.visibility = View.GONE
                        mBinding.scrollContainer.visibility = View.GONE
                        mBinding.scrollContainer.visibility = View.GONE
                        mBinding.actionButton.text = getString(R.string.add_review_add_text)
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), mainResponse.optString("message"))
                    } else {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), mainResponse.optString("message"))
                    }
                }

                url == generateReviewKey -> {
                    if (mainResponse!!.optInt("errorCode") == 0) {
                        applyAiReview(mainResponse)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests 190 and 101 are handled before resultCode is checked, so they run for any result.
     * All other codes act only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ("requestCode====$requestCode data===$data")

        var filePath: String? = null


        if (190 == requestCode) {
            // Builds the result for the caller. For example, rating 4.0 with no mp_pos gives
            // review_rate "4.0" and mp_pos -1, and delivery_rating_completed is true only when
            // resultCode is RESULT_OK.
            val params = JSONObject()
            try {
                params.put("review_rate",rating.toString())
                params.put("mp_orderid",bundle.getString("mp_orderid"))
                params.put("mp_pos",bundle.getInt("mp_pos",-1))
                if (mBinding.footerSection.reviewInput.text.toString()!=null)
                    // opinion is included only when the review field holds non-empty text.
                    if (HomepageUtils.isNonEmpty(mBinding.footerSection.reviewInput.text.toString())) {
                    params.put("opinion", mBinding.footerSection.reviewInput.text.toString())
                }
                if(RESULT_OK==resultCode){
                    params.put("delivery_rating_completed",true)
                }else{
                    params.put("delivery_rating_completed",false)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            val intent= Intent()
            intent.putExtra("updated_rating",params.toString())
            // RESULT_OK is always returned here, even when the delivery step was cancelled; the
            // delivery_rating_completed flag carries that difference.
            setResult(RESULT_OK, intent)
            finish()
            return
        }else if(101 == requestCode){
            try {
                // Voice input is retried only if RECORD_AUDIO has been granted by now; otherwise
                // nothing happens.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED){
                    startVoiceInput()
                }
            }catch (e: java.lang.Exception){
            }
            return
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 9001) {
                // Multiple selection
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // clipData is present when several images were picked; otherwise the single
                    // URI in the intent is used.
                    if (data!!.clipData != null) {
                        data.clipData?.let { addClipDataImages(it) }
                    } else {
                        // This single-image branch checks the limit using the intent's limitUpload
                        // extra and mpOrderItems.size. For example, with maxPhotos 5 and five
                        // stored paths, a toast is shown and nothing is added.
                        if (intent.getBooleanExtra("limitUpload", false) && mpOrderItems.size >= maxPhotos) {
                            val s = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                            HomepageUtils.showBottomToast(this,s.replace("####", maxPhotos.toString(), false))
                            return
                        }
                        addIntentImage(data)
                    }
                }
            } else if (requestCode == 3) {
                // Here and in the camera branch, the limit uses the bundle's flag and
                // countSelectedPhotos.
                if (bundle.getBoolean("limitUpload", false) && countSelectedPhotos() >= maxPhotos) {
                    val s = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                    HomepageUtils.showBottomToast(this,s.replace("####", maxPhotos.toString(), false))
                    return
                }
                if (data != null) {
                    addIntentImage(data)
                }
            } else if (requestCode == IMAGE_CAPTURE_REQUEST_CODE) { // Camera result
                if (bundle.getBoolean("limitUpload", false) && countSelectedPhotos() >= maxPhotos) {
                    val s = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                    HomepageUtils.showBottomToast(this,s.replace("####", maxPhotos.toString(), false))
                    return
                }
                try {
                    // If the path cannot be resolved, filePath stays null and the capture is
                    // silently dropped.
                    filePath = FilePathResolver.getPath(baseContext, cameraImageUri)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // A path already stored in mpOrderItems is rejected with a duplicate toast, so the
                // same photo cannot be attached twice.
                if (filePath != null && mpOrderItems.containsKey(filePath)) {
                    HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.hk_reviewduplicate_error_text))
                    return
                }
                if (filePath != null) {
                    addPhotoPreview(filePath)
                    // The stored value is always 1; only the key, which is the path, is used for
                    // lookups.
                    mpOrderItems[filePath] = 1
                }
            } else if (requestCode == 1) {
                try {
                    // The camera opens only when both camera and storage permissions are held.
                    if (AndroidMPermissionSupport.hasCameraAndStoragePermissions(this)) {
                        openCameraForPhoto()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    // Request 2 opens the image picker only when storage permission is held.
                    if (requestCode == 2 && AndroidMPermissionSupport.hasStoragePermissions(this)) {
                        openImagePicker()
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }


    /**
     * An empty grantResults means the request was interrupted, so nothing is done.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val params = HashMap<String, Any>()
        if (requestCode == 1) {
            if (grantResults.isNotEmpty()) {
                if (AndroidMPermissionSupport.hasCameraAndStoragePermissions(this)) {
                    openCameraForPhoto()
                }else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(this) || AndroidMPermissionSupport.isCameraPermanentlyDenied(this)) {
                    val s = VectorApp.getInstance().getResources().getString(R.string.hk_uprsn_text_by_code_text);
                    HomepageUtils.showToastWithYOffset(this, s, mBinding.actionButton.height + 80)
                    requestPhotoPermissions()
                }
            }
        } else if (requestCode == 2) {
            if (grantResults.isNotEmpty()) {
                if (AndroidMPermissionSupport.hasStoragePermissions(this)) {
                    openImagePicker()
                }else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(this)) {
                    requestPhotoPermissions()
                }
            }
        }
    }

    /**
     * The watcher is removed first so that the setText calls below do not fire it. Text is joined
     * with one space, so "Good" plus "service" becomes "Good service". The cursor then moves to
     * the end, validateReview(false) runs once, and the watcher is attached again.
     */
    override fun onSearchText(value: String?) {
        try {
            mBinding.footerSection.reviewInput.removeTextChangedListener(reviewTextWatcher2)
            val existing = mBinding.footerSection.reviewInput.text.toString()
            if (existing.isNotEmpty()) {
                mBinding.footerSection.reviewInput.setText("$existing $value")
            } else {
                mBinding.footerSection.reviewInput.setText(value)
            }
            try {
                mBinding.footerSection.reviewInput.setSelection(mBinding.footerSection.reviewInput.text.toString().length)
            } catch (e: java.lang.Exception) {
            }
            validateReview(false)
            mBinding.footerSection.reviewInput.addTextChangedListener(reviewTextWatcher2)
        } catch (e: Exception) {
        }
    }

    /**
     * Tracks the tap, records a lead for marketplace launches, and enforces the photo limit before
     * showing the shared PhotoDialog. jData is not read.
     */
    fun openPhotoDialog(jData: String?) {
        try {
            AnalyticsTracker.getInstance().trackEvent("writerev_page", "add_photo")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (intent != null && intent!!.getBooleanExtra("market_place", false)) {
            try {
                val models = LeadsTracker.getInstance()
                models.setPincode(bundle.getString("pincode"))
                // The lead payload is built from the bundle's location, search and business
                // fields, with an empty string and 0 in the fixed positions.
                models.prepareLeadPayload(
                    "review photo", DeepLinkRouter.detailPageTag,
                    bundle.getString("city"),
                    bundle.getString("area"),
                    bundle.getString("search_id"),
                    bundle.getString("business_name"),
                    "",
                    bundle.getString("searchreferal"),
                    0, JSONObject()
                )
            } catch (e: java.lang.Exception) {
            }
        }
        if (bundle.getBoolean("limitUpload", false) && countSelectedPhotos() >= maxPhotos) {
            val s = VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
            HomepageUtils.showBottomToast(this,s.replace("####", maxPhotos.toString() + "", false))
            return
        }
        try {
            if (photoDialog == null) {
                photoDialog = PhotoDialog(this)
            }
            // The dialog instance is reused, so it keeps its state between openings.
            photoDialog!!.show(supportFragmentManager, "exitDialog")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops early when requestRecordAudioPermission reports the permission is not yet granted.
     * Otherwise it registers this activity as the app-wide dialogHelper (ServiceSearchListener) before opening
     * voice search.
     */
    fun startVoiceInput() {

        if (!AndroidMPermissionSupport.requestRecordAudioPermission(this, 9999)){
            return
        }

        VectorApp.getInstance().dialogHelper = this
        HomepageUtils.openVoiceSearchNoSocket(this)
    }

    private lateinit var negativeText: String

    /**
     * Failures reported through this callback are ignored.
     */
    override fun onResponseFailure(requestTag: String?) {
    }

    fun onBottomSheetStateChanged(isExpanded: Boolean) {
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
            var review: String = binding.footerSection.reviewInput.getText().toString()
            // RATING_TYPE_KEY defaults to -1 when absent; values 0 and 1 select the vertical
            // parameters added further down.
            if (bundle.getInt(RateBusinessFragment.RATING_TYPE_KEY, -1) == 1) {
                link = "https://reviews.example/01march2023/addratingnew.php?"
            } else {
                link = "https://reviews.example/01march2023/addratingnew.php?"
            }
            val sp = PreferenceManager.getDefaultSharedPreferences(this@RatingAndReview)
            val userId = PreferenceUtils.getOrCreateUniqueId(sp)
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
            link = link + "&upload_date=" + System.currentTimeMillis()
            link = link + "&vtype=${this.reviewText}"
            link = link + "&viaSubmit=" + "1"
            link = link + "&vid=$categoryId"
            link = link + "&catname=" + Uri.encode(bundle.getString("business_name"))
            if (referralId.isNotEmpty()) {
                link = link + "&refid=" + referralId
            }
            if (awaitingAiReview) {
                link = link + "&reviewtype=" + "gpt_review"
            }
            if (!bundle.getString("verticalid").isNullOrEmpty()) {
                link = link + "&verticalid=" + bundle.getString("verticalid", "")
            }
            if (!bundle.getString("sourcename").isNullOrEmpty()) {
                link = link + "&sourcename=" + bundle.getString("sourcename", "")
            }
            try {
                if (!bundle.getString("rateType").isNullOrEmpty()) {
                    link = link + "&rateType=" + bundle.getString("rateType", "")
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
                // rtp=3 is added only when the bundle carries frmnotification true.
                if (bundle.getBoolean("frmnotification", false)) {
                    link += "&rtp=3"
                }
            } catch (e: Exception) {
            }

            // Type 0 adds the product vertical, type 1 the movies vertical plus national_catid;
            // any other value, including absent, adds neither.
            if (bundle.getInt(RateBusinessFragment.RATING_TYPE_KEY, -1) == 0) {
                link = link + "&" + "vertical=" + "product"
                link = link + "&" + "catid=" + docID
            } else if (bundle.getInt(RateBusinessFragment.RATING_TYPE_KEY, -1) == 1) {
                link = link + "&" + "vertical=" + "movies"
                link = link + "&" + "catid=" + docID
                link = link + "&" + "national_catid=" + bundle.getString("national_cat_id")
            }
            if (bundle.getString("oid") != null) {
                link = link + "&" + "oid=" + bundle.getString("oid")
            }

            val fId = bundle.getString("fid")

            // Edit flags depend on whether the passed feedback id differs from the selected type
            try {
                // If fid is missing or equals the selected type's id, edit=1 when tap-to-rate was
                // called or that type already has a positive rating, else edit=0. If fid names
                // another type, a rated type gives edit=1; otherwise editfid=1 unless edit_option
                // is true. A non-numeric fid makes toLong throw, which is caught, so neither edit
                // nor editfid is sent.
                if (fId.isNullOrEmpty() || fId.toLong() == reviewModel.typeReviewList!![selectedTypeIndex].id) {
                    if (bundle.getBoolean("isTapToRateCalled", false) || reviewModel.typeReviewList!![selectedTypeIndex].rating.toInt() > 0) {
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
                    } else if (!bundle.getBoolean("edit_option", false)) {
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

            if (bundle.getBoolean("fromODS", false)) {
                link += "&myjd=1"
                // With fromODS true, a missing oid or national_cat_id makes the !! throw, aborting
                // the whole submission through the outer catch.
                if (bundle.getString("oid")?.trim()!!.isNotEmpty())
                    link += "&oid=" + bundle.getString("oid")
                if (bundle.getString("national_cat_id")?.trim()!!.isNotEmpty())
                    link += "&ncatid=" + bundle.getString("national_cat_id")
            }

            val myOwnLogString = "DevTest $link"
            println(myOwnLogString)

            //timeout
            val defaultTimeout = 40000
            val retryPolicy = DefaultRetryPolicy(defaultTimeout, 1, 1 / 1f)

            // URL as built before the extra parameters are merged in
            val builder = StringBuilder(link)

            // Replace or append the extra query parameters
            try {
                // Keys already in the URL are rewritten through replaceQueryParam first; then any
                // key that is not yet a query parameter of the URL is appended unencoded. An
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
                        if (!updatedUri.queryParameterNames.contains(key)) {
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
                    handleRatingResponse(builder, response)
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
            val userId = PreferenceUtils.getOrCreateUniqueId(sp)
            link = link + "contractid=" + bundle.getString("doc_id")
            link = link + "&docid=" + bundle.getString("doc_id")
            link = link + "&case=writereview"
            link = link + "&status=1"
            link = link + "&userId=" + userId
            link = link + "&rating=" + count
            link = link + "&id=" + bundle.getString("doc_id")
            link = link + "&photo_counts=0"
            link = link + "&fb=0"
            link = link + "&upload_date=" + System.currentTimeMillis()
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
                // yet among the URL's query parameters.
                if (extraParams.isNotEmpty()) {
                    val uri: Uri = Uri.parse(link)
                    var updatedUri = uri
                    for ((key, value) in extraParams) {
                        updatedUri = replaceQueryParam(updatedUri, key, value)!!
                    }
                    link = updatedUri.toString()
                    for ((key, value) in extraParams) {
                        if (!updatedUri.queryParameterNames.contains(key)) {
                            link = "$link&$key=$value"
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //timeout
            val defaultTimeout = 40000
            val retryPolicy = DefaultRetryPolicy(defaultTimeout, 1, 1 / 1f)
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
            binding.loader.visibility = View.GONE
        }
    }


    /* --------------------------------------------------
     * Exit Bottom Sheet
     * -------------------------------------------------- */
    class ExitDialog(
        private val activity: RatingAndReview,
        docID: String,
        isRatingRefreshCalled: Boolean
    ) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // setStyle has to run here, before the dialog is built, or the bottom-sheet theme is
            // not applied to it.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

            val binding: AbstractTwoTextBinding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_dialog_exit, container, false)

            // The two !! assume the fragment was shown as a dialog, so its dialog and window
            // already exist when the view is created.
            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )


            // The secondary button leaves the screen. If the launch bundle has fromseo set, the
            // business detail is requested first. A missing bundle or key counts as false.
            binding.secondaryText.setOnClickListener {
                if (activity.bundle.getBoolean("fromseo", false) ?: false) {
                    activity.requestBusinessDetail()
                }
                activity.finish()
                // Called right after finish so the fade pair replaces the default exit animation.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                com.velrevan.search.homepage.AnalyticsTracker.getInstance()
                    .trackEvent(activity.getTrackingLabel(), "exitpopa_click")
            }

            // The primary button keeps the user on the screen. It only closes the sheet and
            // records the click.
            binding.primaryText.setOnClickListener {
                dismiss()
                com.velrevan.search.homepage.AnalyticsTracker.getInstance()
                    .trackEvent(activity.getTrackingLabel(), "exitpopb_click")
            }

            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }

    /* --------------------------------------------------
     * Photo Bottom Sheet
     * -------------------------------------------------- */
    /**
     * Offers the camera (accept_button) and the gallery (deny_button) of layout_choose_photo. A
     * missing permission is asked for under request code 1 (camera and storage) or 2 (storage),
     * whose results onRequestPermissionsResult turns into the camera or the picker.
     */
    class PhotoDialog(
        private val activity: RatingAndReview
    ) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val view = inflater.inflate(R.layout.layout_choose_photo, container, false)
            view.findViewById<TextView>(R.id.accept_button).setOnClickListener {
                dismiss()
                if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(activity, 1)) {
                    activity.openCameraForPhoto()
                }
            }
            view.findViewById<TextView>(R.id.deny_button).setOnClickListener {
                dismiss()
                if (AndroidMPermissionSupport.requestStoragePermissionsWithCode(activity, 2)) {
                    activity.openImagePicker()
                }
            }
            return view
        }
    }

    /* --------------------------------------------------
     * Close Bottom Sheet
     * -------------------------------------------------- */
    class CloseDialog(

        activity: RatingAndReview
    ) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Same theme step as the other sheets, for the same reason.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val binding: BaseIconBinding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_popup_bg, container, false)

            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )


            // The icon is the only control on this sheet. It closes the sheet with no callback and
            // no tracking.
            binding.iconImage.setOnClickListener {
                dismiss()
            }
            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }

    /* --------------------------------------------------
     * AI Review Dialog
     * -------------------------------------------------- */
    class AiReviewExitDialog(

        private val activity: RatingAndReview
    ) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Same theme step as the other sheets, for the same reason.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val binding: AbstractTwoTextBinding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_dialog_gpt_reviews, container, false)

            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            // The primary button asks the activity for an AI review (requestGptReview) before dismissing, then
            // logs gpt_pop_a_click.
            binding.primaryText.setOnClickListener {
                activity.requestGptReview()
                dismiss()
                // The arguments are city, area, an empty field, category id, event name and label.
                // City and area are read from preferences. City falls back to a fixed default and
                // area to an empty string.
                LeadsTracker.getInstance().sendClickTrack(
                    PrefUtil.getStringDefault(
                        activity,
                        "jd_user_city",
                        "Mumbai"
                    ),
                    PrefUtil.getStringDefault(
                        activity,
                        "jd_user_area", ""
                    ),
                    "",
                    HomepageUtils.categoryId,
                    "gpt_pop_a_click",
                    activity.getTrackingLabel()
                )

            }

            // The secondary button asks the activity for a GPT review, closes the sheet, then logs
            // gpt_pop_b_click with the same arguments.
            binding.secondaryText.setOnClickListener {
                activity.requestGptReview()
                dismiss()
                LeadsTracker.getInstance().sendClickTrack(
                    PrefUtil.getStringDefault(
                        activity,
                        "jd_user_city",
                        "Mumbai"
                    ),
                    PrefUtil.getStringDefault(
                        activity,
                        "jd_user_area", ""
                    ),
                    "",
                    HomepageUtils.categoryId,
                    "gpt_pop_b_click",
                    activity.getTrackingLabel()
                )

            }

            // The view event is sent every time onCreateView runs. If the view is recreated, for
            // example after a configuration change, a second view is recorded for the same sheet.
            LeadsTracker.getInstance().sendClickTrack(
                PrefUtil.getStringDefault(
                    activity,
                    "jd_user_city",
                    "Mumbai"
                ),
                PrefUtil.getStringDefault(
                    activity,
                    "jd_user_area", ""
                ),
                "",
                HomepageUtils.categoryId,
                "gpt_pop_view",
                activity.getTrackingLabel()
            )


            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }
}

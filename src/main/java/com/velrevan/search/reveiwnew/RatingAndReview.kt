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
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.util.UploadImageForegroundService
import com.velrevan.search.webview.AndroidMPermissionSupport
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.UUID

class RatingAndReview : BaseActivity(), ResponseListener, ServiceSearchListener {

    private var currentPosition = 0
    private var lastPosition = 0
    private var retryCount = 0
    /**
     * Read for doc_id, business_name, fromseo, setresult and limitUpload; setupRatingView also
     * writes fid and edit_option into it, and submitReview passes edit_option on to the upload
     * service.
     */
    lateinit var extras: Bundle
    private var fromSearch = false
    private var isFirstRate = false
    private var photoDialog: PhotoDialog? = null
    private var exitDialog: ExitDialog? = null
    private var reviewTextSheet: CloseDialog? = null
    private var aiExitDialog: AiReviewExitDialog? = null
    private var isLoading = false
    private lateinit var mBinding: ListingFragmentBinding
    lateinit var resultIntent: Intent
    private var isGptRequestInFlight = false
    private var isCameraPermissionGranted = false
    private var isSeoRequestInFlight = false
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
    private var deliveryRatingShown = false

    // Currently selected review type index
    private var selectedTypeIndex = 0

    private val subRatingApi = "getSubRating"
    private val generateReviewApi = "getGenerateReview"
    private val addRatingApi = "addRating"
    private val pageTitle = "positive"
    private val pageSubtitle = "negative"
    private var reviewModel = ReviewMainModelClass()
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
    private var reviewText = ""
    private var isFirstLoad = true
    /**
     * Matches any single character that is not an ASCII letter, digit or space.
     */
    private val specialCharRegex = Regex("[^A-Za-z0-9 ]")
    private var businessTagText = ""
    private var minReviewLength = 10
    private var positiveTagMap = HashMap<String, ArrayList<ReviewTags>>()
    private var negativeTagMap = HashMap<String, ArrayList<ReviewTags>>()
    private val positiveTags = ArrayList<ReviewTags>()
    private val negativeTags = ArrayList<ReviewTags>()
    private var ratingResponse = JSONObject()
    private var lastSearchText = ""
    private var generatedReviewText = ""
    private val exitScreenName = "rtg_land"
    private val thankYouEventTag = "thanku"
    private var requestParams = HashMap<String, String>()

    /**
     * Text watcher for the search field within positive tags.
     * Searches while text is typed; when the search is cleared, shows all positive tags again.
     */
    private val reviewTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val searchText = s.toString()
            if (searchText.isNotEmpty()) {
                // The label passed here selects the positive tag list for the search.
                searchTags(searchText, getPageTitle())
                AnalyticsTracker.getInstance()
                    .trackEvent(getTrackingLabel(), "tagsrch_type")
            } else {
                // The adapter is rebuilt from the selected tags and the unselected tags of the
                // current type's positive list; this throws if typeReviewList is not loaded yet.
                setupAdapter(
                    mBinding.layoutTagPositive,
                    getPositiveSelectedTagMap(),
                    getPositiveUnselectedTags(),
                    reviewModel.typeReviewList!![selectedTypeIndex].positive!!
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Text watcher for the search field within negative tags.
     * Searches while text is typed; when the search is cleared, shows all negative tags again.
     */
    private val negativeSearchWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val searchText = s.toString()
            if (searchText.isNotEmpty()) {
                // The label passed here selects the negative tag list for the search.
                searchTags(searchText, getPageSubtitle())
                AnalyticsTracker.getInstance()
                    .trackEvent(getTrackingLabel(), "tagsrch_type")
            } else {
                setupAdapter(
                    mBinding.layoutTagNegative,
                    getNegativeSelectedTagMap(),
                    getNegativeUnselectedTags(),
                    reviewModel.typeReviewList!![selectedTypeIndex].negative!!
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Text watcher for the main review text box.
     * Stores the typed text for the selected review type and re-checks the review.
     */
    private val reviewTextWatcher2: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            checkReviewValid(false)
            // The text is stored under the current type index, so switching types leaves the other
            // types' text unchanged.
            ratingLabels[selectedTypeIndex] = s.toString()
            AnalyticsTracker.getInstance()
                .trackEvent(getTrackingLabel(), "rbox_type")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // A large insertion at once (e.g. a paste) while no tag is selected
            if (getTagCount() == 0 && (after - count) > 15) {
                mBinding.layoutReviewBox.etReview.setText(s)
                mBinding.layoutReviewBox.etReview.setSelection(s.toString().length)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    companion object {
        /**
         * Request code under which the camera result returns from openCameraForPhoto.
         */
        private const val IMAGE_CAPTURE_REQUEST_CODE = 1888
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
        if (mBinding.btnSubmit.text.equals(getString(R.string.thankyou))) {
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
                val reviewText = mBinding.layoutReviewBox.etReview.text.toString().trim()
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
        row.etTagSearch.setText("")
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

        Glide.with(VectorApp.getInstance()).load(url).i0().into(thumbnail)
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
            if (!AndroidMPermissionSupport.hasStoragePermission(this)) {
                permissionMsg += ", ${VectorApp.getInstance().resources.getString(R.string.media_file_storage)}"
            }
            showToast = true
        } else if (!AndroidMPermissionSupport.hasStoragePermission(this)) {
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
        // For {a: 2, b: 3} entry b makes an upload pending; for {a: 2} none is, so no service
        // starts and postReview receives the initial empty id.
        if (mUploadImagesMap.size > 0) {
            for (imgUrl in mUploadImagesMap.keys) {
                if (mUploadImagesMap.get(imgUrl) != null && mUploadImagesMap.get(imgUrl)!! == 1) hasPendingUpload = true
                if (mUploadImagesMap.get(imgUrl) != null && mUploadImagesMap.get(imgUrl)!! == 3) hasPendingUpload = true
            }
            if (hasPendingUpload) {
                // The same random id goes to both the upload service and postReview.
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
                    VectorApp.getInstance().gson.toJson(mUploadImagesMap),
                    formId,
                    reviewDocId,
                    extras.getBoolean("edit_option", false)
                )
            }
        }
        // The review is posted whether or not an upload was started.
        postReview(extras.getString("doc_id")!!, reviewDocId)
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

}

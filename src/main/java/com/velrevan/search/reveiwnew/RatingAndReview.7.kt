/*
 * Runs a screen where the user rates a business, picks positive and negative tags, writes review
 * text and attaches photos before submitting. onCreate reads the launching bundle for the starting
 * rating, prefilled text, referral id and extra rating parameters, then builds the views and
 * applies the rating. Every network reply comes back through onResponseSuccess, which picks its
 * handling by the request URL: it decodes the review model, refreshes tag suggestions, confirms a
 * submission or fills in generated text. Photo, camera, permission and voice results arrive
 * through onActivityResult and onRequestPermissionsResult, which add image paths to mpOrderItems
 * within the photo limit. The action button text is set on a successful submission and later read
 * by onBackPressed.
 */
package com.velrevan.search.reveiwnew

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.productdetail.RatingHolder
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.reveiwnew.model.TagSuggestions
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil
import com.velrevan.search.FilePathResolver
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Implements ResponseListener so that network replies reach onResponseSuccess, and
 * ServiceSearchListener so that appendSuggestion can add text to the review field.
 */
class RatingAndReview : BaseActivity(), ServiceSearchListener, ResponseListener {
    
    /**
     * Inflated at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ListingFragmentBinding
    /**
     * onResponseSuccess compares these keys to the request URL with ==, so they must match the URL
     * exactly; a token reply is instead matched by substring.
     */
    private val mainReviewTag: String
    private val generateReviewKey: String
    private val addRatingKey: String
    private val pageTitle: String
    private val negativeKey: String
    private val exitScreenName: String
    /**
     * Assigned only when a reply to mainReviewTag succeeds, so it stays uninitialized after a
     * failed or missing reply.
     */
    private lateinit var reviewModel: ReviewMainModelClass

    /**
     * Each map is passed with its matching list to refreshUnselectedTags when suggestions for that
     * side arrive.
     */
    private var positiveTagMap: HashMap<String, ArrayList<ReviewTags>>
    private var negativeTagMap: HashMap<String, ArrayList<ReviewTags>>
    private val positiveTagList: ArrayList<ReviewTags>
    private val negativeTagList: ArrayList<ReviewTags>

    // Paths of the photos already attached to the review
    private val mpOrderItems: LinkedHashMap<String, Int>
    /**
     * The limit applies only when the limitUpload flag is set; the toast puts this value in place
     * of "####" in the max_photos_upload text.
     */
    private val maxPhotos: Int
    /**
     * Replaced in onCreate by the bundle's over_all_rating, or by 3 when that key is missing.
     */
    private var rating = 0f
    private var reviewText: String
    private var referralId: String
    private var extraParams: HashMap<String, String>? = null
    /**
     * When true, a successful main tag reply calls setupRatingView and returns without calling
     * updateTypeList.
     */
    private var fromSearch = false
    private var isScrollToPosition = false
    /**
     * Created on first use in openPhotoDialog and reused on later taps.
     */
    private var photoDialog: PhotoDialog? = null
    private val reviewTextWatcher: TextWatcher
    /**
     * appendSuggestion detaches this watcher while it changes the text and attaches it again
     * afterwards.
     */
    private val reviewTextWatcher2: TextWatcher

    /**
     * Read when the camera result returns and turned into a file path by FilePathResolver.
     */
    private var cameraImageUri: Uri? = null

    companion object {
        private const val IMAGE_CAPTURE_REQUEST_CODE = 66
    }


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
        setFooter( findViewById<LinearLayout>(R.id.footerLayout))

        // Binding is inflated into the base stub container and attached to it before any other
        // step reads mBinding.
        mBinding = DataBindingUtil.inflate(layoutInflater, 2131560247, baseLayout, true)
        // The !! throws if the intent carries no "bundle" extra, so callers must always supply it.
        bundle = intent.getBundleExtra("bundle")!!
        rating = bundle.getFloat("over_all_rating", 3F)
        isScrollToPosition = bundle.getBoolean("isScrollToPosition", false)
        // vType takes priority over the sub-rating name; if both are empty, reviewText keeps its
        // prior value.
        if(bundle.getString("vType","").isNullOrEmpty().not()) {
            reviewText = bundle.getString("vType","")
        }else if(bundle.getString(RatingHolder.SUBRATING_VNAME,"").isNullOrEmpty().not()){
            reviewText = bundle.getString(RatingHolder.SUBRATING_VNAME,"")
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
                        reviewModel = VectorApp.getInstance().gson.fromJson(mainResponse.optJSONObject("result").toString(), ReviewMainModelClass::class.java)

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
                        val listH = VectorApp.getInstance().gson.fromJson(mainResponse.toString(), TagSuggestions::class.java).reviewTags!!

                        refreshUnselectedTags(mBinding.layoutTagPositive, positiveTagMap, positiveTagList, listH)
                    }
                }

                url == negativeKey -> {
                    if (mainResponse!!.optInt("errorCode") == 0) {
                        val listH = VectorApp.getInstance().gson.fromJson(mainResponse.toString(), TagSuggestions::class.java).reviewTags!!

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
                if (mBinding.footerSection.editText.text.toString()!=null)
                    // opinion is included only when the review field holds non-empty text.
                    if (HomepageUtils.isNonEmpty(mBinding.footerSection.editText.text.toString())) {
                    params.put("opinion", mBinding.footerSection.editText.text.toString())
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
    override fun appendSuggestion(value: String?) {
        try {
            mBinding.footerSection.editText.removeTextChangedListener(reviewTextWatcher2)
            val existing = mBinding.footerSection.editText.text.toString()
            if (existing.isNotEmpty()) {
                mBinding.footerSection.editText.setText("$existing $value")
            } else {
                mBinding.footerSection.editText.setText(value)
            }
            try {
                mBinding.footerSection.editText.setSelection(mBinding.footerSection.editText.text.toString().length)
            } catch (e: java.lang.Exception) {
            }
            validateReview(false)
            mBinding.footerSection.editText.addTextChangedListener(reviewTextWatcher2)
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
     * Otherwise it registers this activity as the app-wide voiceSearchListener before opening
     * voice search.
     */
    fun startVoiceInput() {

        if (!AndroidMPermissionSupport.requestRecordAudioPermission(this, 9999)){
            return
        }

        VectorApp.getInstance().voiceSearchListener = this
        HomepageUtils.openVoiceSearchNoSocket(this)
    }
}

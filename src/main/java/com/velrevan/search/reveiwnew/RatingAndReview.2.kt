/*
 * Runs the screen where a user rates a business, writes a review, picks tags and attaches photos.
 * Photos chosen in the system picker arrive either as ClipData or as one Uri. They are resolved to
 * file paths and kept in mpOrderItems, which is checked against a photo limit and for duplicates.
 * Tags live in two maps keyed by the selected type index joined with the current rating, so
 * applyRating and type clicks both change which tags are read. AI review text from a response is
 * merged into the review input. The type list is rebound through bindAllSections.
 */
package com.velrevan.search.reveiwnew

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextWatcher
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.velrevan.search.FilePathResolver
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.databinding.RatingRowBinding2
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.reveiwnew.model.ReviewModel
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.util.AppLogger2
import org.json.JSONObject

class RatingAndReview : BaseActivity(), ResponseListener, ServiceSearchListener {
    /**
     * Holds the last AI-generated review text, so applyAiReview can tell whether the input still
     * shows only that text.
     */
    private var businessTagText: String = ""
    /**
     * When true, the next updateTypeList call installs a fresh type adapter; that call then resets
     * it to false.
     */
    private var isDetailLoaded: Boolean = false
    val negativTag_list = ArrayList<ReviewTags>()
    private lateinit var binding: ListingFragmentBinding
    lateinit var reviewTextWatcher: TextWatcher
    lateinit var reviewTextWatcher2: TextWatcher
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
        if (Build.VERSION.SDK_INT >= 19) {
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
                    previousReviewData.typeReviewList!!
                ) { position ->
                    selectedTypeIndex = position
                    AnalyticsTracker.getInstance().trackEvent(trackingLabel, "ftype_click")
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
                        clearViewFocus()
                    }
                    binding.resultsList.layoutManager!!.scrollToPosition(position)
                }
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

    private var selectedTypeIndex = 0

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
    private val maxPhotos: Int = Constants.MP_PHOTO_LIMIT

    companion object {
        /**
         * A companion function with the activity passed in explicitly, so the delayed lambda in
         * applyAiReview can reach the binding.
         */
        private fun moveCursorToEnd(review: RatingAndReview) {
            val editText = review.binding.footerSection.reviewInput
            editText.setSelection(editText.text.toString().length) // Move cursor to end
            editText.requestFocus() // Ensure focus for visibility
        }


    }

    private var reviewModel = ReviewMainModelClass()
    private var previousReviewData = ReviewMainModelClass()

    var positiveTagMap = HashMap<String, ArrayList<ReviewTags>>()
    var negativeTagMap = HashMap<String, ArrayList<ReviewTags>>()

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
        // passed to Y.
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.a0(1)
        flexboxLayoutManager.Z(0)
        flexboxLayoutManager.Y(0)
        flexboxLayoutManager.b0(0)
        heblingBinding.positiveTagList.layoutManager = flexboxLayoutManager

        val negativeflexboxLayoutManager = FlexboxLayoutManager(this)
        negativeflexboxLayoutManager.a0(1)
        negativeflexboxLayoutManager.Z(0)
        negativeflexboxLayoutManager.Y(2)
        negativeflexboxLayoutManager.b0(0)
        heblingBinding.negativeTagList.layoutManager = negativeflexboxLayoutManager
    }
    /**
     * Part of every tag map key together with selectedTypeIndex, so changing it switches which
     * stored tags are read.
     */
    private var rating = 0f
    fun applyRating(ratingVal: Float, isByClick: Boolean){
        rating = ratingVal
        bindAllSections()
        // A zero rating moves focus to the review input from touch, after the sections are
        // rebound.
        if(rating == 0f){
            val editText = binding.footerSection.reviewInput
            editText.requestFocusFromTouch()
        }
    }
}

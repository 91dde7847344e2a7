/*
 * Shows a tap-to-rate card inside UploadImageActivity for the business given by the activity's
 * docId and companyName. When the view is created, it asks ReviewManager for the existing
 * sub-ratings. The reply comes back through onResponseSuccess, which records the first review id
 * and reveals the card only if no entry has a rating above zero. Choosing stars rounds the value
 * to a whole number, opens RatingAndReview, finishes the host, and sends a GET request whose
 * success posts a RatingRefresh event. The fragment must be attached to an UploadImageActivity
 * before onCreateView runs.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.velrevan.android.speechutils.preferences.PreferenceUtils
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.RatingCardBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.reveiwnew.RatingRefresh
import com.velrevan.search.reveiwnew.ReviewManager
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class BusinessRatingFragment : Fragment(), ResponseListener {


    lateinit private var binding: RatingCardBinding


    /**
     * Assigned only in onAttach when the host is an UploadImageActivity. Because it is lateinit,
     * reading it under any other host throws UninitializedPropertyAccessException.
     */
    lateinit var uploadImageActivity: UploadImageActivity

    /**
     * Holds the id of the first typeReviewList entry from the sub-rating reply and is sent as fId.
     * It stays 0 if stars are chosen before that reply arrives or if the list is empty.
     */
    private var lastReviewId = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is UploadImageActivity){
            uploadImageActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RatingCardBinding.inflate(inflater, container, false)
        binding.actionButton.text = getString(R.string.back_to, uploadImageActivity.getCompanyName())
        // Closing finishes the host with a custom transition instead of removing only this
        // fragment.
        binding.actionButton.setOnClickListener {
            uploadImageActivity.finish()
            uploadImageActivity.overridePendingTransition(
                R.anim.slide_left_to_right_in,
                R.anim.slide_left_to_right_out
            )
        }

        binding.ratingBar.setOnRatingChangeListener { rating ->
            var mRating: Float
            // Rounds to the nearest whole star, with halves going up: 2.5 becomes 3, 1.4 becomes
            // 1, and 4.5 becomes 5. Anything below 1.5, including 0, becomes 1.
            when {
                rating < 1.5 -> {
                    mRating = 1f
                }
                rating < 2.5 -> {
                    mRating = 2f
                }
                rating < 3.5 -> {
                    mRating = 3f
                }
                rating < 4.5 -> {
                    mRating = 4f
                }
                else -> {
                    mRating = 5f
                }
            }
            // openWriteReview finishes the host before postRating runs. finish() only schedules
            // teardown, so the fragment is still attached in this callback and requireContext
            // inside postRating still resolves.
            openWriteReview(mRating)
            // The docId argument is used only for the RatingRefresh event; the URL reads
            // uploadImageActivity.docId directly.
            postRating(mRating.toInt(),uploadImageActivity.getDocId())


        }
        fetchSubRating()
        return binding.root
    }

    /**
     * Passes the doc id, business name and rounded rating to RatingAndReview under the "bundle"
     * extra, together with the tap-to-rate and limitUpload flags.
     */
    private fun openWriteReview(rating: Float) {
        val bundle = Bundle()
        bundle.putBoolean("isTapToRateCalled",true)
        bundle.putString("doc_id", uploadImageActivity.getDocId())
        bundle.putString("business_name", uploadImageActivity.getCompanyName())
        bundle.putFloat("over_all_rating", rating)
        bundle.putBoolean("limitUpload", true)
        val intent = Intent(uploadImageActivity, RatingAndReview::class.java)
        intent.putExtra("bundle", bundle)
        uploadImageActivity.finish()
        startActivity(intent)
        uploadImageActivity.overridePendingTransition(R.anim.slide_right_to_left_in,
            R.anim.slide_right_to_left_out
        )
    }

    private fun postRating(rating: Int, docId: String) {
        try {
            val ratingUrl = StringBuilder()
            // contractid, docid and id all carry the same docId. photo_counts and fb are fixed at
            // 0, and edit is 0 for a new rating.
            ratingUrl.append("https://api.example/01march2023/addratingnew.php?")
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val userID = PreferenceUtils.getOrCreateUniqueId(prefs)
            ratingUrl.append("contractid=" + uploadImageActivity.getDocId())
            ratingUrl.append("&docid=" + uploadImageActivity.getDocId())
            ratingUrl.append("&case=writereview")
            ratingUrl.append("&status=1")
            ratingUrl.append("&userId=$userID")
            ratingUrl.append("&rating=$rating")
            ratingUrl.append("&id=" + uploadImageActivity.getDocId())
            ratingUrl.append("&photo_counts=0")
            ratingUrl.append("&fb=0")

            val timeD = System.currentTimeMillis()
            ratingUrl.append("&upload_date=$timeD")
            ratingUrl.append("&edit=0")
            ratingUrl.append("&editfid=0")
            // Sends 0 when the sub-rating reply has not yet set lastReviewId.
            ratingUrl.append("&fId=$lastReviewId")

            HomepageUtils.appendCommonParams(ratingUrl)

            // Allows a 40000 ms timeout with one retry at a backoff multiplier of 1.0.
            val eRetryPolicy = DefaultRetryPolicy(40000, 1, 1.0f)
            // Method 0 is Volley's GET, so every parameter travels in the query string and the
            // body is null.
            val ratingReq = object : JsonObjectRequest(
                0,
                ratingUrl.toString(),
                null,
                Response.Listener { response: JSONObject ->
                    AppLogger2.logMessage("tabToRate : $response")
                    try {
                        // Only a successful reply posts RatingRefresh(docId, true) through
                        // EventBus. The error listener is empty, so a failed post leaves no trace.
                        EventBus.getDefault().post(RatingRefresh(docId, true))
                    } catch (e: Exception) {
                        e.printStackTrace()


                    }
                }, Response.ErrorListener {

                }) {

                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    return HomepageUtils.getHeaderDataNew()
                }
            }
            ratingReq.retryPolicy = eRetryPolicy
            // Caching is off so each rating sends a fresh request. The "business_rate_this" tag
            // groups these requests in the app's queue.
            ratingReq.setShouldCache(false)
            VectorApp.getInstance().addToTaggedQueue(ratingReq, "business_rate_this")

        } catch (et: Exception) {
            et.printStackTrace()
        }
    }

    private fun fetchSubRating()
    {
        // Asks for sub-ratings with rating 0 for this docId. The reply returns to
        // onResponseSuccess through this listener, tagged "GET_SUB_RATING_KEY".
        var reqObject = JSONObject()
        reqObject.put("apiVersion", 1.0)
        reqObject.put("source", 1)
        reqObject.put("ln", "en")
        reqObject.put("rating", 0)
        reqObject.put("docId", uploadImageActivity.getDocId())
        ReviewManager.getInstance().getSubRatingKey(reqObject, this , "GET_SUB_RATING_KEY")
    }

    override fun onResponseSuccess(
        response: JSONObject?,
        requestTag: String,
        myParamsMap: LinkedHashMap<String, String>
    ) {

        if(requestTag.contains("GET_SUB_RATING_KEY")) {
            try {
                val gson = VectorApp.getInstance().formParams
                val model = gson.fromJson(
                    response!!.optJSONObject("result").toString(),
                    ReviewMainModelClass::class.java
                )
                // A missing result or typeReviewList throws here, and the catch leaves the card's
                // visibility unchanged.
                val typeReviewList   = model.typeReviewList!!
                // The rating card is shown only when no sub-rating has been given yet
                var shouldShowRatingSection = false
                // Example: ratings [0, 0] record the first id and go on to show the card. Ratings
                // [0, 4] record the first id and stop at index 1, so the card stays as it was.
                for(x in 0 until typeReviewList.size) {
                    if(x == 0){
                        lastReviewId = typeReviewList[x].id
                    }
                    if(typeReviewList[x].rating > 0){
                        shouldShowRatingSection = true
                        break
                    }
                }
                if(shouldShowRatingSection){
                    return
                }
                binding.rootLayout.visibility = View.VISIBLE
                // The avatar is loaded from the stored profile_image_bitmap value with a circle
                // transformation and full disk caching. Its StringSignature is keyed on
                // lastActiveTime, so the cached image changes whenever that value changes.
                var profilePictureUrl = PrefUtil.getStringDefault(requireContext(),"profile_image_bitmap","")
                val builder = Glide
                    .with(VectorApp.getInstance())
                    .load(profilePictureUrl)
                    .asBitmap()
                builder.transform(CircleTransformation(requireContext()))
                builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                builder.signature(StringSignature(VectorApp.getInstance().lastActiveTime.toString()))
                builder.placeholder(2131233737)
                builder.into(binding.avatarImage)
                binding.titleText.text = PrefUtil.getStringDefault(requireContext(),"jd_user_name","")
                binding.subtitleText.text = getString(R.string.upload_image_rating_2,uploadImageActivity.getCompanyName())
            }
            catch (ex:Exception)
            {

            }
        }
    }

    /**
     * Failures are ignored, so the card keeps whatever visibility the layout gave it.
     */
    override fun onResponseFailure(requestTag: String) {

    }

}

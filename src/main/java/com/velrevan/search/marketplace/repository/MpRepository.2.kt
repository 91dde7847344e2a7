/*
 * Turns marketplace network replies into models and hands them to screens through MutableLiveData
 * holders, one holder per kind of result. Reply handlers parse the JSON text with the app's shared
 * Gson instance and post the model, or post null when the call fails, so observers must read null
 * as a failed request. Most holders are created lazily on first access, while addonDataLiveData
 * and productDetailLiveData exist from construction. Delivery-rating JSON is walked field by field
 * into MPDeliveryRatingResponse instead of going through Gson.
 */
package com.velrevan.search.marketplace.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartResponseListener
import com.velrevan.search.marketplace.model.AddToCartModel
import com.velrevan.search.marketplace.model.MPWishlistModel
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingData
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingResponse
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingResult
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.resultpage.ResponseListener
import e.c.b.u
import java.util.ArrayList
import java.util.LinkedHashMap
import org.json.JSONObject

// Loads marketplace product data and exposes it through live data.
class MpRepository(
    private val apiInterface: MarketPlaceApi,
) : ResponseListener, JdMartResponseListener {

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    /**
     * Public and reassignable, so a caller can swap the holder; observers attached to the old
     * instance will not see values posted to a new one.
     */
    var addonDataLiveData = MutableLiveData<LinkedHashMap<String, JSONObject>>()
    private val productDetailLiveData = MutableLiveData<MpProductDetailModel>()

    /**
     * The default lazy mode is synchronized, so concurrent first reads from network callbacks all
     * get the same holder instance.
     */
    private val deliveryRatingLiveData: MutableLiveData<MPDeliveryRatingResponse> by lazy {
        MutableLiveData<MPDeliveryRatingResponse>()
    }
    private val internetConnectionLiveData: MutableLiveData<VendorModel> by lazy {
        MutableLiveData<VendorModel>()
    }
    private val vendorLiveData: MutableLiveData<MpProductDetailModel> by lazy {
        MutableLiveData<MpProductDetailModel>()
    }
    private val qnaLiveData: MutableLiveData<QnaModel> by lazy {
        MutableLiveData<QnaModel>()
    }
    private val similarProductLiveData: MutableLiveData<MPSimilarProductModel> by lazy {
        MutableLiveData<MPSimilarProductModel>()
    }
    private val similarProductLiveData1: MutableLiveData<MPSimilarProductModel> by lazy {
        MutableLiveData<MPSimilarProductModel>()
    }
    private val addToCartLiveData: MutableLiveData<AddToCartModel> by lazy {
        MutableLiveData<AddToCartModel>()
    }
    private val wishlistLiveData: MutableLiveData<MPWishlistModel> by lazy {
        MutableLiveData<MPWishlistModel>()
    }
    private val responseLiveData: MutableLiveData<JDMartProductResponse> by lazy {
        MutableLiveData<JDMartProductResponse>()
    }
    private val jdmartTabLiveData: MutableLiveData<JdmartTabData> by lazy {
        MutableLiveData<JdmartTabData>()
    }
    private val responseLiveData1: MutableLiveData<JDMartProductResponse> by lazy {
        MutableLiveData<JDMartProductResponse>()
    }
    private val deliveryUserReviewLiveData: MutableLiveData<VendorModel> by lazy {
        MutableLiveData<VendorModel>()
    }
    private val apiRichContentQue: MutableLiveData<RichContentModel> by lazy {
        MutableLiveData<RichContentModel>()
    }
    private val qnaLiveData2: MutableLiveData<QnaModel> by lazy {
        MutableLiveData<QnaModel>()
    }
    private val qnaListLiveData: MutableLiveData<QnaModel> by lazy {
        MutableLiveData<QnaModel>()
    }
    private val qnaPostLiveData: MutableLiveData<QnaModel> by lazy {
        MutableLiveData<QnaModel>()
    }
    private val variantFilterLiveData: MutableLiveData<VariantFilterModel> by lazy {
        MutableLiveData<VariantFilterModel>()
    }
    private val offerLiveData: MutableLiveData<OfferModel> by lazy {
        MutableLiveData<OfferModel>()
    }
    private val addonLiveData: MutableLiveData<AddonModel> by lazy {
        MutableLiveData<AddonModel>()
    }
    private val offersLiveData: MutableLiveData<JdmartResponse> by lazy {
        MutableLiveData<JdmartResponse>()
    }
    private val emiliveData: MutableLiveData<JdmartResponse> by lazy {
        MutableLiveData<JdmartResponse>()
    }
    private val responseLiveData2: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    private val responseLiveDataC: MutableLiveData<JSONObject> by lazy {
        MutableLiveData<JSONObject>()
    }
    private val emiMainLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    private val emiDataListLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    private val stringLiveDataB: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * An empty reply posts null. Malformed non-empty text throws inside the try and is only
     * printed, so nothing is posted and observers keep their previous value.
     */
    private fun onAddToCartResponse(jsonObject: String) {
        try {
            if (jsonObject.isNotEmpty()) {
                // The text is parsed as a JSONObject before Gson sees it, so a reply that is not a
                // JSON object, such as a top-level array, fails here.
                val json = JSONObject(jsonObject)
                val model = VectorApp.getInstance().gson.fromJson(json.toString(), AddToCartModel::class.java)
                addToCartLiveData().postValue(model)
            } else {
                addToCartLiveData().postValue(null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A failed request gives observers the same null as an empty reply.
     */
    private fun onAddToCartError(error: u) {
        addToCartLiveData().postValue(null)
    }

    /**
     * Unlike the add-to-cart handler, this one has no empty-string branch; an empty reply throws
     * in the JSONObject constructor and ends in the catch, which posts null.
     */
    private fun onWishlistResponse(response: String) {
        try {
            val json = JSONObject(response)
            val message = "post param linkedHashMap== response$json"
            val model = VectorApp.getInstance().gson.fromJson(json.toString(), MPWishlistModel::class.java)
            wishlistLiveData().postValue(model)
        } catch (e: Throwable) {
            wishlistLiveData().postValue(null)
            e.printStackTrace()
        }
    }

    private fun onWishlistError(error: u) {
        wishlistLiveData().postValue(null)
    }

    /**
     * Builds the response from the "results" array; each entry gets displayType, heading and key,
     * defaulting to empty strings, plus a list of display/subkey pairs from its "data" array.
     */
    private fun parseDeliveryRating(jsonObject: JSONObject): MPDeliveryRatingResponse {
        val mpDeliveryRatingResponse = MPDeliveryRatingResponse()

        try {
            var displayType: String
            var heading: String
            var key: String
            var obj: JSONObject
            // If "results" is missing or empty, a fresh response comes back with neither results
            // nor error assigned.
            var array = jsonObject.optJSONArray("results")
            if (array != null && array.length() > 0) {
                val deliveryRatingResults: MutableList<MPDeliveryRatingResult> = ArrayList()
                for (pos in 0 until array.length()) {
                    val mpDeliveryRatingResult = MPDeliveryRatingResult()
                    obj = array.optJSONObject(pos)
                    displayType = obj.optString("displayType", "")
                    mpDeliveryRatingResult.displayType = displayType
                    heading = obj.optString("heading", "")
                    mpDeliveryRatingResult.heading = heading
                    key = obj.optString("key", "")
                    mpDeliveryRatingResult.key = key

                    // An entry without a non-empty "data" array keeps data unassigned rather than
                    // getting an empty list.
                    if (obj.optJSONArray("data") != null && obj.optJSONArray("data").length() > 0) {
                        val jsonArrayData = obj.getJSONArray("data")
                        val mpDeliveryRatingDataList: MutableList<MPDeliveryRatingData> = ArrayList()
                        for (posData in 0 until jsonArrayData.length()) {
                            val mpDeliveryRatingData = MPDeliveryRatingData()

                            val jsonObjectData = jsonArrayData.optJSONObject(posData)

                            var display: String
                            var subKey: String

                            display = jsonObjectData.optString("display", "")
                            mpDeliveryRatingData.display = display

                            try {
                                // optInt turns a numeric subkey into text, so both 5 and "5"
                                // become "5", and a missing subkey becomes "0".
                                subKey = jsonObjectData.optInt("subkey").toString()
                                mpDeliveryRatingData.subkey = subKey
                            } catch (e: Exception) {
                                subKey = jsonObjectData.optString("subkey", "")
                                mpDeliveryRatingData.subkey = subKey
                            }

                            mpDeliveryRatingDataList.add(mpDeliveryRatingData)
                        }
                        mpDeliveryRatingResult.data = mpDeliveryRatingDataList
                    }

                    deliveryRatingResults.add(mpDeliveryRatingResult)
                }


                // Results and error are set only after every entry has been read, so an exception
                // anywhere in the loop leaves both unassigned.
                mpDeliveryRatingResponse.results = deliveryRatingResults
                mpDeliveryRatingResponse.error = 0

            }

        } catch (e: Exception) {
        }

        // Exceptions are swallowed above, so callers always get a response object and must check
        // its fields to tell success from failure.
        return mpDeliveryRatingResponse
    }
}

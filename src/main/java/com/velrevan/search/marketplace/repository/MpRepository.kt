/*
 * Fetches and posts marketplace data for product screens. Each suspend method wraps one Volley
 * request in a cancellable coroutine and resumes it with the response JSON, or with an empty
 * JSONObject on error. It also parses the body with Gson into one of the lazily created LiveData
 * fields that observers watch. The wishlist, offers, similar-product and search calls share this
 * pattern and the common header set from HomepageUtils, but only the offers call posts a fallback
 * value on failure. uploadImages works apart from the coroutines: it sends a multipart POST
 * through OkHttp and reports progress in one system notification that its callback updates in
 * place.
 */
package com.velrevan.search.marketplace.repository

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.model.AddToCartModel
import com.velrevan.search.marketplace.model.MPWishlistModel
import com.velrevan.search.marketplace.productdetail.model.AddonProductModel
import com.velrevan.search.marketplace.productdetail.model.InternetConnection
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingResponse
import com.velrevan.search.marketplace.productdetail.model.MPDetailsOffersData
import com.velrevan.search.marketplace.productdetail.model.MpVendor
import com.velrevan.search.marketplace.productdetail.model.MpVendorModel
import com.velrevan.search.marketplace.productdetail.model.OfferData
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIMainModel
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIModel
import com.velrevan.search.newvoice.DebugLog
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.Random
import kotlin.coroutines.resume
import android.app.Activity
import com.velrevan.search.VectorApp
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingData
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingResult
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.resultpage.ResponseListener
import com.android.volley.VolleyError
import java.util.ArrayList
import java.util.LinkedHashMap
import com.velrevan.search.marketplace.model.NonServicableModel
import com.velrevan.search.marketplace.productdetail.model.BulkPurchaseModel
import com.velrevan.search.marketplace.productdetail.model.CartStatus
import com.velrevan.search.marketplace.productdetail.model.CatalogueImage
import com.velrevan.search.marketplace.productdetail.model.ChatData
import com.velrevan.search.marketplace.productdetail.model.DescriptionData
import com.velrevan.search.marketplace.productdetail.model.Errors
import com.velrevan.search.marketplace.productdetail.model.Exshowrrom
import com.velrevan.search.marketplace.productdetail.model.Highlight
import com.velrevan.search.marketplace.productdetail.model.OffersData
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.velrevan.search.marketplace.productdetail.model.Pvideo
import com.velrevan.search.marketplace.productdetail.model.RpolicyData
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.ShareData
import com.velrevan.search.marketplace.productdetail.model.Spec
import com.velrevan.search.marketplace.productdetail.model.TabData
import com.velrevan.search.marketplace.productdetail.model.Variants
import com.velrevan.search.marketplace.productdetail.model.WarrantlyData
import com.velrevan.search.marketplace.productdetail.model.WishlistData
import com.velrevan.search.marketplace.productdetail.model.emimodel.EasyEMI
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.util.AppLogger2
import org.json.JSONArray
import com.velrevan.search.marketplace.model.AddOnCartData
import com.velrevan.search.marketplace.model.BankOffer
import com.velrevan.search.marketplace.model.DatumMP
import com.velrevan.search.marketplace.model.Gbpdata
import com.velrevan.search.marketplace.model.TextTemplate
import com.velrevan.search.marketplace.model.ThresholdValue
import com.velrevan.search.marketplace.productdetail.model.DataQna
import com.velrevan.search.marketplace.productdetail.model.DeliveryFee
import com.velrevan.search.marketplace.productdetail.model.MPDetailsStoreData
import com.velrevan.search.marketplace.productdetail.model.MPDetailsStoreOffers
import com.velrevan.search.marketplace.productdetail.model.PriceBreakup
import com.velrevan.search.marketplace.productdetail.model.PriceData
import com.velrevan.search.marketplace.productdetail.model.ResultsQna
import com.velrevan.search.marketplace.productdetail.model.SeeMoreData
import com.velrevan.search.marketplace.productdetail.model.SeeMoreDataQna
import com.velrevan.search.marketplace.productdetail.model.emimodel.DEMI
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIDataCreditCard
import com.velrevan.search.resultpage.ResultPageModel
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.allreview.ReviewTab
import com.velrevan.search.detailpage.detailsbean.RatingnewBean
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.marketplace.productdetail.model.UserReviewData
import com.velrevan.search.model.ResultCounts
import com.velrevan.search.reveiwnew.model.ReviewTags
import org.json.JSONException
import android.location.Location
import android.net.Uri
import androidx.lifecycle.LiveData
import com.velrevan.search.R
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.NetworkUtility
import com.velrevan.search.marketplace.model.QnaPostQuestion
import com.velrevan.search.marketplace.productdetail.model.VariantFilter
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel
import com.velrevan.search.webview.PrefUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.regex.Pattern
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.jdmart.ResponseListener as JdMartResponseListener
import com.velrevan.search.marketplace.productdetail.model.richcontent.Media
import com.velrevan.search.reveiwnew.ReviewManager
import java.net.URLDecoder

open class MpRepository(private val apiInterface: MarketPlaceApi) : ResponseListener, JdMartResponseListener {

    private val mcontext: Context? get() = VectorApp.getInstance()

    private fun add(request: Request<*>) {
        NetworkUtility.mRequestQueue.add(request)
    }

    /**
     * Each LiveData is created on first access by lazy, so observers and the request callbacks
     * that post to it always share one instance per repository.
     */
    val offersResponse: MutableLiveData<JSONObject> by lazy { MutableLiveData<JSONObject>() }
    val responseData: MutableLiveData<JSONObject> by lazy { MutableLiveData<JSONObject>() }
    val resultData: MutableLiveData<JSONObject> by lazy { MutableLiveData<JSONObject>() }
    val emiModel: MutableLiveData<EMIModel> by lazy { MutableLiveData<EMIModel>() }
    val tabList: MutableLiveData<ArrayList<JdmartTabListData>> by lazy { MutableLiveData<ArrayList<JdmartTabListData>>() }
    val addToCartData: MutableLiveData<AddToCartModel> by lazy { MutableLiveData<AddToCartModel>() }
    val wishlistData: MutableLiveData<MPWishlistModel> by lazy { MutableLiveData<MPWishlistModel>() }
    val deliveryRatingData: MutableLiveData<MPDeliveryRatingResponse> by lazy { MutableLiveData<MPDeliveryRatingResponse>() }
    val offersData: MutableLiveData<MPDetailsOffersData> by lazy { MutableLiveData<MPDetailsOffersData>() }
    val emiMainModel: MutableLiveData<EMIMainModel> by lazy { MutableLiveData<EMIMainModel>() }
    val emiDataList: MutableLiveData<ArrayList<Data>> by lazy { MutableLiveData<ArrayList<Data>>() }
    val internetConnection: MutableLiveData<InternetConnection> by lazy { MutableLiveData<InternetConnection>() }
    val offerData: MutableLiveData<OfferData> by lazy { MutableLiveData<OfferData>() }
    val vendor: MutableLiveData<MpVendor> by lazy { MutableLiveData<MpVendor>() }
    val addonProduct: MutableLiveData<AddonProductModel> by lazy { MutableLiveData<AddonProductModel>() }
    val similarProducts: MutableLiveData<SimilarProdDataModel> by lazy { MutableLiveData<SimilarProdDataModel>() }
    val qnaData: MutableLiveData<QnaModel> by lazy { MutableLiveData<QnaModel>() }
    val searchedProducts: MutableLiveData<SimilarProdDataModel> by lazy { MutableLiveData<SimilarProdDataModel>() }
    val compareProducts: MutableLiveData<SimilarProdDataModel> by lazy { MutableLiveData<SimilarProdDataModel>() }
    val vendorModel: MutableLiveData<MpVendorModel> by lazy { MutableLiveData<MpVendorModel>() }

    // Failed requests resume with an empty JSONObject so callers always get a result.
    suspend fun addProductToWishlist(linkedHashMapToSend: LinkedHashMap<String, String>, url: String): JSONObject =
        suspendCancellableCoroutine { continuation ->
            val post = object : StringRequest(Request.Method.POST, url,
                Response.Listener<String> { response ->
                    wishlistData.postValue(Gson().fromJson(response, MPWishlistModel::class.java))
                    // wishlistData is posted before the active check, so it gets the parsed model
                    // even when the waiting coroutine was cancelled. postValue hands the value to
                    // the main thread and keeps only the latest one if several arrive before it
                    // runs.
                    if (continuation.isActive) {
                        continuation.resume(JSONObject(response))
                    }
                },
                Response.ErrorListener {
                    if (continuation.isActive) {
                        continuation.resume(JSONObject())
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    return HomepageUtils.getHeaderDataNew()
                }

                // Volley form-encodes this map into the POST body, so the caller's keys and values
                // go to the server exactly as given.
                override fun getParams(): MutableMap<String, String> {
                    return linkedHashMapToSend
                }
            }
            add(post)
        }

    suspend fun getOffersDetails(url: String): JSONObject =
        suspendCancellableCoroutine { continuation ->
            val request = object : JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<JSONObject> { response ->
                    if (continuation.isActive) {
                        // The resume comes before the LiveData posts, but all three run only while
                        // the coroutine is still waiting, so a cancelled caller leaves
                        // offersResponse and offersData unchanged.
                        continuation.resume(response)
                        offersResponse.postValue(response)
                        handleOffersResponse(response)
                    }
                },
                Response.ErrorListener {
                    if (continuation.isActive) {
                        continuation.resume(JSONObject())
                        // Observers of offersData get an empty model on failure, so a screen
                        // waiting for offers always receives some value, unlike the other
                        // requests, which post nothing on error.
                        offersData.postValue(MPDetailsOffersData())
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    return HomepageUtils.getHeaderDataNew()
                }
            }
            add(request)
        }

    suspend fun getSimilarProducts(url: String): JSONObject =
        suspendCancellableCoroutine { continuation ->
            val request = object : JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<JSONObject> { response ->
                    if (continuation.isActive) {
                        continuation.resume(response)
                        // Passing false sends the parsed list to similarProducts rather than
                        // searchedProducts.
                        handleProductsResponse(response, false, "")
                    }
                },
                Response.ErrorListener {
                    if (continuation.isActive) {
                        continuation.resume(JSONObject())
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    return HomepageUtils.getHeaderDataNew()
                }

                override fun getParams(): MutableMap<String, String>? {
                    return super.getParams()
                }
            }
            add(request)
        }

    suspend fun searchProducts(url: String, params: LinkedHashMap<String, String>): JSONObject =
        suspendCancellableCoroutine { continuation ->
            val request = object : JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<JSONObject> { response ->
                    if (continuation.isActive) {
                        continuation.resume(response)
                        // params["query"] is null when the map has no such key, and the true flag
                        // sends the parsed result to searchedProducts.
                        handleProductsResponse(response, true, params["query"])
                    }
                },
                Response.ErrorListener {
                    if (continuation.isActive) {
                        continuation.resume(JSONObject())
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    return HomepageUtils.getHeaderDataNew()
                }

                override fun getParams(): MutableMap<String, String> {
                    return params
                }
            }
            add(request)
        }

    /**
     * The response is turned back into text first because Gson reads JSON strings, not JSONObject
     * instances.
     */
    private fun handleOffersResponse(response: JSONObject) {
        offersData.postValue(Gson().fromJson(response.toString(), MPDetailsOffersData::class.java))
    }

    /**
     * Similar products and search both come through here and both parse into SimilarProdDataModel;
     * fromSearch alone picks which LiveData receives the result.
     */
    private fun handleProductsResponse(response: JSONObject, fromSearch: Boolean, query: String?) {
        val products = Gson().fromJson(response.toString(), SimilarProdDataModel::class.java)
        if (fromSearch) {
            searchedProducts.postValue(products)
        } else {
            similarProducts.postValue(products)
        }
    }

    fun uploadImages(params: HashMap<String, RequestBody>, requestFile: List<MultipartBody.Part>, url: String) {
        // Without a context there is no notification manager, so the upload is not started at all.
        val context = mcontext ?: return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notChannelID = "MEDIA_APP"
        // From Android 8.0 a notification needs a registered channel, and creating one again with
        // an existing id does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(notChannelID,
                "Media", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = notChannelID
            }
            notificationManager.createNotificationChannel(channel)
        }
        val notBuilder = NotificationCompat.Builder(context, notChannelID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle("Uploading images")
            .setContentText("posting images")

        // The random id, from 0 to 59999, lets the later notify calls with the same id replace
        // this notification's text instead of adding new notifications.
        val notificationId = Random().nextInt(60000)
        notificationManager.notify(notificationId, notBuilder.build())

        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Each text field becomes a form-data part with no filename, and the already built file
        // parts are appended after them unchanged.
        params.forEach { (key, value) -> bodyBuilder.addFormDataPart(key, null, value) }
        requestFile.forEach { bodyBuilder.addPart(it) }
        val request = okhttp3.Request.Builder().url(url).post(bodyBuilder.build()).build()

        // enqueue returns at once, and OkHttp runs the callback on its own background thread,
        // where notify can still be called. The builder captured here is changed from that thread.
        OkHttpClient().newCall(request).enqueue(object : Callback {

            override fun onResponse(call: Call, response: okhttp3.Response) {
                try {
                    // A null body throws here and, like malformed JSON, falls through to the
                    // catch, which shows the failure text.
                    val res = response.body!!.string()
                    val jsonObject = JSONObject(res)
                    DebugLog.logPair("DeliveryR", "upload success" + response.code + ", " + res)
                    // Either spelling of the key counts, and optString defaults to an empty
                    // string, so a missing key never matches. For example, {"errorcode":"0"}
                    // succeeds through the second check, while {"error_code":1} reads as "1" and
                    // shows the failure text.
                    if ("0" == jsonObject.optString("error_code", "") || "0" == jsonObject.optString("errorcode", "")) {
                        notBuilder.setContentText("Images uploaded successfully")
                        notificationManager.notify(notificationId, notBuilder.build())
                    } else {
                        notBuilder.setContentText("Images upload failed due to some error")
                        notificationManager.notify(notificationId, notBuilder.build())
                    }
                } catch (e: Exception) {
                    notBuilder.setContentText("Images upload failed due to some error")
                    notificationManager.notify(notificationId, notBuilder.build())
                }
            }

            // Network errors that happen before any response arrive here and reuse the same
            // notification id to show the failure.
            override fun onFailure(call: Call, e: IOException) {
                try {
                    notBuilder.setContentText("Images upload failed due to some error")
                    notificationManager.notify(notificationId, notBuilder.build())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }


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
    /**
     * Holds the most recent parsed product detail. It is written only with postValue, so parsing
     * may run off the main thread while observers receive the value on the main thread; if several
     * posts arrive before dispatch, only the last is delivered.
     */
    private val productDetailLiveData = MutableLiveData<MpProductDetailModel>()

    /** The holder productDetailFetchCoroutine reports a lost connection to. */
    internal fun internetConnectionLiveData(): MutableLiveData<InternetConnection> = internetConnection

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
                val model = VectorApp.getInstance().formParams.fromJson(json.toString(), AddToCartModel::class.java)
                addToCartData.postValue(model)
            } else {
                addToCartData.postValue(null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A failed request gives observers the same null as an empty reply.
     */
    private fun onAddToCartError(error: VolleyError) {
        addToCartData.postValue(null)
    }

    /**
     * Unlike the add-to-cart handler, this one has no empty-string branch; an empty reply throws
     * in the JSONObject constructor and ends in the catch, which posts null.
     */
    private fun onWishlistResponse(response: String) {
        try {
            val json = JSONObject(response)
            val message = "post param linkedHashMap== response$json"
            val model = VectorApp.getInstance().formParams.fromJson(json.toString(), MPWishlistModel::class.java)
            wishlistData.postValue(model)
        } catch (e: Throwable) {
            wishlistData.postValue(null)
            e.printStackTrace()
        }
    }

    private fun onWishlistError(error: VolleyError) {
        wishlistData.postValue(null)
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
                val deliveryRatingResults: ArrayList<MPDeliveryRatingResult> = ArrayList()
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
                        val mpDeliveryRatingDataList: ArrayList<MPDeliveryRatingData> = ArrayList()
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

    /**
     * Runs the whole parse inside one try whose catch is empty. Any exception before the final
     * post, such as a missing application instance or a value Gson cannot map, leaves the LiveData
     * unchanged and never reaches a caller. Nothing is returned, so the result is visible only
     * through productDetailLiveData.
     */
    private fun parseProductDetail(json: org.json.simple.JSONObject) {
        try {

            // The double-bang throws if the application instance is missing; the outer catch then
            // absorbs it and nothing is posted.
            val gson = VectorApp.getInstance()!!.formParams
            // Copies the simple-JSON map into an org.json object so the opt accessors below can
            // look up keys with defaults.
            val obj = JSONObject(json)
            // These are declared without values; every path that reaches the post assigns
            // deatilData, errors and model, which the compiler checks, while the empty-response
            // path returns early instead.
            val deatilData: ProductDetail
            var errors: Errors?
            var iamgePath = ""
            var model: NonServicableModel?
            if (obj.length() > 0) {
                // A missing image_path yields an empty string, which is passed into the final
                // model unchanged.
                iamgePath = obj.optString("image_path", "")
                // Falls to the empty ProductDetail below when productDetail is absent, is not an
                // object, or has no keys.
                if (obj.optJSONObject("productDetail") != null && obj.optJSONObject("productDetail").length() > 0) {
                    val data = obj.optJSONObject("productDetail")
                    if (data.length() > 0) {
                        // Scalar fields are read with optString and an empty-string default, so a
                        // missing key never throws; numeric values such as mrp or rating arrive in
                        // string form, for example an integer 499 becomes "499".
                        val name = data.optString("name", "")
                        val displayName = data.optString("displayname", "")
                        val brand = data.optString("brand", "")
                        val brandID = data.optString("brandid", "")
                        val desc = data.optString("desc", "")
                        val dmrp = data.optString("dmrp", "")
                        val mrp = data.optString("mrp", "")
                        val rating = data.optString("rating", "")
                        val ratingCnt = data.optString("ratingcnt", "")
                        val sharedtUrl = data.optString("sharedt_url", "")
                        val subRatingVname = data.optString("subrating_vname", "")
                        val searchId = data.optString("search_id", "")
                        val prefix = data.optString("prefix", "")
                        val dtext = data.optString("dtext", "")
                        val pageType = data.optString("page_type", "")
                        // Unlike the other lists, spec and complianceSpec are mutable and filled
                        // item by item below, so a partial result survives a failure.
                        val spec = ArrayList<Spec>()
                        val complianceSpec = ArrayList<Spec>()
                        // Each array block is decoded in one Gson call over the array's JSON text;
                        // the guard sends missing, non-array or empty values to the else branch.
                        val pAImages: List<String> = if (data.has("paimage") && data.optJSONArray("paimage") != null && data.optJSONArray("paimage").length() > 0) {
                            val jsonArray =  data.optJSONArray("paimage")
                            gson.fromJson(jsonArray.toString(), Array<String>::class.java).toList()
                        } else {
                            // Parsing "[]" yields an empty array, so the list is empty rather than
                            // null; every list below uses the same fallback.
                            gson.fromJson(JSONArray().toString(),Array<String>::class.java).toList()
                        }
                        val pvideos: List<Pvideo> = if (data.has("pvideo") && data.optJSONArray("pvideo") != null && data.optJSONArray("pvideo").length() > 0) {
                            val jsonArray =  data.optJSONArray("pvideo")
                            gson.fromJson(jsonArray.toString(),Array<Pvideo>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Pvideo>::class.java).toList()
                        }
                        val pdpCatalaogImages: List<CatalogueImage> = if (data.has("catalogue_images") && data.optJSONArray("catalogue_images") != null && data.optJSONArray("catalogue_images").length() > 0) {
                            val jsonArray =  data.optJSONArray("catalogue_images")
                            gson.fromJson(jsonArray.toString(),Array<CatalogueImage>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<CatalogueImage>::class.java).toList()
                        }
                        val section: List<Section> = if (data.has("sections") && data.optJSONArray("sections") != null && data.optJSONArray("sections").length() > 0) {
                            val jsonArray =  data.optJSONArray("sections")
                            gson.fromJson(jsonArray.toString(),Array<Section>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Section>::class.java).toList()
                        }

                        // Items are decoded one at a time inside a try with an empty catch. If the
                        // array is [a, b, 5, c], getJSONObject fails at index 2, so spec keeps a
                        // and b, and c is dropped without any log.
                        if (data.has("spec") && data.optJSONArray("spec") != null && data.optJSONArray("spec").length() > 0) {
                        try {
                            val specArray =  data.optJSONArray("spec")
                            for (count in 0 until specArray.length()) {
                                val item = gson.fromJson(specArray.getJSONObject(count).toString(),Spec::class.java)
                                spec.add(item)
                            }
                        }catch (ex: Exception) {

                        }
                        }

                        // Follows the same partial-parse rule as spec, but in a separate try, so a
                        // failure here does not undo the specs already collected.
                        if (data.has("compliance_spec") && data.optJSONArray("compliance_spec") != null && data.optJSONArray("compliance_spec").length() > 0) {
                            try {
                                val list =  data.optJSONArray("compliance_spec")
                                for (id in 0 until list.length()) {
                                    val item = gson.fromJson(list.getJSONObject(id).toString(),Spec::class.java)
                                    complianceSpec.add(item)
                                }

                            }catch (ex: Exception) {

                            }
                        }

                        val highlights: List<Highlight> = if (data.has("highlights") && data.optJSONArray("highlights") != null && data.optJSONArray("highlights").length() > 0) {
                            val jsonArray =  data.optJSONArray("highlights")
                            gson.fromJson(
                                jsonArray.toString(),
                                Array<Highlight>::class.java
                            ).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Highlight>::class.java).toList()
                        }
                        val tabDataList: List<TabData> = if (data.has("tab_data") && data.optJSONArray("tab_data") != null && data.optJSONArray("tab_data").length() > 0) {
                            val jsonArray =  data.optJSONArray("tab_data")
                            gson.fromJson(jsonArray.toString(),Array<TabData>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<TabData>::class.java).toList()
                        }
                        // Object blocks follow one pattern: a non-empty nested object is decoded
                        // directly; otherwise an instance is decoded from "{}".
                        val chatData: ChatData = if (data.has("chat_data") && data.optJSONObject("chat_data") != null && data.optJSONObject("chat_data").length() > 0) {
                            val tempJsonObject =  data.optJSONObject("chat_data")
                            gson.fromJson(tempJsonObject.toString(),ChatData::class.java)
                        } else {
                            // Parsing "{}" gives an object whose fields all keep what Gson leaves
                            // for absent keys, so callers get a non-null ChatData even when
                            // chat_data is missing or empty.
                            gson.fromJson(JSONObject().toString(),ChatData::class.java)
                        }
                        val offersDataArray: OffersData = if (data.has("offers_data") && data.optJSONObject("offers_data") != null && data.optJSONObject("offers_data").length() > 0) {
                            val offtempJsonObject =  data.optJSONObject("offers_data")
                            gson.fromJson(offtempJsonObject.toString(),OffersData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),OffersData::class.java)
                        }
                        val returnPolicy: RpolicyData = if (data.has("rpolicy_data") && data.optJSONObject("rpolicy_data") != null && data.optJSONObject("rpolicy_data").length() > 0) {
                            val returnTemTempJsonObject =  data.optJSONObject("rpolicy_data")
                            gson.fromJson(returnTemTempJsonObject.toString(),RpolicyData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),RpolicyData::class.java)
                        }

                        val shareData: ShareData = if (data.has("share_data") && data.optJSONObject("share_data") != null && data.optJSONObject("share_data").length() > 0) {
                            val tempShareData =  data.optJSONObject("share_data")
                            gson.fromJson(tempShareData.toString(), ShareData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),ShareData::class.java)
                        }

                        val warrantlyData: WarrantlyData = if (data.has("warranty_data") && data.optJSONObject("warranty_data") != null && data.optJSONObject("warranty_data").length() > 0) {
                            val tempWarranty =  data.optJSONObject("warranty_data")
                            gson.fromJson(tempWarranty.toString(), WarrantlyData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),WarrantlyData::class.java)
                        }
                        val wishlistData: WishlistData = if (data.has("wishlist_data") && data.optJSONObject("wishlist_data") != null && data.optJSONObject("wishlist_data").length() > 0) {
                            val tempwishlistData =  data.optJSONObject("wishlist_data")
                            gson.fromJson(tempwishlistData.toString(), WishlistData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),WishlistData::class.java)
                        }

                        val descriptionData: DescriptionData = if (data.has("description_data") && data.optJSONObject("description_data") != null && data.optJSONObject("description_data").length() > 0) {
                            val temdescDescriptionData =  data.optJSONObject("description_data")
                            gson.fromJson(temdescDescriptionData.toString(), DescriptionData::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),DescriptionData::class.java)
                        }

                        val bulkInfo: BulkPurchaseModel = if (data.has("bulk_pur_data") && data.optJSONObject("bulk_pur_data") != null && data.optJSONObject("bulk_pur_data").length() > 0) {
                            val tempBulkInfo =  data.optJSONObject("bulk_pur_data")
                            gson.fromJson(tempBulkInfo.toString(), BulkPurchaseModel::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),BulkPurchaseModel::class.java)
                        }

                        // cart_status, variants and emi_data are parsed the same way, each with
                        // its own guard, so one missing block does not affect the others.
                        val cartStatus: CartStatus = if (data.has("cart_status") && data.optJSONObject("cart_status") != null && data.optJSONObject("cart_status").length() > 0) {
                            val tempCartStatus =  data.optJSONObject("cart_status")
                            gson.fromJson(tempCartStatus.toString(), CartStatus::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),CartStatus::class.java)
                        }

                        val variantsModel: Variants = if (data.has("variants") && data.optJSONObject("variants") != null && data.optJSONObject("variants").length() > 0) {
                            val tempVariantsModel =  data.optJSONObject("variants")
                            gson.fromJson(tempVariantsModel.toString(), Variants::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),Variants::class.java)
                        }

                        val emiInfo: EasyEMI = if (data.has("emi_data") && data.optJSONObject("emi_data") != null && data.optJSONObject("emi_data").length() > 0) {
                            val tempEmiInfo =  data.optJSONObject("emi_data")
                            gson.fromJson(tempEmiInfo.toString(), EasyEMI::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),EasyEMI::class.java)
                        }

                        // price_in_details is an array and on_road_price is a single object, yet
                        // both decode to the Exshowrrom type: one gives a list of rows and the
                        // other a separate value of the same shape.
                        val priceBreadDown: List<Exshowrrom> = if (data.has("price_in_details") && data.optJSONArray("price_in_details") != null && data.optJSONArray("price_in_details").length() > 0) {
                            val priceBreadDownData =  data.optJSONArray("price_in_details")
                            gson.fromJson(priceBreadDownData.toString(), Array<Exshowrrom>::class.java).toList()
                        } else {
                            gson.fromJson(JSONArray().toString(),Array<Exshowrrom>::class.java).toList()
                        }
                        var onRoadPrice: Exshowrrom  = if (data.has("on_road_price") && data.optJSONObject("on_road_price") != null && data.optJSONObject("on_road_price").length() > 0) {
                           val onRoadPriceJson =  data.optJSONObject("on_road_price")
                            gson.fromJson(onRoadPriceJson.toString(), Exshowrrom::class.java)
                        } else {
                            gson.fromJson(JSONObject().toString(),Exshowrrom::class.java)
                        }


                        // Arguments are positional and many are Strings, so swapping two
                        // neighbours such as dmrp and mrp would still compile; keep this order
                        // matching the ProductDetail constructor.
                        deatilData =
                            ProductDetail( brand, brandID,
                                pdpCatalaogImages,chatData,desc,displayName,highlights,
                                    name,offersDataArray,pAImages, pvideos,
                                    rating, ratingCnt,returnPolicy,section,shareData, sharedtUrl,
                                subRatingVname, spec,complianceSpec,variantsModel,warrantlyData,wishlistData,
                                descriptionData, bulkInfo, tabDataList, dmrp, mrp,cartStatus, emiInfo,searchId,priceBreadDown,onRoadPrice
                            ,pageType,prefix,dtext)
                    } else {
                        deatilData = gson.fromJson(JSONObject().toString(),ProductDetail::class.java)
                    }
                } else {
                    // An absent or empty productDetail still yields a ProductDetail parsed from
                    // "{}", so the posted model always carries a detail object.
                    deatilData = gson.fromJson(JSONObject().toString(),ProductDetail::class.java)
                }

                // Errors follow the same rule as the product blocks: a non-empty errors object is
                // decoded, and anything else becomes an Errors parsed from "{}", so errors is
                // never null after this step.
                if (obj.has("errors") && obj.optJSONObject("errors") != null && obj.optJSONObject("errors").length() > 0) {
                    val   errorsTempData =  obj.optJSONObject("errors")
                    errors = gson.fromJson(errorsTempData.toString(), Errors::class.java)
                } else {
                    errors = gson.fromJson(JSONObject().toString(), Errors::class.java)

                }
                // Unlike errors, the servicebility model is null unless servicebility is a
                // non-empty object; a missing key, a non-object value or an empty object all give
                // null.
                model = if (obj.has("servicebility") && obj.optJSONObject("servicebility") != null) {
                    // An empty org.json object serialises to "{}", so this comparison rejects an
                    // empty block the same way the length checks above do.
                    if (obj.getJSONObject("servicebility").toString().isNotEmpty() && obj.getJSONObject("servicebility").toString() != "{}") {
                        gson.fromJson(obj.getJSONObject("servicebility").toString(), NonServicableModel::class.java)
                    } else{
                        null
                    }
                }else {
                    null
                }

            } else {
                // Nothing is posted for an empty response.
                return
            }
            // Building and posting sit in their own try, so a failure here still ends with a
            // fallback model being posted instead of nothing.
            try {
                val mpProductDetailModel = MpProductDetailModel(
                    errors,  iamgePath,deatilData, model
                )
                // postValue may be called from any thread, so this works whether the parse runs on
                // a background thread or the main thread.
                productDetailLiveData.postValue(mpProductDetailModel)
            } catch (ex: Exception) {
                // The fallback logs the exception text, then posts a model parsed from "{}", so
                // observers get a value whose errors, image path, detail and servicebility were
                // not taken from the response. If even that fails, the empty catch means nothing
                // is posted.
                try {
                    AppLogger2.logMessage("MPRepository:: Exception:: $ex")
                    val mpProductDetailModel = gson.fromJson(JSONObject().toString(),MpProductDetailModel::class.java)
                    productDetailLiveData.postValue(mpProductDetailModel)
                } catch (ex1: Exception) {

                }
            }
        } catch (ex: Exception) {

        }
    }


    /**
     * Builds one Data entry per object in results.data and returns the list to the caller; nothing
     * is posted here. Non-object entries in the array are passed over, and the index still
     * advances, so the list can be shorter than the array.
     */
    private fun parseEmiList(jsonObject: JSONObject): ArrayList<Data> {
        val emiList = ArrayList<Data>()
        try {
            if (jsonObject != null) {
                // A response without a results object, or with an empty or absent data array,
                // falls through every check and yields an empty list.
                val results = jsonObject.optJSONObject("results")
                if (results != null) {


                    val dataArray = results.optJSONArray("data")
                    if (dataArray != null && dataArray.length() > 0) {
                        val length = dataArray.length()
                        for (i in 0 until length) {
                            val data = dataArray.optJSONObject(i)
                            if (data != null) {
                                try {
                                    // The demi object is read twice, once for value and once for
                                    // subtxt. If an entry has no demi object, the call on it
                                    // throws inside the inner try, and that entry is left out
                                    // while later entries are still parsed.
                                    val demi = DEMI(
                                        data.optJSONObject("demi").optString("value",""),
                                        data.optJSONObject("demi").optString("subtxt","")
                                    )
                                    val pprice = data.optString("pprice", "")
                                    val dpprice = data.optString("dpprice","")
                                    val emi = data.optString("emi","")
                                    val companyname = data.optString("companyname","")
                                    val docid = data.optString("docid","")
                                    // Both lists start empty and are handed to Data unfilled; this
                                    // parser reads no bank names or credit-card EMI rows.
                                    val bankNamesEmi = ArrayList<String>()
                                    val emiDataCreditCard = ArrayList<EMIDataCreditCard>()

                                    val d =  Data(pprice, dpprice, emi, demi, companyname, docid,bankNamesEmi,emiDataCreditCard)
                                    emiList.add(d)
                                }catch (e:Exception){

                                }

                            }
                        }
                    }

                }
            }

        }catch (e:Exception){}
        // The outer catch also returns whatever was collected before the exception, so a partial
        // list is possible.
        return emiList
    }
    /**
     * Fills one MPDetailsOffersData from results and posts it to offersLiveData. The four offer
     * groups are optional and independent: each is set only when its key holds an object, so a
     * missing group leaves that field as the model's default.
     */
    private fun parseOffers(res: JSONObject) {
        try {
            // The model is created before any check, so an empty response or one without results
            // still posts a model with only its starting values.
            val mpOffersData = MPDetailsOffersData()
            if (res != null && res.length() > 0) {
                if (res.has("results") && res.optJSONObject("results") != null) {
                    val results = res.getJSONObject("results")
                    // optString returns an empty string for a missing key, so the isNonEmpty test
                    // keeps getString from throwing and leaves totalcnt unset when absent or
                    // blank.
                    if (HomepageUtils.isNonEmpty(results.optString("totalcnt"))) {
                        mpOffersData.totalcnt = results.getString("totalcnt")
                    }
                    if (HomepageUtils.isNonEmpty(results.optString("hdtext"))) {
                        mpOffersData.hdtext = results.getString("hdtext")
                    }
                    // The error flag tells the consumer whether offer groups were present: 0 when
                    // results.data is an object, 1 when results exists but data is missing or not
                    // an object.
                    if (results.has("data") && results.optJSONObject("data") != null) {
                        mpOffersData.error = 0
                        val data = results.getJSONObject("data")
                        if (data != null) {
                            // Cashback, bank and wallet offers share one shape: a heading, an
                            // integer count defaulting to 0, and a datum list read from the
                            // group's own data array.
                            if (data.has("cashback_offer") && data.optJSONObject("cashback_offer") != null) {
                                val cashback_offer = data.getJSONObject("cashback_offer")
                                val cashBackOffer = BankOffer()
                                cashBackOffer.heading = cashback_offer.optString("heading", "")
                                cashBackOffer.count = cashback_offer.optInt("count", 0)
                                // parseDatumList receives the group object, not its data array,
                                // because it looks up the data key itself.
                                cashBackOffer.data = parseDatumList(cashback_offer)
                                mpOffersData.cashback_offer = cashBackOffer
                            }
                            if (data.has("bank_offer") && data.optJSONObject("bank_offer") != null) {
                                val bank_offer = data.getJSONObject("bank_offer")
                                val bankOffer = BankOffer()
                                bankOffer.heading = bank_offer.optString("heading", "")
                                bankOffer.count = bank_offer.optInt("count", 0)
                                bankOffer.data = parseDatumList(bank_offer)
                                mpOffersData.bank_offer = bankOffer
                            }
                            if (data.has("wallet_offer") && data.optJSONObject("wallet_offer") != null) {
                                val wallet_offer = data.getJSONObject("wallet_offer")
                                val walletOffer = BankOffer()
                                walletOffer.heading = wallet_offer.optString("heading", "")
                                walletOffer.count = wallet_offer.optInt("count", 0)
                                walletOffer.data = parseDatumList(wallet_offer)
                                mpOffersData.wallet_offer = walletOffer
                            }
                            if (data.has("store_offer") && data.optJSONObject("store_offer") != null) {
                                val store_offer = data.getJSONObject("store_offer")
                                // Store offers use a different model from the other groups: count
                                // is kept as a string, and data is a list of stores, each with its
                                // own datum list.
                                val storeOffers = MPDetailsStoreOffers()
                                val heading = store_offer.optString("heading", "")
                                storeOffers.heading = heading
                                val count = store_offer.optString("count", "")
                                storeOffers.count = count
                                // storeOffers.data is assigned only when the array is non-empty,
                                // so an empty array leaves the field at the model's default rather
                                // than an empty list.
                                if (store_offer.optJSONArray("data") != null && store_offer.getJSONArray("data").length() > 0) {
                                    val dataArray = store_offer.getJSONArray("data")
                                    val storeDataList = ArrayList<MPDetailsStoreData>()
                                    val length = dataArray.length()
                                    for (i in 0 until length) {
                                        val storeData = MPDetailsStoreData()
                                        val jsonObject = dataArray.optJSONObject(i)
                                        if (jsonObject != null) {
                                            storeData.docid = jsonObject.optString("docid", "")
                                            storeData.companyname = jsonObject.optString("companyname", "")
                                            storeData.img = jsonObject.optString("img", "")
                                            // Each store object carries its own data array of
                                            // offers, parsed with the same helper as the
                                            // bank-style groups.
                                            storeData.data = parseDatumList(jsonObject)
                                            storeDataList.add(storeData)
                                        }
                                    }
                                    storeOffers.data = storeDataList
                                }
                                mpOffersData.store_offer = storeOffers
                            }
                        }
                    }else{
                        mpOffersData.error = 1
                    }
                }
            }
            // Posting sits inside the try, so any exception while building the model means nothing
            // is posted for this response.
            offersData.postValue(mpOffersData)
        } catch (e: Exception) {
        }
    }
    /**
     * Maps each object in the given object's data array to a DatumMP. It returns an empty list
     * when the argument is null, when data is absent or empty, or when parsing throws before the
     * first entry; entries that are not objects are skipped.
     */
    private fun parseDatumList(jsonObject: JSONObject?): ArrayList<DatumMP> {
        val datumList = ArrayList<DatumMP>()
        try {
            if (jsonObject?.optJSONArray("data") != null) {
                val dataArray = jsonObject.getJSONArray("data")
                if (dataArray != null && dataArray.length() > 0) {
                    val length = dataArray.length()

                    for (i in 0 until length) {
                        val datum = DatumMP()
                        val data = dataArray.optJSONObject(i)
                        if (data != null) {
                            datum.code = data.optString("code", "")
                            datum.name = data.optString("name", "")
                            // textTemplate is set only when text_template is an object, so
                            // consumers can see a null template for entries without one.
                            if (data.optJSONObject("text_template") != null) {
                                val textTemplate = TextTemplate()
                                textTemplate.title = data.optJSONObject("text_template").optString("title", "")
                                textTemplate.desc = data.optJSONObject("text_template").optString("desc", "")
                                textTemplate.codeD = data.optJSONObject("text_template").optString("code_d", "")
                                textTemplate.savings = data.optJSONObject("text_template").optString("savings", "")
                                datum.textTemplate = textTemplate
                            }
                            datum.thresholdType = data.optString("threshold_type", "")
                            // thresholdValue follows the same rule: lb and ub stay strings and are
                            // filled only when threshold_value is an object.
                            if (data.optJSONObject("threshold_value") != null) {
                                val thresholdValue = ThresholdValue()
                                thresholdValue.lb = data.optJSONObject("threshold_value").optString("lb", "")
                                thresholdValue.ub = data.optJSONObject("threshold_value").optString("ub", "")
                                datum.thresholdValue = thresholdValue
                            }
                            datum.discountTag = data.optString("discount_tag", "")
                            datum.discountType = data.optString("discount_type", "")
                            // discount_value is the only numeric field here; a missing or
                            // non-numeric value becomes 0, while discount_value_max stays a
                            // string.
                            datum.discountValue = data.optInt("discount_value", 0)
                            datum.discountValueMax = data.optString("discount_value_max", "")
                            datum.offerCategory = data.optString("offer_category", "")
                            datum.appliedOn = data.optString("applied_on", "")
                            datum.img = data.optString("img", "")
                            datum.imgAr = data.optString("img_ar", "")
                            datum.tnc = data.optString("tnc", "")
                            datum.tncUrl = data.optString("tncUrl", "")
                            datumList.add(datum)
                        }
                    }
                }
            }

        } catch (e: Exception) {
        }

        // Entries parsed before an exception are kept, so the returned list may stop short of the
        // array length.
        return datumList
    }
    /*
     * Parses JSON and updated with live data
     */
    private fun parseQna(res: JSONObject, isAvq: Boolean, reqType: String) {
        // These defaults are what gets posted when the response has no results key: an empty list,
        // an empty header, zero count and no see-more data.
        var mList = ArrayList<DataQna>()
        var mHeader = ""
        var mTotalCnt = 0
        var otherData: SeeMoreDataQna? = null
        if (res != null && res.has("results")) {
            val results = res.get("results")
            AppLogger2.logMessage("QA Feature results::$results")
            // results can be a non-object, such as an array or string. That case goes to the else
            // branch, which leaves the list empty and keeps the default header and count.
            if (results is JSONObject) {
                val resultsObj = results as JSONObject
                mHeader = resultsObj.optString("hdtext")
                // optInt yields 0 for a missing or non-numeric totalcnt.
                mTotalCnt = resultsObj.optInt("totalcnt")

                // This looks results up again as an object; the is-check above guarantees it is
                // not null here.
                val resultObj = res.optJSONObject("results")
                if (resultObj.has("data")) {
                    if (resultObj.get("data") is JSONArray) {
                        val dArray = resultObj.getJSONArray("data")
                        for (i in 0 until dArray.length()) {
                            // The cast assumes every element of data is an object; any other
                            // element throws, and the exception leaves this method uncaught, so no
                            // model is posted.
                            val data = dArray[i] as JSONObject
                            val model =
                                VectorApp.getInstance().formParams.fromJson(data.toString(), DataQna::class.java)
                            mList.add(model)
                        }
                    }
                }

                if (resultObj.has("see_more_data")) {
                    val other = resultObj["see_more_data"]
                    if (other is JSONObject) {
                        // see_more_data is converted only when it is an object; otherwise
                        // otherData stays null inside ResultsQna.
                        otherData = VectorApp.getInstance().formParams.fromJson(other.toString(), SeeMoreDataQna::class.java)
                    }
                }

            } else {
                // A fresh empty list replaces mList, which is still empty at this point, so the
                // logged size is always 0.
                val emptyList = ArrayList<DataQna>()
                mList = emptyList
                AppLogger2.logMessage("QA Feature after parsing::" + mList.size)
            }
        }

        // reqType is passed through unchanged so whoever observes the live data can tell which
        // request this result answers.
        val qnaModel = QnaModel(ResultsQna(mList, mHeader, otherData, mTotalCnt),reqType)
        // isAvq alone decides the target: the same model shape goes to avqLiveData when true and
        // to qnaLiveData otherwise.
        if (isAvq) {
            mQnaListing.postValue(qnaModel)
        } else {
            qnaData.postValue(qnaModel)
        }
    }

    /*
     * Parses JSON and updated with live data
     */
    private fun parseVendors(res: JSONObject) {
        // Converts results.data into ResultPageModel entries plus optional see-more data, wraps
        // them in an MpVendor and posts it to vendorLiveData. Any exception outside the inner try
        // blocks skips the post entirely.
        try {
            val list = ArrayList<ResultPageModel>()
            // The placeholder with empty strings is posted whenever see_more_data is absent or
            // cannot be converted.
            var seeMoreData = SeeMoreData("", "", "")
            if (res != null && res.optJSONObject("results") != null) {
                if (res.optJSONObject("results").optJSONArray("data") != null) {
                    if (res.optJSONObject("results").optJSONArray("data").length() > 0) {
                        val dArray = res.optJSONObject("results").optJSONArray("data")
                        val length = dArray.length()
                        for (i in 0 until length) {
                            // The cast assumes each data element is an object; otherwise the
                            // exception reaches the outer catch and nothing is posted.
                            val obj = dArray.get(i) as JSONObject
                            // formParams.fromJson builds the model from the whole object first.
                            // The setters below then overwrite the core fields from explicit keys,
                            // with empty-string defaults, so a key missing from the JSON ends up
                            // as an empty string.
                            val pModel =
                                VectorApp.getInstance().formParams.fromJson(obj.toString(), ResultPageModel::class.java)
                            pModel.setDocId(obj.optString("docid", ""))
                            pModel.setName(obj.optString("name", ""))
                            pModel.setLatitude(obj.optString("lat", ""))
                            pModel.setLongitude(obj.optString("long", ""))
                            pModel.setArea(obj.optString("area", ""))
                            pModel.setLandmark(obj.optString("landmark", ""))
                            pModel.setCity(obj.optString("city", ""))
                            pModel.setPincode(obj.optString("pincode", ""))
                            pModel.setCimg(obj.optString("cimg", ""))
                            pModel.setPaidStatus(obj.optString("paidstatus", ""))
                            pModel.setShareUrl(obj.optString("sharedt_url", ""))
                            pModel.setDeliveryTime(obj.optString("delivery_txt", ""))
                            pModel.setDiscountPrice(obj.optString("discount_txt", ""))
                            pModel.setRating(obj.optString("rating", ""))
                            pModel.setFooter(obj.optString("footer_text", ""))

                            // cart data
                            val buybox = obj.optInt("buybox")
                            // buybox and isaddtocart become 0 when missing or not numeric.
                            pModel.setBuyBox(obj.optInt("buybox"))
                            val isaddtocart = obj.optInt("isaddtocart")
                            pModel.setIsAddToCart(obj.optInt("isaddtocart"))
                            // Add-on cart data is set only when addonprod_data is an object;
                            // otherwise the model keeps whatever fromJson produced.
                            if (obj.optJSONObject("addonprod_data") != null) {
                                val addOnCartData = VectorApp.getInstance().formParams.fromJson(obj.optJSONObject("addonprod_data").toString(),
                                    AddOnCartData::class.java)
                                pModel.setAddOnCart(addOnCartData)
                            }
                            // attr_data elements are read with optString, so numbers become their
                            // text and a JSON null element becomes an empty string rather than
                            // being skipped.
                            if (obj.optJSONArray("attr_data") != null && obj.optJSONArray("attr_data").length() > 0) {
                                val attr_data: JSONArray? = obj.optJSONArray("attr_data")
                                val attrList = ArrayList<String>()
                                if (attr_data != null) {
                                    for (i in 0 until attr_data.length()) {
                                        attrList.add(attr_data.optString(i))
                                    }
                                }
                                pModel.setMarketplaceattrdata(attrList)
                            }

                            //end
                            if (obj.has("price_data")) {
                                // When price_data exists but is not an object, a placeholder
                                // PriceData with empty strings and 0 is set so the price field is
                                // never left unset for that key.
                                val price = obj["price_data"]
                                if (price is JSONObject) {
                                    val priceData = VectorApp.getInstance().formParams.fromJson(price.toString(), PriceData::class.java)
                                    pModel.setPriceData(priceData)
                                } else {
                                    val pModel1 = PriceData("", "", "", "", 0)
                                    pModel.setPriceData(pModel1)
                                }
                            }
                            // Each optional block below has its own try, so a conversion failure
                            // in offers, prefill or gbp data drops only that field, not the
                            // vendor.
                            try {
                                if (obj.optJSONObject("offers_data") != null) {
                                    val offerData = VectorApp.getInstance().formParams.fromJson(obj.optJSONObject("offers_data").toString(), OffersData::class.java)
                                    pModel.setOffersData(offerData)
                                }
                            } catch (e: Exception) {
                            }
                            try {
                                if (obj.optJSONObject("addtocart_data") != null && obj.optJSONObject("addtocart_data").optJSONObject("urlParams") != null &&
                                    obj.optJSONObject("addtocart_data").optJSONObject("urlParams").optJSONObject("pre_fill") != null
                                ) {
                                    // The pre_fill object is turned into text and parsed again, so
                                    // the model holds its own JSONObject rather than a node of the
                                    // response tree.
                                    val prefillText =
                                        obj.optJSONObject("addtocart_data").optJSONObject("urlParams").
                                            optJSONObject("pre_fill").toString()
                                    pModel.setAddToCartPrefill(JSONObject(prefillText))
                                }
                            } catch (e: Exception) {
                            }
                            try {
                                // buynow_data follows the same three-level check as
                                // addtocart_data; a missing level at any depth leaves
                                // buyNowPrefill unset.
                                if (obj.optJSONObject("buynow_data") != null && obj.optJSONObject("buynow_data").optJSONObject("urlParams") != null &&
                                    obj.optJSONObject("buynow_data").optJSONObject("urlParams").optJSONObject("pre_fill") != null) {

                                    val prefillText =
                                        obj.optJSONObject("buynow_data").optJSONObject("urlParams").
                                            optJSONObject("pre_fill").toString()
                                    pModel.setBuyNowPrefill(JSONObject(prefillText))

                                }
                            } catch (e: Exception) {
                            }
                            try {
                                if (obj.optJSONObject("gbp_data") != null) {
                                    val gbpData = VectorApp.getInstance().formParams.fromJson(obj.optJSONObject("gbp_data").toString(), Gbpdata::class.java)
                                    pModel.setGbpData(gbpData)
                                }
                            } catch (e: Exception) {
                            }
                            // priceBreakup is converted as an array of PriceBreakup and stored as
                            // a list. This block has no own try, so a failure here drops the whole
                            // response rather than one field.
                            if (obj.optJSONArray("priceBreakup") != null) {
                                val priceBreakupString = obj.getJSONArray("priceBreakup").toString()
                                val priceBreak = VectorApp.getInstance().formParams.fromJson(priceBreakupString, Array<PriceBreakup>::class.java)
                                pModel.setPriceBreakups(priceBreak.toList())
                            }

                            // dfee is converted only when it is an object; a DeliveryFee with two
                            // empty strings is the fallback value.
                            if (obj.optJSONObject("dfee") != null) {
                                val dfee = obj["dfee"]
                                if (dfee is JSONObject) {
                                    val priceData = VectorApp.getInstance().formParams.fromJson(dfee.toString(), DeliveryFee::class.java)
                                    pModel.setDeliveryFee(priceData)
                                } else {
                                    val pModel1 = DeliveryFee("", "")
                                    pModel.setDeliveryFee(pModel1)
                                }
                            }

                            try {
                                // Count and quantity always start at 0 for each vendor, whatever
                                // the response says.
                                pModel.setCount("0")
                                pModel.setQuantity("0")
                                try {
                                    // event_data is stored as its JSON text, not as an object.
                                    if (obj.optJSONObject("event_data") != null) {
                                        AppLogger2.logMessage("sam here event data ")
                                        pModel.setEventData(obj.optJSONObject("event_data").toString())
                                        AppLogger2.logMessage("sam here event data2 " + pModel.eventData)


                                    }

                                    // The add is inside the event-data try, so an exception there
                                    // leaves this vendor out of the list while the loop goes on to
                                    // the next.
                                    list.add(pModel)
                                }catch (e:Exception){

                                }


                            } catch (e: Exception) {
                            }

                        }
                    }
                    // This runs whenever data is an array, even an empty one, so see-more data can
                    // arrive with no vendors.
                    try {
                        if (res.optJSONObject("results").optJSONObject("see_more_data") != null) {
                            seeMoreData =
                                VectorApp.getInstance().formParams.fromJson(res.optJSONObject("results").optJSONObject("see_more_data").toString(),
                                    SeeMoreData::class.java)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // The vendor model is built and posted even when the list is empty, for example when
            // results or data is missing.
            val mpVendor = MpVendor(list, seeMoreData)
            // The done flag is always set to true before posting, so observers can tell the vendor
            // call finished even with no results.
            mpVendor.isVendorApidone = true
            vendor.postValue(mpVendor)
        } catch (e: Exception) {

        }
    }


    /**
     * The response must hold a "data" object. Only the activity block swallows its absence; the
     * count read below throws out of this method when it is missing.
     */
    private fun parseReviewResponse(activity: Activity?, response: JSONObject) {
        // A new UserReviewData is built on every call, so nothing from an earlier response carries
        // over into the posted value.
        val data = UserReviewData()
        if (activity != null) {
            try {
                // Only MPProductDetailActivity receives fId and fcount updates. Any exception in
                // this block is ignored, so a failure here never stops the parsing that follows.
                if (activity is MPProductDetailActivity) {
                    if (response.optJSONObject("data")!!.optJSONArray("me") != null &&
                        response.optJSONObject("data")!!.optJSONArray("me")!!.length() > 0
                    ) {
                        // The fId comes from the first "me" entry. If "me" is absent or empty, the
                        // top-level "defaultFid" is used instead. If neither exists, updateFid is
                        // not called at all.
                        val fid = response.optJSONObject("data")!!.optJSONArray("me")!!.getJSONObject(0).optString("fId", "")
                        activity.updateFid(fid)
                    } else if (response.has("defaultFid")) {
                        activity.updateFid(response.optString("defaultFid"))
                    }
                    activity.updateFcount(response.optJSONObject("data")!!.optLong("fcount", 0L))
                }
            } catch (ignored: Exception) {}
        }
        // optInt yields 0 when "count" is missing or not numeric. That leads to the early return,
        // and then no filters, ratings or LiveData post happen.
        val reviewcount = response.optJSONObject("data")!!.optInt("count")
        data.reviewcount = reviewcount
        if (reviewcount == 0) return

        val gson = Gson()
        // dataObject keeps the whole "data" object, and ratingsJson and recentRatingTrend are read
        // from it. "filter", by contrast, is read from the top level of the response.
        data.dataObject = response.optJSONObject("data")
        data.ratingFilter = response.optJSONArray("filter")

        // isMe is true only when the first "me" entry has a non-empty "rating". For example,
        // [{"rating":"4"}] gives true, and [{"rating":""}] or an empty array gives false. Any
        // exception, such as a first element that is not an object, also gives false.
        val isMe = try {
            response.optJSONObject("data")?.optJSONArray("me")?.let { meArray ->
                if (meArray.length() > 0) {
                    val rate = (meArray.get(0) as JSONObject).optString("rating")
                    rate != null && rate.isNotEmpty()
                } else false
            } ?: false
        } catch (e: Exception) {
            false
        }
        data.meJsonArray = response.optJSONObject("data")?.optJSONArray("me")
        data.ratingsJson = data.dataObject?.optJSONArray("rating")

        try {
            val subRatingsArray = response.optJSONObject("data")?.optJSONArray("bus_avg_sub_ratings")
            // The length check is the one that matters. An empty array leaves the sub-rating beans
            // unset.
            if (subRatingsArray != null && subRatingsArray.toString().isNotEmpty() && subRatingsArray.length() > 0) {
                val subRatingList = mutableListOf<RatingnewBean>()
                for (i in 0 until subRatingsArray.length()) {
                    // Each element is mapped by Gson into a RatingnewBean. A non-object element
                    // throws here, the catch below swallows it, and setRatingnewBeans is skipped,
                    // so no partial list is stored.
                    val ratingObj = gson.fromJson(subRatingsArray.optJSONObject(i)!!.toString(), RatingnewBean::class.java)
                    subRatingList.add(ratingObj)
                }
                data.setRatingnewBeans(subRatingList)
            }
        } catch (ignored: Exception) {}

        data.recentRatingTrend = data.dataObject?.optJSONArray("recent_ratings")
        DebugLog.logVerbose("review json data $data.ratingsJson")

        // Process rating filter
        data.ratingFilter?.let { filter ->
            for (i in 0 until filter.length()) {
                val objFilter = filter.optJSONObject(i)
                val reviewTab = gson.fromJson(objFilter.toString(), ReviewTab::class.java)
                // Only the tab whose ap is "fr" has its dp label extended with the fcount. With dp
                // "X" and fcount 12 it becomes "X (12)". With fcount 0 the label stays as it is.
                // Every tab, changed or not, is added in response order.
                if (reviewTab.ap == "fr") {
                    try {
                        if ((response.optJSONObject("data")?.optLong("fcount", 0L) ?: 0L) != 0L) {
                            reviewTab.dp = "${reviewTab.dp} (${response.optJSONObject("data")?.optLong("fcount", 0L)})"
                        }
                        data.mRatingfilter.add(reviewTab)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    data.mRatingfilter.add(reviewTab)
                }
            }
            // rData is assigned once, after all tabs are added, and holds the same mRatingfilter
            // list.
            data.rData.reviewList = data.mRatingfilter
        }

        // Process ratings (at most the first three)
        data.ratingsJson?.let { ratingsJson ->
            try {
                // This caps the loop at three entries. With 5 ratings, indices 0 to 2 are read;
                // with 2 ratings, indices 0 to 1. Entries skipped for a zero rating still count
                // toward the cap, so fewer than three reviews may be added.
                val maxLength = if (ratingsJson.length() > 3) 3 else ratingsJson.length()
                for (obj in 0 until maxLength) {
                    // This line is outside the per-entry try. A non-object entry throws to the
                    // outer catch, which ends the loop for all remaining entries.
                    val objRating = ratingsJson.optJSONObject(obj)!!
                    try {
                        // optDouble defaults to 0.0, so an entry with a missing or non-numeric
                        // rating is left out.
                        if (objRating.optDouble("rating", 0.0) > 0) {
                            val review = Review()
                            review.age = objRating.optLong("age", 0L)
                            var name = objRating.optString("name", "Guest")
                            // The trimmed name is used only for the emptiness test, and the stored
                            // name is the raw value. A missing "name" gives the default "Guest",
                            // which passes the test, and the second optString then returns "User".
                            // A blank name also ends as "User".
                            name = name.trim { it <= ' ' }

                            if (name.isNotEmpty()) {
                                review.name = objRating.optString("name", "User")
                            } else {
                                review.name = "User"
                            }
                            // optString without a default returns an empty string when "mobile" is
                            // missing, so the blank checks below handle that case.
                            review.mobile = objRating.optString("mobile")

                            // Prefer the saved contact name for the reviewer's number
                            try {
                                review.mobile?.let { mobile ->
                                    var ptrMobile = mobile
                                    ptrMobile = ptrMobile.trim { it <= ' ' }
                                    if (ptrMobile.isNotEmpty()) {
                                        // The current name is passed as the fallback to the
                                        // contact lookup. It is only replaced when the trimmed
                                        // mobile is non-blank.
                                        review.name = HomepageUtils.getContactDisplayName(mobile, review.name)
                                    }
                                }
                            } catch (e: Exception) {
                                // If the lookup throws, the same naming rule as above is applied
                                // again, so the name never stays unset.
                                name = objRating.optString("name", "Guest")
                                name = name.trim { it <= ' ' }
                                if (name.isNotEmpty()) {
                                    review.name = objRating.optString("name", "User")
                                } else {
                                    review.name = "User"
                                }
                            }

                            // The mobile uid is the last part of a hyphenated number
                            try {
                                review.mobile?.let { mobile ->
                                    val ptrMobile = mobile.trim { it <= ' ' }
                                    if (ptrMobile.isNotEmpty()) {
                                        // mobileUid is the last hyphen-separated segment. For
                                        // example, "a-b-c" gives "c", and "12-" gives an empty
                                        // string. A mobile without a hyphen, or a blank one, is
                                        // copied through unchanged.
                                        if (mobile.contains("-")) {
                                            val mobileArray = mobile.split("-").toTypedArray()
                                            if (mobileArray.isNotEmpty()) {
                                                review.mobileUid = mobileArray[mobileArray.size - 1]
                                            }
                                        } else {
                                            review.mobileUid = mobile
                                        }
                                    } else {
                                        review.mobileUid = mobile
                                    }
                                } ?: run { review.mobileUid = review.mobile }
                            } catch (e: Exception) {
                                review.mobileUid = review.mobile
                            }

                            review.dp = objRating.optString("dp")
                            review.setDocId(objRating.optString("docid"))
                            review.compName = objRating.optString("compname")
                            // The rating string is parsed with toFloat. A value that does not
                            // parse throws, and the catch at the end of this entry drops the
                            // review.
                            review.rating = objRating.optString("rating", "0").toFloat()
                            review.setLikeCount(objRating.optLong("like_count", 0))
                            review.setCommentCount(objRating.optLong("comment_count", 0))
                            review.setShareCount(objRating.optLong("share_count", 0))
                            review.rev = objRating.optString("rev", "")
                            review.revId = objRating.optLong("revid")
                            review.setShareUrl(objRating.optString("share_url"))
                            review.age = objRating.optLong("age", 0L)
                            review.me = objRating.optLong("me", 0)
                            review.reviewSource = objRating.optString("source", "")
                            review.redirectionUrl = objRating.optString("redirection_url", "")
                            review.image = objRating.optString("img", "")
                            review.setRatingIn(objRating.optString("ratingin", ""))
                            review.setBgColour(objRating.optString("bgcolour", ""))
                            review.setFontColour(objRating.optString("fontcolour", ""))
                            review.setRatingsCount(objRating.optLong("ratings_count", 0))
                            review.setFollowCount(objRating.optLong("follow_count", 0))
                            review.setFId(objRating.optString("fId", ""))
                            review.fname = objRating.optString("fname", "")
                            review.setViewCount(objRating.optLong("view_count", 0))

                            try {
                                // Photos are read only when "photos" is a non-empty JSONArray. A
                                // non-object element throws a NullPointerException, which is not a
                                // JSONException, so it escapes to the per-entry catch and the
                                // whole review is dropped.
                                if (objRating.has("photos") && objRating.get("photos") is JSONArray) {
                                    if (objRating.optJSONArray("photos") != null &&
                                        (objRating.optJSONArray("photos")?.length() ?: 0) > 0
                                    ) {
                                        val jsonArray = objRating.optJSONArray("photos")!!
                                        val reviewPhotos = ArrayList<ReviewPhoto>()
                                        for (k in 0 until jsonArray.length()) {
                                            val photoModel = ReviewPhoto()
                                            val photoObj = jsonArray.optJSONObject(k)!!
                                            photoModel.caption = photoObj.optString("caption", "")
                                            photoModel.imgUrl = photoObj.optString("img_url", "")
                                            photoModel.thumbnail = photoObj.optString("thumbnail", "")
                                            reviewPhotos.add(photoModel)
                                        }
                                        review.setPhotoList(reviewPhotos)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // Process pTags
                            try {
                                if (objRating.has("pTags") && objRating.get("pTags") is JSONArray) {
                                    if (objRating.optJSONArray("pTags") != null &&
                                        (objRating.optJSONArray("pTags")?.length() ?: 0) > 0
                                    ) {
                                        val tagJsonArray = objRating.optJSONArray("pTags")!!
                                        val tagList = ArrayList<ReviewTags>()
                                        for (k in 0 until tagJsonArray.length()) {
                                            val t = ReviewTags()
                                            val tObj = tagJsonArray.optJSONObject(k)!!
                                            t.id = tObj.optLong("_id", 0)
                                            t.name = tObj.optString("name", "")
                                            // pTags are stored through setTags, marked selected.
                                            // nTags below go to setHighlightTags, marked
                                            // unselected. The same non-object rule as for photos
                                            // drops the review.
                                            t.selected = true
                                            tagList.add(t)
                                        }
                                        review.setTags(tagList)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // Process nTags
                            try {
                                if (objRating.has("nTags") && objRating.get("nTags") is JSONArray) {
                                    if (objRating.optJSONArray("nTags") != null &&
                                        (objRating.optJSONArray("nTags")?.length() ?: 0) > 0
                                    ) {
                                        val highlightTagJsonArray = objRating.optJSONArray("nTags")!!
                                        val highlightTagList = ArrayList<ReviewTags>()
                                        for (k in 0 until highlightTagJsonArray.length()) {
                                            val h = ReviewTags()
                                            val tObj = highlightTagJsonArray.optJSONObject(k)!!
                                            h.id = tObj.optLong("_id", 0)
                                            h.name = tObj.optString("name", "")
                                            h.selected = false
                                            highlightTagList.add(h)
                                        }
                                        review.setHighlightTags(highlightTagList)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // Process owner data
                            try {
                                // These four fields are read in sequence inside one try. A
                                // JSONException, such as a non-numeric ownerCreatedAt, skips every
                                // owner field that comes after it.
                                if (objRating.has("ownerComment") && objRating.getString("ownerComment") != "") {
                                    review.ownerComment = objRating.getString("ownerComment")
                                }
                                if (objRating.has("ownerCreatedAt") && objRating.getLong("ownerCreatedAt") != 0L) {
                                    review.ownerCreatedAt = objRating.getLong("ownerCreatedAt")
                                }
                                if (objRating.has("ownerDp") && objRating.getString("ownerDp") != "") {
                                    review.ownerDp = objRating.getString("ownerDp")
                                }
                                if (objRating.has("vendorText") && objRating.getString("vendorText") != "") {
                                    review.setVendorText(objRating.getString("vendorText"))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // An "emo_count" object is required. Without it, the !! throws, the
                            // per-entry catch runs, and the review is never added.
                            val emoCountObject = objRating.optJSONObject("emo_count")!!.toString()
                            val emoCount = gson.fromJson(emoCountObject, ResultCounts::class.java)
                            review.setEmoCount(emoCount)
                            // The recommended and helpful flags start as false for every parsed
                            // review.
                            review.setRecommended(false)
                            review.setHelpful(false)
                            // A review is added only after every field is set, so any failure
                            // above leaves mRatings without it.
                            data.mRatings.add(review)
                            val s = "set data rating model : $review"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Tell the activity whether the user's own review carries a rating
            if (activity != null) {
                try {
                    // handleWriteReviewRedirect receives the isMe flag computed before any ratings
                    // were parsed. It runs only when a "rating" array exists, and any exception
                    // from it is ignored.
                    if (activity is MPProductDetailActivity) {
                        activity.handleWriteReviewRedirect(isMe)
                    }
                } catch (ignored: Exception) {}
            }
            // postValue hands the finished model to mReviews and can be called from any
            // thread. Observers receive the latest value on the main thread.
            mReviews.postValue(data)
        }
    }


    /**
     * Lateinit, so reading it before some caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity
    /**
     * Each lazy holder is created on first access under the default synchronized lazy, so an
     * observer and a background poster always share the same instance.
     */
    val mHomePageLanding: MutableLiveData<JSONObject> by lazy { MutableLiveData<JSONObject>() }
    val mQnA: MutableLiveData<QnaModel> by lazy { MutableLiveData<QnaModel>() }
    val mAddToCart: MutableLiveData<AddToCartModel> by lazy { MutableLiveData<AddToCartModel>() }
    val mEmiDetail: MutableLiveData<EMIModel> by lazy { MutableLiveData<EMIModel>() }
    val mWishList: MutableLiveData<MPWishlistModel> by lazy { MutableLiveData<MPWishlistModel>() }
    val mDeliveryRatingResponse: MutableLiveData<MPDeliveryRatingResponse> by lazy { MutableLiveData<MPDeliveryRatingResponse>() }
    val mQnaListing: MutableLiveData<QnaModel> by lazy { MutableLiveData<QnaModel>() }
    val mQnaPostResult: MutableLiveData<QnaPostQuestion> by lazy { MutableLiveData<QnaPostQuestion>() }
    val mQnaListingScnd: MutableLiveData<QnaModel> by lazy { MutableLiveData<QnaModel>() }
    val mReviews: MutableLiveData<UserReviewData> by lazy { MutableLiveData<UserReviewData>() }
    val mVariantFilter: MutableLiveData<VariantFilter> by lazy { MutableLiveData<VariantFilter>() }
    val mAddonProduct: MutableLiveData<AddonProductModel> by lazy { MutableLiveData<AddonProductModel>() }
    val mSimilarProduct: MutableLiveData<SimilarProdDataModel> by lazy { MutableLiveData<SimilarProdDataModel>() }
    val emiData: MutableLiveData<SimilarProdDataModel> by lazy { MutableLiveData<SimilarProdDataModel>() }
    val viewAllDetail: MutableLiveData<RichContentModel> by lazy { MutableLiveData<RichContentModel>() }
    val mVendors: MutableLiveData<MpVendor> by lazy { MutableLiveData<MpVendor>() }
    val offerDetail: MutableLiveData<MPDetailsOffersData> by lazy { MutableLiveData<MPDetailsOffersData>() }
    val mEmiDetailLive: MutableLiveData<EMIMainModel> by lazy { MutableLiveData<EMIMainModel>() }
    val mSellersListing: MutableLiveData<ArrayList<Data>> by lazy { MutableLiveData<ArrayList<Data>>() }
    /**
     * Receives the delivery-rating result as text, or an empty string when the response's body() is
     * null.
     */
    val mStringData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val mCategoryDetail: MutableLiveData<JSONObject> by lazy { MutableLiveData<JSONObject>() }
    private var mAddonProdDataList = MutableLiveData<LinkedHashMap<String, JSONObject>>()

    /**
     * Writable only inside this class; productDetail exposes the same object to observers as
     * read-only LiveData.
     */
    private val mProductDetail = MutableLiveData<MpProductDetailModel>()
    val productDetail: LiveData<MpProductDetailModel>
        get() = productDetailLiveData

    private val apiService: MarketPlaceApi = apiInterface


    /**
     * Mutates the caller's map, since common params and an empty image_url are put straight into
     * hMap. If the API call throws, responseJson stays null and mStringData gets no update, so
     * observers can't tell a failure from no call.
     */
    suspend fun submitDeliveryRating(hMap: LinkedHashMap<String, String>) {
        var responseJson: retrofit2.Response<org.json.simple.JSONObject>? = null
        try {
            HomepageUtils.addCommonParams(hMap)
            hMap["image_url"] = ""
            responseJson = apiService.postDeliveryRating(hMap)
        } catch (e: Exception) {

        }
        try {
            // Nothing is posted for a null response, while a response whose body() is null posts an
            // empty string.
            if (responseJson!= null) {
                DebugLog.logPair("DeliveryR", "url :" + responseJson!!.raw())
                if (responseJson!!.body() != null) {
                    mStringData.postValue(responseJson!!.body()!!.toString())
                } else {
                    mStringData.postValue("")
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Each key of imagesMap is taken as a local file path for one upload part.
     */
    suspend fun uploadDeliveryImages(
        docId: String,
        companyname: String,
        referenceID: String,
        hashMap: LinkedHashMap<String, String>,
        imagesMap: LinkedHashMap<String, Location?>) {

        try {

            // Copies hashMap so the caller's map is left unchanged; the fixed values set below
            // replace any caller entry with the same key, and LinkedHashMap keeps that key at its
            // original position.
            val params = LinkedHashMap<String, String>()
            params.putAll(hashMap)
            params["insta"] = "1"
            params["gallery"] = "1"
            params["docid"] = docId
            // City and uploader number are read from preferences at call time, not cached.
            params["city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")
            params["is_owner"] = HomepageUtils.isOwnerNumber(docId);
            params["is_verified"] = "1"
            params["module_type"] = "12"
            params["platform"] = "1"
            params["upload_by"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number")
            params["latitude"] = "0"
            params["longitude"] = "0"
            params["company_name"] = companyname
            params["img_source"] = "11"
            params["ref_id"] = referenceID
            params["caption"] = ""
            params["img_source"] = "11"
            params["source"] = "rating";

            val requestBody = MultipartBody.Builder()
            requestBody.setType(MultipartBody.FORM)

            // Files are added in imagesMap insertion order, each as a "file[]" part named after
            // the file.
            val iter = imagesMap.entries.iterator();
            while (iter.hasNext()) {
                val (key, values) = iter.next();
                val file = File(key);
                // The MIME type comes from RateBusinessFragment.getMimeType for each file.
                val body = file.asRequestBody(RateBusinessFragment.getMimeType(file)?.toMediaTypeOrNull());
                requestBody.addFormDataPart("file[]",file.name,body);
            }


            DebugLog.logPair("DeliveryR", "hashmap" + params);
            // All text fields go on after the file parts, ref_id first and then every entry of
            // params in insertion order.
            requestBody.addFormDataPart("ref_id", referenceID);
            if (params.size > 0) {
                for ((key,value) in params) {
                    requestBody.addFormDataPart(key,value);
                }
            }

            // Any exception while building parts exits through the catch before this point, so no
            // notification is shown in that case.
            val  mNotifyManager = VectorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var importance = 0;
            // Channels exist only from Android O, and O implies N, so the channel is always
            // created with IMPORTANCE_LOW; the zero only remains on versions that never reach
            // createNotificationChannel.
            if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
                importance = NotificationManager.IMPORTANCE_LOW;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               mNotifyManager!!.createNotificationChannel(NotificationChannel("channel-03","Delivery Rating",importance));
            }
            val  mBuilder = NotificationCompat.Builder(VectorApp.getInstance(),"channel-03");
            // Android S and above get the new small icon, Lollipop through R the older one, and
            // anything below Lollipop the application icon.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    mBuilder.setSmallIcon(R.drawable.ic_notify_small_icon_new);
                } else {
                    mBuilder.setSmallIcon(R.drawable.ic_notify_small_icon);
                }
            } else {
                mBuilder.setSmallIcon(VectorApp.getInstance().getApplicationInfo().icon);
            }
            mBuilder.setContentTitle("Delivery Experience Rating");
            mBuilder.setContentText("Images upload in progress.....");
            // 78 is the notification id; the same id is passed to ImageUploadCallback together
            // with the builder and manager.
            mNotifyManager.notify(78, mBuilder.build());


            val body = requestBody.build();

            // The headers carry a bearer JWT from HomepageUtils.createJwtToken, plus sid and the
            // user number from preferences, each defaulting to an empty string; the number is sent
            // under both mobile and number.
            val req = okhttp3.Request.Builder();
            req.header("Authorization", "Bearer " + HomepageUtils.createJwtToken());
            val sid = PrefUtil.getStringDefault(VectorApp.getInstance(),"sid","")
            req.header("sid", sid);
            val mobile = PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_number" , "");
            req.header("mobile" , mobile)
            req.header("number" , PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_number" , ""))
            req.url("https://imageupload.shop.example/common_upload/upload.php");
            req.post(body);

            val req1 = req.build();

           // The reply updates notification 78 in place, as uploadImages does.
           OkHttpClient().newCall(req1).enqueue(object : Callback {
               override fun onResponse(call: Call, response: okhttp3.Response) {
                   mBuilder.setContentText(if (response.isSuccessful) "Images uploaded successfully" else "Images upload failed due to some error")
                   mNotifyManager.notify(78, mBuilder.build())
               }

               override fun onFailure(call: Call, e: IOException) {
                   mBuilder.setContentText("Images upload failed due to some error")
                   mNotifyManager.notify(78, mBuilder.build())
               }
           })
        }catch (e: java.lang.Exception) {

        }
    }


    /**
     * Only headers is passed to fetchMarketPlaceData2019; the other arguments don't reach the
     * request.
     */
    suspend fun fetchHomePageLanding(
        headers: LinkedHashMap<String, String>,
        latlong: String,
        sid: String,
        userNumber: String,
        reqtyp: String,
        cART: String,
        imei: String,
        apiVERSION: Int
    ){
        try {
            ArrayList<String>()
            val responseJson = apiService.fetchMarketPlaceData2019(headers)
            if (responseJson.body() != null) {
                // Posts null when body() is null, so observers of mHomePageLanding must accept a
                // null value.
                mHomePageLanding.postValue(JSONObject(responseJson.body().toString()));
            } else {
                mHomePageLanding.postValue(null);
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Any exception in this block, including one raised inside
     * ProductDetailFetchCoroutine.execute, is reported as an InternetConnection with
     * isInterNetConnected false, so parse failures also look like lost connectivity.
     */
    suspend fun fetchProductJson(params: LinkedHashMap<String, String>) {
        try {
            val responseJson = apiService.fetchMarketPlaceData2023D(params)
            AppLogger2.logMessage("MPRepository:: " +responseJson.raw());

            // execute is called on the main dispatcher, and the coroutine gets this repository as
            // its second argument.
            withContext(Dispatchers.Main) {
                productDetailFetchCoroutine(responseJson)
            }
        } catch (ex: Exception) {
            val networkError = InternetConnection()
            networkError.isInterNetConnected = false
            internetConnection.postValue(networkError)
        }
    }

    /**
     * queryParameterNames holds each name once, and getQueryParameter returns the first value for
     * that name, so repeated keys keep only their first value. For a query a=1&b=2&a=3 the map is
     * {a=1, b=2}.
     */
    fun parseQueryParams(uri: Uri): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        val queryParams = uri.queryParameterNames
        for (key in queryParams) {
            val value = uri.getQueryParameter(key) as String
            params[key] = value;
        }
        return params;
    }

    /**
     * Posts only a non-null body(); an empty response or a thrown exception leaves mVariantFilter
     * unchanged.
     */
    suspend fun fetchVariantFilterData(params: LinkedHashMap<String, String>) {
        AppLogger2.logMessage("ProductVariantDialog::in repo");
        try {
            val responseJson = apiService.fetchVariantFilter(params)
            if (responseJson.body() != null) {
                AppLogger2.logMessage("ProductVariantDialog::response"+responseJson.body());
                mVariantFilter.postValue(responseJson.body())
            }
        } catch (ex: Exception) {

        }
    }

    fun isValidUrl(url: String?): Boolean {
        val pattern: Pattern = Pattern.compile("((http|https)://)(www.)?[a-zA-Z0-9@:%._\\+~#?&//=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)")
        return if (url == null) {
            false
        } else pattern.matcher(url).matches()
    }


    /**
     * Adds the common params straight into the caller's map; the response goes to
     * onAddToCartResponse and errors go to onAddToCartError.
     */
    fun addToCart(linkedHashMap: LinkedHashMap<String, String>) {
        HomepageUtils.addCommonParams(linkedHashMap)
        val request = PostParamsRequest("https://win.shop.example/20march2020/mpcart.php", linkedHashMap, Response.Listener<String> { response1: String -> onAddToCartResponse(response1) }, Response.ErrorListener {
                error: VolleyError -> onAddToCartError(error)
        })
        request.setRetryPolicy(VectorApp.longRetryPolicy)
        try {
            // An exception here is printed and ignored, so the new request is still queued.
            VectorApp.getInstance().requestQueue.cache.clear()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        VectorApp.getInstance().addToTaggedQueue(request, "addtocart76786")
    }

    /**
     * Suspends until ResponseCallbackWithLiveData or EmptyErrorListener resumes cont; the callback
     * also gets this repository.
     */
    suspend fun fetchJsonResponse(url: String): JSONObject = suspendCancellableCoroutine { cont ->
        try {
            val callback = Response.Listener<JSONObject?> { response ->
                if (cont.isActive) {
                    cont.resume(response ?: JSONObject())
                    getJsonLiveData().postValue(response)
                }
            }
            val errorListener = Response.ErrorListener { if (cont.isActive) cont.resume(JSONObject()) }  // Pass errors to the coroutine
            val request = HeaderJsonRequest2(callback, errorListener, url)
            // Goes through NetworkUtility's request queue, not the VectorApp queue that addToCart
            // uses.
            NetworkUtility.mRequestQueue.add(request)
        } catch (e: Exception) {
            e.printStackTrace()
            // Resume with the error only while the coroutine is still active
            if (cont.isActive && cont.isActive) {
                // If building or queueing the request throws, the caller sees that exception
                // thrown from fetchJsonResponse.
                cont.resumeWithException(e)
            }
        }
    }

    /**
     * Posts an OfferData built from the body when it has usable results, or one mapped from an
     * empty object otherwise. An invalid action URL, a null body() value or an exception thrown
     * inside the try posts nothing.
     */
    suspend fun fetchDetailsAvailableOffersApis(
        section: Section,
        mpProdDetail: MpProductDetailModel?
    ) {
        if (!isValidUrl(section.actionUrl)) {
            return
        }

        val deepLinkRouter = DeepLinkRouter.getInstance()
        // This line runs outside the try, so a failure while building the URL reaches the caller.
        val uri = Uri.parse(deepLinkRouter.getAppApiCallUrl(section.actionUrl))
        val path = uri.path

        try {
            val params = parseQueryParams(uri)
            val response = apiInterface.fetchMarketPlaceData2023B(params)
            val body = response.body() ?: return
            val json = JSONObject(body.toString())
            
            // Any of three cases counts as empty: an errors key, no results object, or a results
            // object with zero keys, as in {"results":{}}.
            if (json.has("errors") || json.optJSONObject("results") == null || json.optJSONObject("results")?.length() == 0) {
                // Mapping "{}" gives an OfferData with default fields, so observers still receive
                // a non-null value.
                val emptyJson = JSONObject()
                offerData.postValue(
                    VectorApp.getInstance().formParams
                        .fromJson(emptyJson.toString(), OfferData::class.java)
                )
                return
            }

            try {
                offerData.postValue(
                    VectorApp.getInstance().formParams
                        .fromJson(body.toString(), OfferData::class.java)
                )
            } catch (ignored: Exception) {
                // If Gson cannot map the real body, the same empty OfferData is posted instead.
                val emptyJson = JSONObject()
                offerData.postValue(
                    VectorApp.getInstance().formParams
                        .fromJson(emptyJson.toString(), OfferData::class.java)
                )
            }
        } catch (ignored: Exception) {
        }
    }
    suspend fun fetchDetailsAddonsData(url: String) {
        // URL parsing sits in its own try so that a failure here logs the message and posts null.
        // An invalid URL returns without posting anything.
        val uri: Uri = try {
            if (!isValidUrl(url)) {
                return
            }
            Uri.parse(DeepLinkRouter.getInstance().getAppApiCallUrl(url))
        }catch (ignore: Exception){
            DebugLog.logPair("exception",ignore.localizedMessage);
            addonProduct.postValue(null)
            return
        }
        try {
            val params = parseQueryParams(uri)
            val response = apiInterface.fetchMarketPlaceData2020D(params)
            val body = response.body()
            if (body != null) {
                val json2 = JSONObject(body.toString())
                val results = json2.optJSONObject("results")
                if (results != null) {
                    if (results.length() > 0) {
                        val data = VectorApp.getInstance().formParams
                            .fromJson(body.toString(), AddonProductModel::class.java)!!
                        val data2 = json2.optJSONObject("results").optJSONArray("data")
                        // For entry k, the pre_fill object is read from addtocart_data.urlParams
                        // and keyed by the pid of model item k. An entry missing any of these
                        // objects throws; the outer catch swallows the exception and
                        // addonProductData gets nothing for the call.
                        for (k in 0 until data2.length()) {
                            val data3 = data2.get(k) as JSONObject
                            val json4 = data3.optJSONObject("addtocart_data")
                            val json5 = json4.optJSONObject("urlParams")
                            val json6 = json5.optJSONObject("pre_fill")
                            val str = json6.toString()
                            // Re-parsing the string gives a separate JSONObject, so the posted map
                            // does not share the response's object.
                            val json7 = JSONObject(str)
                            val hashMap2 = LinkedHashMap<String, JSONObject>()
                            var str2 = data.results?.data?.get(k)?.pid
                            // A null pid becomes the key "null", because toString on a null
                            // String? returns that text.
                            hashMap2[str2.toString()] = json7
                            addonDataLiveData.postValue(hashMap2)
                            DebugLog.logInfo("Add ons -> Add to cart",hashMap2.toString());
                            data.results?.data?.get(k)?.impressionjdtracstatus = "0"
                            if (data3.optJSONObject("event_data") != null) {
                                // str2 is reused here to hold the event_data text instead of the
                                // pid.
                                str2 = data3.optJSONObject("event_data").toString()
                                data.results?.data?.get(k)?.eventData = str2
                            }
                        }
                        // This post comes after every per-item addonDataLiveData post for the same
                        // response.
                        addonProduct.postValue(data)
                        DebugLog.logDebug("Add on api====" + body)
                    } else {
                        DebugLog.logDebug("Add on api 1234====" + body)
                        addonProduct.postValue(null)
                    }
                } else {
                    DebugLog.logDebug("Add on api 1234====" + body)
                    addonProduct.postValue(null)
                }
                // The return leaves the null post below for the case where body() gave no value.
                return
            }
            addonProduct.postValue(null)
        }catch (ignore: Exception){
        }

    }

    /**
     * Posts a SimilarProdDataModel whose items carry event_data copied by index. A null body()
     * value posts nothing, and any exception, such as a missing results object, posts null.
     */
    suspend fun fetchDetailsCompProdApis(
        section: Section,
        mpProdDetail: MpProductDetailModel?
    ) {
        if (!isValidUrl(section.actionUrl)) {
            return
        }

        val deepLinkRouter = DeepLinkRouter.getInstance()
        val uri = Uri.parse(deepLinkRouter.getAppApiCallUrl(section.actionUrl))
        val path = uri.path

        try {
            val params = parseQueryParams(uri)

            val response = apiInterface.fetchMarketPlaceData2023A(params)
            val body = response.body()
            AppLogger2.logMessage("ProductDetail====" + body)
            body?.let {
                    val json = JSONObject(it.toString())
                        AppLogger2.logMessage("alex here json "+json)
                        val data =
                            VectorApp.getInstance().formParams.fromJson(
                                it.toString(),
                                SimilarProdDataModel::class.java
                            ) as SimilarProdDataModel
                        val data2 =
                            json.optJSONObject("results").optJSONArray("data")
                        for (i in 0 until data2.length()) {
                            val data3 = data2.get(i) as JSONObject
                            // impressionstatus is reset to "0" only for items that have
                            // event_data, while every add-on item gets its flag reset.
                            if (data3.optJSONObject("event_data") != null) {
                                data.results?.data?.get(i)?.eventData =
                                    data3.optJSONObject("event_data").toString()
                                data.results?.data?.get(i)?.impressionstatus =
                                    "0"
                            }
                        }
                        compareProducts.postValue(data)
            }
        } catch (ignored: Exception) {
            compareProducts.postValue(null)
            AppLogger2.logMessage("alex here parse err1 "+ ignored)
        }
    }

    /**
     * The caller's own map gets the common params added and is then sent, so the caller sees the
     * added entries afterwards. Null is posted when body() gives no value or anything throws.
     */
    suspend fun fetchDeliveryAttrs(params: LinkedHashMap<String, String>) {
        try {
            HomepageUtils.addCommonParams(params)
            val response = apiInterface.deleteAttributes(params)
            val body = response.body()
            if (body != null) {
                val json = JSONObject(body.toString())
                deliveryRatingData.postValue(parseDeliveryRating(json))
            } else {
                deliveryRatingData.postValue(null)
            }
        } catch (ignored: Exception) {
            deliveryRatingData.postValue(null)
        }
    }

    suspend fun fetchSectionData(
        section: Section,
        mpProdDetail: MpProductDetailModel?
    ) {
        // An invalid action URL does nothing; otherwise the converted URL is handed to
        // fetchUrlJson.
        if (isValidUrl(section.actionUrl)) {
            fetchUrlJson(DeepLinkRouter.getInstance().getAppApiCallUrl(section.actionUrl))
        }
    }

    /**
     * Success and error are forwarded to onWishlistResponse and onWishlistError on this object.
     * The request uses the long retry policy and the "addtowishlist" tag.
     */
    fun addToWishlist(url:String,params: LinkedHashMap<String, String>){
        val successListener = Response.Listener<String> { response -> this.onWishlistResponse(response) }
        val errorListener = Response.ErrorListener { error -> this.onWishlistError(error) }
        val request = PostParamsRequest(url, params, successListener, errorListener)
        request.setRetryPolicy(VectorApp.longRetryPolicy)
        // Drop cached responses before queuing the wishlist request
        try {
            VectorApp.getInstance().requestQueue.cache.clear()
        } catch (ex: Exception) {
            // A failure while clearing is only printed; the request is still queued.
            ex.printStackTrace()
        }
        VectorApp.getInstance().addToTaggedQueue(request, "addtowishlist")
    }

    /**
     * Unlike fetchDeliveryAttrs, no common params are added here. A body with a results object is
     * posted as is, and any other body posts an empty JSONObject. A null body() value or an
     * exception posts nothing.
     */
    suspend fun fetchCartStatus(params: LinkedHashMap<String, String>) {
        try {
            val response = apiInterface.fetchMarketPlaceData2020B(params)
            val body = response.body()
            body?.let {
                val json = JSONObject(it.toString())
                    if (json.optJSONObject("results") != null) {
                        getJsonLiveData().postValue(json)
                    } else {
                        getJsonLiveData().postValue(JSONObject())
                    }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * A Lazy wrapper: the MutableLiveData is created on the first read of value, and every later
     * read returns that same instance.
     */
    private val jsonLiveData = lazy { MutableLiveData<JSONObject>() }

    private val emiLive = lazy { MutableLiveData<ArrayList<Data>>() }
    private val cartJsonLazy = lazy { MutableLiveData<JSONObject>() }
    private val networkJsonLazy = lazy { MutableLiveData<JSONObject>() }
    private val qnaPostQuestionLazy = lazy { MutableLiveData<QnaPostQuestion>() }
    private val richContentLazy = lazy { MutableLiveData<RichContentModel>() }
    fun richContent(): MutableLiveData<RichContentModel> = richContentLazy.value

    private val qnaLazy = lazy { MutableLiveData<QnaModel>() }
    private val internetConnectionLazy = lazy { MutableLiveData<InternetConnection>() }


    fun getJsonLiveData(): MutableLiveData<JSONObject> {
        return jsonLiveData.value
    }


    /**
     * The richContentModel built from the whole response is the value that gets posted. The walk
     * below only fills in media on it, taken from
     * results.data[0].sectionData.widget.data.contentCards.
     */
    fun parseRichContent(resultjson: JSONObject) {
        try {
            val richContentModel = VectorApp.getInstance().formParams.fromJson(
                resultjson.toString(),
                RichContentModel::class.java
            )
            // A missing key at any level skips the media enrichment, but the model is still
            // posted. A key whose value has the wrong JSON type makes getJSONObject or
            // getJSONArray throw, and the catch below then posts nothing.
            if (resultjson.has("results") && resultjson.getJSONObject("results") != null) {
                val resultsObj = resultjson.getJSONObject("results")
                if (resultsObj.has("data") && resultsObj.getJSONArray("data") != null && resultsObj.getJSONArray(
                        "data"
                    ).length() > 0
                ) {
                    val dataObj = resultsObj.getJSONArray("data").getJSONObject(0)
                    if (dataObj != null && dataObj.has("sectionData") && dataObj.getJSONObject("sectionData") != null) {
                        val sectionObj = dataObj.getJSONObject("sectionData")
                        if (sectionObj.has("widget") && sectionObj.getJSONObject("widget") != null) {
                            val widgetObj = sectionObj.getJSONObject("widget")
                            if (widgetObj.has("data") && widgetObj.getJSONObject("data") != null) {
                                val childDataObj = widgetObj.getJSONObject("data")
                                if (childDataObj.has("contentCards") && childDataObj.getJSONArray("contentCards") != null && childDataObj.getJSONArray(
                                        "contentCards"
                                    ).length() > 0
                                ) {
                                    val contentArr = childDataObj.getJSONArray("contentCards")
                                    // Card i in the JSON is written into contentCards[i] of the
                                    // model, so both must keep the same order and length. An index
                                    // missing from the model throws and cancels the whole post.
                                    for (i in 0 until contentArr.length()) {
                                        if (contentArr.getJSONObject(i)
                                                .has("value") && contentArr.getJSONObject(i)
                                                .getJSONObject("value") != null
                                        ) {
                                            val value =
                                                contentArr.getJSONObject(i).getJSONObject("value")
                                            if (value.has("contents") && value.getJSONArray("contents") != null && value.getJSONArray(
                                                    "contents"
                                                ).length() > 0
                                            ) {
                                                val contentJson =
                                                    value.getJSONArray("contents").getJSONObject(0)
                                                // Only contents[0] of each card is read. A media
                                                // object goes into mediaData, and a media array goes
                                                // into mediaList as one Media per element. A media
                                                // value of any other type leaves both untouched.
                                                if (contentJson.has("media")) {
                                                    val media = contentJson.get("media")
                                                    if (media is JSONObject) {
                                                        val mediaModel = VectorApp.getInstance()
                                                            .formParams.fromJson(
                                                                media.toString(),
                                                                Media::class.java
                                                            )
                                                        // The !! throws when the model has no results. The
                                                        // exception is caught below, so no value is posted.
                                                        richContentModel.results!!.data[0].sectionData.widget.data.contentCards[i].value.contents[0].mediaData =
                                                            mediaModel
                                                    } else if (media is JSONArray) {
                                                        val mediaArray = ArrayList<Media>()
                                                        for (j in 0 until media.length()) {
                                                            val mediaObj = media.getJSONObject(j)
                                                            mediaArray.add(
                                                                VectorApp.getInstance().formParams.fromJson(
                                                                    mediaObj.toString(),
                                                                    Media::class.java
                                                                )
                                                            )
                                                        }
                                                        richContentModel.results!!.data[0].sectionData.widget.data.contentCards[i].value.contents[0].mediaList =
                                                            mediaArray
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // postValue can be called from a background thread. The observers receive the value
            // later, on the main thread.
            richContent().postValue(richContentModel)
        } catch (e: Exception) {
            AppLogger2.logMessage("MPRepository::Exception: $e")
        }
    }

    /**
     * The cast throws ClassCastException for any other Activity type, before the activity field is
     * set, and this method doesn't catch it. The request asks for ps=3 and np=1 with smode=po and
     * type PRODUCT, tagged "reviews_rating_section". The reply goes to this repository's listener
     * methods.
     */
    suspend fun loadReviewsRating(
        activity: Activity, section: Section,
        model: MpProductDetailModel
    ) {
        var param = LinkedHashMap<String, String>()
        param["docid"] = (activity as MPProductDetailActivity).getProductId()
        param["ps"] = "3"
        param["np"] = "1"
        param["smode"] = "po"
        param["type"] = "PRODUCT"
        this.activity = activity
        ReviewManager.getInstance().getRatings(param, this, "reviews_rating_section")

    }


    /**
     * Returns whichever holder addonDataLiveData holds at the time of the call.
     */
    fun getCache(): MutableLiveData<LinkedHashMap<String, JSONObject>> {
        return addonDataLiveData
    }

    /**
     * Appends the pairs unencoded and puts no separator before the first one, so url must already
     * end in "?" or "&". For example, "h/p?" with {x=1, y=2} becomes "h/p?x=1&y=2". A null
     * newParam fails on !!, and that exception is swallowed along with any from addToWishlist.
     */
    suspend fun buildUrlAndFetch(url: String, param: LinkedHashMap<String, String>, newParam : LinkedHashMap<String,String>?) {
        var url = url
        try {
            var count = 0
            for ((key, value) in param) {
                val keyval: String = key
                val value = value
                if (count.equals(0)) {
                    url += "$keyval=$value"
                } else {
                    url += "&$keyval=$value"
                }
                count++
            }
            addToWishlist(url,newParam!!)
        }catch (e:Exception){

        }
    }


    /**
     * Returns the very instance it was given, unchanged.
     */
    fun validateParams(linkedHashMap: java.util.LinkedHashMap<String, String>): java.util.LinkedHashMap<String, String> {
        return linkedHashMap
    }


    /**
     * The result is posted only when responseObj.body() is non-null. Otherwise, or on an exception,
     * mQnaPostResult keeps its previous value.
     */
    suspend fun postQuestion(param: LinkedHashMap<String, String>) {
        try {
            var  responseObj = apiInterface.postQnaQuestion(param)
            if(responseObj.body() != null) {
                AppLogger2.logMessage(
                    "ProductVariantDialog::response" + responseObj.raw()
                )
                mQnaPostResult.postValue(responseObj.body())
            }
        }catch (e : java.lang.Exception){

        }

    }
    /**
     * Rebuilds the request from the URL after DeepLinkRouter rewrites it. The URL's own query
     * pairs come first, then the caller's entries, then the common params. If the URL has no host,
     * scheme or query, the !! throws and the outer catch posts null to emiDataList.
     */
    suspend fun getEMISellers(url: String, param: LinkedHashMap<String, String>?) {
        try {
            var  url = DeepLinkRouter.getInstance().getAppApiCallUrl(url)
            val builtURL = Uri.parse(url)
            val host = builtURL.host!!
            val protocol = builtURL.scheme!!
            val query = builtURL.encodedQuery!!
            val paths = builtURL.pathSegments

            val parsed = java.util.LinkedHashMap<String, String>()

            val urlString = StringBuilder()
            urlString.append("$protocol://")
            urlString.append(host.toString() + "")
            for (i in paths.indices) {
                val urlPart: String = paths.get(i)
                urlString.append("/$urlPart")
            }

            urlString.append("?")
            if (query != null) {
                try {
                    // A pair with no "=" gives idx of -1, and substring(0, -1) throws. The inner
                    // catch keeps only the pairs parsed before it: "a=1&b&c=2" yields just a=1. A
                    // value such as "%20x%20" keeps its spaces, because decoding happens after the
                    // trim.
                    val types: Array<String> = query.split("&".toRegex()).toTypedArray()
                    for (j in types.indices) {
                        val pair = types[j]

                        // name is decoded before trimming, value is trimmed before decoding
                        val idx = pair.indexOf("=")
                        val queryParamName = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim { it <= ' ' }
                        val queryParamValue = pair.substring(idx + 1).trim { it <= ' ' }

                        parsed[queryParamName] = URLDecoder.decode(queryParamValue, "UTF-8")
                    }
                } catch (e: Exception) {

                }
            }

            // A caller key that is already in the query overwrites its value. The LinkedHashMap
            // keeps that key at its first position.
            if (param != null && param.size > 0) {
                val iterator: Iterator<*> = param.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as Map.Entry<*, *>
                    val key: Any = entry.key as Any
                    val value: Any = entry.value as Any
                    parsed[key as String] = value as String
                }
            }
            HomepageUtils.addCommonParams(parsed)

            var responseObj = apiInterface.fetchMarketPlaceData2020A(parsed)
            if (responseObj.body() != null) {
                val jsonObject = JSONObject(responseObj.body().toString())
                // Every path ends with one post to emiDataList: the parsed list when results is
                // present, and null for a missing results object, a null body or any exception.
                if (jsonObject.optJSONObject("results") != null) {
                    emiDataList.postValue(parseEmiList(jsonObject))
                } else {
                    emiDataList.postValue(null)
                }
            }else{
                emiDataList.postValue(null)
            }
        } catch (ignored: java.lang.Exception) {
            emiDataList.postValue(null)
        }

    }
    /**
     * Reassigning to a local var copies nothing, so addCommonParams gets the caller's own map. Any
     * exception, including one from addToWishlist, is swallowed.
     */
    suspend fun fetchUrl(url: String, param: LinkedHashMap<String, String>) {
        var param = param
        HomepageUtils.addCommonParams(param)
        try {
             addToWishlist(url, param)
           }catch (e : java.lang.Exception){

        }

    }


    /**
     * Both listener bodies are empty, so a response that arrives through these callbacks updates
     * no LiveData.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {

    }

    override fun onResponseFailure(requestTag: String?) {

    }

    /** The product detail reply (see productDetailFetchCoroutine) is parsed into productDetail. */
    internal fun dispatchAddToCart(json: org.json.simple.JSONObject?) {
        if (json != null) parseProductDetail(json)
    }

    /** The detail offers reply (see ContinuationResponseListener) is parsed into offersData. */
    internal fun dispatchWishlist(response: JSONObject?) {
        if (response != null) parseOffers(response)
    }

   suspend fun fetchDetailOffers(url: String, params: LinkedHashMap<String, String>?): JSONObject? = suspendCancellableCoroutine { continuation ->
        val builtURL = Uri.parse(url)
        val host = builtURL.host!!
        val protocol = builtURL.scheme!!
        val query = builtURL.encodedQuery!!
        val paths = builtURL.pathSegments

        val parsed = LinkedHashMap<String, String>()

        val urlString = StringBuilder()
        urlString.append("$protocol://")
        urlString.append(host.toString() + "")
        for (i in paths.indices) {
            val urlPart: String = paths.get(i)
            urlString.append("/$urlPart")
        }

        urlString.append("?")
        if (query != null) {
            try {
                val types: Array<String> =
                    query.split("&".toRegex()).toTypedArray()
                for (j in types.indices) {
                    val pair = types[j]

                    // name is decoded before trimming, value is trimmed before decoding
                    val idx = pair.indexOf("=")
                    val queryParamName = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim { it <= ' ' }
                    val queryParamValue = pair.substring(idx + 1).trim { it <= ' ' }

                    parsed[queryParamName] = URLDecoder.decode(queryParamValue, "UTF-8")
                }
            } catch (e: Exception) {

            }
        }

        if (params != null && params.size > 0) {
            val iterator: Iterator<*> = params.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as Map.Entry<*, *>
                val key: Any = entry.key as Any
                val value: Any = entry.value as Any
                parsed[key as String] = value as String
            }
        }
        val param = parsed
        HomepageUtils.addCommonParams(param)

        var count = 0
        for ((key, value) in param) {
            val keyval: String = key
            val value = value
            if (count.equals(0)) {
                urlString.append("$keyval=$value")
            } else {
                urlString.append("&$keyval=$value")
            }
            count++
        }
        DebugLog.logPair("DetailOffers", urlString.toString())
        try {
            // Both listeners receive the continuation and this repository. Nothing in this method
            // resumes the continuation on success, so the call completes only when a listener
            // resumes it.
            val myReq: HeaderJsonRequest2 = HeaderJsonRequest2(
                ContinuationResponseListener<JSONObject>(continuation, this),
                Response.ErrorListener {
                    if (continuation.isActive) {
                        continuation.resume(JSONObject())
                        offersData.postValue(MPDetailsOffersData())
                    }
                },
                urlString.toString()
            )
            NetworkUtility.mRequestQueue.add(myReq)
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
            // The continuation is resumed with the failure only while it is still active, so a
            // cancelled call is not resumed a second time.
            if (continuation.isActive && continuation.isActive)
                continuation.resumeWithException(e1)
        }

    }


    /**
     * The version, pid and query values are concatenated raw. A missing key turns into the text
     * "null" in the URL. The same param map is also handed to ParamsJsonRequest, and the call
     * completes once QueryResponseListener or EmptyErrorListenerB resumes the continuation.
     */
    suspend fun fetchQnaFeature(param: LinkedHashMap<String, String>): JSONObject = suspendCancellableCoroutine { continuation ->
        var fullURL =
            "https://api.example/20march2020/mp.php?searchType=pdetails&ptype=qnasearch&wap=1&version=" + param.get(
                "version"
            ) + "&pid=" + param.get("pid") + "&query=" + param.get("query")
        fullURL = DeepLinkRouter.getInstance().getAppApiCallUrl(fullURL)

        AppLogger2.logMessage("QA Feature URL::" + fullURL)

        try {
            val myReq = HeaderJsonRequest2(Response.Listener<JSONObject?> { response ->
                if (continuation.isActive) {
                    continuation.resume(response ?: JSONObject())
                    // search replies go to mQnaListing, tagged with the query searched
                    if (response != null) parseQna(response, true, param["query"] ?: "")
                }
            }, Response.ErrorListener { if (continuation.isActive) continuation.resume(JSONObject()) }, fullURL)
            // A failure while building or submitting the request resumes the caller with that
            // exception, provided the continuation is still active.
            NetworkUtility.mRequestQueue.add(myReq)
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
            if (continuation.isActive && continuation.isActive)
                continuation.resumeWithException(e1)
        }

    }

    // The product page's section fetches (QnA, rich content, similar products, EMI, EMI banks) and
    // the vendors' JSON fetch, merged from the piece network/MPRepository.kt.
    suspend fun fetchDetailsQnaApis(section: Section, model: MpProductDetailModel) {
        if (!isValidUrl(section.actionUrl)) return
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        try {
            val response = apiInterface.fetchMarketPlaceDataJson2023(parseQueryParams(uri))
            if (response.body() != null) {
                val json = JSONObject(response.body().toString())
                if (json.optJSONObject("results") != null && json.optJSONObject("results").length() > 0) {
                    qnaData.postValue(VectorApp.getInstance().formParams.fromJson(response.body().toString(), QnaModel::class.java))
                }
            }
        } catch (e: Exception) {
        }
    }

    /** Review responses (requested by loadReviewsRating) go to parseReviewResponse. */
    override fun onResponseSuccess(response: JSONObject?, tag: String?, callCode: LinkedHashMap<String, String>?) {
        try {
            parseReviewResponse(activity, response!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun fetchDetailsRichContentApis(section: Section, model: MpProductDetailModel) {
        if (!isValidUrl(section.actionUrl)) return
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        try {
            val response = apiInterface.fetchMarketPlaceData2023E(parseQueryParams(uri))
            if (response.body() != null) {
                val json = JSONObject(response.body().toString())
                if (json.optJSONObject("results") != null && json.optJSONObject("results").length() > 0) {
                    parseRichContent(json)
                } else {
                    // responseStatus 1 tells the holder to hide the section
                    richContent().postValue(RichContentModel(null, 1))
                }
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("MPRepository::parse rich content$e")
        }
    }

    suspend fun fetchDetailsSimilarProdApis(section: Section, model: MpProductDetailModel) {
        if (!isValidUrl(section.actionUrl)) return
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        try {
            val response = apiInterface.fetchMarketPlaceData2023A(parseQueryParams(uri))
            if (response.body() != null) {
                val parsed = VectorApp.getInstance().formParams.fromJson(response.body().toString(), SimilarProdDataModel::class.java)
                val dataArray = JSONObject(response.body().toString()).optJSONObject("results").optJSONArray("data")
                for (i in 0 until dataArray.length()) {
                    val item = dataArray[i] as JSONObject
                    if (item.optJSONObject("event_data") != null) {
                        parsed.results?.data?.get(i)?.eventData = item.optJSONObject("event_data").toString()
                        parsed.results?.data?.get(i)?.impressionstatus = "0"
                    }
                }
                similarProducts.postValue(parsed)
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("MPRepository::parse similar products $e")
        }
    }

    suspend fun fetchEMIApi(section: Section, model: MpProductDetailModel) {
        if (!isValidUrl(section.actionUrl)) return
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        try {
            val response = apiInterface.fetchMarketPlaceData2019(parseQueryParams(uri))
            if (response.body() != null) {
                if (JSONObject(response.body().toString()).optJSONObject("results") != null) {
                    emiModel.postValue(VectorApp.getInstance().formParams.fromJson(response.body().toString(), EMIModel::class.java))
                } else {
                    emiModel.postValue(null)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The URL's own query pairs, then the caller's, then docId in place of a "docid" pair, then the
     * common params.
     */
    suspend fun fetchEMIBanksList(builtUri: String, callCode: LinkedHashMap<String, String>?, docId: String?) {
        try {
            val parsed: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(builtUri))
            val queryParams = LinkedHashMap<String, String>()
            val query: String? = parsed.encodedQuery
            if (query != null) {
                try {
                    for (param in query.split("&".toRegex()).toTypedArray()) {
                        val equalInd = param.indexOf("=")
                        if (equalInd < 0) continue
                        val name = URLDecoder.decode(param.substring(0, equalInd), "UTF-8").trim { it <= ' ' }
                        queryParams[name] = URLDecoder.decode(param.substring(equalInd + 1).trim { it <= ' ' }, "UTF-8")
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            if (callCode != null) queryParams.putAll(callCode)
            if (queryParams.containsKey("docid") && docId != null && docId.isNotEmpty()) queryParams["docid"] = docId
            HomepageUtils.addCommonParams(queryParams)
            val response = apiInterface.fetchMarketPlaceData2020C(queryParams)
            if (response.body() != null) {
                if (JSONObject(response.body().toString()).optJSONObject("results") != null) {
                    emiMainModel.postValue(VectorApp.getInstance().formParams.fromJson(response.body().toString(), EMIMainModel::class.java))
                } else {
                    emiMainModel.postValue(null)
                }
            }
        } catch (e: Exception) {
        }
    }

    /** Fetches the vendors section's JSON; the reply is parsed into vendor. */
    suspend fun fetchUrlJson(builtUri: String): JSONObject {
        val uri = DeepLinkRouter.getInstance().normalizeUrl(builtUri)
        return suspendCancellableCoroutine { continuation ->
            try {
                val request = HeaderJsonRequest2(Response.Listener<JSONObject?> { response ->
                    if (continuation.isActive) {
                        continuation.resume(response ?: JSONObject())
                        if (response != null) parseVendors(response)
                    }
                }, Response.ErrorListener {
                    if (continuation.isActive) continuation.resume(JSONObject())
                }, uri)
                NetworkUtility.mRequestQueue.add(request)
            } catch (e: Exception) {
                e.printStackTrace()
                if (continuation.isActive) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }
}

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

open class MpRepository : BaseRepository() {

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
                    val res = response.body()!!.string()
                    val jsonObject = JSONObject(res)
                    DebugLog.logd("DeliveryR", "upload success" + response.code() + ", " + res)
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

}

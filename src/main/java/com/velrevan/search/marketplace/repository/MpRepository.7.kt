/*
 * Fetches marketplace product-detail data (offers, add-ons, similar products, delivery attributes
 * and cart status) through MpApiInterface. Results are published with postValue on LiveData
 * getters rather than returned, so callers observe them. Most suspend methods follow one path:
 * check the action URL, turn it into an app API URL with DeepLinkRouter, build params from the
 * Uri, call the API, read the body as a JSONObject and map the same text into a model with the
 * app's Gson. Per-item values such as event_data are then copied from the JSONObject into the
 * model by list index, so both parses must hold items in the same order.
 */
package com.velrevan.search.marketplace.repository

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener as JdMartResponseListener
import com.velrevan.search.marketplace.productdetail.model.AddonProductModel
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.OfferData
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.AppLogger2
import e.c.b.p.a
import e.c.b.p.b_2
import org.json.JSONObject

/**
 * One MpApiInterface serves every suspend fetch, and the class is also declared as both the
 * result-page and JdMart ResponseListener.
 */
class MpRepository(private val apiInterface: MpApiInterface) : ResponseListener, JdMartResponseListener {
    /**
     * Each add-on item posts a fresh single-entry map here, keyed by pid. Because postValue calls
     * made before the main thread runs deliver only the last one, observers may see just the final
     * item's map.
     */
    private var addonDataLiveData: MutableLiveData<LinkedHashMap<String, JSONObject>> =
        MutableLiveData<LinkedHashMap<String, JSONObject>>()

    /**
     * Posts an OfferData built from the body when it has usable results, or one mapped from an
     * empty object otherwise. An invalid action URL, a null a() value or an exception thrown
     * inside the try posts nothing.
     */
    suspend fun fetchDetailsAvailableOffersApis(
        section: Section,
        mpProdDetail: MpProductDetailModel?
    ) {
        if (!isValidActionUrl(section.actionUrl)) {
            return
        }

        val deepLinkRouter = DeepLinkRouter.getInstance()
        // This line runs outside the try, so a failure while building the URL reaches the caller.
        val uri = Uri.parse(deepLinkRouter.getAppApiCallUrl(section.actionUrl))
        val path = uri.path

        try {
            val params = buildUriParams(uri)
            val response = apiInterface.fetchMarketPlaceData2023B(params)
            val body = response.a() ?: return
            val json = JSONObject(body.toString())
            
            // Any of three cases counts as empty: an errors key, no results object, or a results
            // object with zero keys, as in {"results":{}}.
            if (json.has("errors") || json.optJSONObject("results") == null || json.optJSONObject("results")?.length() == 0) {
                // Mapping "{}" gives an OfferData with default fields, so observers still receive
                // a non-null value.
                val emptyJson = JSONObject()
                offerData().postValue(
                    VectorApp.getInstance().gson
                        .fromJson(emptyJson.toString(), OfferData::class.java)
                )
                return
            }

            try {
                offerData().postValue(
                    VectorApp.getInstance().gson
                        .fromJson(body.toString(), OfferData::class.java)
                )
            } catch (ignored: Exception) {
                // If Gson cannot map the real body, the same empty OfferData is posted instead.
                val emptyJson = JSONObject()
                offerData().postValue(
                    VectorApp.getInstance().gson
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
            if (!isValidActionUrl(url)) {
                return
            }
            Uri.parse(DeepLinkRouter.getInstance().getAppApiCallUrl(url))
        }catch (ignore: Exception){
            DebugLog.logPair("exception",ignore.localizedMessage);
            addonProductData().postValue(null)
            return
        }
        try {
            val params = buildUriParams(uri)
            val response = apiInterface.fetchMarketPlaceData2020D(params)
            val body = response.a()
            if (body != null) {
                val json2 = JSONObject(body.toString())
                val results = json2.optJSONObject("results")
                if (results != null) {
                    if (results.length() > 0) {
                        val data = VectorApp.getInstance().gson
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
                        addonProductData().postValue(data)
                        DebugLog.logDebug("Add on api====" + body)
                    } else {
                        DebugLog.logDebug("Add on api 1234====" + body)
                        addonProductData().postValue(null)
                    }
                } else {
                    DebugLog.logDebug("Add on api 1234====" + body)
                    addonProductData().postValue(null)
                }
                // The return leaves the null post below for the case where a() gave no value.
                return
            }
            addonProductData().postValue(null)
        }catch (ignore: Exception){
        }

    }

    /**
     * Posts a SimilarProdDataModel whose items carry event_data copied by index. A null a() value
     * posts nothing, and any exception, such as a missing results object, posts null.
     */
    suspend fun fetchDetailsCompProdApis(
        section: Section,
        mpProdDetail: MpProductDetailModel?
    ) {
        if (!isValidActionUrl(section.actionUrl)) {
            return
        }

        val deepLinkRouter = DeepLinkRouter.getInstance()
        val uri = Uri.parse(deepLinkRouter.getAppApiCallUrl(section.actionUrl))
        val path = uri.path

        try {
            val params = buildUriParams(uri)

            val response = apiInterface.fetchMarketPlaceData2023A(params)
            val body = response.a()
            AppLogger2.logMessage("ProductDetail====" + body)
            body?.let {
                    val json = JSONObject(it.toString())
                        AppLogger2.logMessage("alex here json "+json)
                        val data =
                            VectorApp.getInstance().gson.fromJson(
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
                        similarProductData().postValue(data)
            }
        } catch (ignored: Exception) {
            similarProductData().postValue(null)
            AppLogger2.logMessage("alex here parse err1 "+ ignored)
        }
    }

    /**
     * The caller's own map gets the common params added and is then sent, so the caller sees the
     * added entries afterwards. Null is posted when a() gives no value or anything throws.
     */
    suspend fun fetchDeliveryAttrs(params: LinkedHashMap<String, String>) {
        try {
            HomepageUtils.addCommonParams(params)
            val response = apiInterface.deleteAttributes(params)
            val body = response.a()
            if (body != null) {
                val json = JSONObject(body.toString())
                deliveryRatingData().postValue(parseDeliveryRating(json))
            } else {
                deliveryRatingData().postValue(null)
            }
        } catch (ignored: Exception) {
            deliveryRatingData().postValue(null)
        }
    }

    suspend fun fetchSectionData(
        section: Section,
        mpProdDetail: MpProductDetailModel?
    ) {
        // An invalid action URL does nothing; otherwise the converted URL is handed to
        // fetchUrlJson.
        if (isValidActionUrl(section.actionUrl)) {
            fetchUrlJson(DeepLinkRouter.getInstance().getAppApiCallUrl(section.actionUrl))
        }
    }

    /**
     * Success and error are forwarded to onWishlistResponse and onWishlistError on this object.
     * The request uses the long retry policy and the "addtowishlist" tag.
     */
    fun addToWishlist(url:String,params: LinkedHashMap<String?, String?>){
        val successListener = b_2<String> { response -> this.onWishlistResponse(response) }
        val errorListener = a { error -> this.onWishlistError(error) }
        val request = PostParamsRequest(url, params, successListener, errorListener)
        request.setRetryPolicy(VectorApp.longRetryPolicy)
        // Drop cached responses before queuing the wishlist request
        try {
            VectorApp.getInstance().getRequestQueue().e().clear()
        } catch (ex: Exception) {
            // A failure while clearing is only printed; the request is still queued.
            ex.printStackTrace()
        }
        VectorApp.getInstance().addToTaggedQueue(request, "addtowishlist")
    }

    /**
     * Unlike fetchDeliveryAttrs, no common params are added here. A body with a results object is
     * posted as is, and any other body posts an empty JSONObject. A null a() value or an exception
     * posts nothing.
     */
    suspend fun fetchCartStatus(params: LinkedHashMap<String, String?>) {
        try {
            val response = apiInterface.fetchMarketPlaceData2020B(params)
            val body = response.a()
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
}

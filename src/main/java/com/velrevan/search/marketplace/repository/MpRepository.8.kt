/*
 * Runs the marketplace product-detail network calls and publishes their results through LiveData
 * holders that screens observe. Most holders are created lazily, on first read of their value, so
 * one repository instance always hands out the same holder. Some calls post straight into a holder
 * after parsing, such as rich content, EMI sellers and posted questions. Others suspend inside
 * suspendCancellableCoroutine and hand the continuation to request listeners, so the caller gets
 * the JSON back directly. Failures are mostly caught here: some calls then post null and others
 * post nothing.
 */
package com.velrevan.search.marketplace.repository

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.NetworkUtility
import com.velrevan.search.jdmart.ApiResponseListener
import com.velrevan.search.marketplace.model.QnaPostQuestion
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data
import com.velrevan.search.marketplace.productdetail.model.richcontent.Media
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.reveiwnew.ReviewManager
import com.velrevan.search.util.AppLogger2
import kotlinx.coroutines.suspendCancellableCoroutine
import o.t
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import kotlin.coroutines.resumeWithException

/**
 * Implements ResponseListener and ApiResponseListener so that it can pass itself as the callback,
 * as loadReviewsRating does with ReviewManager.
 */
class MpRepository(private val apiInterface: MarketPlaceApi) : ResponseListener, ApiResponseListener {
    private val productDetailLiveData = MutableLiveData<MpProductDetailModel>()
    /**
     * A Lazy wrapper: the MutableLiveData is created on the first read of value, and every later
     * read returns that same instance.
     */
    private val jsonLiveData = lazy { MutableLiveData<JSONObject>() }
    /**
     * A public var, so reassigning it replaces what getCache returns from then on; observers of
     * the old holder get no further updates.
     */
    var addonDataLiveData: MutableLiveData<LinkedHashMap<String,JSONObject>> = MutableLiveData<LinkedHashMap<String,JSONObject>>()

    private val apiLive = lazy { MutableLiveData<MutableLiveData<t<AddToWishlistResponse>>>() }
    private val emiLive = lazy { MutableLiveData<ArrayList<Data>>() }
    private val cartLive = lazy { MutableLiveData<t<AddToWishlistResponse>>() }
    private val cartJsonLazy = lazy { MutableLiveData<JSONObject>() }
    private val networkJsonLazy = lazy { MutableLiveData<JSONObject>() }
    private val qnaPostQuestionLazy = lazy { MutableLiveData<QnaPostQuestion>() }
    private val richContentLazy = lazy { MutableLiveData<RichContentModel>() }

    /**
     * Assigned only in loadReviewsRating. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    private val qnaLazy = lazy { MutableLiveData<QnaModel>() }
    private val addOnListLazy = lazy { MutableLiveData<ArrayList<AddOn>>() }
    private val deliveryRatingLazy = lazy { MutableLiveData<AddonProduct>() }
    private val addonProductLazy = lazy { MutableLiveData<AddonProduct>() }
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
            val richContentModel = VectorApp.getInstance().formParams.k(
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
                                                            .formParams.k(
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
                                                                VectorApp.getInstance().formParams.k(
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
     * validateParams returns the same map, so e receives the caller's instance. Any exception from
     * e is swallowed.
     */
    fun addToCart(data: LinkedHashMap<String, String>) {
        var data = validateParams(data)
        DebugLog.logInfo("MPrepository -> Add to cart -> data",data.toString())
        try {
            e(data)
        } catch (e: Exception) {

        }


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
     * The result is posted only when responseObj.a() is non-null. Otherwise, or on an exception,
     * qnaPostQuestion() keeps its previous value.
     */
    suspend fun postQuestion(param: LinkedHashMap<String, String>) {
        try {
            var  responseObj = apiInterface.postQnaQuestion(param)
            if(responseObj.a() != null) {
                AppLogger2.logMessage(
                    "ProductVariantDialog::response" + responseObj.g()
                )
                qnaPostQuestion().postValue(responseObj.a())
            }
        }catch (e : java.lang.Exception){

        }

    }
    /**
     * Rebuilds the request from the URL after DeepLinkRouter rewrites it. The URL's own query
     * pairs come first, then the caller's entries, then the common params. If the URL has no host,
     * scheme or query, the !! throws and the outer catch posts null to emiData().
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
            if (responseObj.a() != null) {
                val jsonObject = JSONObject(responseObj.a().toString())
                // Every path ends with one post to emiData(): the parsed list when results is
                // present, and null for a missing results object, a null body or any exception.
                if (jsonObject.optJSONObject("results") != null) {
                    emiData().postValue(parseEmiList(jsonObject))
                } else {
                    emiData().postValue(null)
                }
            }else{
                emiData().postValue(null)
            }
        } catch (ignored: java.lang.Exception) {
            emiData().postValue(null)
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

   suspend fun fetchDetailOffers(url: String, params: LinkedHashMap<String, String>?): JSONObject = suspendCancellableCoroutine { continuation ->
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
                ContinuationResponseListener(continuation,this),
               OffersErrorListener(continuation,this),
                urlString.toString()
            )
            NetworkUtility.getRequestQueue().a(myReq)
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
            val myReq = ParamsJsonRequest(
                fullURL,
                QueryResponseListener(continuation, this, param),
                EmptyErrorListenerB(continuation),
                param
            )
            // A failure while building or submitting the request resumes the caller with that
            // exception, provided the continuation is still active.
            NetworkUtility.getRequestQueue().a(myReq)
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
            if (continuation.isActive && continuation.isActive)
                continuation.resumeWithException(e1)
        }

    }
}

/*
 * Loads the extra sections of a marketplace product page and publishes the parsed results to
 * observers through LiveData. Each section fetch normalizes the section's action URL, turns its
 * query into request parameters and calls an endpoint. It then checks the response for a "results"
 * object, maps the body with Gson and posts the model with postValue. Failures are caught inside
 * each method, so a caller sees either a posted value or no change. fetchUrlJson wraps a
 * callback-style request queue in a coroutine, and onResponseSuccess passes review responses to
 * parseReviewResponse.
 */
package com.velrevan.search.marketplace.network

import android.net.Uri
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener as JdMartResponseListener
import com.velrevan.search.marketplace.productdetail.model.DataSimilarProd
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIMainModel
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIModel
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.AppLogger2
import retrofit2.Response
import org.json.JSONObject
import java.net.URLDecoder
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// Part of the MPRepository class: the product-detail fetches for QnA, rich content,
// similar products, EMI and EMI banks, plus a plain JSON fetch for a URL.
// Members it uses from the rest of the class:
//   val apiInterface (the marketplace API service passed to the constructor)
//   val activity: Activity
//   val emiLiveData: MutableLiveData<EMIModel>
//   val emiBanksLiveData: MutableLiveData<EMIMainModel>
//   val qnaLiveData: MutableLiveData<QnaModel>
//   val similarProdLiveData: MutableLiveData<SimilarProdDataModel>
//   val richContentLiveData: MutableLiveData<RichContentModel>
//   fun getQueryMap(uri: Uri): LinkedHashMap<String, String>
//   fun isValidUrl(url: String): Boolean
//   fun parseRichContent(json: JSONObject)
//   fun parseReviewResponse(activity: Activity, json: JSONObject)
//   classes NonQueryResponseListener, EmptyErrorListener, HeaderJsonRequest
class MPRepository : ResponseListener, JdMartResponseListener {

    suspend fun fetchDetailsQnaApis(section: Section, model: MpProductDetailModel) {
        // An invalid action URL returns before any request is made, so nothing is posted and
        // observers keep their previous value.
        if (!isValidUrl(section.actionUrl)) return
        // The URL is normalized before parsing, so getQueryMap reads its parameters from the
        // normalized form.
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        val path: String? = uri.getPath()
        try {
            val response: Response<org.json.simple.JSONObject> =
                apiInterface.fetchMarketPlaceDataJson2023(getQueryMap(uri))
            if (response.body() != null) {
                // The body is read as an org.json object only to inspect "results"; Gson parses
                // the same string again below.
                val json: JSONObject = JSONObject(response.body().toString())
                // A value is posted only when "results" is a non-empty object. A body with
                // "results": {} posts nothing, so the QnA observer never fires.
                if (json.optJSONObject("results") != null && json.optJSONObject("results").length() > 0) {
                    val f: QnaModel? =
                        VectorApp.getInstance().formParams
                            .fromJson(response.body().toString(), QnaModel::class.java)
                    // postValue can be called from a background coroutine; several quick posts may
                    // be delivered as just the last one.
                    qnaLiveData.postValue(f)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called by the request listener when a response succeeds, and every such response goes to
     * parseReviewResponse. tag and callCode are not read, and a parse error is printed instead of
     * being thrown back to the network layer.
     */
    override fun onResponseSuccess(
        response: JSONObject,
        tag: String,
        callCode: LinkedHashMap<String, String>
    ) {
        try {
            parseReviewResponse(activity, response)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun fetchDetailsRichContentApis(section: Section, model: MpProductDetailModel) {
        if (!isValidUrl(section.actionUrl)) return
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        val path: String? = uri.getPath()
        try {
            val response: Response<org.json.simple.JSONObject> =
                apiInterface.fetchMarketPlaceData2023E(getQueryMap(uri))
            if (response.body() != null) {
                val json: JSONObject = JSONObject(response.body().toString())
                // For a non-empty results object, parseRichContent does the parsing and posting.
                if (json.optJSONObject("results") != null && json.optJSONObject("results").length() > 0) {
                    parseRichContent(json)
                } else {
                    // When results is absent or empty, this posts RichContentModel(null, 1), which
                    // the local name marks as the hide-section value. Observers still get a value
                    // in the empty case.
                    val hideSection =
                        RichContentModel(null, 1)
                    richContentLiveData.postValue(hideSection)
                }
            }
        } catch (e: Exception) {

            // A failed request or parse is logged here, and nothing is posted.
            AppLogger2.logMessage("MPRepository::parse rich content$e")
        }
    }

    suspend fun fetchDetailsSimilarProdApis(section: Section, model: MpProductDetailModel) {
        if (!isValidUrl(section.actionUrl)) return
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        val path: String? = uri.getPath()
        var similarProdDataParsedModel: SimilarProdDataModel
        try {
            val response: Response<org.json.simple.JSONObject> =
                apiInterface.fetchMarketPlaceData2023A(getQueryMap(uri))
            if (response.body() != null) {
                // Gson builds the typed model first, and the walk over the raw JSON below then
                // adds fields to the parsed items.
                similarProdDataParsedModel =
                    VectorApp.getInstance().formParams.fromJson(
                        response.body().toString(),
                        SimilarProdDataModel::class.java
                    )
                val json = JSONObject(
                    response.body().toString()
                )
                val response1 = json.optJSONObject("results")
                // If results or data is missing, this access throws, the catch below logs the
                // error and nothing is posted.
                val dataRespons = response1.optJSONArray("data")
                // Index i in the raw array is matched to index i in the Gson list, so both must
                // keep the server's order. For example, raw entry 2 with event_data updates model
                // item 2.
                for (i in 0 until dataRespons.length()) {
                    val jdata = dataRespons[i] as JSONObject
                    if (jdata.optJSONObject("event_data") != null) {
                        val dataModel: DataSimilarProd? = similarProdDataParsedModel.results?.data?.get(i)
                        if (dataModel != null) {
                            // event_data is stored as its JSON text rather than as a parsed
                            // structure.
                            dataModel.eventData = jdata.optJSONObject("event_data").toString()
                        }
                        val dataModel1: DataSimilarProd? = similarProdDataParsedModel.results?.data?.get(i)
                        if (dataModel1 != null) {
                            // Items that carry event_data get impressionstatus "0"; the other
                            // items keep whatever Gson set.
                            dataModel1.impressionstatus = "0"
                        };
                    }
                }
                // The model is posted once, after every entry has been annotated, so observers see
                // the complete list.
                similarProdLiveData.postValue(similarProdDataParsedModel)
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("sam here parse err $e")
        }
    }

    suspend fun fetchEMIApi(section: Section, model: MpProductDetailModel) {
        if (!isValidUrl(section.actionUrl)) return
        val uri: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(section.actionUrl))
        val path: String? = uri.getPath()
        try {
            val response: Response<org.json.simple.JSONObject> =
                apiInterface.fetchMarketPlaceData2019(getQueryMap(uri))
            if (response.body() != null) {
                val json: JSONObject = JSONObject(response.body().toString())
                // Unlike the QnA fetch, any results object counts, even an empty one. A missing
                // one posts null, which observers receive as a cleared EMI value.
                if (json.optJSONObject("results") != null) {
                    val f: EMIModel? =
                        VectorApp.getInstance().formParams
                            .fromJson(response.body().toString(), EMIModel::class.java)
                    emiLiveData.postValue(f)
                } else {
                    emiLiveData.postValue(null)
                }
            }
        } catch (e: Exception) {

        }
    }

    suspend fun fetchEMIBanksList(
        builtUri: String,
        callCode: LinkedHashMap<String, String>?,
        docId: String?
    ) {

        try {

            // The query is parsed by hand here, instead of through getQueryMap, so that callCode
            // and docId can be merged into the request parameters.
            val parsed: Uri = Uri.parse(DeepLinkRouter.getInstance().normalizeUrl(builtUri))
            val host: String = parsed.getHost()
            val scheme: String = parsed.getScheme()
            // A URL with no query gives null here, and the request then uses only the other
            // parameters.
            val query: String? = parsed.getEncodedQuery()
            val pathSegments: List<String> = parsed.getPathSegments()

            val queryParams: LinkedHashMap<String, String> =
                LinkedHashMap<String, String>()
            val urlBuilder = StringBuilder()
            urlBuilder.append(scheme + "://")
            urlBuilder.append(host + "")

            for (i in pathSegments.indices) {
                val path = pathSegments[i]
                urlBuilder.append("/$path")
            }
            urlBuilder.append("?")
            if (query != null) {
                try {
                    val params: Array<String> =
                        query.split("&".toRegex())
                            .toTypedArray()
                    for (i in params.indices) {
                        val param: String = params[i]
                        // A pair with no '=' gives -1 here and is skipped, so the pairs after it
                        // are still read: "a=1&b&c=3" yields a=1 and c=3.
                        val equalInd: Int = param.indexOf("=")
                        if (equalInd < 0) continue
                        // Names and values are URL-decoded as UTF-8 and trimmed of spaces and
                        // control characters, so "%20id%20=5" gives the key "id" with the value
                        // "5".
                        val name: String =
                            URLDecoder.decode(param.substring(0, equalInd), "UTF-8").trim { it <= ' ' }

                        val value: String =
                            URLDecoder.decode(param.substring(equalInd + 1).trim { it <= ' ' }, "UTF-8")

                        // A repeated name overwrites the earlier value but keeps its first
                        // position in the LinkedHashMap.
                        queryParams.put(name, value)
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            // callCode entries are added after the URL's parameters, so they win when the keys are
            // the same.
            if (callCode != null && !callCode.isEmpty()) {
                for ((key, value) in callCode) {
                    queryParams.put(key, value)
                }
            }

            // a non-empty docId replaces the docid taken from the URL
            for ((key, value) in queryParams) {
                // Replacing the value of an existing key is not a structural change, so the
                // iteration goes on. docid is overridden only when the URL or callCode already
                // supplied it.
                when (key) {
                    "docid" -> if (docId != null && !docId.isEmpty()) {
                        queryParams.put(key, docId)
                    }
                }
            }

            // Common parameters are added last, so they can overwrite any key of the same name set
            // above.
            HomepageUtils.addCommonParams(queryParams)
            val response: Response<org.json.simple.JSONObject> =
                apiInterface.fetchMarketPlaceData2020C(queryParams)
            if (response.body() != null) {
                val json: JSONObject = JSONObject(response.body().toString())
                // Any results object is parsed into EMIMainModel, while a missing one posts null
                // to the banks observer.
                if (json.optJSONObject("results") != null) {
                    val f: EMIMainModel? =
                        VectorApp.getInstance().formParams
                            .fromJson(response.body().toString(), EMIMainModel::class.java)
                    emiBanksLiveData.postValue(f)
                } else {
                    emiBanksLiveData.postValue(null)
                }

            }
        } catch (e: Exception) {
        }
    }

    suspend fun fetchUrlJson(builtUri: String): JSONObject {
        val uri = DeepLinkRouter.getInstance().normalizeUrl(builtUri)
        // The coroutine stays suspended until the success or error listener resumes the
        // continuation.
        return suspendCancellableCoroutine { continuation ->
            try {
                // The listener gets both the continuation and this repository; resuming is left to
                // it and to EmptyErrorListener.
                val listener = NonQueryResponseListener(continuation, this)
                val errorListener = EmptyErrorListener(continuation)
                val request =
                    HeaderJsonRequest(uri, listener, errorListener)
                com.velrevan.search.homepage.NetworkUtility.getRequestQueue().add(request)
            } catch (e: Exception) {
                e.printStackTrace()
                // The isActive check avoids resuming a continuation that a listener has already
                // completed.
                if (continuation.isActive) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }


}

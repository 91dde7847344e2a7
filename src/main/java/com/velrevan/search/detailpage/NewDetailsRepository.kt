/*
 * Fetches question-and-answer, property, video and question-posting data for a detail page and
 * publishes each result through its own LiveData, which observers read instead of return values.
 * requestJson suspends a coroutine around a callback-based request: QnaRequest carries the URL and
 * headers, QnaResponseListener resumes the caller with the raw JSON and then parses it into
 * answerLiveData, and QnaErrorListener resumes with an empty object and posts null. The other load
 * and post methods start an asynchronous call from ResultPageService and post the outcome from its
 * callback, which is why postValue is used rather than setValue. parseResults serves both
 * requestJson and sendFcmNotification, choosing the target LiveData by its isNotification flag.
 */
package com.velrevan.search.detailpage

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.qna.Data
import com.velrevan.search.detailpage.detailsbean.qna.NewDetailsQNAModel
import com.velrevan.search.detailpage.detailsbean.qna.Results
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.NetworkUtility
import com.velrevan.search.resultpage.ResultPageService
import com.velrevan.search.util.AppLogger2
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response as RetrofitResponse
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NewDetailsRepository
{
    // Each LiveData is created on first access by lazy and reused after that, so all posters and
    // observers of one stream share a single instance per repository.
    val answerLiveData by lazy { return@lazy MutableLiveData<NewDetailsQNAModel>() }
        // Receives parseResults output only when isNotification is true, which is the
        // sendFcmNotification path; the requestJson path goes to answerLiveData.
        val qnaLiveData by lazy { return@lazy MutableLiveData<NewDetailsQNAModel>() }
        val questionLiveData by lazy { return@lazy MutableLiveData<JSONObject>() }
        // Filled by PositionedResponseListener with the response tagged by list position, or null
        // when the call fails or has no body.
        val notificationLiveData by lazy { return@lazy MutableLiveData<JSONObject>() }
        val propertyLiveData by lazy { return@lazy MutableLiveData<JSONObject>() }
        val videosLiveData by lazy { return@lazy MutableLiveData<JSONObject>() }

    // Suspends until one of the two listeners resumes the continuation. A network error gives the
    // caller an empty JSONObject, not an exception; an exception reaches the caller only if
    // building or handing over the request throws here.
    suspend fun requestJson(url: String): JSONObject? = suspendCancellableCoroutine { continuation ->
        try {
            val listener = QnaResponseListener(continuation, this)
            val errorListener = QnaErrorListener(continuation, this)

            val request = QnaRequest(url, listener, errorListener)
            NetworkUtility.mRequestQueue.add(request)

        } catch (e: Exception) {
            e.printStackTrace()
            // The isActive check keeps a cancelled or already resumed continuation from being
            // resumed again.
            if (continuation.isActive) {
                continuation.resumeWithException(e)
            }
        }
    }


    // Builds a NewDetailsQNAModel from a response whose results key holds an object with hdtext,
    // totalcnt and a data array. Any parse failure keeps the defaults, so a model is always
    // posted. Example: results with totalcnt 3 and a data array of three objects gives three Data
    // items and totalCount 3; a null response gives an empty list, empty hdtext and 0.
    private fun parseResults(response: JSONObject?,isNotification: Boolean,bookmark_id: String?) {
        val data: JSONArray
        var resultData = ArrayList<Data>()
        var hdtext = ""
        var totalCount = 0

        try {
            if (response != null && response.has("results")) {
                val results = response.get("results")
                AppLogger2.logMessage("QA Feature results::$results")
                if (results is JSONObject) {
                    hdtext = results.optString("hdtext")
                    var count : Int? = null
                    try {
                        // optInt yields 0 when totalcnt is missing or not numeric, so count
                        // becomes 0 in that case rather than staying null.
                        count = results.optInt("totalcnt")
                    }catch (e : Exception)
                    {

                    }

                    if (count!=null) {
                        // A failure inside the data loop keeps the items already added, and
                        // totalCount is still set from count below.
                        try {
                            val result = response.getJSONObject("results")
                            if (result.has("data")) {
                                val dataObjects = result.get("data")
                                if (dataObjects is JSONArray) {
                                    data = result.getJSONArray("data")
                                    val dataCount = data.length()
                                    for (i in 0 until dataCount) {
                                        // Each element must be a JSONObject; any other element
                                        // makes this cast throw, which ends the loop.
                                        val json = data.get(i) as JSONObject
                                        resultData.add(VectorApp.getInstance().formParams.fromJson(json.toString(),Data::class.java))
                                    }

                                }
                            }
                        }catch (e : Exception)
                        {

                        }

                        totalCount = count
                    }
                } else {
                    // When results is not an object, for example an array, the list stays empty
                    // and totalCount stays 0.
                    resultData = ArrayList()
                    AppLogger2.logMessage("QA Feature after parsing::" +resultData.size)
                }
            }

        } catch (e: Exception) {


        }

        // bookmark_id is the search parameter on the notification path and an empty string on the
        // requestJson path.
        val result = NewDetailsQNAModel(Results(resultData,hdtext,totalCount),bookmark_id);

        if(isNotification)
            qnaLiveData.postValue(result)
        else
            answerLiveData.postValue(result)

    }

    class QnaRequest(url: String, response: Response.Listener<JSONObject?>?, errorListener: Response.ErrorListener?) : JsonObjectRequest(0, url, null, response, errorListener) {
        /**
         * Every request built here sends the shared header map from
         * HomepageUtils.getHeaderDataNew.
         */
        override fun getHeaders(): MutableMap<String, String> = HomepageUtils.getHeaderDataNew()
    }

    class QnaResponseListener(private val continuation: CancellableContinuation<JSONObject?>, private val repository: NewDetailsRepository) : Response.Listener<JSONObject?> {
        override fun onResponse(response: JSONObject?) {
            if (continuation.isActive) {
                // The caller gets the raw JSON first; parseResults then fills answerLiveData,
                // because isNotification is false here.
                continuation.resume(response)
                repository.parseResults(response,false,"")
                AppLogger2.logMessage("Repository:: Response::$response")
            }
        }
    }

    class QnaErrorListener(private val continuation: CancellableContinuation<JSONObject?>, private val repository: NewDetailsRepository) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            if (continuation.isActive) {
                // Errors resolve to an empty object, so requestJson callers must check the content
                // rather than catch; observers of answerLiveData receive null.
                continuation.resume(JSONObject())
                repository.answerLiveData.postValue(null)
            }
        }
    }
    // Posts the response.body() value to propertyLiveData, or null when it is null. A call failure is
    // only logged, so observers see no update at all in that case.
    fun loadProperty(params: LinkedHashMap<String,String>, apiInterface : ResultPageService)
    {
        try {
            val jsonObjectApiCall = apiInterface.fetchResultProperty(params)
            jsonObjectApiCall.enqueue(object : Callback<JSONObject> {
                override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                    AppLogger2.logMessage("NewDetailsRepository:: onFailure::" + t.message)

                }
                override fun onResponse(call: Call<JSONObject>, response: RetrofitResponse<JSONObject>) {
                    AppLogger2.logMessage("NewDetailsRepository:: PopertyResponse:: " + response.message())
                    if (response.body()!=null){
                        propertyLiveData.postValue(response.body())
                    }else{
                        propertyLiveData.postValue(null)
                    }

                }
            })
        }catch (e : Exception)
        {

        }
    }
    // Same flow as loadProperty, but the result goes to videosLiveData.
    fun loadVideos(params: LinkedHashMap<String,String>, apiInterface : ResultPageService)
    {
        try {
            val jsonObjectApiCall = apiInterface.fetchVideoFeed(params)
            jsonObjectApiCall.enqueue(object : Callback<JSONObject> {
                override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                    AppLogger2.logMessage("NewDetailsRepository:: onFailure::" + t.message)

                }
                override fun onResponse(call: Call<JSONObject>, response: RetrofitResponse<JSONObject>) {
                    AppLogger2.logMessage("NewDetailsRepository:: VideosResponse:: " + response.message())
                    if (response.body()!=null){
                        videosLiveData.postValue(response.body())
                    }else{
                        videosLiveData.postValue(null)
                    }

                }
            })
        }catch (e : Exception)
        {

        }
    }


    // Returns true only when the whole string matches: an http or https scheme, an optional www
    // prefix, 2 to 256 host characters, a dot, 2 to 6 lowercase letters, then any path characters.
    // A null url yields no matcher and returns false, and a string without the scheme also fails.
    fun isValidUrl(url: String?): Boolean {
        val regex = "((http|https)://)(www.)?[a-zA-Z0-9@:%._\\+~#?&//=]" +
                "{2,256}\\.[a-z]" +
                "{2,6}\\b([-a-zA-Z0-9@:%" +
                "._\\+~#?&//=]*)"
        val source: CharSequence? = url
        // The pattern is compiled again on every call.
        val pattern: Pattern = Pattern.compile(regex)

        val matcher: Matcher? = source?.let { pattern.matcher(it) }

        if (matcher == null) {
            return false
        }else{
            return matcher.matches()
        }

    }



    // questionLiveData receives response.body() when it is non-null and null otherwise, including on
    // call failure. Each call therefore posts exactly one value, unless creating the call itself
    // throws.
    fun postQuestion(
        params:LinkedHashMap<String,String>,
        queryParams:LinkedHashMap<String,String>,
        apiInterface : ResultPageService
    ){
        AppLogger2.logMessage("NewDetailsRepository:: post question::")
        try {

            val jsonObjectApiCall = apiInterface.postQnaDetail(queryParams,params)
            AppLogger2.logMessage("NewDetailsRepository:: postQuestion::$queryParams")
            AppLogger2.logMessage("NewDetailsRepository:: postQuestion::$params")
            jsonObjectApiCall.enqueue(object : Callback<JSONObject> {
                override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                    questionLiveData.postValue(null)
                    AppLogger2.logMessage("NewDetailsRepository:: postQuestion::onFailure" + t.message)

                }
                override fun onResponse(call: Call<JSONObject>, response: RetrofitResponse<JSONObject>) {
                    if (response.body()!=null){
                        questionLiveData.postValue(response.body())
                    }else{
                        questionLiveData.postValue(null)
                    }
                    AppLogger2.logMessage("NewDetailsRepository:: postQuestion::" + response.body())
                    AppLogger2.logMessage("NewDetailsRepository:: postQuestion::" + response.message())
                }
            })
        }catch (e: Exception){
            AppLogger2.logMessage("NewDetailsRepository:: exception::" + e)
        }

    }

    // The response goes through parseResults with isNotification true, so the model lands in
    // qnaLiveData tagged with params["search"], which is null when that key is absent.
    fun sendFcmNotification(params: LinkedHashMap<String,String>, apiInterface : ResultPageService)
    {
        try {
            val jsonObjectApiCall = apiInterface.fetchQnaDetail(params)
            AppLogger2.logMessage("Notification FCM:: Hashmap::$params")
            jsonObjectApiCall.enqueue(object : Callback<JSONObject> {
                override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                    AppLogger2.logMessage("NewDetailsRepository:: onFailure::" + t.message)
                }

                override fun onResponse(call: Call<JSONObject>, response: RetrofitResponse<JSONObject>) {
                    AppLogger2.logMessage("NewDetailsRepository:: Response::" + response.body())
                   parseResults(response.body(),true,params["search"])

                }
            })
        }catch (e : Exception)
        {

        }
    }

    // Passes the item position to the callback so the result can be matched to the list entry that
    // triggered it.
    fun fetchWithPosition(
        params:LinkedHashMap<String,String>,
        apiInterface : ResultPageService,
        position : Int
    ){
        AppLogger2.logMessage("NewDetailsRepository:: post question::")
        try {

            val jsonObjectApiCall = apiInterface.fetchQnaDetailV2(params)
            AppLogger2.logMessage("NewDetailsRepository:: postQuestion::$params")
            jsonObjectApiCall.enqueue(PositionedResponseListener(position, this))
        }catch (e: Exception){
            AppLogger2.logMessage("NewDetailsRepository:: exception::" + e)
        }

    }

    // Every outcome posts to notificationLiveData: the response with a position field added, or
    // null when the body is absent or the call fails. Example: position 2 and body {"ok":true}
    // posts {"ok":true,"position":2}.
    class PositionedResponseListener (
        private val position: Int,
        private val repository: NewDetailsRepository
    ) : Callback<JSONObject>
    {
        override fun onFailure(call: Call<JSONObject>, t: Throwable) {
            repository.notificationLiveData.postValue(null)
            AppLogger2.logMessage("NewDetailsRepository:: postQuestion::onFailure" + t.message)
        }

        override fun onResponse(call: Call<JSONObject>, response: RetrofitResponse<JSONObject>) {
          try {
              if (response.body()!=null){
                  val responseJsonObject = response.body()
                  // put replaces any position key that the response already carries.
                  responseJsonObject!!.put("position",position)
                  repository.notificationLiveData.postValue(responseJsonObject)
              }else{
                  repository.notificationLiveData.postValue(null)
              }
              AppLogger2.logMessage("NewDetailsRepository:: postQuestion::" + response.body())
              AppLogger2.logMessage("NewDetailsRepository:: postQuestion::" + response.message())
          }catch (e : Exception)
          {

          }
        }
    }


}

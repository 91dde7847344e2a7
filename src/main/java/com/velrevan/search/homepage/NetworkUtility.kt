/*
 * Wraps a single Volley JSON GET in a suspend function, backed by one shared request queue.
 * fetchJson enqueues a HeadersRequest whose success and error listeners both resume the same
 * cancellable continuation, so each call completes exactly once. callApi launches fetchJson in the
 * companion's scope and drops the result. The queue is created lazily from the application
 * instance the first time it is used.
 */
package com.velrevan.search.homepage

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NetworkUtility {
    companion object {
        private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        
        /**
         * The queue is built on first access and then reused, so every request from this class
         * goes through one shared queue.
         */
        val mRequestQueue: RequestQueue by lazy {
            Volley.newRequestQueue(VectorApp.getInstance())
        }

        /**
         * The function returns the parsed response on success and an empty JSONObject on any
         * Volley error, so network errors never throw to the caller. It throws only if building or
         * enqueuing the request fails.
         */
        suspend fun fetchJson(url: String?, tag: String?): JSONObject? {
            return suspendCancellableCoroutine { continuation ->
                try {
                    val callback = ResponseCallback(continuation, url)
                    val errorCallback = ErrorCallback(continuation)
                    val request = HeadersRequest(url, callback, errorCallback)
                    mRequestQueue.add(request)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The continuation is resumed only while it is still active, so a caller that
                    // has already been cancelled is not resumed a second time.
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        }

        /**
         * This is fire-and-forget: it returns immediately, and the fetched JSON is discarded once
         * the coroutine finishes.
         */
        fun callApi(urlStr: String, requestTag: String) {
            scope.launch(Dispatchers.IO) {
                // Prints a coroutine context element and the current thread name before the fetch
                // starts.
                println(
                    " " + this.coroutineContext[CoroutineName].toString() + 
                    " is executing on thread : " + 
                    java.lang.Thread.currentThread().getName()
                )
                fetchJson(urlStr, requestTag)
            }
        }

        private class ResponseCallback(
            private val continuation: CancellableContinuation<JSONObject?>,
            private val requestUrl: String?
        ) : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject?) {
                // The isActive guard skips delivery when the awaiting coroutine has been
                // cancelled. The continuation is resumed before logging, so the request URL and
                // response are logged only when a caller actually received them.
                if (continuation.isActive) {
                    continuation.resume(response)
                    JdMartUtils.log("request url=> $requestUrl")
                    JdMartUtils.log("response=> $response")
                }
            }

        }

        private class ErrorCallback(
            private val continuation: CancellableContinuation<JSONObject?>
        ) : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
                if (continuation.isActive) {
                    // An error is reported as an empty JSONObject rather than null or an
                    // exception. Callers can tell it apart from a real response only by its
                    // missing keys.
                    continuation.resume(JSONObject())
                    JdMartUtils.log("error=> $error")
                }
            }
        }

        /**
         * Method 0 is Volley's GET, and the request has no JSON body. The headers are fetched
         * again from HomepageUtils for every request, so they always reflect its current values.
         */
        private class HeadersRequest(
            url: String?,
            listener: Response.Listener<JSONObject>,
            errorListener: Response.ErrorListener
        ) : JsonObjectRequest(
            0, 
            url, 
            null, 
            listener, 
            errorListener
        ) {
            override fun getHeaders(): MutableMap<String, String> = HomepageUtils.getHeaderDataNew()
        }
    }
}

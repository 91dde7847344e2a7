/*
 * Bridges a callback-style response listener to a waiting coroutine: each response, null included,
 * resumes the continuation as a success and is then handed to MpRepository.dispatchWishlist.
 */
package com.velrevan.search.marketplace.repository

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

internal class ContinuationResponseListener<T>(
    private val continuation: CancellableContinuation<JSONObject?>,
    private val repository: MpRepository
) :
    Response.Listener<JSONObject?> {
    override fun onResponse(response: JSONObject?) {
        deliverResponse(response)
    }

    private fun deliverResponse(response: JSONObject?) {
        // only resume while the continuation is still active
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(response))
            // By this point the waiting coroutine has already been resumed, so a failure here
            // cannot stop it from receiving the response.
            repository.dispatchWishlist(response)
        }
    }
}

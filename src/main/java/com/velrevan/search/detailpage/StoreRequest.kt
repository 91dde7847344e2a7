/*
 * Issues a Volley GET for a JSON object with no request body, sending headers from
 * HomepageUtils.getHeaderDataNew; StoreListFragment queues it for store pages and searches.
 */
package com.velrevan.search.detailpage

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.homepage.HomepageUtils
import org.json.JSONObject

internal class StoreRequest(
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        // Headers are fetched again whenever Volley asks for them.
        val headers: Map<String, String> = HomepageUtils.getHeaderDataNew()
        return headers
    }
}

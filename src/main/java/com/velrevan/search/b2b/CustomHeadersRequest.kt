/*
 * Builds a request that passes its URL and listeners to the JsonObjectRequest superclass along with 0 and null,
 * and takes its headers from HomepageUtils.getHeaderDataNew on each call.
 */
package com.velrevan.search.b2b

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class CustomHeadersRequest(
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(0, url, null, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }


}

/*
 * A Volley GET request for a JSON object with no body. It attaches the header map from
 * HomepageUtils.getHeaderDataNew every time Volley asks for headers.
 */
package com.velrevan.search.jdpayupi

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.homepage.HomepageUtils

class HeaderRequest(url: String, listener: ResponseListener?, errorListener: Response.ErrorListener?) :
    JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}

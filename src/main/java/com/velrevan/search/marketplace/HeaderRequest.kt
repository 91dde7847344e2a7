/*
 * Sends a Volley GET with no body that expects a JSON object response. On every call it replaces
 * Volley's default headers with the map returned by HomepageUtils.getHeaderDataNew.
 */
package com.velrevan.search.marketplace

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.homepage.HomepageUtils
import org.json.JSONObject

class HeaderRequest(url: String?, responseListener: Response.Listener<JSONObject?>?, errorLitstener: Response.ErrorListener?) : JsonObjectRequest(Request.Method.GET, url, null, responseListener, errorLitstener) {
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}

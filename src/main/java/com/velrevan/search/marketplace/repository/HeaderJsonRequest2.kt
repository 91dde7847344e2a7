/*
 * Issues a JsonObjectRequest with method code 0 and no body for the given address, and supplies
 * HomepageUtils.getHeaderDataNew() as the headers of every such request.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class HeaderJsonRequest2 internal constructor(
    listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener,
    url: String
) : JsonObjectRequest(
    0, // GET
    url, null, listener, errorListener
) {
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}

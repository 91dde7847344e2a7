/*
 * Extends JsonObjectRequest with 0, the URL, null and the two listeners; getHeaders always returns
 * the map from HomepageUtils.getHeaderDataNew() when asked.
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class LoginHeaderRequestSecond(
    url: String?,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(0, url, null, listener, errorListener) {
    /**
     * Nothing from the constructor goes into the headers; they come from HomepageUtils alone.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}

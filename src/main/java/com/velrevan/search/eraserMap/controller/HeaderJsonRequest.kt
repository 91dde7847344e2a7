/*
 * Sends a bodyless GET for a JSON object, handing the parsed result to listener or the failure to
 * errorListener, with headers taken from HomepageUtils.
 */
package com.velrevan.search.eraserMap.controller

import com.velrevan.search.homepage.HomepageUtils

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class HeaderJsonRequest(urlString: String, listener: Response.Listener<JSONObject>,
                        errorListener: Response.ErrorListener) : JsonObjectRequest(0 /* GET */,urlString,null,listener, errorListener) {


    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        // The headers are fetched on every getHeaders call rather than stored in the request.
        val headers = HomepageUtils.getHeaderDataNew()
        return headers
    }

}

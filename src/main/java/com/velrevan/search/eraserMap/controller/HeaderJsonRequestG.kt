/*
 * Performs a GET JSON object request with no body, adding headers from HomepageUtils and reporting
 * to the given success and error listeners.
 */
package com.velrevan.search.eraserMap.controller

import com.velrevan.search.homepage.HomepageUtils

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class HeaderJsonRequestG(urlString: String, listener: Response.Listener<JSONObject>,
                         errorListener: Response.ErrorListener) :
        JsonObjectRequest(0 /* GET */,urlString,null,listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        // The headers are read again each time getHeaders runs, and they are returned as a
        // MutableMap to match the override.
        val headers = HomepageUtils.getHeaderDataNew()
        return headers
    }
}

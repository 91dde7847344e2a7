/*
 * Runs a GET request for a JSON object with no body, attaching headers from HomepageUtils and
 * routing the outcome to listener or errorListener.
 */
package com.velrevan.search.eraserMap.controller

import com.velrevan.search.homepage.HomepageUtils

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class HeaderJsonRequestS(urlString: String, listener: Response.Listener<JSONObject>,
                         errorListener: Response.ErrorListener) :
        JsonObjectRequest(0 /* GET */,urlString,null,listener, errorListener){

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        // The headers are obtained anew on each call instead of being kept in a field.
        val headers = HomepageUtils.getHeaderDataNew()
        return headers
    }
}

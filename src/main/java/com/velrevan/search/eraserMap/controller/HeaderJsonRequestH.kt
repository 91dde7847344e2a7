/*
 * Makes a bodyless GET request for a JSON object whose headers come from HomepageUtils, with
 * results and errors passed to the supplied listeners.
 */
package com.velrevan.search.eraserMap.controller

import com.velrevan.search.homepage.HomepageUtils

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

class HeaderJsonRequestH(urlString: String, listener: Response.Listener<JSONObject>,
                         errorListener: Response.ErrorListener) :
        JsonObjectRequest(0 /* GET */,urlString,null,listener, errorListener){

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        // Called on each header lookup, so this request keeps no header state of its own.
        val headers = HomepageUtils.getHeaderDataNew()
        return headers
    }


}

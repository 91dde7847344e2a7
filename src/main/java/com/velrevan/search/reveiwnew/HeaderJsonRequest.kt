/*
 * Volley GET request with no body that parses the response as a JSONObject and delivers it, or an
 * error, to the given listeners.
 */
package com.velrevan.search.reveiwnew

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.homepage.HomepageUtils

import org.json.JSONObject

class HeaderJsonRequest(
    // Request method and URL specified in the superclass constructor
    url : String ,
     listener : Response.Listener<JSONObject> ,
    errorlistener : Response.ErrorListener
) : JsonObjectRequest(Request.Method.GET , url ,null ,listener ,errorlistener) {

    /**
     * Passing some request headers
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders() : MutableMap<String , String> {
        // Volley reads these headers when sending, and every request gets the map from
        // getHeaderDataNew.
        return HomepageUtils.getHeaderDataNew()

    }

}

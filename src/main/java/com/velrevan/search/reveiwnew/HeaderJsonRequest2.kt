/*
 * Same shape as HeaderJsonRequest: a GET with no body whose JSONObject result or failure goes to
 * the supplied listeners.
 */
package com.velrevan.search.reveiwnew

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.homepage.HomepageUtils

import org.json.JSONObject

class HeaderJsonRequest2(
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
        // Headers come entirely from HomepageUtils.getHeaderDataNew, which is queried each time
        // Volley asks for them while sending the request.
        return HomepageUtils.getHeaderDataNew()

    }

}

/*
 * Issues a bodyless GET JSON request whose URL is taken from a Ref.ObjectRef, with headers
 * supplied by HomepageUtils.
 */
package com.velrevan.search.eraserMap.controller

import com.velrevan.search.homepage.HomepageUtils

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * The ref's element is read once at construction, so assigning a new URL to the ref afterwards
 * does not change this request.
 */
class HeaderJsonRequestIndexed(urlString: Ref.ObjectRef<String>, listener: Response.Listener<JSONObject>,
                               errorListener: Response.ErrorListener) :
        JsonObjectRequest(0 /* GET */,urlString.element,null,listener, errorListener){

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        // The headers are fetched on each getHeaders call.
        val headers = HomepageUtils.getHeaderDataNew()
        return headers
    }
}

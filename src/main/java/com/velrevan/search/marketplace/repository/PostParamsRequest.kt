/*
 * Sends a StringRequest with method code 1 to requestUrl, taking its headers from
 * HomepageUtils.getHeaderDataNew() and its parameters from the caller's map.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.LinkedHashMap

class PostParamsRequest internal constructor(
    private val requestUrl: String, private val requestParams: LinkedHashMap<String, String>,
    listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(
    1, // POST
    requestUrl, listener, errorListener
) {
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

    override fun getParams(): Map<String, String> {
        val message = "post param linkedHashMap==$requestParams url===$requestUrl"
        // This is the caller's own LinkedHashMap, so insertion order is kept and later changes to
        // that map show up here.
        return this.requestParams
    }
}

/*
 * Passes 0, the URL, null and both listeners to JsonObjectRequest, and takes every header map from
 * HomepageUtils.getHeaderDataNew() at call time.
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class LoginHeaderRequestThird(
    url: String?,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(0, url, null, listener, errorListener) {

    /**
     * The same header source is used by all the LoginHeaderRequest classes, so changing it changes
     * every one of them.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

}
